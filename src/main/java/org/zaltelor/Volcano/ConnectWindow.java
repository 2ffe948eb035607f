/*
 * Builds the start window with a client tab and a host tab, each with fields holding default
 * values and one button. A press on either button goes through actionPerformed to WindowManager,
 * which opens the matching wait window. The getters read the fields each time they are called, so
 * later code such as ClientWaitWindow.connect sees whatever the user has typed since.
 */
package org.zaltelor.Volcano;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class ConnectWindow extends JFrame implements ActionListener {
	private JTextField hostPort;
	private JTextField hostName;
	private JTextField hostPlayers;
	private JTextField clientHost;
	private JTextField clientPort;
	private JTextField clientName;
	JButton listen;
	JButton connect;

	public ConnectWindow() {
		super("Volcano");

		JPanel hostPanel = new JPanel();
		JPanel clientPanel = new JPanel();
		hostPanel.add(new JLabel("Host"));
		clientPanel.add(new JLabel("Client"));

		JTabbedPane tab = new JTabbedPane();
		// The two make methods create the listen and connect buttons, so they must run before the
		// listeners are attached below.
		makeHostPanel(hostPanel);
		makeClientPanel(clientPanel);
		listen.addActionListener(this);
		connect.addActionListener(this);
		// The client tab is added first, so it is the one shown when the window opens.
		tab.addTab("Connect to Host", clientPanel);
		tab.addTab("Host Game", hostPanel);

		getContentPane().add(tab);
		// Closing this window ends the whole program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(new Dimension(400, 300));
		setBackground(Color.WHITE);
	}

	public String getClientAddress() {
		return clientHost.getText();
	}

	public int getClientPort() {
		// Integer.parseInt throws NumberFormatException for text that is not a whole number, such
		// as "13a0" or an empty field. ClientWaitWindow.connect catches it along with its other
		// errors and shows the connect error dialog.
		return Integer.parseInt(clientPort.getText());
	}

	public int getHostPort() {
		// Throws NumberFormatException on the same kinds of input as getClientPort.
		return Integer.parseInt(hostPort.getText());
	}

	public String getHostName() {
		return hostName.getText();
	}

	public String getClientName() {
		return clientName.getText();
	}

	private void makeClientPanel(JPanel clientPanel) {
		// The FILL row between the fields and the button pushes the button to the bottom.
		double[][] sizes = { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED } };
		clientPanel.setLayout(new TableLayout(sizes));

		// Constraints give column, row, then horizontal and vertical alignment: each label sits
		// right-aligned in column 0 and vertically centred.
		clientPanel.add(new JLabel("Server IP:"), "0 0 r c");
		clientPanel.add(new JLabel("Server port:"), "0 1 r c");
		clientPanel.add(new JLabel("Player name:"), "0 2 r c");

		clientPanel.add(clientHost = new JTextField("127.0.0.1"), "1 0 f c");
		clientPanel.add(clientPort = new JTextField("1330"), "1 1 f c");
		clientPanel.add(clientName = new JTextField("Guest"), "1 2 f c");

		// "0 4 1 4" spans the button from column 0 to column 1 in the bottom row.
		clientPanel.add(connect = new JButton("Connect to server"), "0 4 1 4");
	}

	private void makeHostPanel(JPanel hostPanel) {
		
		double[][] sizes = { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED } };
		hostPanel.setLayout(new TableLayout(sizes));

		hostPanel.add(new JLabel("Port:"), "0 0 r c");
		hostPanel.add(new JLabel("Player name:"), "0 1 r c");

		hostPanel.add(hostPort = new JTextField("1330"), "1 0 f c");
		hostPanel.add(hostName = new JTextField("Host"), "1 1 f c");

		hostPanel.add(listen = new JButton("Start server"), "0 3 1 3");
	}

	public void actionPerformed(ActionEvent event) {
		// The two buttons are told apart by the identity of the event source.
		if (event.getSource() == listen) {
			WindowManager.instance().showServerWaitWindow();
		} else if (event.getSource() == connect) {
			WindowManager.instance().showClientWaitWindow();
		}
	}

	
}
