/*
 * Opens a window that shows one folder, taken from the first command-line argument, which must be
 * present. Preferences are loaded before any control is built, and a DirManager fills the frame
 * with a DMessageBar below it for its messages. Closing the window exits the process.
 */
package example;

import common.DMessageBar;
import common.DirManager;
import common.Preferences;
import common.Tip;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** What a calling program does to show a folder panel: java -cp target/classes example/Example.java FOLDER */
public class Example {
	public static void main(String[] args) {
		Preferences.Load();
		Frame frame = new Frame("Folder " + args[0]);
		Tip.setParent(frame);
		DMessageBar bar = new DMessageBar();
		DirManager folder = new DirManager(frame, bar);
		folder.setPath(args[0]);
		folder.setVisible(true);
		frame.add(folder, BorderLayout.CENTER);
		frame.add(bar, BorderLayout.SOUTH);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setSize(480, 400);
		frame.setVisible(true);
	}
}
