package org.zaltelor.Cartographer;

/**
 * This interface is intended to be used in <code>MapCell</code> objects that
 * need to know when they have moved. By design, the <code>MapCell</code> has
 * absolutely no control over moving itself and is just a very intelligent
 * graphics container. Also, it does not provide any common functionality to
 * deal with responding to location and coordinate location alterations.
 * <br>
 * For other uses, the <code>getComponent</code> and piece manipulation methods
 * of <code>Map</code> are useful if the component for a <code>MapCell</code> is
 * needed, and the <code>setX, setY</code> mutators are useful if the
 * coordinates of a cell are to be saved. 
 *
 */
public interface LocationAware
{   
   /**
    * Set the x location of the cell. Call <code>setComponent</code> to remedy
    * a broken binding to a map component.
    * 
    * @param x The new x-coordinate of the piece.
    */
   void setX(int x);
    
   /**
	 * Set the y location of the cell. Call <code>setComponent</code> to remedy
	 * a broken binding to a map component.
    * 
    * @param y The new y-coordinate of the piece.
    */
   void setY(int y);
    
    /**
     * Notifies this cell of a new component to repaint itself through, and to
     * use when updating its position on the map.
     * 
     * @param component The new component to be bound to this cell.
     * 
     * @see CellComponent
     */
   void setComponent(CellComponent component);
}
