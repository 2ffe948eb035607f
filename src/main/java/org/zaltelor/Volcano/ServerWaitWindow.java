package org.zaltelor.Volcano;

import info.clearthought.layout.TableLayout;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The host's window while players join: it starts the server, lists the players who have joined
 * and starts the game.
 */
public class ServerWaitWindow extends JFrame implements ActionListener {
	private NetServer server;
	private JTextArea players;

	public ServerWaitWindow() throws HeadlessException {
		super("Hosting game");

		// One column: the label and the button take their preferred height, the list the rest.
		double[][] sizes = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED } };
		getContentPane().setLayout(new TableLayout(sizes));
		getContentPane().add(new JLabel("Players who have joined:"), "0 0");
		players = new JTextArea(5, 20);
		players.setEditable(false);
		getContentPane().add(new JScrollPane(players), "0 1");
		JButton start = new JButton("Start game");
		start.addActionListener(this);
		getContentPane().add(start, "0 2");
		// Closing the host's window exits the program, and with it the server.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
	}

	/**
	 * Starts the server on the port of the "Host Game" tab and connects to it from this machine
	 * under the host's name, so the host plays too.
	 */
	public void startServer() {
		ConnectWindow connectWindow = WindowManager.instance().getConnectWindow();
		try {
			server = new NetServer(connectWindow.getHostPort());
			// The port is bound in the constructor, so the connection below queues even before the
			// server thread reaches accept.
			server.start();
			// The host joins its own server over loopback like any other player.
			Socket sock = new Socket(InetAddress.getLoopbackAddress(), connectWindow.getHostPort());
			NetClient.instance().connect(sock, connectWindow.getHostName());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Error starting server.", "Server error",
					JOptionPane.ERROR_MESSAGE);
			WindowManager.instance().showConnectWindow();
		}
	}

	public void showPlayers(Vector<String> names) {
		// One name per line, in join order.
		players.setText(String.join("\n", names));
	}

	public void actionPerformed(ActionEvent event) {
		// The server is set by startServer, which opens this window.
		server.startGame();
	}

}
