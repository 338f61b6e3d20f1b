package common;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** Test helpers: a shown Frame, waiting for the event queue, made folders, and answering modal dialogs. */
public class Gui {
	public static Frame frame(Component c) throws Exception {
		final Frame f = new Frame("test");
		Tip.setParent(f);
		f.setLayout(new java.awt.BorderLayout());
		if (c != null) f.add(c);
		f.setBounds(0, 0, 640, 480);
		show(f);
		// This waits up to 80 × 25 ms = 2 s for focus, so key events reach the window.
		for (int i = 0; i < 80 && f.getFocusOwner() == null; i++) Thread.sleep(25);
		idle();
		return f;
	}

	/** Shows the window on the event thread, as AWT wants. */
	public static void show(final Window w) throws Exception {
		onEdt(new Runnable() { public void run() { w.setVisible(true); } });
	}

	/**
	 * Two empty rounds also run the events posted by handlers of the first round. sync flushes
	 * native requests first.
	 */
	public static void idle() throws Exception {
		// invokeAndWait cannot be called from the event thread, so on that thread this returns at
		// once.
		if (EventQueue.isDispatchThread()) return;
		Toolkit.getDefaultToolkit().sync();
		EventQueue.invokeAndWait(new Runnable() { public void run() { } });
		EventQueue.invokeAndWait(new Runnable() { public void run() { } });
	}

	public static void onEdt(Runnable r) throws Exception {
		// Run in place on the event thread, since invokeAndWait there would throw.
		if (EventQueue.isDispatchThread()) r.run();
		else EventQueue.invokeAndWait(r);
	}

	public interface Body {
		void run() throws Exception;
	}

	/** Runs a part of a test on the event thread, where a program calls these parts, and rethrows what it threw. */
	public static void edt(final Body body) throws Exception {
		final Throwable[] thrown = {null};
		onEdt(new Runnable() { public void run() {
			try {
				body.run();
			} catch (Throwable t) {
				thrown[0] = t;
			}
		} });
		// Errors are rethrown as they are, so a JUnit AssertionError raised on the event thread
		// fails the test rather than being wrapped by invokeAndWait.
		if (thrown[0] instanceof Exception) throw (Exception) thrown[0];
		if (thrown[0] != null) throw (Error) thrown[0];
	}

	public static File folder(String... paths) throws IOException {
		File root = Files.createTempDirectory("fm").toFile();
		for (String p : paths) {
			File f = new File(root, p);
			// A path ending in "/" makes an empty folder. Any other path becomes a file whose
			// content is the path itself, in the default charset.
			if (p.endsWith("/")) f.mkdirs();
			else {
				f.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(f);
				out.write(p.getBytes());
				out.close();
			}
		}
		return root;
	}

	/** Waits for a showing dialog whose text or title has the given words. */
	public static Dialog dialog(String words) throws Exception {
		// This waits up to 200 × 25 ms = 5 s.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && (((Dialog) w).getTitle() + text(w)).contains(words))
					return (Dialog) w;
			Thread.sleep(25);
		}
		throw new AssertionError("no dialog with " + words);
	}

	public static String text(Component c) {
		String s = c instanceof java.awt.Label ? ((java.awt.Label) c).getText() + " "
			: c instanceof java.awt.TextComponent ? ((java.awt.TextComponent) c).getText() + " " : "";
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) s += text(k);
		return s;
	}

	/** Sends a mouse event of the given id to the component, on the event thread. */
	public static void mouse(final Component c, final int id, final int x, final int y, final int clicks, final int mods) throws Exception {
		onEdt(new Runnable() { public void run() {
			// The event is dispatched straight to the component, so no real pointer or screen
			// position is needed.
			c.dispatchEvent(new java.awt.event.MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, clicks,
				false, java.awt.event.MouseEvent.BUTTON1));
		} });
	}

	/** Press, release and click at (x, y). */
	public static void click(Component c, int x, int y, int clicks, int mods) throws Exception {
		mouse(c, java.awt.event.MouseEvent.MOUSE_PRESSED, x, y, clicks, mods);
		mouse(c, java.awt.event.MouseEvent.MOUSE_RELEASED, x, y, clicks, mods);
		mouse(c, java.awt.event.MouseEvent.MOUSE_CLICKED, x, y, clicks, mods);
	}

	public static void click(Component c) throws Exception {
		click(c, c.getWidth() / 2, c.getHeight() / 2, 1, 0);
	}

	/** Sends a key press and release to the component, on the event thread. */
	public static void key(final Component c, final int code, final int mods) throws Exception {
		onEdt(new Runnable() { public void run() {
			long t = System.currentTimeMillis();
			c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, t, mods, code, java.awt.event.KeyEvent.CHAR_UNDEFINED));
			c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_RELEASED, t, mods, code, java.awt.event.KeyEvent.CHAR_UNDEFINED));
		} });
	}

	/** Paints the component into an image of its size. */
	public static java.awt.image.BufferedImage paint(final Component c) throws Exception {
		// A component of width or height 0 makes BufferedImage throw, so it must already have a
		// size.
		final java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(c.getWidth(), c.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
		onEdt(new Runnable() { public void run() {
			java.awt.Graphics g = img.getGraphics();
			c.paint(g);
			g.dispose();
		} });
		return img;
	}

	/** Runs the job on the event thread, as a program does from an event; get() waits for it. */
	public static java.util.concurrent.FutureTask<Object> later(Runnable job) {
		java.util.concurrent.FutureTask<Object> task = new java.util.concurrent.FutureTask<Object>(job, null);
		// invokeLater, not invokeAndWait, so the caller can go on to answer a modal dialog the job
		// opens.
		EventQueue.invokeLater(task);
		return task;
	}

	/** Answers the dialog that has the words: types the input in its text field if given, then presses the button. */
	public static void answer(String words, final String input, final String button) throws Exception {
		press(dialog(words), input, button);
	}

	/** Types the input in the first text field if given, then presses the button. */
	public static void press(final Container d, final String input, final String button) throws Exception {
		onEdt(new Runnable() { public void run() {
			// This types into the first TextField, depth first. With none, find returns null and
			// setText throws.
			if (input != null) find(d, java.awt.TextField.class).setText(input);
			Button b = button(d, button);
			b.dispatchEvent(new java.awt.event.ActionEvent(b, java.awt.event.ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
		} });
	}

	/** Answers the AWT file dialog (the build turns the GTK one off): sets the folder, types the name, presses the button. */
	public static void fileDialog(final String dir, final String name, String button) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof java.awt.FileDialog && w.isShowing()) {
					final java.awt.FileDialog d = (java.awt.FileDialog) w;
					onEdt(new Runnable() { public void run() {
						d.setDirectory(dir);
						java.awt.TextField field = null;
						// The last TextField among the dialog's direct children takes the name.
						for (Component c : d.getComponents()) if (c instanceof java.awt.TextField) field = (java.awt.TextField) c;
						field.setText(name);
					} });
					press(d, null, button);
					return;
				}
			Thread.sleep(25);
		}
		throw new AssertionError("no file dialog");
	}

	static Button button(Container c, String label) {
		for (Component k : c.getComponents()) {
			// Labels are compared trimmed, so " Yes " matches "Yes".
			if (k instanceof Button && ((Button) k).getLabel().trim().equals(label)) return (Button) k;
			if (k instanceof Container) {
				Button b = button((Container) k, label);
				if (b != null) return b;
			}
		}
		// This returns null when nothing matches, and press then fails on the null button.
		return null;
	}

	/** Finds the first component of the type, depth first. */
	public static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) return type.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, type);
				if (t != null) return t;
			}
		}
		return null;
	}
}
