package org.zaltelor.Volcano;

import java.awt.Point;
import java.util.Vector;

import org.zaltelor.Cartographer.CellComponent;

/**
 * this thread will run the piece animations involved in an eruption, then collects the captured pieces.
 */
class EruptThread extends Thread {
	/**
	 * Board coordinates of the cap's move, in cells.
	 */
	private Point start;
	private Point end;

	public EruptThread(Point start, Point end) {
		this.start = start;
		this.end = end;
	}

	public void run() {
		GameTable.instance().setAnimating(true);
		VolcanoBoard board = GameTable.instance().getBoard();

		VolcanoCell stack = (VolcanoCell) board.getSpace(start);
		// The step from start to end, repeated. Start (2,2) and end (3,2) give the cells (4,2),
		// (5,2) and so on.
		Point direction = new Point(end.x - start.x, end.y - start.y);
		Point current = (Point) end.clone();
		current.translate(direction.x, direction.y);
		// Pieces keep flying until the stack is empty, the board edge is reached, or a cap blocks
		// the way.
		while (board.inBounds(current) && !stack.empty()) {
			VolcanoCell destination = (VolcanoCell) board.getSpace(current);
			if (!GameTable.isCap(destination.peek())) {
				Piece top = stack.pop();

				// the popped piece is drawn as a separate component at the start cell and animated to the
				// current cell; only when it arrives is it added to the destination stack
				CellComponent piece = board.putPiece(start, new VolcanoCell(top));
				Thread t = board.animateMove(piece, start, current, 125, 20);
				t.start();
				try {
					// Waiting for each animation makes pieces land one after another, in order.
					t.join();
				} catch (InterruptedException e) {
					// An interrupt stops the eruption, but capture still runs below.
					break;
				}
				board.removePiece(piece);
				destination.addPiece(top);

				current.translate(direction.x, direction.y);
			} else {
				// we are going into a cap, the eruption stops here
				break;
			}
		}
		// Runs whether the loop ended normally or was interrupted.
		collectPieces();
		board.repaint();
		// Clearing this flag lets acceptsClicks allow input again.
		GameTable.instance().setAnimating(false);
	}

	void collectPieces() {
		Vector<CellComponent> captured = new Vector<CellComponent>();
		Vector<Thread> animate = new Vector<Thread>();
		VolcanoBoard board = GameTable.instance().getBoard();
		for (int y = 0; y != board.getMapHeight(); y++) {
			for (int x = 0; x != board.getMapWidth(); x++) {
				VolcanoCell cell = (VolcanoCell) board.getSpace(x, y);
				// Only a stack of at least two pieces, not topped by a cap, can have its top
				// captured.
				if (cell.height() >= 2 && !GameTable.isCap(cell.peek())) {
					// the top of this stack may be collectible
					Piece top = cell.pop();
					// The top piece is captured only if it has the same size as the piece right
					// under it. Otherwise it is put back.
					if (top.getSize() == cell.peek().getSize()) {
						Point s = new Point(x, y);
						CellComponent piece = board.putPiece(s, new VolcanoCell(top));
						captured.add(piece);
						// Targets (mapWidth, -1), just off the top-right corner, so captured
						// pieces fly off the board.
						Thread t = board.animateMove(piece, s, new Point(board.getMapWidth(), -1), 125, 20);
						animate.add(t);
					} else {
						// ahh so close
						cell.addPiece(top);
					}
				}
			}
		}

		try {
			// All threads are started before any is joined, so the captured pieces move at the
			// same time.
			for (Thread t : animate) {
				t.start();
			}
			for (Thread t : animate) {
				t.join();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Vector<Piece> booty = new Vector<Piece>();
		for (CellComponent p : captured) {
			// Each animated component holds a cell with exactly the one captured piece.
			booty.add(((VolcanoCell) p.getCell()).peek());
			board.removePiece(p);
		}
		GameTable.instance().givePieces(booty);
	}

}
