/*
 * Checks that hosting fails with the "Error starting server." dialog for a port that is not a
 * number and for one already in use, and that the connect window shows again afterwards.
 */
package org.zaltelor.Volcano;

import static org.junit.Assert.assertEquals;
import static org.zaltelor.Volcano.TestSupport.dismissDialog;
import static org.zaltelor.Volcano.TestSupport.find;
import static org.zaltelor.Volcano.TestSupport.waitFor;

import java.awt.EventQueue;
import java.net.ServerSocket;

import javax.swing.JTextField;

import org.junit.Test;

public class HostErrorTest {

	/**
	 * Presses "Start server" with the port field so, and returns what the error dialog says.
	 */
	static Object hostOn(String port) throws Exception {
		ConnectWindow connectWindow = WindowManager.instance().getConnectWindow();
		// The fourth text field holds the port to host on.
		find(connectWindow, JTextField.class).get(3).setText(port);
		EventQueue.invokeLater(connectWindow.listen::doClick);
		Object message = dismissDialog();
		waitFor("the connect window back", connectWindow::isVisible);
		return message;
	}

	@Test
	public void aPortThatIsNotANumberGivesAnError() throws Exception {
		assertEquals("Error starting server.", hostOn("13a0"));
	}

	@Test
	public void aPortInUseGivesAnError() throws Exception {
		// ServerSocket(0) binds a free port and holds it through the try block, so the server
		// cannot bind it too.
		try (ServerSocket taken = new ServerSocket(0)) {
			assertEquals("Error starting server.", hostOn(String.valueOf(taken.getLocalPort())));
		}
	}
}
