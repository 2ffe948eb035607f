/*
 * Builds the 5 by 5 board of 64-pixel cells from the SETUP layout, each cell starting with a
 * small, medium and large piece of its letter's colour, and tracks placed circle marks so
 * clearMarks can remove them all together.
 */
package org.zaltelor.Volcano;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import org.zaltelor.Cartographer.CellComponent;
import org.zaltelor.Cartographer.Map;

public class VolcanoBoard extends Map
{
    private GameTable controller;
    Vector<CellComponent> marks;
    public static final char[] SETUP = new char[]{'A', 'a', 'a', 'b', 'c',
                                                  'a', 'B', 'b', 'c', 'd',
                                                  'a', 'b', 'C', 'd', 'e',
                                                  'b', 'c', 'd', 'D', 'e',
                                                  'c', 'd', 'e', 'e', 'E'};
    public VolcanoBoard()
    {
        super(5, 5, new Dimension(64, 64));
        controller = GameTable.instance();
        marks = new Vector<CellComponent>();
        for(int x = 0; x != super.getMapWidth(); ++x)
        {
            for(int y = 0; y != super.getMapHeight(); ++y)
            {
                // SETUP is read row by row; an uppercase letter keeps its lowercase colour and
                // also puts a black small piece on top, as along the diagonal.
                char c = SETUP[x + y * super.getMapWidth()];
                super.putSpace(x, y, new VolcanoCell(getColor(c)));
                if (c >= 'A' && c <= 'Z')
                {
                    ((VolcanoCell)super.getSpace(x, y)).addPiece(Color.BLACK, Piece.PieceSize.SMALL);
                }
            }
        }
    }
    
    public static Color getColor(char c)
    {
        // Uppercase folds to lowercase, so 'C' and 'c' both pick colour index 2.
        if (c >= 'A' && c <= 'Z') c = (char)('a' + (c - 'A'));
        return GameTable.getColors()[c - 'a'];
    }
    
    public void addMark(int x, int y, CircleMark mark)
    {
        // Keeps the component putPiece returns so clearMarks can remove exactly that piece later.
        marks.add(super.putPiece(x, y, mark));
    }
    
    public void clearMarks()
    {
        if (marks == null)
        {return;}
        for(CellComponent component: marks)
        {
            super.removePiece(component);
        }
        marks.clear();
    }

}
