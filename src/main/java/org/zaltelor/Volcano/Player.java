package org.zaltelor.Volcano;

import java.awt.Color;
import java.util.HashSet;
import java.util.Vector;

/**
 * A player of the game and the pieces they have captured.
 */
public class Player {
	/**
	 * Package-private, so PlayerPanel reads it directly.
	 */
	String name;
	private Vector<Piece> pieces;

	public Player(String name) {
		this.name = name;
		pieces = new Vector<Piece>();
	}

	public void addPiece(Piece piece) {
		pieces.add(piece);
	}

	/**
	 * The score is the sum of the pips of the captured pieces.
	 */
	public int getScore() {
		// No pieces give a score of 0.
		int score = 0;
		for (Piece p : pieces) {
			score += p.getPips();
		}
		return score;
	}

	/**
	 * The number of different colours among the captured pieces.
	 */
	public int getNumColors() {
		// Color equality compares the values, so two pieces of one colour count once.
		HashSet<Color> colors = new HashSet<Color>();
		for (Piece p : pieces) {
			colors.add(p.getColor());
		}
		return colors.size();
	}
}
