/*
 * Holds one board square's piece stack, with the last vector element as the top, and reacts to the
 * mouse. Hovering shows the stack in the table's side view, and a press sends a click to the
 * server when the table accepts clicks. Painting draws each piece's vertical image in stack order.
 */
package org.zaltelor.Volcano;

import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.util.Vector;

import org.zaltelor.Cartographer.MapCell;
import org.zaltelor.Volcano.Messages.ClickMessage;

public class VolcanoCell extends MapCell
{
    /**
     * Index 0 is the bottom; peek and pop act on the last element and return null when the stack
     * is empty.
     */
    private Vector<Piece> pieces;
    
    public VolcanoCell()
    {
        pieces = new Vector<Piece>();
    }
    
    public VolcanoCell(Color c)
    {
        this();
        addPiece(c, Piece.PieceSize.SMALL);
        addPiece(c, Piece.PieceSize.MEDIUM);
        addPiece(c, Piece.PieceSize.LARGE);
    }
    
    public VolcanoCell(Color c, int s)
    {
        this();
        addPiece(c, s);
    }
    
    public VolcanoCell(Piece p)
    {
        this();
        addPiece(p);
    }
    
    public int height()
    {
        return pieces.size();
    }
    
    public Piece peek()
    {
        if (pieces.size() == 0)
        {
            return null;
        }
        return pieces.lastElement();
    }
    
    public boolean empty()
    {
        if (this.peek() == null)
        {
            return true;
        }
        return false;
    }

    
    public Piece pop()
    {
        if ((pieces.size()) == 0)
        {
            return null;
        }
        return pieces.remove(pieces.size() - 1);
    }
    
    public void addPiece(Piece p)
    {
        pieces.add(p);
    }
    
    public void addPiece(Color color, Piece.PieceSize size)
    {
        addPiece(new Piece(color, size));
    }
    
    /**
     * Sizes 1, 2 and 3 map to small, medium and large; any other value adds nothing.
     */
    public void addPiece(Color color, int size)
    {
        switch(size)
        {
            case 1:
                addPiece(color, Piece.PieceSize.SMALL); break;
            case 2:
                addPiece(color, Piece.PieceSize.MEDIUM); break;
            case 3:
                addPiece(color, Piece.PieceSize.LARGE); break;
        }
    }

    @Override
    public void mouseEntered(int x, int y, int b)
    {
        // Passes this cell's own vector, so later changes to the stack appear in the side view on
        // its next repaint.
        GameTable.instance().getSideView().setPieces(pieces);
        GameTable.instance().getSideView().repaint();
    }
    
    @Override
    public void mousePressed(int x, int y, int b)
    {
        if (GameTable.instance().acceptsClicks())
            try
            {
                NetClient.instance().send(new ClickMessage(x, y, GameTable.instance().getMyNumber()));
            }
            catch (IOException e)
            {
                // A failed send is only logged and the click is dropped.
                System.out.println("Failed to send click message to server");
            }
    }

    @Override
    public void paintComponent(Graphics g)
    {
        // Every image is drawn at the origin, so later, higher pieces paint over earlier ones.
        for(Piece p: pieces)
        {
            g.drawImage(p.drawVertical(), 0, 0, null);
        }
    }
    
    protected void drawVertical(Piece p, Graphics g)
    {
        
    }
    
}
