package org.zaltelor.Volcano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.zaltelor.Volcano.TestSupport.find;
import static org.zaltelor.Volcano.TestSupport.onEdt;
import static org.zaltelor.Volcano.TestSupport.text;
import static org.zaltelor.Volcano.TestSupport.waitFor;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.zaltelor.Cartographer.CellComponent;
import org.zaltelor.Volcano.Messages.ClickMessage;

/**
 * The rules of a game of two, Host and Guest, played from Host's copy. Each step goes on from the
 * board the one before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTableTest {
	static GameTable table;
	static VolcanoBoard board;

	@BeforeClass
	public static void startGame() {
		table = GameTable.instance();
		board = table.getBoard();
		table.setMyName("Host");
		// No server is involved; the table is driven directly.
		table.startGame(new Vector<String>(Arrays.asList("Host", "Guest")));
	}

	static VolcanoCell cell(int x, int y) {
		return (VolcanoCell) board.getSpace(x, y);
	}

	static List<JLabel> playerLabels() {
		return find(table.getPlayerPanel(), JLabel.class);
	}

	/**
	 * The colour near the middle of a cell as the board paints it, where a cap covers it.
	 */
	static Color middle(int x, int y) {
		// An RGB image, so the colour read back has no alpha.
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		cell(x, y).paintComponent(image.getGraphics());
		return new Color(image.getRGB(32, 24));
	}

	@Test
	public void test1StartShowsStacksCapsAndThePlayers() {
		for (int y = 0; y < 5; y++) {
			for (int x = 0; x < 5; x++) {
				// Caps lie on the diagonal and top four pieces; other cells hold three.
				assertEquals(x == y, GameTable.isCap(x, y));
				assertEquals(x == y ? 4 : 3, cell(x, y).height());
			}
		}
		// a red stack shows red, and a cap shows dark on the stack it tops
		Color red = middle(0, 1);
		assertTrue(red.getRed() > 200 && red.getGreen() < 60 && red.getBlue() < 60);
		assertTrue(middle(0, 0).getRed() < 100);
		assertEquals("Host: 0", playerLabels().get(0).getText());
		// Player zero's label is marked from the start.
		assertTrue(playerLabels().get(0).isOpaque());
		assertFalse(playerLabels().get(1).isOpaque());
	}

	@Test
	public void test2RestingTheMouseShowsTheStackFromTheSide() throws Exception {
		CellComponent stack = board.getComponent(2, 2);
		// An entry at the centre of a 64-pixel cell.
		onEdt(() -> stack.dispatchEvent(new MouseEvent(stack, MouseEvent.MOUSE_ENTERED,
				System.currentTimeMillis(), 0, 32, 32, 0, false)));

		assertEquals(4, table.getSideView().getPieces().size());
		assertTrue(GameTable.isCap(table.getSideView().getPieces().lastElement()));
	}

	@Test
	public void test3EruptionCapturesALandingOnItsOwnSize() throws Exception {
		// Moves the cap of (0,0) to (1,0), which sets off the eruption checked below.
		table.spaceClicked(0, 0);
		table.spaceClicked(1, 0);
		// The eruption animates, so the test waits until it ends.
		waitFor("the turn passes", () -> table.getWhoseTurn() == 1 && !table.isAnimating());

		// the red L, M and S flew from (0,0) to (2,0), (3,0) and (4,0); the L on the red L was taken
		assertTrue(cell(0, 0).empty());
		assertEquals(3, cell(2, 0).height());
		assertEquals(Piece.PieceSize.MEDIUM, cell(3, 0).peek().getSize());
		assertEquals(4, cell(4, 0).height());
		// The captured LARGE piece is worth 3 pips.
		assertEquals("Host: 3", playerLabels().get(0).getText());
		assertTrue(playerLabels().get(1).isOpaque());
	}

	@Test
	public void test4MovesThatEruptNothingKeepTheTurn() {
		// off an empty cell, and toward the edge of the board
		table.spaceClicked(1, 0);
		table.spaceClicked(0, 0);
		table.spaceClicked(1, 1);
		table.spaceClicked(0, 1);

		assertTrue(GameTable.isCap(0, 0));
		assertTrue(GameTable.isCap(0, 1));
		// Moves that erupt nothing leave the turn with player 1.
		assertEquals(1, table.getWhoseTurn());
	}

	@Test
	public void test5FiveColoursEndTheGame() {
		Vector<Piece> booty = new Vector<Piece>();
		// One MEDIUM per colour: five colours, 5 * 2 = 10 points.
		for (Color c : GameTable.getColors()) {
			booty.add(new Piece(c, Piece.PieceSize.MEDIUM));
		}
		table.givePieces(booty);

		assertTrue(text(table).endsWith("The game is over, Guest wins with 10 points\n"));
		assertEquals(1, table.getWhoseTurn());
		// a press on the board now does nothing
		NetClient.instance().handleMessage(new ClickMessage(2, 2, 1));
		assertTrue(board.marks.isEmpty());
	}
}
