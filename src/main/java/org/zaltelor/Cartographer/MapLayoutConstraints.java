package org.zaltelor.Cartographer;

/** 
 * This class is used as a constraints system for the cells that make up
 * a larger map. The purpose of this is to allow quick placement of pieces
 * relative to a specified map location. The offset found in this component
 * allows a piece to be placed between map locations, for example while it
 * moves.
 */
class MapLayoutConstraints implements Comparable 
{
	/**
	 * The map location where the <code>Component</code> that is using this
	 * MapLayoutConstraints will be placed.
	 */
    public MapPoint point; 
	/**
	 * Position relative to the <code>point</code> data member.
	 */
    public MapPoint offset; 
	
	/**
	 * Creates a new <code>MapLayoutConstraints</code> initializing both the
	 * point and offset to (0, 0).
	 *
	 */
	public MapLayoutConstraints() 
	{
		this.point = new MapPoint(0, 0);
		this.offset = new MapPoint(0, 0);
	}
	
	/**
	 * Creates a new MapLayoutConstraints at the specified point with offset at
	 * (0, 0).
	 * @param point Point to initialize to.
	 */
	public MapLayoutConstraints(MapPoint point) 
    {
		// The given point is stored by reference, not copied.
		this.point = point;
		this.offset = new MapPoint(0, 0);
	}
	
	/**
	 * Creates a new MapLayoutConstraints containing the specified MapPoints
	 * 
	 * @param point The point values to set this constraints to.
	 * @param offset The offset values to set this constraints to.
	 */
	public MapLayoutConstraints(MapPoint point, MapPoint offset) 
    {
		this.point = point;
		this.offset = offset;
	}
	
	/**
	 * Creates a new MapLayoutConstraints at the specified point and offset.
	 * 
	 * @param point The point values to set this constraints to.
	 * @param xOffset The x value of the offset.
	 * @param yOffset The y value of the offset.
	 */
	public MapLayoutConstraints(MapPoint point, int xOffset, int yOffset) {
		this.point = point;
		this.offset = new MapPoint(xOffset, yOffset);
	}
	
	/**
	 * Creates a new MapLayoutConstraints at the specified point and offset.
	 * 
	 * @param x The x value of the point.
	 * @param y The y value of the point.
	 * @param xOffset The x value of the offset.
	 * @param yOffset The y value of the offset.
	 */
	public MapLayoutConstraints(int x, int y, int xOffset, int yOffset) 
    {
		this.point = new MapPoint(x, y);
		this.offset = new MapPoint(xOffset, yOffset);
	}
	
	/**
	 * Creates a new MapLayoutConstraints at the specified point with offset at
	 * (0, 0).
	 * 
	 * @param x The x value of the point.
	 * @param y The y value of the point.
	 */
	public MapLayoutConstraints(int x, 
	                            int y) 
    {
		this(x, y, 0, 0);
	}

	/**
	 * Only the pixel offset moves; the map point stays the same until setPoint is called.
	 */
	public void translate(int x, int y) 
    {
		offset.x += x; 
		offset.y += y;
	}
	
    public int compareTo(Object obj) throws ClassCastException 
    {
        if (obj instanceof MapLayoutConstraints) 
        {
            MapLayoutConstraints other = (MapLayoutConstraints) obj;
            
            // Ordering is by map point first, and by offset only when the points are equal.
            int pointcomp = point.compareTo(other.point);
            if (pointcomp != 0) 
            {
                return pointcomp;
            }
            
            return offset.compareTo(other.offset);
        }
        else 
        {
            // Comparing with any other type throws, as Comparable allows.
            throw new ClassCastException();
        }
    }

	/** Overrides Object.equals().
     * 
     */
	public boolean equals(Object other) 
	{
	    if (!(other instanceof MapLayoutConstraints)) return false;
	    MapLayoutConstraints cons = (MapLayoutConstraints) other;
	    
	    // Both the point and the offset must be equal by value.
	    if (point.equals(cons.point) && offset.equals(cons.offset)) return true;
	    return false;
	}

	public MapPoint getOffset()
    {
        return offset;
    }

    public MapPoint getPoint() 
    {
        return point;
    }

    /**
     * This replaces the offset object; any caller holding the old one no longer affects these
     * constraints.
     */
    public void setOffset(MapPoint offset) 
    {
        this.offset = offset;
    }

    public void setPoint(MapPoint point) 
    {
        this.point = point;
    }
}
