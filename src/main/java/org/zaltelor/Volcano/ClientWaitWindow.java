package org.zaltelor.Volcano;

import info.clearthought.layout.TableLayout;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ClientWaitWindow extends JFrame implements ActionListener {

	public ClientWaitWindow() throws HeadlessException {
		super("Waiting for game");

		// One column. The button takes its preferred height and the label fills the rest.
		double[][] sizes = { { TableLayout.FILL }, { TableLayout.FILL, TableLayout.PREFERRED } };
		getContentPane().setLayout(new TableLayout(sizes));
		getContentPane().add(new JLabel("Waiting for game to start"), "0 0");
		JButton exit = new JButton("Back");
		exit.addActionListener(this);
		getContentPane().add(exit, "0 1");
		pack();
	}

	/**
	 * Connects to the server. It is called at each press of "Connect to server", so the address,
	 * port and name are read from the connect window at that moment.
	 */
	public void connect() {
		ConnectWindow connectWindow = WindowManager.instance().getConnectWindow();
		try {
			Socket sock = new Socket();
			sock.connect(new InetSocketAddress(connectWindow.getClientAddress(), connectWindow.getClientPort()),
					30000);
			NetClient.instance().connect(sock, connectWindow.getClientName());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Error connecting to server.", "Connect error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public void actionPerformed(ActionEvent event) {
		// the back button leaves the game that was joined, if any
		NetClient.instance().leave();
		WindowManager.instance().showConnectWindow();
	}

}
