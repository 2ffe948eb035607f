/*
 * Draws a marker circle on a board cell and turns a press on it into a click sent to the server,
 * but only while the local player may act.
 */
package org.zaltelor.Volcano;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.IOException;

import org.zaltelor.Cartographer.MapCell;
import org.zaltelor.Volcano.Messages.ClickMessage;

public class CircleMark extends MapCell {
	private Color background; 
	private GameTable controller; 

	public CircleMark(GameTable controller, Color background) {
		this.controller = controller;
		this.background = background; 
	}


	public void paintComponent(Graphics g) {
		// we will draw the circle in white inverted with the background
		Dimension size = getSize();
		// Color.WHITE is 0xFFFFFFFF, so subtracting an opaque background leaves each channel's
		// complement: red 0xFFFF0000 gives 0x0000FFFF, drawn as opaque cyan, and black gives
		// white.
		g.setColor(new Color(Color.WHITE.getRGB() - background.getRGB()));
		// A 40 by 40 cell gets a circle at 15,15 that is 10 wide, in the middle quarter.
		g.fillOval(size.width * 3 / 8, size.height * 3 / 8, size.width / 4, size.height / 4);
		g.setColor(Color.BLACK);
		g.drawOval(size.width * 3 / 8, size.height * 3 / 8, size.width / 4, size.height / 4);
	} 

	public void mousePressed(int x, int y, int button) {
		if(GameTable.instance().acceptsClicks()) {
			try {
				// NetClient.send also handles the message locally, so this client's own table
				// applies the click through spaceClicked.
				NetClient.instance().send(new ClickMessage(x, y, GameTable.instance().getMyNumber()));
			} catch (IOException e) {
				System.out.println("Failed to send click message to server");
			}
		}
	}
}
