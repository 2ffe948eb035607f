package org.zaltelor.Cartographer;

import java.awt.Point;
import java.io.Serializable;

/**
 * A location on a <code>Map</code>, in cells, or an offset, in pixels. Two
 * <code>MapPoint</code>s with the same x and y are equal, so a new one finds
 * the key of the <code>Map</code>'s marks that stands for the same location.
 */
public class MapPoint implements Comparable<MapPoint>, Serializable
{
	/**
	 * The x value of the point.
	 */
	public int x;
	
	/**
	 * The y value of the point.
	 */
	public int y;
	
	/**
	 * Creates a new <code>MapPoint</code> at the specified location.
	 * 
	 * @param x The x value of the point.
	 * @param y The y value of the point.
	 */
	public MapPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Creates a new <code>MapPoint</code> at the location of the specified
	 * <code>Point</code>.
	 * 
	 * @param p The point to copy the location of.
	 */
	public MapPoint(Point p)
	{
		this(p.x, p.y);
	}
	
	/**
	 * Orders points by row, then by column, so that only equal points
	 * compare as 0.
	 */
	public int compareTo(MapPoint other)
	{
		// Integer.compare keeps the sign right for values whose difference would overflow an int.
		if (y != other.y) return Integer.compare(y, other.y);
		return Integer.compare(x, other.x);
	}
	
	/** Overrides Object.equals().
	 * 
	 */
	public boolean equals(Object other)
	{
		// A null or a different type is never equal, so the cast below cannot fail.
		if (!(other instanceof MapPoint)) return false;
		return compareTo((MapPoint) other) == 0;
	}
	
	/**
	 * Equal points give equal hashes, as a hash map of marks needs; (2,3) gives 31 * 2 + 3 = 65.
	 */
	public int hashCode()
	{
		return 31 * x + y;
	}
}
