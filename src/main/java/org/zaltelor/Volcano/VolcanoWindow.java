/*
 * Main frame titled Volcano that shows the shared game table and ends the program when closed.
 */
package org.zaltelor.Volcano;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

public class VolcanoWindow extends JFrame
{
	public VolcanoWindow()
	{
		super("Volcano");
		this.setBackground(Color.WHITE);
		this.getContentPane().add(GameTable.instance());
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setSize(new Dimension (700, 550));
	}
}
