package org.zaltelor.Cartographer;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

/**
 * <code>CellComponent</code> is a <code>JComponent</code> that is associated
 * with a particular location on a map. The component responds to all mouse
 * events as well as draws itself through its <code>MapCell</code>. When a piece
 * is moved its component must change its location associated to the map. In
 * order to do this, it relies on a <code>MapLayoutConstraints</code>.
 * 
 */
public class CellComponent extends JComponent implements MouseInputListener 
{
	/**
	 * The cell that this component paints itself through.
	 */
	MapCell cell;
	
	/**
	 * The x position relative to the map where the component is located that is
	 * returned with any event that the component passes along.
	 */
	int x;
	
	/**
	 * The y position relative to the map where the component is located that is
	 * returned with any event that the component passes along.
	 */
	int y;
	
	/**
	 * The <code>Map</code> that this component is attached to.
	 */
	Map map;
	
	/**
	 * The location of the component relative to the map.
	 */
	MapLayoutConstraints constraints;
	
	
	/**
	 * Constructs a new <code>CellComponent</code> set to paint itself through
	 * the specified cell. The specified x and y coordinates are the position
	 * that events will be passed through with the component.
	 * 
	 * @param map The map that the component is located on.
	 * @param cell The cell that will draw itself.
	 * @param x The x value of the position of the cell.
	 * @param y The y value of the position of the cell.
	 */
	public CellComponent(Map map, MapCell cell, int x, int y) 
	{
		// map is used right away to read the cell size, so it must be non-null and already have a
		// cell size.
		this.map = map;
		setDoubleBuffered(true);
		setPreferredSize(map.getCellsize());
		
		// x and y are stored before setCell, because setCell copies them into a LocationAware
		// cell.
		this.x = x;
		this.y = y;
		
		addMouseListener(this);
		addMouseMotionListener(this);
		
		setCell(cell);
	}
	
	/**
	 * Sets the cell that this component paints itself through.
	 * If the specified cell implements <code>LocationAware</code>, its values
	 * of x and y are set to the component's and itself is registered with
	 * the cell so that it may tell the component about any movements.
	 * 
	 * @param cell The cell that this component should paint itself through.
	 */
	public void setCell(MapCell cell) 
	{
		this.cell = cell;
		// Only LocationAware cells learn their coordinates and this component; other cells stay
		// unaware of where they are shown.
		if (cell instanceof LocationAware) 
		{
			LocationAware la = (LocationAware) cell;
			la.setX(x);
			la.setY(y);
			la.setComponent(this);
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) 
	{
		// Painting is delegated entirely to the cell, so cell must never be null here.
		cell.paintComponent(g);
	}
	
	/**
	 * Sets the bounds of this component based on the constraints and Map
	 * that the component belongs to. This method should be called whenever
	 * the component's constraints change. Rather than changing the bounds
	 * directly, use methods in <code>MapLayoutConstraints</code>.
	 * 
	 */
	public void setPosition() 
	{
		// The pixel origin is point times cell size plus the pixel offset. For example, point (2,
		// 3), offset (5, -4) and 32x32 cells give (69, 92). constraints must already be set, which
		// MapLayout does when the component is added.
		Point loc = new Point(
				constraints.getPoint().x * map.getCellsize().width + 
					constraints.getOffset().x,
				
				constraints.getPoint().y * map.getCellsize().height +
					constraints.getOffset().y);
		
		setBounds(loc.x, loc.y, 
				map.getCellsize().width, map.getCellsize().height);
		
		// Only the map point is kept, not the offset, so events report the grid location even
		// while a piece is drawn between cells.
		x = constraints.getPoint().x;
		y = constraints.getPoint().y;
	}
	
	/**
	 * Passes a particular mouseEvent along to the cell to be interpreted.
	 * 
	 * @param eventtype The type of Event to pass.
	 * @param e The MouseEvent.
	 */
	private void handleMouseEvent(String eventtype, MouseEvent e) 
	{
		// Handlers are looked up by name, with three int parameters, on the cell's runtime class.
		// So each event type string must match a public method name in MapCell or its subclass
		// exactly.
		Class[] argtypes = {int.class, int.class, int.class};
		// The stored map coordinates are passed, not the event's pixel position. getButton() is 0
		// (NOBUTTON) for events with no button change, such as moves.
		Object[] args = {new Integer(x), new Integer(y), new Integer(e.getButton())};
		
		try 
		{
			// Any exception here is swallowed, including a missing method or one thrown by the
			// handler, so it never reaches the event dispatcher.
			cell.getClass ().getMethod(eventtype, argtypes).invoke(cell, args);
		} catch (Exception exc) {}
		
		// The map takes focus after every mouse event, even plain moves, so keyboard input goes to
		// the map rather than to this component.
		if (map.isFocusable()) map.requestFocus();
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) 
	{
		handleMouseEvent("mouseClicked", e);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) 
	{
		handleMouseEvent("mouseReleased", e);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) 
	{
		handleMouseEvent("mouseExited", e);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent e) 
	{
		handleMouseEvent("mouseDragged", e);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent e) 
	{
		handleMouseEvent("mouseMoved", e);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e)
	{
		handleMouseEvent("mousePressed", e);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) 
	{
		handleMouseEvent("mouseEntered", e);
	}
	
	/**
	 * Gets the constraints that specify the location of this component
	 * relative to its owning <code>Map</code>.
	 * 
	 * @return The constraints that specify the location of this component be
	 * 			relative to its <code>Map</code> by default.
	 */
	public MapLayoutConstraints getConstraints() 
	{
		return constraints;
	}

	/**
	 * Sets the constraints that specify the location of this component relative
	 * to its owning <code>Map</code>.
	 * 
	 * @param constraints The default position of the component, relative to the
	 * 			<code>Map</code> that it owns.
	 */
	public void setConstraints(MapLayoutConstraints constraints) 
	{
		this.constraints = constraints;
	}

	/**
	 * Returns the <code>MapCell</code> that is bound to this <code>
	 * CellComponent</code>.
	 * 
	 * @return The <code>MapCell</code> that is bound to this <code>
	 * CellComponent</code>.
	 */
	public MapCell getCell() 
	{
		return cell;
	}

}
