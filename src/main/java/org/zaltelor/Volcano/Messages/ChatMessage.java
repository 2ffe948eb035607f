package org.zaltelor.Volcano.Messages;

import java.io.Serializable;

/**
 * Sent from Client to Server, and passed on to the other players, with a
 * line that a player typed.
 */
public class ChatMessage implements Serializable
{
	/**
	 * The name of the player who typed the line.
	 */
	private String name;
	private String message;
	
	/**
	 * Both fields are set only here, so a message does not change after it is sent.
	 */
	public ChatMessage(String name, String message)
	{
		this.name = name;
		this.message = message;
	}
	
	public String getName() {return name;}
	
	public String getMessage() {return message;}
}
