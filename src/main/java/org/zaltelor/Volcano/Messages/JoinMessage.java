package org.zaltelor.Volcano.Messages;

import java.io.Serializable;

/**
 * Sent from Client to Server to initiate a new game.
 * Name of player is sent to server.
 */
public class JoinMessage implements Serializable
{
	/**
	 * Package-private but serialised, so renaming it breaks compatibility with the other side of
	 * the connection.
	 */
	String name;
	
	public String getName() {return name;}
	
	public JoinMessage(String name)
	{
		this.name = name;
	}
}
