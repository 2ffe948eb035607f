package org.zaltelor.Cartographer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * <code>MapCell</code> is a graphical element of the grid. There will not be
 * a listener for the <code>MapCell</code> by default and <code>MapCell</code>
 * will not listen for any events itself. However, when a user interacts with
 * the component that displays a <code>MapCell</code>, the matching mouse
 * methods are called and may respond accordingly.
 * <br>
 * The <code>MapCell</code> represents drawable objects on the map and is
 * painted by the component that displays it. Its size is stored in the
 * <code>MapCell</code>.
 * 
 *
 */
public class MapCell implements Serializable, Cloneable
{
    /**
     * Set by the owning Map to its own cellsize object, so many cells hold the same Dimension.
     */
    private Dimension size;
    
    /**
     * This method is used to obtain a copy of the MapCell. The
     * copy that is produced is said to make a clone for the cell.
     * @return A cloned MapCell.
     */
    public Object clone() 
    {
        try 
        {
            // Object.clone makes a shallow copy: size and any subclass fields are shared by
            // reference. Subclasses with mutable state need to copy it themselves.
            return super.clone();
        } 
        catch (CloneNotSupportedException exc) 
        {
            exc.printStackTrace();
            // The class implements Cloneable, so this branch is not expected; callers cast and use
            // the result without a null check.
            return null;
        }
    }
		
//	 Painting methods
	
	/**
	 * This method is responsible for painting the MapCell to 
	 * the Graphics component passed to it. This is how the MapCell appears
	 * graphically when drawn out to the user.
	 * 
	 * Objects for other informational or rendering details should be created and
	 * managed by the subclass and the methods should be overridden to draw
	 * details of those, as well.
	 * 
	 * @param g The Graphics component that will draw the MapCell.
	 */
	public void paintComponent(Graphics g) 
    {
		// The base cell draws nothing; subclasses override this to paint.
	}
	
	// Methods relating to events
	
	/**
	 * Handles events fired upon an object entering the area on the grid that this MapCell
	 * is painted over. An appropriate action for here would be to highlight the current
	 * cell.
	 */
	public void mouseEntered(int x, int y, int button) 
    {
//		Update an appropriate image, if applicable
	}
	
	/**
	 * Handles events triggered when the user has clicked on this MapCell.
	 */
	public void mouseClicked(int x, int y, int button) {}
	
	/**
	 * Handles events for when the user has the mouse over a MapCell.
	 */
	public void mouseMoved(int x, int y, int button) {}
	
	/**
	 * Handles events fired upon an object leaving the area on the grid that this MapCell occupies.
	 * An appropriate action for here would be to de-highlight the current cell.
	 */
	public void mouseExited(int x, int y, int button) {}
	
	/**
	 * Handles events fired while the user is dragging the mouse across the MapCell.
	 */
	public void mouseDragged(int x, int y, int button) {}
	
	/**
	 * Handles events fired when the user presses the mouse over this MapCell.
	 */
	public void mousePressed(int x, int y, int button) {}
	
	/**
	 * Handles events fired when the user releases the mouse button after pressing it over
	 * this MapCell.
	 */
	public void mouseReleased(int x, int y, int button) {}

    /**
     * Returns the size of this cell.
     * 
     * @return Dimension (x and y size) of the <code>MapCell</code>.
     */
    public Dimension getSize() 
    {
        return size;
    }

    /**
     * Sets the size of the <code>MapCell</code> from the specified parameter.
     * <code>MapCell</code>s will be resized to the cell size of the 
     * <code>Map</code> to which they are attached, so this method is mostly
     * an internal method that an application should treat as a read-only
     * property.
     * 
     * @param size Dimension of the cell.
     */
    public void setSize(Dimension size) 
    {
        // The reference is stored as given, not copied, so changing that Dimension affects every
        // cell holding it.
        this.size = size;
    }
}
