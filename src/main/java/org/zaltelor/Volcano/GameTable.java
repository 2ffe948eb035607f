/*
 * Holds the single game state (board, players, turn index, selected cap) and applies moves to it.
 * Every player's clicks arrive through NetClient.handleMessage as spaceClicked. A move puts the
 * selected cap on a neighbouring non-cap cell and may start an EruptThread, whose collectPieces
 * calls givePieces to credit the captured pieces and pass the turn on. playerPanel is never
 * created here, so setPlayerPanel must be called before addPlayer, givePieces or removePlayer.
 */
package org.zaltelor.Volcano;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import org.zaltelor.MapPanel.MapPanel;
import org.zaltelor.Volcano.Messages.ChatMessage;

public class GameTable extends MapPanel implements ActionListener {
	private static final Color COLORS[] = { Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA };

	VolcanoBoard board;
	private SideView sideView;
	private SideBar sideBar;
	private PlayerPanel playerPanel;
	private Point selectedCap;
	private Random random;
	private Vector<Player> players;
	private static GameTable _instance;
	private boolean animating;

	// whoseTurn == myNumber should be true only if it is my turn
	private int whoseTurn;
	private int myNumber;
	private String myName;

	/**
	 * Sets the fields before init, because init lays out board and sideBar; text mode is on, and
	 * the table listens to its own text entry for chat.
	 */
	public static GameTable instance() {
		if (_instance == null) {
			_instance = new GameTable();
			_instance.board = new VolcanoBoard();
			_instance.sideBar = new SideBar();
			_instance.players=new Vector<Player>(); 
			_instance.selectedCap = null;
			_instance.random = new Random();
			_instance.animating = false;
			_instance.whoseTurn = 0; // always begin with player zero

			_instance.init(_instance.board, _instance.sideBar, true);
			_instance.addActionListener(_instance);
		}
		return _instance;
	}

	private GameTable() {
	}

	public boolean transparencyEnabled() {
		return true;
	}

	public static Color[] getColors() {
		return COLORS;
	}

	public void addPlayer(String name) {
		Player p = new Player(name);
		players.add(p);
		playerPanel.addPlayer(p);
	}
	
	public boolean nameUsed(String name) {
		for(Player p : players) {
			if(p.name.equals(name)) return true; 
		}
		return false; 
	}
	
	public VolcanoBoard getBoard() {
		return board;
	}

	public Random getRandom() {
		return random;
	}

	public SideView getSideView() {
		return sideView;
	}

	public void setBoard(VolcanoBoard board) {
		this.board = board;
	}

	public void setSideView(SideView sideView) {
		this.sideView = sideView;
	}

	/**
	 * this function handles what happens when one of the spaces in the game table is clicked.
	 */
	public void spaceClicked(int x, int y) {
		// Checked in order: the selected cap deselects, any other cap becomes the new selection,
		// and a valid target moves the cap. A click that matches none of these does nothing.
		if (selectedCap != null && x == selectedCap.x && y == selectedCap.y) {
			// clicking on the selected cap deselects it
			board.clearMarks();
			selectedCap = null;
			board.repaint();
		} else if (isCap(((VolcanoCell) board.getSpace(x, y)).peek())) {
			// clicking on a new cap selects it
			board.clearMarks();
			selectedCap = new Point(x, y);
			highlightMoves();
			board.repaint();
		} else if (isValidTarget(x, y)) {
			board.clearMarks();
			Point end = new Point(x, y);
			// The cap is popped before causesEruption runs, so that check sees what is left under
			// it.
			Piece cap = ((VolcanoCell) board.getSpace(selectedCap)).pop();
			((VolcanoCell) board.getSpace(end)).addPiece(cap);

			if (causesEruption(selectedCap, end)) {
				Thread t = new EruptThread(selectedCap, end);
				t.start();
			}

			selectedCap = null;
			board.repaint();
		}
	}

	private boolean causesEruption(Point start, Point end) {
		// The cell beyond the destination in the same direction: start 2,2 and end 3,2 give 4,2.
		Point jump = new Point(start.x + (end.x - start.x) * 2, start.y + (end.y - start.y) * 2);
		// if the cell the cap left is not empty and the cell beyond the destination is not a cap
		if (!((VolcanoCell) board.getSpace(start)).empty() && board.inBounds(jump) && !isCap(jump.x, jump.y)) {
			return true;
		}
		return false;
	}

	private void highlightMoves() {
		if(selectedCap==null) return; 
		// The eight neighbours, some of which may lie off the board and are filtered by inBounds
		// below.
		Point[] adjacent = { new Point(selectedCap.x - 1, selectedCap.y - 1), new Point(selectedCap.x - 1, selectedCap.y),
				new Point(selectedCap.x - 1, selectedCap.y + 1), new Point(selectedCap.x, selectedCap.y - 1),
				new Point(selectedCap.x, selectedCap.y + 1), new Point(selectedCap.x + 1, selectedCap.y - 1),
				new Point(selectedCap.x + 1, selectedCap.y), new Point(selectedCap.x + 1, selectedCap.y + 1),

		};
		for (Point p : adjacent) {
			if (board.inBounds(p.x, p.y) && !isCap(p.x, p.y)) {
				Piece top = ((VolcanoCell) board.getSpace(p)).peek();
				// An empty cell counts as black, so its marker circle is drawn white.
				Color c = top == null ? Color.BLACK : top.getColor();
				board.addMark(p.x, p.y, new CircleMark(this, c));
			}
		}
	}

	public static boolean isCap(Piece p) {
		// A cap is a small black piece; null means an empty cell.
		if (p != null && p.getSize() == Piece.PieceSize.SMALL && p.getColor() == Color.BLACK) {
			return true;
		}
		return false;
	}

	public static boolean isCap(int x, int y) {
		return isCap(((VolcanoCell) GameTable.instance().board.getSpace(x, y)).peek());
	}

	public boolean isValidTarget(int x, int y) {
		if(selectedCap==null) return false; 
		if (!isCap(((VolcanoCell) board.getSpace(x, y)).peek())) {
			int dx = x - selectedCap.x;
			int dy = y - selectedCap.y;
			// Squares of at most 1 allow any of the eight neighbours, e.g. dx 1 and dy -1. The
			// selected cell itself (0,0) passes too, but spaceClicked catches it earlier as a
			// deselect.
			if (dx * dx <= 1 && dy * dy <= 1) {
				return true;
			}
		}
		return false;
	}

	public void givePieces(Vector<Piece> pieces) {
		// With no players, size()-1 is -1, so any whoseTurn returns here and the modulo below
		// never divides by zero.
		if(whoseTurn<0 || whoseTurn > players.size()-1) {
			return; 
		} else {
			for (Piece p : pieces) {
				players.get(whoseTurn).addPiece(p);
			}
			boolean over=false;
			if (pieces.size() > 0) {
				getPlayerPanel().reScore(whoseTurn);
				over = checkEndGame();
			}
			if(!over) {
				// With three players, turn 2 passes to 0.
				whoseTurn = (whoseTurn + 1) % players.size();
				getPlayerPanel().highlightPlayer(whoseTurn); 
			}
		}
	}

	public PlayerPanel getPlayerPanel() {
		return playerPanel;
	}

	public void setPlayerPanel(PlayerPanel playerPanel) {
		this.playerPanel = playerPanel;
	}

	public boolean isAnimating() {
		return animating;
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	/**
	 * myNumber == -1 after all players have been removed, e.g. when the server disconnected.
	 */
	public int getMyNumber() {
		return myNumber;
	}

	public void setMyNumber(int myNumber) {
		this.myNumber = myNumber;
	}

	public boolean acceptsClicks() {
		// True only on this player's turn and while no eruption is animating.
		if (whoseTurn == getMyNumber() && !isAnimating()) {
			return true;
		} else {
			return false;
		}
	}
	
	public void startGame(Vector<String> players) {
		boolean numSet=false;
		int n=0; 
		// The order of the list sets each player's index and the turn order, and this client's
		// number is the index of its own name.
		for(String p : players) {
			if(p.equals(getMyName())) {
				setMyNumber(n);
				numSet=true;
			}
			addPlayer(p); 
			n++; 
		}
		// assert is checked only when assertions are enabled in the JVM.
		assert(numSet);
		showString("Volcano beta by Sam Example\nsam@author.example\nStarting the game with "+players.size()+" player"+(players.size()>1 ? "s" : "")+".\n"+players.get(0)+" is going first.");
	}

	public String getMyName() {
		return myName;
	}

	public void setMyName(String myName) {
		this.myName = myName;
		WindowManager.instance().getGameWindow().setTitle("Volcano: "+myName); 
	}

	public int getWhoseTurn() {
		return whoseTurn;
	}

	public boolean checkEndGame() {
		boolean over=false; 
		Player winner=null; 
		for(Player p : players) {
			// The game ends when anyone holds every colour.
			if(p.getNumColors()>=COLORS.length) {
				over=true; 
			}
			// The <= gives a tie to the later player: scores 5 and 5 name the second.
			if(winner==null || winner.getScore()<=p.getScore())
				winner=p; 
		}
		if(over) {
			showString("The game is over, "+winner.name+" wins with "+winner.getScore()+" points");
			NetClient.instance().setState(NetClient.State.GAMEOVER);
		}
		return over; 
			  
	}


	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			// send also shows the line locally through handleMessage, and the entry is cleared
			// only when the write succeeds.
			NetClient.instance().send(new ChatMessage(getMyName(), textentry.getText()));
			textentry.setText("");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void removePlayer(String name) {
		// Only the first player with the name is removed. Indexes above n shift down by one: with
		// players A, B, C on C's turn (2), removing B makes the turn 1, still C. Removing C on its
		// own turn leaves the turn at 2 against a size of 2, so it passes to 0.
		for(int n=0; n<players.size(); n++) {
			if(players.get(n).name.equals(name)) {
				// remove this player
				players.remove(n); 
				playerPanel.removePlayer(n);
				// re-adjust some indexes
				if(whoseTurn>n) whoseTurn--;
				// the last player in the turn order left on their turn: it passes on to the first
				if(whoseTurn>=players.size()) whoseTurn=0;
				if(myNumber>n) myNumber--; 
				
				// find a new highlighted player
				playerPanel.highlightPlayer(whoseTurn);
				
				showString("==" + name + " has disconnected==");
				return; 
			}
		}
	}

	public void removeAllPlayers() {
		players.clear();
		// -1 matches no player index, so acceptsClicks can no longer match a real turn.
		myNumber=-1;
		playerPanel.removeAllPlayers(); 
		
	}


}
