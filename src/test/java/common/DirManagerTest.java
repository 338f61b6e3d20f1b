/*
 * Drives DirManager as a calling program does: a Frame with a message bar, pointed at folders
 * built by Gui.folder. It checks listing order and the counts label, navigation by keys and calls,
 * saving and loading the path history, making, renaming and deleting, opening by file type,
 * running commands and browsing a zip. Calls that raise a modal dialog run through Gui.later while
 * Gui.answer fills and closes it, and the test then waits on the task. Each command is recorded in
 * events together with m_pathName at that moment. close disposes the window and resets the static
 * delete prompts.
 */
package common;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;

public class DirManagerTest {
	Frame frame;
	DMessageBar bar;
	final Vector<String> events = new Vector<String>();

	@After
	public void close() {
		if (frame != null) frame.dispose();
		// These flags are static; makesRenamesDeletesAndInforms turns AskDeleteFile on, and they
		// are reset here so no later test is prompted.
		Preferences.AskDeleteFile = false;
		Preferences.AskDeleteDir = false;
	}

	/** As a calling program does: its Frame, a DirManager with a message bar, set to a folder and shown. */
	DirManager show(File dir) throws Exception {
		frame = new Frame("test");
		Tip.setParent(frame);
		bar = new DMessageBar();
		final DirManager dm = new DirManager(frame, bar);
		// The path is given with a trailing slash.
		dm.setPath(dir.getPath() + "/");
		dm.setVisible(true);
		dm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The entry is the command, a space and the path current at event time, for
				// example "text <folder>/Two.TXT".
				events.add(e.getActionCommand() + " " + dm.m_pathName);
			}
		});
		frame.add(dm, BorderLayout.CENTER);
		frame.add(bar, BorderLayout.SOUTH);
		frame.setBounds(0, 0, 600, 500);
		Gui.show(frame);
		Gui.idle();
		return dm;
	}

	/** Gives the list the focus, as a user's click does, once the window has settled its own. */
	void focusList(DirManager dm) throws Exception {
		// Waits up to 2 seconds for the window to set any focus owner, then 200 ms more, before
		// asking for the list. The request is polled up to 2 seconds.
		for (int i = 0; i < 80 && frame.getFocusOwner() == null; i++) Thread.sleep(25);
		Thread.sleep(200);
		Gui.edt(() -> dm.dirList.requestFocus());
		for (int i = 0; i < 80 && !dm.dirList.isFocusOwner(); i++) Thread.sleep(25);
	}

	/** Lets the focus settle, then sends the key to the focus owner, where a user's key goes. */
	static void typeKey(int code) throws Exception {
		Thread.sleep(300);
		Gui.idle();
		// The key goes to whatever owns the focus, not to dirList, so a step that moved the focus
		// makes the following assertion fail.
		Gui.key(java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), code, 0);
	}

	@Test
	public void listsFoldersFirstEachSortedWithCounts() throws Exception {
		File dir = Gui.folder("zeta/", "alpha/", "b.txt", "c.txt", "a.txt");
		DirManager dm = show(dir);
		Gui.edt(() -> {
			// Folders come first and files after, each group sorted by name.
			assertArrayEquals(new String[] {"alpha", "zeta", "a.txt", "b.txt", "c.txt"}, dm.getListItems());
			assertEquals(" 2 directories   3 files   15 bytes used", dm.labelDirSize.getText());
			// An empty folder and then a display mode of 5 are only painted, with no assertions,
			// so both must draw without throwing.
			dm.setPath(Gui.folder().getPath() + "/");
			dm.dirDisp(true);
		});
		Gui.paint(dm.dirList);
		Gui.edt(() -> {
			dm.setPath(dir.getPath() + "/");
			dm.dirDisp(5);
		});
		Gui.paint(dm.dirList);
	}

	@Test
	public void browsesParentHomeTypedPathAndFilter() throws Exception {
		File dir = Gui.folder("sub/x.txt", "a.txt", "b.png");
		DirManager dm = show(new File(dir, "sub"));
		// the list keeps the focus when it opens a folder
		focusList(dm);
		// Left goes up to the parent, where the list selects "sub"; Enter opens it again. Both
		// keys reach the list only if it kept the focus.
		typeKey(KeyEvent.VK_LEFT);
		typeKey(KeyEvent.VK_ENTER);
		assertEquals(new File(dir, "sub").getPath(), new File(dm.getDir()).getPath());
		Gui.edt(() -> {
			Gui.key(dm.dirList, KeyEvent.VK_LEFT, 0);
			assertEquals(dir.getPath(), new File(dm.getDir()).getPath());
			assertEquals("sub", dm.getSelected());
			dm.home();
			assertEquals("/", dm.getDir());
			// A typed path ending in *.txt filters the files. The folder stays listed, and b.png
			// counts as hidden.
			dm.combo.editBox.setText(dir.getPath() + "/*.txt");
			Gui.key(dm.combo.editBox, KeyEvent.VK_ENTER, 0);
			assertArrayEquals(new String[] {"sub", "a.txt"}, dm.getListItems());
			assertEquals(" 1 directory   1 file   1 hidden   5 bytes used", dm.labelDirSize.getText());
			String date = DirBox.df.format(new java.util.Date());
			java.awt.FontMetrics fm = dm.dirList.getFontMetrics(dm.dirList.getFont());
			// Today's date in DirBox.df must be narrower than 5/4 of the sample width.
			assertTrue(date, fm.stringWidth(date) < fm.stringWidth("00/00/2010 00:00") * 5 / 4);
			dm.parent();
			// selectAllFiles from firstFile selects all three entries, b.png included.
			dm.dirList.selectAllFiles(dm.firstFile());
			assertArrayEquals(new String[] {"sub", "a.txt", "b.png"}, dm.getSelectedItems());
			DirBox box = new DirBox(true);
			Directory plain = new Directory();
			plain.setPath(dir.getPath() + "/");
			// A plain Directory listing into a new DirBox gives the same three entries.
			plain.dispDir(box, "", 0);
			assertEquals(3, box.countItems());
		});
	}

	@Test
	public void pathListIsSavedAndLoaded() throws Exception {
		File dir = Gui.folder("one/", "two/");
		DirManager dm = show(dir);
		Gui.edt(() -> {
			dm.combo.addUnicItem(new File(dir, "one").getPath());
			dm.combo.addUnicItem(new File(dir, "two").getPath());
			// The history is written under MemDir with this file name. A second manager's load
			// must return the same items and folder.
			dm.setFilename("IZ.Test");
			dm.MemDir = dir.getPath();
			dm.save();
			DirManager again = new DirManager(frame, bar);
			assertTrue(again.load(dir.getPath(), "IZ.Test"));
			assertArrayEquals(dm.combo.getListItems(), again.combo.getListItems());
			assertEquals(dm.getDir(), again.getDir());
		});
	}

	@Test
	public void makesRenamesDeletesAndInforms() throws Exception {
		File dir = Gui.folder("keep.txt", "gone.txt");
		final DirManager dm = show(dir);
		focusList(dm);
		// Ctrl+K opens a prompt, so it runs through Gui.later while Gui.answer types "newdir" and
		// presses Enter.
		java.util.concurrent.FutureTask<Object> job = Gui.later(new Runnable() { public void run() {
			dm.dirList.dispatchEvent(new KeyEvent(dm.dirList, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_K, 'k'));
		} });
		Gui.answer("sub-directory", "newdir", "Enter");
		job.get(5, TimeUnit.SECONDS);
		assertTrue(new File(dir, "newdir").isDirectory());
		Thread.sleep(300);
		Gui.idle();
		// After the dialog, the most recent focus owner is the list again.
		assertSame(dm.dirList, frame.getMostRecentFocusOwner());
		job = Gui.later(new Runnable() { public void run() {
			dm.setSelected("newdir", true);
			dm.rename();
		} });
		Gui.answer("Rename", "renamed", "Enter");
		job.get(5, TimeUnit.SECONDS);
		assertTrue(new File(dir, "renamed").isDirectory());
		Gui.edt(() -> {
			dm.refresh(true);
			dm.setSelected("keep.txt", true);
			dm.moreInfo();
			// moreInfo puts the name and the 8 byte size in the bar.
			assertTrue(bar.getText(), bar.getText().contains("keep.txt,  8 bytes"));
			Preferences.AskDeleteFile = true;
			dm.dirList.selectAllFiles(dm.firstFile());
			// With AskDeleteFile on, the first delete only marks the selection crossed out and
			// removes nothing.
			dm.delete();
			assertTrue(dm.dirList.isCrossOut());
			assertTrue(new File(dir, "gone.txt").exists());
		});
		// The second delete asks file by file: Yes for gone.txt, No for keep.txt.
		job = Gui.later(new Runnable() { public void run() { dm.delete(); } });
		Gui.answer("gone.txt", null, "Yes");
		Gui.answer("keep.txt", null, "No");
		job.get(5, TimeUnit.SECONDS);
		assertFalse(new File(dir, "gone.txt").exists());
		assertTrue(new File(dir, "keep.txt").exists());
		// Deleting a path that no longer exists returns 0.
		assertEquals(0, Deleter.deleteDir(new File(dir, "gone.txt")));
	}

	@Test
	public void opensFoldersAndSendsFilesByTypeKeepingCase() throws Exception {
		File dir = Gui.folder("inner/run me.sh", "Two.TXT", "pic.PNG", "s.wav");
		File script = new File(dir, "inner/run me.sh");
		// The script sleeps 2 seconds, then touches its own path plus ".ran".
		java.nio.file.Files.write(script.toPath(), "#!/bin/sh\nsleep 2\ntouch \"$0.ran\"\n".getBytes());
		script.setExecutable(true);
		DirManager dm = show(dir);
		Gui.edt(() -> {
			dm.setSelected("Two.TXT", true);
			assertTrue(dm.open());
			// Opening a text file fires "text" with its full path, upper-case letters kept.
			assertEquals("text " + new File(dir, "Two.TXT").getPath(), events.lastElement());
			assertTrue(new File(dm.m_pathName).exists());
			dm.setSelected("pic.PNG", true);
			dm.open();
			assertTrue(events.lastElement().startsWith("graph "));
			dm.setSelected("s.wav", true);
			dm.open();
			assertTrue(events.lastElement().startsWith("sound "));
			dm.setSelected("inner", true);
			dm.open();
			assertEquals(new File(dir, "inner").getPath(), new File(dm.getDir()).getPath());
			File made = new File(dir, "made it");
			// The file name contains a space and must still be created by touch.
			assertTrue(dm.run("touch", made.getPath(), ""));
			assertTrue(made.exists());
			dm.setSelected("run me.sh", true);
			long start = System.currentTimeMillis();
			// openRun must return within 1.5 seconds, well before the script's 2 second sleep
			// ends.
			assertTrue(dm.openRun());
			assertTrue(System.currentTimeMillis() - start < 1500);
		});
		File ran = new File(dir, "inner/run me.sh.ran");
		// Waits up to 200 times 25 ms, 5 seconds, for the script's mark.
		for (int i = 0; i < 200 && !ran.exists(); i++) Thread.sleep(25);
		assertTrue(ran.exists());
	}

	/**
	 * Writes pack.zip with a file, a folder entry and a file inside it. Each file's content is its
	 * own name's bytes.
	 */
	static File zip(File dir) throws Exception {
		File z = new File(dir, "pack.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(z));
		for (String name : new String[] {"top.txt", "docs/", "docs/a.txt"}) {
			out.putNextEntry(new ZipEntry(name));
			if (!name.endsWith("/")) out.write(name.getBytes());
			out.closeEntry();
		}
		out.close();
		return z;
	}

	@Test
	public void opensAZipAsAFolderAndExtracts() throws Exception {
		File dir = Gui.folder("x.txt");
		zip(dir);
		File target = Gui.folder();
		DirManager dm = show(dir);
		Gui.edt(() -> {
			dm.setTemporary(new Temporary(target.getPath()));
			dm.setArchiver(new Archiver());
			dm.setSelected("pack.zip", true);
			assertTrue(dm.open());
			assertTrue(dm.dir.zipMode);
			// Inside the zip, entries are listed by full name in sorted order.
			assertArrayEquals(new String[] {"docs/", "docs/a.txt", "top.txt"}, dm.getListItems());
			assertEquals(1, dm.dir.MAXINDIRS);
			dm.setSelected("docs/a.txt", true);
			assertTrue(dm.open());
			assertTrue(events.lastElement(), events.lastElement().startsWith("text "));
			// Opening an entry extracts it under AE$$$.Temporary in the Temporary folder before
			// sending "text".
			assertTrue(new File(target, "AE$$$.Temporary/a.txt").exists());
			dm.setSelected("top.txt", true);
			assertTrue(dm.unArchive(target.getPath()));
			assertTrue(new File(target, "top.txt").exists());
			// A name the zip does not hold gives false.
			assertFalse(Archiver.extractFile(new File(dir, "pack.zip").getPath(), "none.txt", target.getPath(), false));
			dm.parent();
			assertFalse(dm.dir.zipMode);
			assertArrayEquals(new String[] {"pack.zip", "x.txt"}, dm.getListItems());
			File whole = Gui.folder();
			dm.setSelected("pack.zip", true);
			dm.unArchive(whole.getPath());
			assertTrue(new File(whole, "docs/a.txt").exists());
		});
	}

	@Test
	public void pathBoxPopupOffersClearAddRemove() throws Exception {
		DirManager dm = show(Gui.folder("a/"));
		Gui.edt(() -> {
			Gui.onEdt(new Runnable() { public void run() {
				// A right-button press with popupTrigger true fills the popup with three items,
				// "Clear field" first.
				dm.combo.mousePressed(new MouseEvent(dm.combo, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
			} });
			assertEquals(3, dm.combo.popup.getItemCount());
			assertEquals("Clear field", dm.combo.popup.getItem(0).getLabel());
		});
	}
}
