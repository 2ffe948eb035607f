/*
 * Drives this copy's connect window as a guest against a NetServer on a free loopback port, where
 * a raw-socket Guest named "Host" has joined. Each join and leave is read from the host's
 * ServerWaitWindow list, which the server rewrites as players come and go. The tests share static
 * state and run in name order, so test3 starts with only "Host" joined.
 */
package org.zaltelor.Volcano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.zaltelor.Volcano.TestSupport.button;
import static org.zaltelor.Volcano.TestSupport.dismissDialog;
import static org.zaltelor.Volcano.TestSupport.find;
import static org.zaltelor.Volcano.TestSupport.onEdt;
import static org.zaltelor.Volcano.TestSupport.text;
import static org.zaltelor.Volcano.TestSupport.waitFor;

import java.awt.EventQueue;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.zaltelor.Volcano.Messages.SetupMessage;
import org.zaltelor.Volcano.TestSupport.Guest;

/**
 * This copy connects to a game hosted on loopback, where "Host" has joined already. Each step
 * goes on from the one before.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientWaitTest {
	static int port;
	static NetServer server;
	static Guest host;
	static ConnectWindow connectWindow;
	static List<JTextField> fields;

	@BeforeClass
	public static void hostAGame() throws Exception {
		// the host's window, where the server lists the players, is there before the server
		WindowManager.instance().getServerWaitWindow();
		port = TestSupport.freePort();
		server = new NetServer(port);
		server.start();
		host = new Guest(port, "Host");
		// waitFor polls every 20 ms, at most 500 times, about ten seconds, before failing.
		waitFor("the host listed", () -> joined().equals("Host"));
		connectWindow = WindowManager.instance().getConnectWindow();
		// The connect window's text fields in component order; connect uses index 1 for the port
		// and index 2 for the name.
		fields = find(connectWindow, JTextField.class);
	}

	/**
	 * The names that the host's window lists.
	 */
	static String joined() {
		return text(WindowManager.instance().getServerWaitWindow());
	}

	static void connect(int port, String name) throws Exception {
		fields.get(1).setText(String.valueOf(port));
		fields.get(2).setText(name);
		// onEdt returns only after the click has been handled on the event thread.
		onEdt(connectWindow.connect::doClick);
	}

	static void back() throws Exception {
		onEdt(button(WindowManager.instance().getClientWaitWindow(), "Back")::doClick);
		// Back must show the connect window again by the time the click has been handled.
		assertTrue(connectWindow.isVisible());
	}

	@Test
	public void test1BackLeavesTheGame() throws Exception {
		connect(port, "Guest");
		// The list joins names with newlines in join order, so Guest comes after Host.
		waitFor("the guest listed", () -> joined().equals("Host\nGuest"));
		back();
		waitFor("the guest gone", () -> joined().equals("Host"));

		// A guest that left can join again under the same name, as the server dropped it.
		connect(port, "Guest");
		waitFor("the guest listed again", () -> joined().equals("Host\nGuest"));
		back();
		waitFor("the guest gone again", () -> joined().equals("Host"));
	}

	@Test
	public void test2BackAfterAFailedConnection() throws Exception {
		// Nothing listens on this port, as freePort closes its socket before returning, so the
		// connection fails.
		fields.get(1).setText(String.valueOf(TestSupport.freePort()));
		// invokeLater lets this thread go on to find and close the error dialog while the click is
		// still being handled.
		EventQueue.invokeLater(connectWindow.connect::doClick);
		assertEquals("Error connecting to server.", dismissDialog());
		back();
	}

	@Test
	public void test3ATakenNameThenAnother() throws Exception {
		// "Host" is taken, so the server refuses the join and the connect window shows again.
		connect(port, "Host");
		waitFor("the connect window back", connectWindow::isVisible);

		connect(port, "Guest");
		waitFor("the guest listed", () -> joined().equals("Host\nGuest"));
		// startGame sends the names, in join order, to every joined player.
		server.startGame();
		// next skips the earlier messages on the host's stream until the SetupMessage arrives.
		assertEquals(Arrays.asList("Host", "Guest"), host.next(SetupMessage.class).getPlayers());
		waitFor("the game window", () -> WindowManager.instance().getGameWindow().isVisible());
		// the connections left before say nothing of a disconnect
		String text = text(GameTable.instance());
		assertTrue(text.endsWith("Starting the game with 2 players.\nHost is going first.\n"));
		assertFalse(text.contains("disconnected"));
	}
}
