/*
 * Tests of the Cartographer Map, each on a map of its own so they run in any order: a mark is
 * found through a MapPoint equal to its key, an animated move leaves the piece on its end cell,
 * and a map given a size but no cells has no spaces.
 */
package org.zaltelor.Cartographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.util.Arrays;

import org.junit.Test;

public class MapTest {

	@Test
	public void marksAreFoundByAnEqualPoint() {
		Map map = new Map(5, 5);
		MapCell mark = new MapCell();
		// The lookups below pass other objects, so finding the mark depends on MapPoint's equals
		// and hashCode, which give (2,3) 65 and (3,2) 95.
		map.marks.put(new MapPoint(2, 3), mark);
		map.marks.put(new MapPoint(3, 2), new MapCell());

		assertSame(mark, map.getMark(new Point(2, 3)));
		// Neither stored key matches (2,2), so the map has no mark to return there.
		assertNull(map.getMark(2, 2));
		// the order agrees with equals: points that differ in x or in y alone are neither
		assertNotEquals(0, new MapPoint(2, 3).compareTo(new MapPoint(3, 3)));
		assertNotEquals(0, new MapPoint(2, 3).compareTo(new MapPoint(2, 2)));
	}

	@Test
	public void animateMoveEndsWithThePieceAtItsEndPoint() throws Exception {
		Map map = new Map(5, 5);
		CellComponent piece = map.putPiece(1, 1, new MapCell());

		Thread move = map.animateMove(piece, new Point(1, 1), new Point(3, 2), 30, 3);
		move.start();
		// join waits for the move thread to end, so the checks below see where the move left the
		// piece.
		move.join();

		assertEquals(new MapPoint(3, 2), piece.getConstraints().getPoint());
		// drawn on the end cell, though 3 steps fall short of 2 and 1 cells of 32 pixels
		assertEquals(new Point(96, 64), piece.getLocation());
		assertTrue(Arrays.asList(map.getComponents(3, 2, 0, 0)).contains(piece));
		// The piece is taken off the components of its start cell, not only added to those of its
		// end cell.
		assertFalse(Arrays.asList(map.getComponents(1, 1, 0, 0)).contains(piece));
	}

	@Test
	public void aMapWithoutCellsHasNoSpacesWhateverItsSize() {
		Map map = new Map();
		map.setMapWidth(3);
		map.setMapHeight(3);

		assertNull(map.getSpace(1, 1));
		// The test also fails if adding a mouse listener throws on a map without cells.
		map.addMouseListener(new MouseAdapter() {});
	}
}
