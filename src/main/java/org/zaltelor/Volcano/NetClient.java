package org.zaltelor.Volcano;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.zaltelor.Volcano.Messages.ChatMessage;
import org.zaltelor.Volcano.Messages.ClickMessage;
import org.zaltelor.Volcano.Messages.JoinMessage;
import org.zaltelor.Volcano.Messages.JoinResponse;
import org.zaltelor.Volcano.Messages.LeaveMessage;
import org.zaltelor.Volcano.Messages.SetupMessage;

public class NetClient {
	enum State {
		SETUP, MYTURN, WAITING, GAMEOVER
	}

	private ObjectOutputStream serverOut;
	private ObjectInputStream serverIn;
	private Socket sock;
	private State state;

	private volatile Listener listener;

	private static NetClient _instance; 

	/**
	 * Besides classes under org.zaltelor., these are the only classes the incoming stream may
	 * resolve.
	 */
	private static final List<String> EXPECTED_CLASSES = Arrays.asList("java.lang.String", "java.lang.Object",
			"java.lang.Number", "java.lang.Integer", "java.lang.Long", "java.lang.Short", "java.lang.Byte",
			"java.lang.Double", "java.lang.Float", "java.lang.Boolean", "java.lang.Character", "java.lang.Enum",
			"java.util.Vector");
	
	public static NetClient instance() {
		if(_instance==null) {
			_instance=new NetClient(); 
		}
		return _instance; 
	}
	
	private NetClient() {
		// just to make sure the constructor is private
	}
	
	public void connect(Socket sock, String name) {
		this.sock = sock;
		state = State.SETUP;
		try {
			serverOut = new ObjectOutputStream(sock.getOutputStream());
			serverIn = expectedClassStream(sock.getInputStream());
			listener = new Listener();
			// The listener is started before the join is sent, so the JoinResponse is read when it
			// arrives.
			listener.start();
			send(new JoinMessage(name));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an object stream that resolves only the expected classes. NetServer reads its
	 * players through it too.
	 */
	static ObjectInputStream expectedClassStream(InputStream in) throws IOException {
		// Every class named in the stream is checked by name before it is loaded. Any other class
		// throws InvalidClassException, which the listener treats as a disconnect.
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isExpectedClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "unexpected class in server stream");
				}
				return super.resolveClass(desc);
			}
		};
	}

	private static boolean isExpectedClass(String name) {
		String element = name;
		// Array class names are unwrapped first. "[[Ljava.lang.String;" becomes
		// "java.lang.String", while a primitive array such as "[I" is accepted as it is.
		while (element.startsWith("[")) {
			element = element.substring(1);
		}
		if (element.length() != name.length()) {
			if (!element.startsWith("L")) {
				return true; // array of a primitive type
			}
			element = element.substring(1, element.length() - 1);
		}
		return element.startsWith("org.zaltelor.") || EXPECTED_CLASSES.contains(element);
	}

	public void send(Object msg) throws IOException {
		serverOut.writeObject(msg);
		// Every message sent is also applied locally, so your own clicks and chat act at once.
		handleMessage(msg);
	}

	public void handleMessage(Object msg) {
		if (msg instanceof JoinResponse) {
			if (!((JoinResponse)msg).isNameUsed()) {
				GameTable.instance().setMyName(((JoinResponse)msg).getName());  
			} else {
				// client must choose a different name 
				leave();
				WindowManager.instance().showConnectWindow();
			}
		} else if (msg instanceof SetupMessage) {
			Vector<String> players=((SetupMessage) msg).getPlayers();
			GameTable.instance().startGame(players);
			WindowManager.instance().showGameWindow();
		} else if (msg instanceof ClickMessage) {
			// Clicks are ignored once the game is over.
			if(state==State.GAMEOVER) return; 
			ClickMessage cm=(ClickMessage) msg;
			GameTable.instance().spaceClicked(cm.getX(), cm.getY());
		} else if (msg instanceof ChatMessage) {
			ChatMessage cm=(ChatMessage) msg; 
			String chatLine = "<"+cm.getName()+"> "+cm.getMessage(); 
			GameTable.instance().showString(chatLine);
		} else if(msg instanceof LeaveMessage) {
			String name = ((LeaveMessage) msg).getName();
			GameTable.instance().removePlayer(name);
		}
	}

	private class Listener extends Thread {

		public Listener() {
			// use public constructor for public visibility
		}

		@Override
		public void run() {
			try {
				Object msg = null;
				// Any read error, including the socket closing, ends the loop through
				// serverDisconnect, unless the player has left this connection.
				while ((msg = serverIn.readObject()) != null) {
					handleMessage(msg);
				}
			} catch (Exception e) {
				if (listener == this) serverDisconnect();
			}
		}
	}


	/**
	 * Leaves the game that was joined: tells the server and closes the connection. Does nothing
	 * when there is no connection.
	 */
	public void leave() {
		if (sock == null) return;
		listener = null;
		try (Socket s = sock) {
			serverOut.writeObject(new LeaveMessage(GameTable.instance().getMyName()));
		} catch (IOException e) {
			// the server has closed the connection already
		}
		sock = null;
	}

	public void setState(State newstate) {
		this.state = newstate; 
	}
	
	public void serverDisconnect() {
		// the connection is of no more use: it is closed
		leave();
		GameTable.instance().showString("==The server has disconnected!==");
		GameTable.instance().showString("==You have to restart the game==");
		GameTable.instance().removeAllPlayers();
	}

}
