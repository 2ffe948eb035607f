package org.zaltelor.Volcano.Messages;

import java.io.Serializable;

/**
 * Sent from Client to Server, and passed on to the other players, when a
 * player presses a space of the board.
 */
public class ClickMessage implements Serializable
{
	/**
	 * The board coordinates of the space that was pressed.
	 */
	private int x;
	private int y;
	
	/**
	 * The turn number of the player who pressed it.
	 */
	private int player;
	
	/**
	 * The fields are set only here; x is the column and y the row of the board.
	 */
	public ClickMessage(int x, int y, int player)
	{
		this.x = x;
		this.y = y;
		this.player = player;
	}
	
	public int getX() {return x;}
	
	public int getY() {return y;}
}
