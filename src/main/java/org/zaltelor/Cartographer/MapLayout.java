package org.zaltelor.Cartographer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.util.Vector;

/**
 * Used to place <code>MapCell</code>s on the map. Also allows size and
 * alignment information to be passed back to the container that contains this 
 * layout.
 * <br>
 * The layout of individual components within the <code>MapLayout</code> is
 * purely visual representation, as only <code>CellComponent</code>s may be
 * added to this layout. They paint <code>MapCell</code>s. Anything else that
 * is to be a part of this layout may be added as a <code>MapCell</code>. This
 * layout doesn't modify any objects that belong to it. The layout merely
 * places components as determined by their constraints.
 *	
 */
class MapLayout implements LayoutManager2
{
	/**
	 * The <code>Map</code> that this <code>LayoutManager2</code> is under.
	 */
    private final Map map;
    
    /**
     * The components laid out by this layout.
     */
    Vector<CellComponent> cells;
        
    /**
     * Creates a new <code>MapLayout</code> for a <code>Map</code>.
     * The <code>Map</code> is used for information from the layout. The map 
     * will decide its own dimensions, based on the data that it is drawing
     * from its component and cell data.
     * 
     * @param map The map to lay out.
     */
    public MapLayout(Map map) 
    {
        super();
        
        this.map = map;
        
        // Components are kept in the order they were added, and getComponents returns matches in
        // that order.
        cells = new Vector<CellComponent>();
    }

    /**
     * Returns the size taken up by the map's cells, at the cell size of the
     * map.
     */
    public Dimension preferredLayoutSize(Container parent) 
    {
        // The size is the whole grid in pixels; for example, 10x8 cells of 32x32 give 320x256. The
        // width and height fields are read directly.
        return new Dimension(map.getCellsize().width * map.width,
                             map.getCellsize().height * map.height);
    }
    
    /**
     * Minimum, maximum and preferred sizes are all the same, so the map has a fixed size.
     */
    public Dimension minimumLayoutSize(Container parent) 
    {
        return this.preferredLayoutSize(parent);
    }
    
    public void addLayoutComponent(Component component, Object constraints) 
    {
        // Only CellComponents may be added; adding any other component through Container.add
        // throws here.
        if (!(component instanceof CellComponent)) throw new IllegalArgumentException();
        MapLayoutConstraints layoutConstraints;
        // A bare MapPoint is wrapped with a zero offset.
        if (constraints instanceof MapPoint) 
        {
            layoutConstraints = new MapLayoutConstraints(
                    (MapPoint) constraints);
        }
        else if (constraints instanceof MapLayoutConstraints)
        {
            layoutConstraints = (MapLayoutConstraints) constraints;
        }
        else 
        {
            throw new IllegalArgumentException("Have to have either a MapPoint" +
                    " or a MapLayoutConstraints to add a cell");
        }
        ((CellComponent) component).setConstraints(
                layoutConstraints);
        // The component keeps the constraints object itself, so later changes to it, such as
        // translate, move the component.
        cells.add((CellComponent) component);
    }
    
    public Dimension maximumLayoutSize(Container target) 
    {
        return this.preferredLayoutSize(target);
    }
    
    public float getLayoutAlignmentX(Container target) 
    {
        return 0;
    }
    
    public float getLayoutAlignmentY(Container target) 
    {
        return 0;
    }
    
    /**
     * The layout caches nothing, so there is nothing to invalidate.
     */
    public void invalidateLayout(Container target) {}
    	
	/**
	 * Adds without constraints are ignored; such a component is never tracked or positioned.
	 */
	public void addLayoutComponent(String name, Component comp) {}
	
	public void removeLayoutComponent(Component comp) 
    {
		for (int n = 0; n != cells.size(); n++) 
        {
            if (cells.get(n) == comp) 
            {
                // Decrementing n re-checks the element that shifted into this slot, so every entry
                // of the same instance is removed.
                cells.remove(n--); 
            }
        }
	}
	
	/**
	 * Returns an array of <code>CellComponent</code>s for the specified 
	 * coordinate. The array of cells are always returned in the order in which
	 * to paint them. For paintComponents, call paint() on them from element 0
	 * to element.length - 1.
	 * 
	 * @param x The x coordinate of the map to specify
	 * @param y The y coordinate of the map to specify
	 * @param xOff The x position of the offset to specify
	 * @param yOff The y position of the offset to specify
	 * @return An array of the components ordered in the order cells are 
	 *         painted 
	 */
	public CellComponent[] getComponents(int x, int y, int xOff, int yOff) 
    {
	    Vector<CellComponent> matches = new Vector<CellComponent>();
	    MapLayoutConstraints cons = new MapLayoutConstraints(x, y, xOff, yOff);
	    
	    for (int n = 0; n != cells.size(); n++) 
        {
            CellComponent cell = cells.get(n);
            // Matching is by value on both point and offset, not by identity.
            if (cons.equals(cell.getConstraints())) 
            {
                matches.add(cell);
            }
	    }
	    
	    CellComponent[] components = new CellComponent[matches.size()];
	    for (int n = 0; n != matches.size(); n++) 
        {
	        components[n] = matches.get(n);
        }
	    
	    return components;
	}
    

    /**
     * Places each component at its constrained map point, scaled by the
     * map's cell size, plus its offset, and gives it the size of one cell.
     */
    public void layoutContainer(Container parent) 
    {
        for (int n = 0; n != cells.size(); n++) 
        {
            // This uses the same formula as CellComponent.setPosition: point times cell size plus
            // the pixel offset. Every component gets the size of one cell.
            MapLayoutConstraints current = cells.get(n).getConstraints();
            Component component = cells.get(n);
            Point loc = new Point(
                    current.point.x * map.getCellsize().width + current.offset.x,
                    current.point.y * map.getCellsize().height + current.offset.y);
            
            component.setBounds(loc.x, loc.y, 
                    map.getCellsize().width, map.getCellsize().height);
        }
    }
    
}
