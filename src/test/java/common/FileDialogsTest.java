/*
 * Tests for the file copy, archive, locate, compare and update dialogs and their helper classes,
 * most of them driven through the Gui test helpers. A dialog call that blocks is started with
 * Gui.later while the test thread answers it by button label, and the returned FutureTask is
 * joined with a timed get, so a dialog left open fails the test instead of hanging it. The shared
 * events vector records the action commands of any listener given the record object, and close
 * puts the static Preferences flags these tests set back to false.
 */
package common;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.junit.After;
import org.junit.Test;

public class FileDialogsTest {
	Frame frame;
	/**
	 * A Vector is synchronized, so commands added from the event thread can be read safely by the
	 * test thread.
	 */
	final Vector<String> events = new Vector<String>();
	final ActionListener record = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			events.add(e.getActionCommand());
		}
	};

	/**
	 * Runs after every test, so flags switched on in one test do not leak into the next.
	 */
	@After
	public void close() {
		if (frame != null) frame.dispose();
		Preferences.AskReplace = false;
		Preferences.ArcInclude = false;
	}

	/**
	 * Both helpers use the platform default charset, so text written here reads back unchanged.
	 */
	static void write(File f, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes());
		out.close();
	}

	static String read(File f) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()));
	}

	@Test
	public void copiesTreesKeepingTimesAndAsksBeforeReplacing() throws Exception {
		frame = Gui.frame(null);
		// The assertions below expect each file made by Gui.folder to hold its own relative path
		// as its text.
		File src = Gui.folder("tree/a.txt", "tree/b.txt", "tree/c.txt", "tree/sub/d.txt");
		File dst = Gui.folder("tree/a.txt", "tree/b.txt");
		write(new File(dst, "tree/a.txt"), "old a");
		write(new File(dst, "tree/b.txt"), "old b");
		// Gives c.txt a known timestamp so the test can tell whether the copy kept the
		// modification time.
		new File(src, "tree/c.txt").setLastModified(1000000000000L);
		final FileCopy copy = new FileCopy(frame);
		copy.addActionListener(record);
		// With AskReplace on, the copy asks once for each existing target, a.txt and b.txt. They
		// may be asked in either order, so the check below looks at both files together for one
		// old text and one copied text.
		Preferences.AskReplace = true;
		FutureTask<Object> job = Gui.later(new Runnable() { public void run() {
			try {
				copy.copy(new File(src, "tree"), dst);
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		} });
		Gui.answer("exists, replace?", null, "No");
		Gui.answer("exists, replace?", null, "Yes");
		job.get(5, TimeUnit.SECONDS);
		String first = read(new File(dst, "tree/a.txt")), second = read(new File(dst, "tree/b.txt"));
		assertTrue(first + second, (first + second).contains("old") && (first + second).contains("tree/"));
		assertEquals("tree/c.txt", read(new File(dst, "tree/c.txt")));
		assertEquals(1000000000000L, new File(dst, "tree/c.txt").lastModified());
		assertTrue(new File(dst, "tree/sub/d.txt").exists());
		// The last command from the copy should name the source and target joined by "  to  ".
		assertTrue(events.lastElement().contains("  to  "));
		// Copying into a folder that does not exist must throw, with the message being the missing
		// path plus " not found".
		try {
			copy.copy(new File(src, "tree/c.txt"), new File(dst, "nowhere"));
			fail();
		} catch (java.io.IOException e) {
			assertEquals(new File(dst, "nowhere") + " not found", e.getMessage());
		}
		final FileConfirm confirm = new FileConfirm(frame, "x.txt exists");
		assertTrue(confirm.getWidth() >= 480);
		// its Yes button is laid out and takes a real click
		job = Gui.later(() -> confirm.setVisible(true));
		java.awt.Button yes = Gui.button(Gui.dialog("x.txt exists"), "Yes");
		// The pause and idle wait give the dialog time to be laid out on screen before its
		// position is read. The Robot then presses 10 pixels inside the button's top-left corner.
		Thread.sleep(200);
		Gui.idle();
		java.awt.Point p = yes.getLocationOnScreen();
		java.awt.Robot robot = new java.awt.Robot();
		robot.mouseMove(p.x + 10, p.y + 10);
		robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		job.get(5, TimeUnit.SECONDS);
		assertEquals(FileConfirm.YES, confirm.answered());
	}

	@Test
	public void archivePanelsMakeZipAndGzip() throws Exception {
		File dir = Gui.folder("docs/a.txt", "docs/sub/b.txt", "one.txt");
		ArchivePanel panel = new ArchivePanel(null);
		frame = Gui.frame(panel);
		Preferences.ArcRecurse = true;
		Preferences.ArcInclude = true;
		// With ArcRecurse on, the docs folder is expected to be archived with its subfolder, as
		// the check for docs/sub/b.txt shows.
		panel.init(dir.getPath(), new String[] {"docs", "one.txt"}, dir.getPath());
		panel.fieldName.setText("all.zip");
		Gui.click(panel.buttonMake);
		ZipFile zip = new ZipFile(new File(dir, "all.zip"));
		assertNotNull(zip.getEntry("one.txt"));
		assertNotNull(zip.getEntry("docs/sub/b.txt"));
		zip.close();
		panel.init(dir.getPath(), new String[] {"one.txt"}, dir.getPath());
		// A single file with a .gz name is expected to give a plain gzip stream, not a zip.
		panel.fieldName.setText("one.txt.gz");
		Gui.click(panel.buttonMake);
		GZIPInputStream in = new GZIPInputStream(new FileInputStream(new File(dir, "one.txt.gz")));
		assertEquals("one.txt", new String(in.readAllBytes()));
		in.close();
		// the archive being written sits in the folder archived: it is skipped, the rest is kept
		assertEquals(3, Archiver.archive(dir.getPath(), new String[] {"all.zip", "docs", "one.txt"}, new File(dir, "all.zip").getPath()));
		// Here the archive is made through a DirManager selection: after listing the folder,
		// one.txt is marked and PanelArchive writes single.gz from it.
		DMessageBar bar = new DMessageBar();
		DirManager dm = new DirManager(frame, bar);
		dm.setPath(dir.getPath() + "/");
		dm.dirDisp(true);
		dm.setSelected("one.txt", true);
		PanelArchive pa = new PanelArchive(frame);
		pa.init(dm, dm, false);
		pa.setFilename("single.gz");
		assertTrue(pa.archive(dm));
		assertTrue(new File(dir, "single.gz").length() > 0);
	}

	@Test
	public void locateFindsStopsAndReturnsTheHit() throws Exception {
		frame = Gui.frame(null);
		File dir = Gui.folder("deep/er/target.txt", "other.txt");
		// The link points back at the folder itself, so the search must still finish and report
		// exactly one hit.
		java.nio.file.Files.createSymbolicLink(new File(dir, "loop").toPath(), dir.toPath());
		final LocateDialog dlg = new LocateDialog(frame, true);
		dlg.setCurDrive(dir.getPath());
		dlg.setInput("target.txt");
		FutureTask<Object> job = Gui.later(new Runnable() { public void run() { dlg.setVisible(true); } });
		Gui.answer("Locate", null, "Search");
		// Polls for up to 100 × 20 ms = 2 s, waiting for the search to report.
		for (int i = 0; i < 100 && !dlg.labelResult.getText().startsWith("Found"); i++) Thread.sleep(20);
		assertEquals("Found 1", dlg.labelResult.getText());
		Gui.answer("Locate", null, "Go to path");
		job.get(5, TimeUnit.SECONDS);
		assertEquals(new File(dir, "deep/er").getPath(), new File(dlg.dirfound).getPath());
		assertEquals("target.txt", dlg.filefound);

		// A search from the root for a name that does not exist keeps the worker busy, so each way
		// of stopping it can be checked.
		final LocateDialog slow = new LocateDialog(frame, true);
		slow.setCurDrive("/");
		slow.setInput("no-such-file-anywhere");
		job = Gui.later(new Runnable() { public void run() { slow.setVisible(true); } });
		Gui.answer("Locate", null, "Search");
		Thread.sleep(100);
		Thread worker = slow.searchThread;
		// A second Search press while one is running must end the running worker at once. The
		// thread read after the next pause is the one used for the Cancel check.
		Gui.answer("Locate", null, "Search");
		assertFalse(worker.isAlive());
		Thread.sleep(100);
		worker = slow.searchThread;
		Gui.answer("Locate", null, "Cancel");
		worker.join(3000);
		assertFalse(worker.isAlive());
		assertEquals("Stopped", slow.labelResult.getText());
		Gui.answer("Locate", null, "Search");
		Thread.sleep(100);
		worker = slow.searchThread;
		// Closing the window also has to end the search thread and let the blocked setVisible
		// return.
		Gui.onEdt(() -> slow.dispatchEvent(new java.awt.event.WindowEvent(slow, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		job.get(5, TimeUnit.SECONDS);
		worker.join(1000);
		assertFalse(worker.isAlive());

		final SetupFind find = new SetupFind(frame);
		find.CurDrive = dir.getPath();
		find.inputFilename.setText("other.txt");
		// Find_Action is called directly here and reports its hit count in result.
		find.Find_Action();
		assertEquals(1, find.result);
		assertTrue(find.textLocate.getItem(0).endsWith("other.txt"));
	}

	/**
	 * Builds two trees: dst/same.txt is rewritten with the same text src/same.txt has,
	 * dst/diff.txt gets other text, and new.txt and newdir exist only in src.
	 */
	static File trees() throws Exception {
		File root = Gui.folder("src/same.txt", "src/diff.txt", "src/new.txt", "src/newdir/x.txt",
			"dst/same.txt", "dst/diff.txt");
		write(new File(root, "dst/diff.txt"), "changed");
		write(new File(root, "dst/same.txt"), "src/same.txt");
		return root;
	}

	@Test
	public void compareCountsEqualDifferentAndMissing() throws Exception {
		frame = Gui.frame(null);
		File root = trees();
		DialogCompare dc = new DialogCompare(frame, false);
		dc.source = new File(root, "src").getPath();
		dc.target = new File(root, "dst").getPath();
		dc.theList = new File(root, "src").list();
		Gui.press(dc, null, "Start");
		// The counts expect same.txt as equal, diff.txt as different and new.txt as missing;
		// newdir is not counted in the total.
		assertEquals("3", dc.labTotal.getText());
		assertEquals("1", dc.labGood.getText());
		assertEquals("1", dc.labSkip.getText());
		assertEquals("1", dc.labBad.getText());
		assertTrue(dc.textArea1.getText().contains("*** differ"));
		write(new File(root, "x"), "aaaa");
		write(new File(root, "y"), "bbbb");
		// Counts this process's open descriptors through /proc/self/fd. The limit of 20 extra
		// allows some noise but fails if each of the 40 compares left files open.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 40; i++) assertFalse(DirTools.compare(new File(root, "x").getPath(), new File(root, "y").getPath()));
		assertTrue(new File("/proc/self/fd").list().length < open + 20);
	}

	@Test
	public void updateAddsAndReplacesAsTheBoxesSay() throws Exception {
		frame = Gui.frame(null);
		File root = trees();
		final DialogUpdate du = new DialogUpdate(frame, false);
		du.source = new File(root, "src").getPath();
		du.target = new File(root, "dst").getPath();
		du.theList = new File(root, "src").list();
		// Clicking the box switches on the prompt before replacing, which is answered Yes for
		// diff.txt below.
		Gui.click(du.checkReplacePrompt);
		FutureTask<Object> job = Gui.later(new Runnable() { public void run() { du.go(); } });
		Gui.answer("Replace diff.txt", null, "Yes");
		job.get(5, TimeUnit.SECONDS);
		assertEquals("src/new.txt", read(new File(root, "dst/new.txt")));
		assertTrue(new File(root, "dst/newdir/x.txt").exists());
		assertEquals("src/diff.txt", read(new File(root, "dst/diff.txt")));
		// The two added entries are new.txt and the newdir folder.
		assertEquals("2", du.labAdded.getText());
		assertEquals("1", du.labReplaced.getText());
		write(new File(root, "src/diff.txt"), "again");
		new File(root, "src/more.txt").createNewFile();
		du.theList = new File(root, "src").list();
		// This click switches adding off, so more.txt must not be copied. Answering No keeps
		// dst/diff.txt as it was after the first run.
		Gui.click(du.checkAdd);
		job = Gui.later(new Runnable() { public void run() { du.go(); } });
		Gui.answer("Replace diff.txt", null, "No");
		job.get(5, TimeUnit.SECONDS);
		assertFalse(new File(root, "dst/more.txt").exists());
		assertEquals("src/diff.txt", read(new File(root, "dst/diff.txt")));
		assertEquals("0", du.labAdded.getText());
	}

	@Test
	public void historyKeepsTheLastLinesWithItsCloseButtonInside() throws Exception {
		// Only the last three lines are kept, although the title still speaks of 100.
		History h = new History(3);
		for (int i = 1; i <= 5; i++) h.tell("line " + i);
		assertEquals("line 3\nline 4\nline 5\n", h.info.getText());
		assertEquals(" Last 100 messages ", h.getTitle());
		Gui.show(h);
		Gui.idle();
		// The close button's panel must have a height and lie fully inside the window.
		java.awt.Rectangle b = h.buttonClose.getParent().getBounds();
		assertTrue(b.y + b.height <= h.getHeight() && b.height > 0);
		h.dispose();
	}

	@Test
	public void recentFilesMenuKeepsTheNewestOnTop() throws Exception {
		// The menu holds at most two entries and puts the newest at the top; setSize later raises
		// the limit to four.
		MenuDynamic menu = new MenuDynamic("Files", 2);
		menu.addActionListener(record);
		menu.addDynamic("/a/one.txt", "one.txt");
		menu.addDynamic("/a/two.txt", "two.txt");
		menu.addDynamic("/a/three.txt", "three.txt");
		assertEquals(2, menu.getItemCount());
		assertEquals("three.txt", menu.getItem(0).getLabel());
		menu.setSize(4);
		menu.addDynamic("/b", "four.txt");
		menu.addDynamic("/b", "five.txt");
		assertEquals(4, menu.getItemCount());
		java.awt.MenuItem top = menu.getItem(0);
		// An item's action command is an index, and get maps it back to the folder and name joined
		// with "/".
		top.dispatchEvent(new ActionEvent(top, ActionEvent.ACTION_PERFORMED, top.getActionCommand()));
		assertEquals("/b/five.txt", menu.get(Integer.parseInt(events.lastElement())));
	}

	@Test
	public void vectorStringInsertsAndCopies() {
		// The starting capacity of 2 must grow for the third element, and copyInto replaces what
		// the target held.
		VectorString v = new VectorString(2);
		v.addElement("a");
		v.addElement("b");
		v.addElement("c");
		v.insertElementAt("X", 1);
		assertEquals("[a, X, b, c]", v.toString());
		VectorString w = new VectorString();
		w.addElement("old");
		v.copyInto(w);
		assertEquals("[a, X, b, c]", w.toString());
	}

	@Test
	public void sortsAndNumbersFollowTheirRules() {
		VectorString v = new VectorString();
		for (String s : new String[] {"b", "C:", "a"}) v.addElement(s);
		// Letters compare without case, so "C:" sorts after "b".
		v.sort(false);
		assertEquals("[a, b, C:]", v.toString());
		Sort s = new Sort(new String[] {"d", "B", "e", "a", "c"});
		s.shell(5);
		assertArrayEquals(new String[] {"a", "B", "c", "d", "e"}, s.rebuild());
		// A negative number is expected back without its sign.
		assertEquals("42", Tool.longToString(-42));
		// on Windows the drive roots are put first and their block end is returned
		String os = OS.name;
		OS.name = "windows 10";
		try {
			assertEquals(2, SortDir.separeDrives(new String[] {"D:", "C:"}, 0, 2));
		} finally {
			OS.name = os;
		}
	}
}
