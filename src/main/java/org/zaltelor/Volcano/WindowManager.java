package org.zaltelor.Volcano;

import javax.swing.JFrame;

/**
 * Contains all windows and manages which is visible
 */
public class WindowManager
{
	// Instance of window class
	private static WindowManager _instance;
	
	// Returns instance of window class
	public static WindowManager instance()
	{
		// Lazy creation without synchronisation. This is only meant to be reached from a single
		// thread.
		if(_instance == null)
		{
			_instance = new WindowManager();
		}
		return _instance;
	}
	
	// Requires use of instance method
	private WindowManager()
	{}
	
	// Managed windows
	private ServerWaitWindow serverWaitWindow;
	private ClientWaitWindow clientWaitWindow;
	private ConnectWindow connectWindow;
	private VolcanoWindow gameWindow;
	
	// Variable to hold currently visible window
	private JFrame visibleWindow;
	
	// Getters + Initializers for all windows
	public ConnectWindow getConnectWindow()
	{
		if(connectWindow == null)
		{
			connectWindow = new ConnectWindow();
		}
		return connectWindow;
	}
	
	public VolcanoWindow getGameWindow()
	{
		if(gameWindow == null)
		{
			gameWindow = new VolcanoWindow();
		}
		return gameWindow;
	}
	
	public ServerWaitWindow getServerWaitWindow()
	{
		if(serverWaitWindow == null)
		{
			serverWaitWindow = new ServerWaitWindow();
		}
		return serverWaitWindow;
	}
	
	public ClientWaitWindow getClientWaitWindow()
	{
		if(clientWaitWindow == null)
		{
			clientWaitWindow = new ClientWaitWindow();
		}
		return clientWaitWindow;
	}
	
	// Handles window switching
	private void showWindow(JFrame window)
	{
		// Showing the window that is already visible does nothing. Otherwise the current window is
		// hidden first, so at most one window managed here is visible at a time.
		if(visibleWindow != window)
		{
			if(visibleWindow != null)
			{
				visibleWindow.setVisible(false);
			}
			window.setVisible(true);
			visibleWindow = window;
		}
	}
	
	public void showConnectWindow()
	{
		showWindow(getConnectWindow());
	}
	
	public void showGameWindow()
	{
		showWindow(getGameWindow());
	}
	
	public void showServerWaitWindow()
	{
		showWindow(getServerWaitWindow());
		// The server starts once its window is shown, since it lists the players who join there.
		getServerWaitWindow().startServer();
	}
	
	public void showClientWaitWindow()
	{
		showWindow(getClientWaitWindow());
		// Each press of "Connect to server" connects anew, once the window is shown.
		getClientWaitWindow().connect();
	}
	
}
