package org.zaltelor.Volcano;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.zaltelor.Cartographer.CellComponent;
import org.zaltelor.Volcano.Messages.JoinMessage;

/**
 * What the tests share: waiting for the windows, finding their parts, pressing them as a user
 * would, and a guest that speaks the game's protocol over a plain socket.
 */
class TestSupport {

	static {
		// MouseEvent is loaded before any window opens: loading it on the event thread while the
		// toolkit delivers its first crossing event would lock the two threads.
		MouseEvent.getMouseModifiersText(0);
	}

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// At most 500 tries of 20 ms, about 10 seconds.
		for (int n = 0; n < 500 && !condition.getAsBoolean(); n++) {
			Thread.sleep(20);
		}
		// One last check after the loop, so a timeout fails with the given message.
		assertTrue(what, condition.getAsBoolean());
	}

	static int freePort() throws Exception {
		// Port 0 picks a free port, which is released when the socket closes.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * The components of a type inside c, in the order a user tabs through them.
	 */
	static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new Vector<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			// Depth first: a child comes before the components inside it.
			if (child instanceof Container) found.addAll(find((Container) child, type));
		}
		return found;
	}

	static AbstractButton button(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class)) {
			if (b.getText().equals(text)) return b;
		}
		throw new AssertionError("no button " + text);
	}

	static String text(Container c) {
		// The first text area in tab order.
		return find(c, JTextArea.class).get(0).getText();
	}

	static void onEdt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	/**
	 * Waits for the message dialog that pressing a button opens, closes it and returns its message.
	 */
	static Object dismissDialog() throws Exception {
		// An array, so the lambda can set the found dialog.
		JDialog[] dialog = new JDialog[1];
		waitFor("a dialog", () -> {
			for (Window w : Window.getWindows()) {
				// If several dialogs show, the last one listed is taken.
				if (w instanceof JDialog && w.isShowing()) dialog[0] = (JDialog) w;
			}
			return dialog[0] != null;
		});
		Object message = find(dialog[0].getContentPane(), JOptionPane.class).get(0).getMessage();
		// Disposed on the event thread, as Swing needs.
		onEdt(dialog[0]::dispose);
		return message;
	}

	/**
	 * Presses the topmost piece or mark on a board cell, as the mouse does.
	 */
	static void press(int x, int y) throws Exception {
		// the component put on the cell last lies on top, where the mouse meets it first
		CellComponent[] stack = GameTable.instance().getBoard().getComponents(x, y, 0, 0);
		// The last component is the top one, which a mouse press meets first.
		CellComponent target = stack[stack.length - 1];
		onEdt(() -> target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 32, 32, 1, false, MouseEvent.BUTTON1)));
	}

	/**
	 * Another copy of the program, seen from the server: the messages it would send and receive.
	 */
	static class Guest {
		private Socket sock;
		private ObjectOutputStream out;
		private ObjectInputStream in;

		Guest(int port, String name) throws Exception {
			sock = new Socket(InetAddress.getLoopbackAddress(), port);
			// A 10-second read timeout, so a message that never comes fails the test instead of
			// hanging.
			sock.setSoTimeout(10000);
			// The output stream first, so its header reaches the server, whose input stream waits
			// for it.
			out = new ObjectOutputStream(sock.getOutputStream());
			in = new ObjectInputStream(sock.getInputStream());
			send(new JoinMessage(name));
		}

		void send(Object msg) throws Exception {
			out.writeObject(msg);
		}

		/**
		 * Reads until a message of the type arrives.
		 */
		<T> T next(Class<T> type) throws Exception {
			Object msg;
			// Messages of other types are skipped.
			while (!type.isInstance(msg = in.readObject())) {
			}
			return type.cast(msg);
		}

		void close() throws Exception {
			sock.close();
		}
	}
}
