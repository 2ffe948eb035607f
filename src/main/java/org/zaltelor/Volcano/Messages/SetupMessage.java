package org.zaltelor.Volcano.Messages;

import java.io.Serializable;
import java.util.Vector;

/**
 * Sent from Server to Client to signal beginning of game.
 * Contains List of players to keep track of who goes first.
 */
public class SetupMessage implements Serializable
{
    /**
     * The order is significant: it tells the client who goes first. The vector passed in is stored
     * as-is.
     */
    Vector<String> players;
    
    public SetupMessage(Vector<String> players)
    {
        this.players = players;
    }
    
    public Vector<String> getPlayers()
    {
        return this.players;
    }
}
