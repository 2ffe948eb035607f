package org.zaltelor.Volcano;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

/**
 * The panel to the right of the board: the players above, and below them the
 * stack under the mouse, seen from the side.
 */
public class SideBar extends JPanel {

	public SideBar() {
		SideView sideView = new SideView();
		PlayerPanel playerPanel = new PlayerPanel();

		// One column. The player list takes its preferred height and the side view the rest, at
		// its preferred width.
		double[][] sizes = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } };
		setLayout(new TableLayout(sizes));
		add(playerPanel, "0, 0");
		// Centred across the column and filling the remaining height.
		add(sideView, "0, 1, c, f");

		// Handed to GameTable so the game can update them as play goes on.
		GameTable.instance().setSideView(sideView);
		GameTable.instance().setPlayerPanel(playerPanel);
	}
}
