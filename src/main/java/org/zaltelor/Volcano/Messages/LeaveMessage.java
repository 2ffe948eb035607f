package org.zaltelor.Volcano.Messages;

import java.io.Serializable;

/**
 * Class used when player attempts to leave game.
 */
public class LeaveMessage implements Serializable
{
    /**
     * The name of the player who is leaving. It is serialised to the other side.
     */
    private String name;
    
    public LeaveMessage(String name)
    {
        this.name = name;
    }
    
    public String getName(){return name;}
}
