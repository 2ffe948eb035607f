package org.zaltelor.Volcano;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * A pyramid of the game: a colour and one of three sizes. The caps are the
 * SMALL black pieces.
 */
public class Piece
{
    /**
     * The sizes of the pieces, each worth its number of pips.
     */
    public enum PieceSize
    {
        /**
         * The pips also set the drawn size, in eighths of a cell.
         */
        SMALL(1), MEDIUM(2), LARGE(3);
        
        public final int pips;
        
        PieceSize(int pips)
        {
            this.pips = pips;
        }
    }
    
    private Color color;
    private PieceSize size;
    
    public Piece(Color color, PieceSize size)
    {
        this.color = color;
        this.size = size;
    }
    
    public Color getColor()
    {
        return color;
    }
    
    public PieceSize getSize()
    {
        return size;
    }
    
    public int getPips()
    {
        return size.pips;
    }
    
    /**
     * Draws this piece seen from above on an image of one board cell: a
     * square centred in the cell, larger for a larger size, with the edges
     * that run from its corners up to the tip.
     */
    public Image drawVertical()
    {
        // Read on each call, so the image follows the board's current cell size.
        Dimension cell = GameTable.instance().getBoard().getCellsize();
        BufferedImage image = new BufferedImage(cell.width, cell.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        Color fill = color;
        if (GameTable.instance().transparencyEnabled())
        {
            // The same alpha as the side view, so the pieces under this one show through.
            fill = new Color(color.getRed(), color.getGreen(), color.getBlue(), 192);
        }
        // A SMALL piece is 3/8 of the cell wide, a MEDIUM 5/8 and a LARGE 7/8.
        int width = cell.width * (2 * size.pips + 1) / 8;
        // Multiplying before dividing keeps integer division from truncating the fraction to zero.
        int height = cell.height * (2 * size.pips + 1) / 8;
        // For a 64-pixel cell a LARGE piece is 56 wide and starts at x = 4.
        int x = (cell.width - width) / 2;
        int y = (cell.height - height) / 2;
        g.setColor(fill);
        g.fillRect(x, y, width, height);
        g.setColor(Color.GRAY);
        // One less than the size, since drawRect covers width + 1 pixels; the outline stays inside
        // the fill.
        g.drawRect(x, y, width - 1, height - 1);
        // The diagonals cross at the centre, where the tip is seen from above.
        g.drawLine(x, y, x + width - 1, y + height - 1);
        g.drawLine(x + width - 1, y, x, y + height - 1);
        // Frees the graphics; the image keeps what was drawn.
        g.dispose();
        return image;
    }
}
