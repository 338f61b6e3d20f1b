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
		Frame f = new Frame("test");
		Tip.setParent(f);
		f.setLayout(new java.awt.BorderLayout());
		if (c != null) f.add(c);
		f.setBounds(0, 0, 640, 480);
		f.setVisible(true);
		idle();
		return f;
	}

	public static void idle() throws Exception {
		Toolkit.getDefaultToolkit().sync();
		EventQueue.invokeAndWait(new Runnable() { public void run() { } });
		EventQueue.invokeAndWait(new Runnable() { public void run() { } });
	}

	public static void onEdt(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	public static File folder(String... paths) throws IOException {
		File root = Files.createTempDirectory("fm").toFile();
		for (String p : paths) {
			File f = new File(root, p);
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
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && (((Dialog) w).getTitle() + text(w)).contains(words))
					return (Dialog) w;
			Thread.sleep(25);
		}
		throw new AssertionError("no dialog with " + words);
	}

	static String text(Component c) {
		String s = c instanceof java.awt.Label ? ((java.awt.Label) c).getText() + " "
			: c instanceof java.awt.TextComponent ? ((java.awt.TextComponent) c).getText() + " " : "";
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) s += text(k);
		return s;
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
