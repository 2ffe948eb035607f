package org.zaltelor.Volcano;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lists the players in turn order, one label each with their name and score.
 * The label of the player whose turn it is is marked.
 */
public class PlayerPanel extends JPanel {
	private Vector<Player> players;
	// the first player is marked from the start, as the game begins with player zero
	private int highlighted;

	public PlayerPanel() {
		// Zero rows means any number of rows in one column, a row per label.
		super(new GridLayout(0, 1));
		players = new Vector<Player>();
		highlighted = 0;
	}

	public void addPlayer(Player p) {
		players.add(p);
		JLabel label = new JLabel();
		// The background shows only when the label is opaque, which highlightPlayer sets.
		label.setBackground(Color.ORANGE);
		add(label);
		// Labels and players share indices, so the new player's label is the last.
		reScore(players.size() - 1);
		// Reapplied so the new label is marked only if it is at the highlighted index.
		highlightPlayer(highlighted);
		revalidate();
	}

	public void reScore(int index) {
		Player p = players.get(index);
		((JLabel) getComponent(index)).setText(p.name + ": " + p.getScore());
	}

	/**
	 * Marks the label of the player at index by painting its background.
	 */
	public void highlightPlayer(int index) {
		highlighted = index;
		for (int n = 0; n < getComponentCount(); n++) {
			((JLabel) getComponent(n)).setOpaque(n == index);
		}
		repaint();
	}

	public void removePlayer(int index) {
		// Removed from both lists together so the indices keep matching.
		players.remove(index);
		remove(index);
		revalidate();
		repaint();
	}

	public void removeAllPlayers() {
		players.clear();
		removeAll();
		highlighted = 0;
		revalidate();
		repaint();
	}
}
