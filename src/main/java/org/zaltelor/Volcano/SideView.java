/*
 * Side panel that draws one piece stack as nested triangles seen side-on, first vector element
 * first. A cell passes in its vector through setPieces and asks for a repaint. paintComponent then
 * works out a baseline for each piece and hands it to drawHorizontal for outlines or
 * fillHorizontal for filled shapes with pips, as setFill chose.
 */
package org.zaltelor.Volcano;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.GeneralPath;
import java.util.Vector;

import javax.swing.JPanel;

public class SideView extends JPanel
{
    /**
     * Held by reference, not copied, so painting shows whatever the owner's vector holds at that
     * moment; null draws a blank panel.
     */
    private Vector<Piece> pieces;
    private boolean fill;
    
    public void setFill(boolean f) {fill = f;}
    
    
    public SideView()
    {
        this.setPreferredSize(new Dimension(100, 400));
        fill = false;
    }
    
    public SideView(Vector<Piece> pieces)
    {
        this();
        setPieces(pieces);
    }
        
    @Override
    /**
     * Draws piece stack on canvas
     */
    public void paintComponent(Graphics g)
    {
        g.setColor(Color.WHITE); // Clears previous stack
        g.fillRect(0, 0, getWidth(), getHeight());
        if (pieces == null){return;} // No stack to draw
        int bottom = getHeight()-10;
        int oldsize = 0;
        int thickness = getWidth() * 1/6;
        for(Piece p: pieces)
        {
            int size = p.getSize().pips;
            // A piece no bigger than the last one sits higher, raised thickness*5/2 per size step
            // plus one, and a jump of more than one size lowers it. At width 100, thickness is 16
            // and the step 40, so a same-size piece rises 40 pixels and one two sizes smaller
            // rises 120.
            if (size <= oldsize)
            {
                bottom -= (thickness * 5 / 2 * (oldsize - size + 1));
            }
            else if (size - oldsize > 1)
            {
                bottom += (size - oldsize - 1 ) * thickness * 5 / 2;
            }
            // The clamp keeps a downward shift inside the panel, so a first piece of positive size
            // always sits on the starting baseline.
            if (bottom > getHeight() - 10)
            {
                bottom = getHeight() - 10;
            }
            oldsize = size;
            if (fill){fillHorizontal(p, g, bottom);}
            else{drawHorizontal(p, g, bottom);}
        }
    }
    
    /**
     * Draws piece on canvas
     */
    public void drawHorizontal(Piece p, Graphics graph, int bottom)
    {
        Graphics2D g = (Graphics2D)graph; 
        int start = getWidth() / 6;
        int width = getWidth() * 2/3;
        int thickness = width/8;
        // Each size step below 3 pulls both base ends in by thickness*5/4, and the apex sits four
        // half-bases above the baseline. At width 96 a size-1 piece gets startx 36, apex (48,
        // bottom-48) and endx 60.
        int startx = start + (thickness*(3-p.getSize().pips)*5/4);
        int pointx = start + (width/2);
        int pointy = bottom - (4)*(start + (width/2) - startx);
        int endx = startx + width - 2 * (startx - start);
        
        g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g.setColor(p.getColor());
        
        GeneralPath path= new GeneralPath(GeneralPath.WIND_EVEN_ODD, 3);
        path.moveTo(startx, bottom);
        path.lineTo(pointx, pointy);
        path.lineTo(endx, bottom);
        
        g.draw(path);
        
        
    }
    
    
    public void fillHorizontal(Piece p, Graphics graph, int bottom)
    {
        Graphics2D g = (Graphics2D)graph; 
        int start = getWidth() / 6;
        int width = getWidth() * 2/3;
        int thickness = width/8;
        int startx = start + (thickness*(3-p.getSize().pips)*5/4);
        int pointx = start + (width/2);
        int pointy = bottom - (4)*(start + (width/2) - startx);
        int endx = startx + width - 2 * (startx - start);
        
        g.setStroke(new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        
        Color fill = p.getColor();
        Color pips = Color.WHITE;
        
        // Alpha 192 lets lower pieces show through when the table's transparency setting is on.
        if (GameTable.instance().transparencyEnabled())
        {
            fill = new Color(fill.getRed(), fill.getGreen(), fill.getBlue(), 192);
            pips = new Color(255, 255, 255, 192);
        }
        
        int[] xpoints = {startx, pointx, endx};
        int[] ypoints = {bottom, pointy, bottom};
        
        Polygon poly = new Polygon(xpoints, ypoints, 3);
        g.setColor(fill);
        g.fill(poly);
        
        
        int dim = this.getSize().width;
        int pwidth = dim / 12;
        int pheight = dim / 8;
        int hspacing = pwidth / 2;
        
        g.setColor(pips);
        g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
        // One oval per pip, laid leftwards from just left of centre; at width 96 they are 8 by 12
        // at x 40, 28 and 16.
        for(int n = 0; n != p.getPips(); ++n)
        {
            g.drawOval(dim/2 - pwidth - n * (pwidth + hspacing), bottom - pheight - 1, pwidth, pheight);
        }
        
    }
    
    
    /**
     * @return the pieces
     */
    public Vector<Piece> getPieces()
    {
        return pieces;
    }

    /**
     * @param pieces the pieces to set
     */
    public void setPieces(Vector<Piece> pieces)
    {
        this.pieces = pieces;
    }
}
