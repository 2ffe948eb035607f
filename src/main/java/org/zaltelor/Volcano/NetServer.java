package org.zaltelor.Volcano;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.zaltelor.Volcano.Messages.ChatMessage;
import org.zaltelor.Volcano.Messages.ClickMessage;
import org.zaltelor.Volcano.Messages.JoinMessage;
import org.zaltelor.Volcano.Messages.JoinResponse;
import org.zaltelor.Volcano.Messages.LeaveMessage;
import org.zaltelor.Volcano.Messages.SetupMessage;

/**
 * The server of a hosted game, started by the host's ServerWaitWindow. It answers each player's
 * JoinMessage, passes every click and chat line on to the other players, and tells them of a
 * player who leaves. This thread accepts the connections, and a thread per player reads them.
 */
public class NetServer extends Thread {
	private ServerSocket serverSocket;

	// the players who have joined, in the order they joined, which is the turn order
	private Vector<Connection> players;

	public NetServer(int port) throws IOException {
		serverSocket = new ServerSocket(port);
		players = new Vector<Connection>();
	}

	@Override
	public void run() {
		try {
			while (true) {
				// Each player reads on its own thread, so the server keeps accepting others; the
				// loop ends only when accept throws.
				new Connection(serverSocket.accept()).start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the names of the players, in the order they joined, to every player.
	 */
	public synchronized void startGame() {
		SetupMessage setup = new SetupMessage(getNames());
		for (Connection c : players) {
			c.send(setup);
		}
	}

	/**
	 * Called only from synchronized methods, so the players cannot change while they are listed.
	 */
	private Vector<String> getNames() {
		Vector<String> names = new Vector<String>();
		for (Connection c : players) {
			names.add(c.name);
		}
		return names;
	}

	/**
	 * Answers a player's join, and adds them to the players unless their name is used already.
	 */
	private synchronized boolean addPlayer(Connection player) {
		// Checking and adding happen under one lock, so two joins with the same name cannot both
		// pass.
		boolean nameUsed = getNames().contains(player.name);
		// A refused player still gets its answer; its thread then ends and closes the socket.
		player.send(new JoinResponse(player.name, nameUsed));
		if (!nameUsed) {
			players.add(player);
			WindowManager.instance().getServerWaitWindow().showPlayers(getNames());
		}
		return !nameUsed;
	}

	private synchronized void removePlayer(Connection player) {
		if (players.remove(player)) {
			sendToOthers(player, new LeaveMessage(player.name));
			WindowManager.instance().getServerWaitWindow().showPlayers(getNames());
		}
	}

	/**
	 * A player's own messages are not sent back, since NetClient.send has handled them already.
	 */
	private synchronized void sendToOthers(Connection from, Object msg) {
		for (Connection c : players) {
			if (c != from) {
				c.send(msg);
			}
		}
	}

	private class Connection extends Thread {
		private Socket sock;
		private ObjectOutputStream out;
		private String name;

		public Connection(Socket sock) {
			this.sock = sock;
		}

		@Override
		public void run() {
			try {
				// Set before addPlayer, so every listed player can be sent to. The output stream
				// comes first because the peer's input stream waits for its header.
				out = new ObjectOutputStream(sock.getOutputStream());
				ObjectInputStream in = NetClient.expectedClassStream(sock.getInputStream());
				// The first message must be a JoinMessage; anything else throws and ends the
				// connection without joining.
				name = ((JoinMessage) in.readObject()).getName();
				if (addPlayer(this)) {
					Object msg;
					// A LeaveMessage ends the loop, as does any read error.
					while (!((msg = in.readObject()) instanceof LeaveMessage)) {
						// Other message types are read and dropped.
						if (msg instanceof ClickMessage || msg instanceof ChatMessage) {
							sendToOthers(this, msg);
						}
					}
				}
			} catch (Exception e) {
				// the connection has ended
			}
			// Reached however the connection ends; a player who was never added is not in the
			// list, so no LeaveMessage goes out for them.
			removePlayer(this);
			try {
				sock.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * A failed send is left to this player's own thread, which sees the connection end.
		 */
		void send(Object msg) {
			// Every caller holds the server's lock, so writes to one stream never interleave.
			try {
				out.writeObject(msg);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
