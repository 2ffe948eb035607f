/*
 * Hosts a game from this copy's windows as "Host", with a raw-socket Guest on loopback as the
 * other player, and follows it from joining through the start, moves and chat to the guest
 * leaving. NetServer passes a player's clicks and chat only to the others, so what this copy sends
 * is read from the Guest's stream, and the guest's moves are fed in by sending on it. Tests run in
 * name order and share the static guest and table.
 */
package org.zaltelor.Volcano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.zaltelor.Volcano.TestSupport.button;
import static org.zaltelor.Volcano.TestSupport.find;
import static org.zaltelor.Volcano.TestSupport.onEdt;
import static org.zaltelor.Volcano.TestSupport.press;
import static org.zaltelor.Volcano.TestSupport.text;
import static org.zaltelor.Volcano.TestSupport.waitFor;

import java.io.EOFException;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.zaltelor.Volcano.Messages.ChatMessage;
import org.zaltelor.Volcano.Messages.ClickMessage;
import org.zaltelor.Volcano.Messages.JoinResponse;
import org.zaltelor.Volcano.Messages.SetupMessage;
import org.zaltelor.Volcano.TestSupport.Guest;

/**
 * This copy hosts a game as "Host" from its windows; a guest joins over loopback. Each step goes
 * on from the one before.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HostGameTest {
	static int port;
	static Guest guest;
	static GameTable table;

	@BeforeClass
	public static void host() throws Exception {
		port = TestSupport.freePort();
		ConnectWindow connectWindow = WindowManager.instance().getConnectWindow();
		find(connectWindow, JTextField.class).get(3).setText(String.valueOf(port));
		// Hosting also connects this copy as a player, which is why "Host" is listed before any
		// guest joins.
		onEdt(connectWindow.listen::doClick);
		table = GameTable.instance();
	}

	@Test
	public void test1JoinedPlayersAreListedAndATakenNameRefused() throws Exception {
		ServerWaitWindow waitWindow = WindowManager.instance().getServerWaitWindow();
		waitFor("the host listed", () -> waitWindow.isVisible() && text(waitWindow).equals("Host"));

		guest = new Guest(port, "Guest");
		// A new name gets a JoinResponse that reports it unused and is added to the list.
		assertFalse(guest.next(JoinResponse.class).isNameUsed());
		waitFor("the guest listed", () -> text(waitWindow).equals("Host\nGuest"));

		Guest second = new Guest(port, "Guest");
		// A duplicate name is refused and never added, and its connection then closes its socket,
		// so the next read meets the end of the stream.
		assertTrue(second.next(JoinResponse.class).isNameUsed());
		try {
			second.next(Object.class);
			throw new AssertionError("the refused connection is still open");
		} catch (EOFException e) {
			// closed, as it should be
		}
		// The refused join leaves the list as it was.
		assertEquals("Host\nGuest", text(waitWindow));
	}

	@Test
	public void test2StartGameOpensTheGameForBoth() throws Exception {
		onEdt(button(WindowManager.instance().getServerWaitWindow(), "Start game")::doClick);

		// The guest receives the names in join order, the same order as turns.
		assertEquals(Arrays.asList("Host", "Guest"), guest.next(SetupMessage.class).getPlayers());
		waitFor("the game window", () -> WindowManager.instance().getGameWindow().isVisible());
		assertTrue(text(table).endsWith("Starting the game with 2 players.\nHost is going first.\n"));
	}

	@Test
	public void test3PressesMoveTheCapsInBothCopies() throws Exception {
		// The first press on the cap puts marks on the board, and pressing it again takes them
		// away.
		press(0, 0);
		assertEquals(2, table.getBoard().marks.size());
		press(0, 0);
		assertEquals(0, table.getBoard().marks.size());
		press(0, 0);
		press(1, 0);
		// Every press is passed on to the guest, the one that cancelled as well: three at x 0,
		// then the one at x 1.
		for (int n = 0; n < 3; n++) {
			assertEquals(0, guest.next(ClickMessage.class).getX());
		}
		assertEquals(1, guest.next(ClickMessage.class).getX());
		waitFor("the eruption passes the turn", () -> table.getWhoseTurn() == 1 && !table.isAnimating());
		// It is now the guest's turn, so this copy takes no clicks.
		assertFalse(table.acceptsClicks());

		// the guest moves the cap of (1,1) to the edge, which erupts nothing
		guest.send(new ClickMessage(1, 1, 1));
		guest.send(new ClickMessage(0, 1, 1));
		// The guest's move has arrived once the cap sits at (0,1).
		waitFor("the guest's move", () -> GameTable.isCap(0, 1));
	}

	@Test
	public void test4ChatLinesReachBothCopies() throws Exception {
		JTextField entry = find(table, JTextField.class).get(0);
		onEdt(() -> {
			entry.setText("hello");
			entry.postActionEvent();
		});
		// The line shows at once, without waiting for the server, which sends it only to the
		// guest.
		assertTrue(text(table).endsWith("<Host> hello\n"));
		assertEquals("hello", guest.next(ChatMessage.class).getMessage());

		guest.send(new ChatMessage("Guest", "hi"));
		waitFor("the guest's line", () -> text(table).endsWith("<Guest> hi\n"));
	}

	@Test
	public void test5AGuestLeavingOnItsTurnHandsItBack() throws Exception {
		// Closing the socket ends the guest's connection, and the server tells the other players
		// that the guest has left.
		guest.close();
		waitFor("the guest gone", () -> text(table).endsWith("==Guest has disconnected==\n"));
		// The game hands the turn back to the host, player 0.
		assertEquals(0, table.getWhoseTurn());
		assertTrue(table.acceptsClicks());
		// all neighbours of (2,2) but the cap of (3,3): the guest moved that of (1,1) away
		press(2, 2);
		assertEquals(7, table.getBoard().marks.size());
	}
}
