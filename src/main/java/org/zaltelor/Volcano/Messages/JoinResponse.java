package org.zaltelor.Volcano.Messages;

import java.io.Serializable;

/**
 * Sent from Server to Client to respond to Join Message
 * Informs Client if they are allowed to join
 */
public class JoinResponse implements Serializable
{
	/**
	 * When this is true, the join was refused because the name is already taken. name echoes the
	 * requested name.
	 */
	private boolean nameUsed = false;
	private String name;
	
	public JoinResponse(String name, boolean nameUsed)
	{
		this.nameUsed = nameUsed;
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public boolean isNameUsed()
	{
		return nameUsed;
	}
}
