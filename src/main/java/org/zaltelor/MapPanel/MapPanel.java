package org.zaltelor.MapPanel;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import org.zaltelor.Cartographer.Map;

public class MapPanel extends JPanel {
	protected Map map;
	protected JScrollPane mapscroll;
	protected JPanel sidebar; // optional
	protected JTextField textentry; // optional
	protected JTextArea textoutput; 	// optional
	protected JScrollPane textscroll; 
	private boolean text; 

	public static final int BORDER = 10; 

	public MapPanel(Map map, JPanel sidebar, boolean text) {
		init(map, sidebar, text); 
	}

	protected MapPanel() {
		// nothing
	}

	/**
	 * defaults to "no text commands"
	 */
	protected void init(Map map) {
		init(map, null, false); 

	}

	/**
	 * lays out the map in the left column, the sidebar to its right and the text output and
	 * entry below the map, all surrounded by a border of BORDER pixels
	 */
	protected void init(Map map, JPanel sidebar, boolean text) {
		this.map = map;
		this.sidebar = sidebar;
		this.text = text;

		// Widths and heights follow TableLayout codes: FILL fills the leftover space and PREFERRED
		// takes the preferred size. The columns are border, map, sidebar, border. The rows are
		// border, map, text output (0.25 of the space), text entry, border.
		double[][] sizes = { { BORDER, TableLayout.PREFERRED, TableLayout.FILL, BORDER }, { BORDER, TableLayout.FILL, 0.25, TableLayout.PREFERRED, BORDER } };

		setLayout(new TableLayout(sizes));

		// set the map and sidebar
		setMap(map);
		if (sidebar != null) {
			// The sidebar spans column 2 from row 1 to row 3, so it runs alongside both the map
			// and the text rows.
			add(sidebar, "2, 1, 2, 3");
		}

		// set the text panel. If text==false, it is ignored later
		textentry = new JTextField();
		textoutput = new JTextArea();
		textoutput.setEditable(false);
		textoutput.setRows(9);
		textscroll = new JScrollPane(textoutput);
		textscroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		add(textscroll, "1, 2, f, f");
		add(textentry, "1, 3");
		// The text components are always added. When text is off, their rows are collapsed to zero
		// height, so setText can show them again later without re-adding anything.
		if (!text) {
			((TableLayout) getLayout()).setRow(2, 0);
			((TableLayout) getLayout()).setRow(3, 0);
		}
		// Re-lays out the panel after the components and row sizes have changed.
		validate();
	}

	public void scrollToCell(int x, int y) {
		Dimension c = map.getCellsize();
		// Turns a cell index into pixels. With 20x20 cells, cell (3,2) becomes the rectangle at
		// (60,40) sized 20x20.
		Rectangle r = new Rectangle(x * c.width, y * c.height, c.width, c.height);
		map.scrollRectToVisible(r);
	}

	/**
	 * handle user input commands if our subclass is configured to allow user input
	 */
	public void addActionListener(ActionListener listener) {
		// The entry field is there without text mode too, hidden, so that setText can show it
		// with its listeners. Only a panel not yet initialised has none.
		if(textentry == null) {
			return;
		}
		textentry.addActionListener(listener);
	}

	/**
	 * prints a string for the user to see. if we are not configured for text, does nothing 
	 */
	public void showString(String message) {
		if(!text) return; 
		
		textoutput.append(message); 
		// Each message goes on its own line, but a trailing newline is not doubled.
		if(!message.endsWith("\n")) {
			textoutput.append("\n");
		}
		// Jumps the output to its bottom so the newest line is visible.
		textscroll.getVerticalScrollBar().setValue(textscroll.getVerticalScrollBar().getMaximum()); 
	}

	public Map getMap() {
		return map;
	}

	public JPanel getSidebar() {
		return sidebar;
	}

	public boolean isText() {
		return text;
	}

	public void setMap(Map map) {
		// Only one scroll pane may sit in cell "1, 1". The old one is removed before the new one
		// is added.
		if (mapscroll != null) {
			remove(mapscroll);
		}
		mapscroll = new JScrollPane(map);
		// One scroll click moves half a cell. For a 32-pixel cell height that is 16 pixels.
		mapscroll.getVerticalScrollBar().setUnitIncrement(map.getCellsize().height / 2);
		mapscroll.getHorizontalScrollBar().setUnitIncrement(map.getCellsize().width / 2);
		add(mapscroll, "1, 1, c, c");
		validate();
		this.map = map;
	}

	public void setSidebar(JPanel sidebar) {
		this.sidebar = sidebar;
	}

	public void setText(boolean text) {
		this.text = text;
		((TableLayout) getLayout()).setRow(2, isText() ? 0.25 : 0);
		((TableLayout) getLayout()).setRow(3, isText() ? TableLayout.PREFERRED : 0);
		revalidate();
		repaint();
	}

}
