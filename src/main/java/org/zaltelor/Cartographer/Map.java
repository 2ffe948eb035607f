package org.zaltelor.Cartographer;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JComponent;

/**
 * <code>Map</code> is the container for the smaller graphical container, a
 * <code>MapCell</code>. A coordinate system is used to place them on the map
 * so that they may be easily manipulated. <code>Map</code> also supports moving
 * <code>MapCell</code>s, a convenience method for animation that may be used
 * in games. <code>Map</code> may be used for any game that requires a matrix
 * based grid, which as it turns out, applies to many games.
 * 
 */
public class Map extends JComponent implements Cloneable, Serializable
{
	/**
	 * The width, in cells, of the <code>Map</code>.
	 */
	protected int width;
	
	/**
	 * The height, in cells, of the <code>Map</code>.
	 */
	protected int height;
	
	/**
	 * The (width, height) matrix of <code>MapCell</code>s that represent the
	 * data in the map.
	 */
	protected MapCell[][] cells;
	
	/**
	 * The (width, height) matrix of <code>CellComponent</code>s that hold and
	 * display the <code>MapCell</code>s.
	 */
	protected CellComponent[][] components;
	
	/**
	 * A map of <code>MapPoint</code>s associated with their
	 * <code>MapCell</code>s. This acts as a table of user marks.
	 */
	protected TreeMap marks;
	
	/**
	 * The size of the dimensions of a single <code>MapCell</code>.
	 */
	protected Dimension cellsize;
	
	/**
	 * The <code>MapLayout</code> that this <code>Map</code> uses for its
	 * placement of components.
	 */
	protected MapLayout layout;
	
	/**
	 * Creates a new <code>Map</code> with an empty map.
	 * It is recommended that you resize the Map before using this constructor
	 * unless you plan to add <code>MapCell</code>s that take up more than
	 * one space by themselves.
	 * 
	 * @see #setMapHeight(int)
	 * @see #setMapWidth(int)
	 */
	public Map()
	{
		// Until initMembers runs, the arrays are null and no layout is set. Width and height must
		// stay 0 so loops over the arrays run zero times.
		height = 0;
		width = 0;
		
		cells = null;
		components = null;
		
		// Keys are MapPoints, ordered by their compareTo.
		this.marks = new TreeMap();
	}
	
	/**
	 * Creates a new <code>Map</code> with the specified width and height,
	 * setting each cell to a basic MapCell of 32 by 32 pixels by default.
	 * 
	 * @param width The width, in cells, (not pixels) of the <code>Map</code>.
	 * @param height The height, in cells, (not pixels) of the <code>Map</code>.
	 */
	public Map(int width, int height) {
	    // The default is a plain MapCell template with 32x32 pixel cells.
	    this(width, height, new MapCell(), new Dimension(32, 32));
	}
	
	/**
	 * Creates a new <code>Map</code> with default MapCells and specified
	 * cell size
	 * 
	 * @param width The width of the map.
	 * @param height The height of the map.
	 * @param cellsize Dimension for the cell size.
	 */
	public Map(int width, int height, Dimension cellsize) {
		this(width, height, new MapCell(), cellsize);
	}
	
	/**
	 * Creates a new <code>Map</code> with the specified parameters.
	 * 
	 * @param width Width of the map.
	 * @param height Height of the map.
	 * @param cell The cell to use to initialize all locations on the map.
	 * @param cellsize The size to make each cell.
	 */
	public Map(int width, int height, MapCell cell, Dimension cellsize) {
		super();
		// This must run before layoutComponent, which reads cellsize and fills the arrays it
		// allocates.
		initMembers(width, height, cellsize);
		layoutComponent(cell);
		
	}
	
	/**
	 * Initialized the data members to start a new map.
	 * 
	 * @param width Width of map.
	 * @param height Height of map.
	 * @param cellsize The size of each cell.
	 */
	protected void initMembers(int width, int height, Dimension cellsize) {
		this.width = width;
		this.height = height;
		this.cellsize = cellsize;
		
		// Both arrays are indexed [x][y], column first.
		this.cells = new MapCell[width][height];
		this.components = new CellComponent[width][height];
		
		// Any existing marks are discarded.
		marks = new TreeMap();
	}
	
	/**
	 * Lays out MapCells on the component.
	 * 
	 * @param cell MapCell used to fill the map.
	 */
	protected void layoutComponent(MapCell cell) {
		// Add columns in format for each of "width" with initial width of 
		// cellsize.width
		double[] col = new double[width];
		double[] row = new double[height];
		
		for (int n = 0; n != width; n++) 
		{
			col[n] = cellsize.width;
		}
		
		for (int n = 0; n != height; n++) 
		{
			row[n] = cellsize.height;
		}
		
		// The layout is installed before any add and kept in a field. Each add below then goes
		// through MapLayout.addLayoutComponent, and getComponents can query the same instance.
		setLayout(layout = new MapLayout(this));
		// The template is sized before cloning. Because the clone is shallow, every cell shares
		// this same Dimension object with cellsize.
		cell.setSize(cellsize);
		
		// Add a copy of the cell and its component at each map location
		for (int y = 0; y != height; y++) 
		{
			for (int x = 0; x != width; x++) 
			{
				// Each location gets its own clone, so cells do not share per-cell state beyond
				// what the shallow copy shares.
				cells[x][y] = (MapCell) cell.clone();
				components[x][y] = new CellComponent(
						this, cells[x][y], x, y);
				
				// Base cells sit at their grid point with a zero offset.
				add(components[x][y], new MapLayoutConstraints(x, y));
			}
		}
	}
	
	/**
	 * Returns the matrix of <code>MapCell</code>s itself, not a copy.
	 * 
	 * @return A matrix of the <code>MapCell</code>s on the map.
	 */
	protected MapCell[][] getCells() 
	{
		// This is the live array. Writing into it bypasses the component binding that putSpace
		// keeps.
		return cells;
	}
	
	/**
	 * Gets the <code>MapCell</code> at the specified position. Specified
	 * positions outside bounds of the map result in null.
	 * 
	 * @param p The position of the MapCell.
	 * 
	 * @return The MapCell at the specified position.
	 */
	
	public MapCell getSpace(Point p) 
	{
		return getSpace(p.x, p.y);
	}
	
	public MapCell getSpace(int x, int y) 
	{
		// Out-of-range positions return null rather than throwing.
		if (!inBounds(x, y)) return null;
		return cells[x][y];
	}
	
	/**
	 * Gets the <code>CellComponent</code> that the <code>MapCell</code>
	 * occupies.
	 * 
	 * @param p The coordinates of the component.
	 * 
	 * @return The <code>CellComponent</code> that will paint the MapCell.
	 * 
	 * @see org.zaltelor.Cartographer.MapCell
	 */
	public CellComponent getComponent(Point p) 
	{
		return getComponent(p.x, p.y);
	}
	
	/**
	 * Gets the <code>CellComponent</code> that the <code>MapCell</code>
	 * occupies.
	 * 
	 * @param x The x coordinate of the MapCell.
	 * @param y The y coordinate of the MapCell.
	 *
	 * @return The <code>CellComponent</code> that will paint the MapCell.
	 * 
	 * @see org.zaltelor.Cartographer.MapCell
	 */
	
	public CellComponent getComponent(int x, int y) 
	{
		if (!inBounds(x, y)) return null;
		return components[x][y];
	}
	
	/**
	 * Modifies a cell on the map by assigning it the value of the specified
	 * <code>MapCell</code>.
	 * 
	 * @param p The coordinate of the <code>MapCell</code> to change.
	 * @param cell The new value of the MapCell.
	 */
	public void putSpace(Point p, MapCell cell) 
	{
		putSpace(p.x, p.y, cell);
	}
	
	/**
	 * Modifies a cell on the map by assigning it the value of the specified
	 * <code>MapCell</code>.
	 * 
	 * @param x The x coordinate of the MapCell.
	 * @param y The y coordinate of the MapCell.
	 * @param cell The new value of the MapCell.
	 */
	public void putSpace(int x, int y, MapCell cell) 
	{
		if (!inBounds(x, y)) return;
		// A clone is stored, so later changes to the argument do not show on the map. The clone is
		// resized and rebound to the existing component, which passes coordinates to LocationAware
		// cells.
		cells[x][y] = (MapCell) cell.clone();
		cells[x][y].setSize(cellsize);
		components[x][y].setCell(cells[x][y]);
		validate();
	}
	
	/**
	 * Checks if the specified array of bounds are valid
	 * for the <code>Map</code>.
	 * 
	 * @param p The point to check for bounds.
	 * 
	 * @return True if the point is in bounds and false, otherwise.
	 */
	
	public boolean inBounds(Point p) 
	{
		return inBounds(p.x, p.y);
	}
	
	/**
	 * Checks if the specified array of bounds are valid
	 * for the <code>Map</code>.
	 * 
	 * @param x The x coordinate of the point to check for bounds.
	 * @param y The y coordinate of the point to check for bounds.
	 * 
	 * @return True if the point is in bounds and false, otherwise.
	 */
	
	public boolean inBounds(int x, int y) 
	{
		// Callers index the arrays after this check, so width and height must not exceed the array
		// dimensions.
		return (x >= 0 && y >= 0 && x < getMapWidth() && y < getMapHeight());
	}
	
	/**
	 * Gets the <code>MapCell</code> that is currently at the specified point.
	 * If the point does not have a mark on it, this method returns null.
	 * This class doesn't store any game or application-specific marks, but
	 * it can be extended.
	 * 
	 * @param p The point to check for a mark.
	 * @return null if the point has no mark or the <code>MapCell</code>
	 * 			stored as the mark.
	 */
	public MapCell getMark(Point p) 
	{
		// A fresh MapPoint works as the key because TreeMap matches keys by compareTo, not by
		// identity.
		return (MapCell) marks.get(new MapPoint(p));
	}
	
	/**
	 * Gets the <code>MapCell</code> that is currently at the specified point.
	 * If the point does not have a mark on it, this method returns null.
	 * This class doesn't store any game or application-specific marks, but
	 * it can be extended.
	 * 
	 * @param x Checks for a mark at the specified x position on the map.
	 * @param y Checks for a mark at the specified y position on the map.
	 * @return null if the point has no mark or the <code>MapCell</code>
	 * 			stored as the mark.
	 */
	public MapCell getMark(int x, int y) 
	{
	    return (MapCell) marks.get(new MapPoint(x, y));
	}
	
	/**
	 * Gets the height of the Maze if it were graphed (number of rows).
	 * 
	 * @return The height of the Maze.
	 * @see #getMapWidth()
	 */
	public int getMapHeight() 
	{
		return height;
	}
	
	/**
	 * Gets the width of the Maze if it were graphed (number of columns).
	 *
	 * @return The width of the Maze.
	 * @see #getMapHeight()
	 */
	public int getMapWidth() 
	{
		return width;
	}
	
	/**
	 * Sets the value of the height of the map. Do not use this unless necessary
	 * as it does not add any cells to the map, it just changes the internal 
	 * limit of how many spaces exist in the y-direction.
	 * @param height The new height of the map.
	 */
	public void setMapHeight(int height) 
	{
		// The limit stays within the cells that the map holds.
		this.height = Math.min(height, cells == null || cells.length == 0 ? 0 : cells[0].length);
	}
	
	/**
	 * Sets the value of the width of the map. Do not use this unless necessary
	 * as it does not add any cells to the map, it just changes the internal 
	 * limit of how many spaces exist in the x-direction.
	 * @param width The new width of the map.
	 */
	public void setMapWidth(int width) 
	{
		// The limit stays within the cells that the map holds.
		this.width = Math.min(width, cells == null ? 0 : cells.length);
	}

	/**
	 * Gets the size of a single cell on the map.
	 * 
	 * @return The size of a cell.
	 */
	public Dimension getCellsize() 
	{
		return cellsize;
	}

	public void setCellsize(Dimension cellsize) 
	{
		this.cellsize = cellsize;
		// The maximum size is the grid in pixels; for example, a 10x8 map with 32x32 cells gives
		// 320x256.
		this.setMaximumSize(new Dimension(width * cellsize.width, height * cellsize.height));
		
		for (int x = 0; x != width; x++) 
		{
			for (int y = 0; y != height; y++) 
			{
				CellComponent c = components[x][y]; 
				c.setPreferredSize(cellsize);
				
				MapCell m = cells[x][y];
				m.setSize(cellsize);
			}
		}
		
		// Marked cells are resized too, so they stay the same size as grid cells.
		Iterator i = marks.values().iterator();
		while (i.hasNext()) 
		{
		   MapCell m = (MapCell) i.next();
		   
		   m.setSize(cellsize);
		}
	}
	
	/**
	 * Repaints the component at the specified location. If the specified
	 * location is outside the bounds of the map, this method will do nothing.
	 * 
	 * @param x The x coordinate of the CellComponent to repaint.
	 * @param y The y coordinate of the CellComponent to repaint.
	 */
	public void repaintComponent(int x, int y) 
	{
		// Out-of-range coordinates are ignored.
		if (!inBounds(x, y)) 
		{
			return;
		}
		components[x][y].repaint();
	}
	
	/**
	 * Adds the specified <code>MouseListener</code> to all of the
	 * <code>CellComponents</code> in the <code>Map</code>.
	 * 
	 * @param listener The <code>MouseListener</code> to be added.
	 * 
	 * @see java.awt.Component#addMouseListener(MouseListener)
	 * @see java.awt.event.MouseListener#mouseClicked
	 * @see java.awt.event.MouseListener#mouseEntered
	 * @see java.awt.event.MouseListener#mouseExited
	 * @see java.awt.event.MouseListener#mousePressed
	 * @see java.awt.event.MouseListener#mouseReleased
	 */
	
	public synchronized void addMouseListener(MouseListener listener) 
	{
		// add the mouse listener to each cell on the map
		for (int y = 0; y != getMapHeight(); y++) 
		{
			for (int x = 0; x != getMapWidth(); x++) 
			{
				// Mouse events go to the cell component under the pointer, not to the Map, so the
				// listener must be on every cell component.
				components[x][y].addMouseListener(listener);
			}
		}
		// The Map itself also gets the listener, for areas no cell covers.
		super.addMouseListener(listener);
	}
	
	/**
	 * Removes the specified <code>MouseListener</code> from all of the
	 * <code>CellComponents</code> in the <code>Map</code>.
	 * 
	 * @param listener The <code>MouseListener</code> to be removed.
	 * 
	 * @see java.awt.Component#removeMouseListener(MouseListener)
	 * @see java.awt.event.MouseListener#mouseClicked
	 * @see java.awt.event.MouseListener#mouseEntered
	 * @see java.awt.event.MouseListener#mouseExited
	 * @see java.awt.event.MouseListener#mousePressed
	 * @see java.awt.event.MouseListener#mouseReleased
	 */
	
	public synchronized void removeMouseListener(MouseListener listener) 
	{
		for (int y = 0; y != getMapHeight(); y++) 
		{
			for (int x = 0; x != getMapWidth(); x++) 
			{
				components[x][y].removeMouseListener(listener);
			}
		}
		super.removeMouseListener(listener);
	}
	
	/**
	 * Puts a new piece on the map at the specified location.
	 * Note that this does not modify or have anything to do with the map
	 * matrix or GamePieces, if applicable. This will insert help to display
	 * a <code>MapCell</code> on top of existing <code>MapCell</code>s, but it 
	 * will expect that both the new piece and existing pieces at the specified 
	 * location are part of this component as well. If they were modified by 
	 * GamePieces their own data members, tile values, etc. would not be
	 * updated.
	 * 
	 * @param x The x coordinate of the new piece.
	 * @param y The y coordinate of the new piece.
	 * @param piece Piece to add to the map.
	 * 
	 * @see #removePiece(CellComponent)
	 */
	public CellComponent putPiece(int x, int y, MapCell piece) 
	{
	    return putPiece(x, y, 0, 0, piece);
	}
	
	/**
	 * Puts a new piece on the map at the specified location.
	 * Note that this does not modify or have anything to do with the map
	 * matrix or GamePieces, if applicable. This will insert help to display
	 * a <code>MapCell</code> on top of existing <code>MapCell</code>s, but it 
	 * will expect that both the new piece and existing pieces at the specified 
	 * location are part of this component as well. If they were modified by 
	 * GamePieces their own data members, tile values, etc. would not be
	 * updated.
	 * 
	 * @param x The x coordinate of the new piece.
	 * @param y The y coordinate of the new piece.
	 * @param xOff The x value of the offset of the piece relative to the 
	 * 		x, y coordinate of the map.
	 * @param yOff The y value of the offset of the piece relative to the
	 * 		x, y coordinate of the map.
	 * @param piece Piece to add to the map.
	 * 
	 * @see #removePiece(CellComponent)
	 */
	public CellComponent putPiece(int x, int y, int xOff, int yOff, MapCell piece) 
	{
		// The piece is resized to the map's cell size and shares that Dimension object.
		piece.setSize(cellsize);
	    CellComponent component = new CellComponent(this, piece, x, y);
	    MapLayoutConstraints constraints = new MapLayoutConstraints(x, y, xOff, yOff);
	    // Index 0 puts the piece first in z-order, which Swing paints last, so it appears above
	    // the base cells. Pieces are tracked only by the layout, never in cells or components.
	    add (component, constraints, 0);
	    // This positions the piece immediately; the constraints were set during add.
	    component.setPosition();
	    
	    return component;
	}
	
	/**
	 * Puts a new piece on the map at the specified location.
	 * Note that this does not modify or have anything to do with the map
	 * matrix or GamePieces, if applicable. This will insert help to display
	 * a <code>MapCell</code> on top of existing <code>MapCell</code>s, but it 
	 * will expect that both the new piece and existing pieces at the specified 
	 * location are part of this component as well. If they were modified by 
	 * GamePieces their own data members, tile values, etc. would not be
	 * updated.
	 * 
	 * @param p Point to place the piece.
	 * @param piece Piece to add to the map.
	 * 
	 * @see #removePiece(CellComponent)
	 */
	public CellComponent putPiece(Point p, MapCell piece) 
	{
		return putPiece(p.x, p.y, piece);
	}
	
	/**
	 * Takes a piece off the map so that it is no longer rendered.
	 * 
	 * @param piece The component of the piece to remove.
	 */
	public void removePiece(CellComponent piece) 
	{
		// Container.remove also calls the layout's removeLayoutComponent, so the piece is no
		// longer laid out.
		remove(piece);
	}
	
	/**
	 * Returns an array of <code>CellComponent</code>s for the specified 
	 * coordinate. The list of cells are always returned in the order in which
	 * to paint them. For paintComponents, call paint() on them from element 0
	 * to element.length - 1.
	 * 
	 * @param x The x coordinate of the map to specify
	 * @param y The y coordinate of the map to specify
	 * @param xOff The x position of the offset to specify
	 * @param yOff The y position of the offset to specify
	 * @return A list of the components ordered in the order cells are 
	 *         painted 
	 */
	
	public CellComponent[] getComponents(int x, int y, int xOff, int yOff) 
	{
	    // A match needs both point and offset to be equal, so a piece mid-animation with a nonzero
	    // offset is not returned for a zero-offset query.
	    return layout.getComponents(x, y, xOff, yOff);
	}

	/**
	 * This method is used to add a <code>MapCell</code> to the <code>Map</code>
	 * and animate it between two points. The <code>MapCell</code> must be 
	 * removed via <code>removePiece</code> after the move animation completes.
	 * The animation is handled by moving the specified component across the
	 * map for a specified duration, in a specified step value.
	 * <br>
	 * If the cell needs to move in an instantaneous manner, it would be more
	 * appropriate to instead create a new <code>MapCell</code> and removing and 
	 * adding all of the components instead of animating it.
	 * <br>
	 * Note that any longer than a second of animation could look sluggish,
	 * especially depending on the size of the <code>MapCell</code> and how
	 * fast the user's machine is.
	 * 
	 * @param cell The <code>MapCell</code> to animate.
	 * @param start The start point of <code>cell</code>.
	 * @param end The end point of <code>cell</code>.
	 * @param duration The length of time in milliseconds that it takes to make
	 * 			the move.
	 * @param steps The number of incremental steps to split the duration into.
	 * 			More steps will make a smoother animation. 
	 * 
	 * @see #animateMove(CellComponent, Point, Point, long, int)
	 * @see #putPiece(int, int, MapCell)
	 * @see #putPiece(Point, MapCell)
	 * @see #putPiece(int, int, int, int, MapCell)
	 */
	public MoveThread animateMove(MapCell cell, Point start, Point end,
			long duration, int steps) 
	{
		// The returned thread is not started; the caller must call start(). The piece stays on the
		// map until removePiece is called.
		CellComponent piece = putPiece(start, cell);
		validate();
		
		return new MoveThread(piece, start, end, duration, steps);
	}

	/**
	 * This method is used to move a component from one point to another. The
	 * animation is described in the arguments that are passed to this method. 
	 * Upon completion of the animation, modifications to this piece will 
	 * directly affect the component on the screen.
	 * <br>
	 * Note that any longer than a second of animation could look sluggish,
	 * especially depending on the size of the <code>MapCell</code> and how
	 * fast the user's machine is.
	 * 
	 * @param cell The <code>CellComponent</code> to animate the move of.
	 * @param start The start point of <code>piece</code>.
	 * @param end The end point of <code>piece</code>.
	 * @param duration The length of time in milliseconds that it takes to make
	 * 			the move.
	 * @param steps The number of incremental steps to split the duration into.
	 * 			More steps will make a smoother animation. 
	 * 
	 * @see #animateMove(CellComponent, int, int, int, int, long, int)
	 * @see #putPiece(int, int, MapCell)
	 * @see #putPiece(Point, MapCell)
	 * @see #putPiece(int, int, int, int, MapCell)
	 */
	public MoveThread animateMove(CellComponent cell, Point start, 
								  Point end, long duration, int steps) 
	{
		return new MoveThread(cell, start, end, duration, steps);	
	}
	
	public MoveThread animateMove(CellComponent cell, int x1, int y1, 
			int x2, int y2, long duration, int steps) 
	{
		return animateMove(cell, new Point(x1, y1), new Point(x2, y2), 
				duration, steps);	
	}
	
	public MoveThread animateMove(MapCell cell, int x1, int y1, 
			int x2, int y2, long duration, int steps) 
	{
		return animateMove(cell, new Point(x1, y1), new Point(x2, y2),
				duration, steps);
	}

	public class MoveThread extends Thread 
	{
		Point start;
		Point end;
		CellComponent cell;
		long duration;
		int steps;
		
		MoveThread(CellComponent cell, int x1, int y1, int x2, int y2, 
				   long duration, int steps) 
		{
			this(cell, new Point(x1, y1), new Point(x2, y2), duration, steps);
		}
		
		MoveThread(CellComponent cell, Point start, 
				   Point end, long duration, int steps)
		{
			this.start = start;
			this.end = end;
			this.cell = cell;
			this.duration = duration;
			this.steps = steps;
		}
		
		public void run() 
		{
			// Pixels moved per step. For example, start (1, 1), end (4, 1), 32-pixel cells and 8
			// steps give dx = 3 * 32 / 8 = 12. steps must be nonzero or this division throws.
			int dx = (end.x - start.x) * getCellsize().width / steps;
			int dy = (end.y - start.y) * getCellsize().height / steps;

			// The component's own constraints object is mutated in place, so both setPosition and
			// later layout passes see the growing offset. It is changed under the tree lock, which
			// layout passes hold, so none of them sees it half changed.
			MapLayoutConstraints cons = cell.getConstraints ();
			for (int n = 0; n != steps; n++) 
			{
				synchronized (getTreeLock()) 
				{
					// Shift the component by one step's offset and redraw
					cons.translate(dx, dy);
					// Bounds are applied now rather than waiting for the next layout pass.
					cell.setPosition();
				}
				
				repaint();
				try 
				{
					// Each step waits duration / steps milliseconds, for example 500 / 10 = 50. An
					// interrupt stops stepping but still falls through to the final placement
					// below.
					this.sleep(duration / steps);
				} 
				catch (Exception exc) { break; }
			}
			// The offset is reset and the point set to the end, so the constraints now equal (end,
			// 0, 0) and getComponents finds the piece at its destination. The piece is then drawn
			// there, even where the steps fell short of it in whole pixels.
			synchronized (getTreeLock()) 
			{
				cons.setOffset(new MapPoint(0, 0));
				cons.setPoint(new MapPoint(end));
				cell.setPosition();
			}
			repaint();
		}
	}
}
