/*
 * Drives TextEditor as a calling program does. open writes a file into a fresh folder, puts the
 * editor with a message bar and a History in a Frame, and loads the file. key calls keyPressed
 * directly with a KEY_PRESSED event on the area, so shortcuts run without focus or the event
 * queue. Calls that open a dialog run through Gui.later while Gui.answer, Gui.fileDialog or
 * Gui.press answer it, and the test then waits on the task up to 5 seconds. close disposes the
 * window and resets the static wordWrap flag.
 */
package common;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

public class EditorTest {
	Frame frame;
	TextEditor editor;
	DMessageBar bar;
	final Vector<String> events = new Vector<String>();

	@After
	public void close() {
		if (frame != null) frame.dispose();
		// wordWrapChoosesTheScrollBars sets this static flag, so it is cleared after every test.
		Preferences.wordWrap = false;
	}

	/** As a calling program does: an editor in its Frame, with a message bar and a history, on a file the test made. */
	File open(String text) throws Exception {
		File dir = Gui.folder();
		Files.write(new File(dir, "a.txt").toPath(), text.getBytes());
		frame = new Frame("editor");
		editor = new TextEditor(frame);
		bar = new DMessageBar();
		editor.setMessage(bar);
		editor.setHistory(new History());
		// Records commands such as "modified" sent by save.
		editor.addActionListener(e -> events.add(e.getActionCommand()));
		frame.add(editor, BorderLayout.CENTER);
		frame.add(bar, BorderLayout.SOUTH);
		frame.setBounds(0, 0, 500, 400);
		Gui.show(frame);
		Gui.edt(() -> {
			editor.setPath(dir.getPath(), "a.txt");
			assertTrue(editor.open());
		});
		return dir;
	}

	void key(int code, int mods) throws Exception {
		Gui.edt(() -> editor.keyPressed(new KeyEvent(editor.area, KeyEvent.KEY_PRESSED, 0, mods, code, KeyEvent.CHAR_UNDEFINED)));
	}

	static String read(File f) throws Exception {
		// Reads with the platform's default charset, the same one getBytes uses when the tests
		// write.
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void opensEditsSavesSavesAsAndCloses() throws Exception {
		// With MakeBak on, saving a.txt must leave a.bak beside it.
		Preferences.MakeBak = true;
		File dir = open("first\nsecond\n");
		Gui.edt(() -> {
			assertEquals("first\nsecond\n", editor.area.getText());
			editor.setEditable(true);
			assertTrue(editor.area.isEditable());
			editor.area.setText("changed\n");
			editor.setEdited(true);
			assertTrue(editor.save());
		});
		assertEquals("changed\n", read(new File(dir, "a.txt")));
		assertTrue(new File(dir, "a.bak").exists());
		assertEquals("modified", events.lastElement());
		FutureTask<Object> job = Gui.later(() -> assertTrue(editor.saveAs()));
		Gui.fileDialog(dir.getPath(), "b.txt", "Save");
		job.get(5, TimeUnit.SECONDS);
		assertEquals("changed\n", read(new File(dir, "b.txt")));
		assertEquals("b.txt", editor.TextName);
		events.clear();
		// A non-empty folder named c.tmp exists before the save to c.txt. That save is expected to
		// return false, keep the name b.txt and fire nothing.
		new File(dir, "c.tmp/full").mkdirs();
		job = Gui.later(() -> assertFalse(editor.saveAs()));
		Gui.fileDialog(dir.getPath(), "c.txt", "Save");
		job.get(5, TimeUnit.SECONDS);
		assertEquals("b.txt", editor.TextName);
		assertTrue(events.isEmpty());

		Gui.edt(() -> {
			editor.area.setText("draft");
			editor.setEdited(true);
		});
		final boolean[] closed = {true};
		job = Gui.later(() -> closed[0] = editor.close());
		// Cancel keeps the editor open with its text. No then closes it, clears the area and
		// writes nothing, so b.txt is unchanged.
		Gui.answer("Saving the text?", null, "Cancel");
		job.get(5, TimeUnit.SECONDS);
		assertFalse(closed[0]);
		assertEquals("draft", editor.area.getText());
		job = Gui.later(() -> closed[0] = editor.close());
		Gui.answer("Saving the text?", null, "No");
		job.get(5, TimeUnit.SECONDS);
		assertTrue(closed[0]);
		assertEquals("", editor.area.getText());
		assertEquals("changed\n", read(new File(dir, "b.txt")));
	}

	@Test
	public void aFailedWriteKeepsTheFileAndBigFilesKeepTheirCharacters() throws Exception {
		File dir = open("first\n");
		new File(dir, "a.tmp/full").mkdirs();
		Gui.edt(() -> {
			editor.area.setText("changed\n");
			editor.setEdited(true);
			assertFalse(editor.save());
		});
		assertEquals("first\n", read(new File(dir, "a.txt")));
		// Writes to /dev/full fail on Linux, so Disk.save and saveLines must return a negative
		// value.
		assertTrue(Disk.save("/dev", "full", "abc") < 0);
		VectorString lines = new VectorString();
		lines.addElement("abc");
		assertTrue(Disk.saveLines("/dev", "full", lines) < 0);
		// One "a" followed by 20000 copies of é must come back through Disk.open unchanged.
		byte[] big = ("a" + "\u00e9".repeat(20000)).getBytes();
		Files.write(new File(dir, "big.txt").toPath(), big);
		TextArea area = new TextArea();
		Disk.open(dir.getPath(), "big.txt", area);
		assertEquals(new String(big), area.getText());
	}

	@Test
	public void wordWrapChoosesTheScrollBars() {
		Preferences.wordWrap = true;
		assertEquals(TextArea.SCROLLBARS_VERTICAL_ONLY, new TextEditor(null).area.getScrollbarVisibility());
		Preferences.wordWrap = false;
		assertEquals(TextArea.SCROLLBARS_BOTH, new TextEditor(null).area.getScrollbarVisibility());
		TextModel model = new TextModel(new TextArea("aaaa bbbb cccc dddd eeee ffff gggg"));
		// Width 10 breaks after each second word's space: "aaaa bbbb " is 10 characters.
		model.wrapIt(10);
		assertEquals("aaaa bbbb \ncccc dddd \neeee ffff \ngggg", model.getText());
	}

	@Test
	public void editingCommandsWorkOnTheLineUnderTheCaret() throws Exception {
		File dir = open("ab\ncd\nef");
		Files.write(new File(dir, "ins.txt").toPath(), "XY".getBytes());
		// a paste by Ctrl+V marks the text edited, a copy does not
		key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		assertFalse(editor.isEdited());
		key(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		assertTrue(editor.isEdited());
		Gui.edt(() -> {
			editor.area.select(3, 5);
			assertEquals("cd", editor.textModel.getSelectedText());
			editor.area.setCaretPosition(1);
			assertEquals(0, editor.textModel.getStartOfLine());
			editor.area.setCaretPosition(3);
			assertArrayEquals(new int[] {2, 1}, editor.textModel.getLineCol());
			editor.area.setCaretPosition(5);
		});
		key(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		assertTrue(bar.getText(), bar.getText().contains("Line 2 Column 3"));
		key(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		assertEquals("ab\nef\n", editor.area.getText());
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals("ab\ncd\nef\n", editor.area.getText());
		Gui.edt(() -> editor.area.setCaretPosition(4));
		// From offset 4, Ctrl+E deletes the rest of the line, so "c" remains.
		key(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK);
		assertEquals("ab\nc\nef\n", editor.area.getText());
		Gui.edt(() -> {
			editor.area.setCaretPosition(0);
			editor.insert(dir.getPath(), "ins.txt");
			assertTrue(editor.area.getText().startsWith("XY"));
			editor.area.select(0, 2);
		});
		// Alt+W with "XY" selected writes the block to the file chosen in the dialog.
		FutureTask<Object> job = Gui.later(() -> editor.keyPressed(new KeyEvent(editor.area, KeyEvent.KEY_PRESSED, 0, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_W, 'w')));
		Gui.fileDialog(dir.getPath(), "block.txt", "Save");
		job.get(5, TimeUnit.SECONDS);
		assertEquals("XY", read(new File(dir, "block.txt")));
		Gui.edt(() -> editor.area.setCaretPosition(0));
		// At offset 0, Ctrl+Y deletes the whole first line "XYab".
		key(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		assertEquals("c\nef\n", editor.area.getText());
	}

	@Test
	public void findsNextMatchesWithCaseAndAgainWithF3() throws Exception {
		open("Alpha beta alpha BETA");
		key(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
		java.awt.Dialog find = Gui.dialog("Find");
		// Matching ignores case at first: "Alpha" at 0, then "alpha" at 11.
		Gui.press(find, "alpha", "Find");
		assertEquals("Found 1", ((FindDialog) find).labelResult.getText());
		assertEquals(0, editor.area.getSelectionStart());
		Gui.press(find, "alpha", "Find");
		assertEquals(11, editor.area.getSelectionStart());
		Gui.edt(() -> ((FindDialog) find).checkCase.setState(true));
		Gui.edt(() -> editor.area.select(0, 0));
		// With case on and the selection cleared, "BETA" is found at 17. A second search reports
		// "End of File".
		Gui.press(find, "BETA", "Find");
		assertEquals(17, editor.area.getSelectionStart());
		Gui.press(find, "BETA", "Find");
		assertTrue(((FindDialog) find).labelResult.getText().startsWith("End of File"));
		Gui.press(find, null, "Close");
		Gui.edt(() -> {
			editor.m_findReplace.setCase(false);
			editor.area.select(6, 10);
		});
		// F3 searches on from the selection 6..10 ("beta") without case and finds 17.
		key(KeyEvent.VK_F3, 0);
		assertEquals(17, editor.area.getSelectionStart());
		Gui.edt(() -> {
			editor.area.setText("Stra\u00dfe beta");
			editor.area.select(0, 0);
		});
		key(KeyEvent.VK_F3, 0);
		// Offsets count chars: "b" of "beta" is at 7 and the match ends at 11, so ß takes one
		// position.
		assertEquals(7, editor.area.getSelectionStart());
		assertEquals(11, editor.area.getSelectionEnd());
	}

	@Test
	public void replacesAllOrOneByOne() throws Exception {
		open("abcabc abc");
		Gui.edt(() -> editor.area.select(0, 3));
		key(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
		ReplaceDialog rd = (ReplaceDialog) Gui.dialog("Replace");
		Gui.edt(() -> rd.fieldReplace.setText("X"));
		Gui.press(rd, "abc", "Replace All");
		// Every "abc" becomes "X", and the text ends in a newline.
		assertEquals("XX X\n", editor.area.getText());

		Gui.edt(() -> {
			editor.area.setText("abcabc abc");
			editor.area.select(0, 0);
			rd.fieldFind.setText("");
		});
		// An empty search text changes nothing.
		Gui.press(rd, null, "Replace All");
		assertEquals("abcabc abc", editor.area.getText());

		Gui.edt(() -> {
			rd.fieldFind.setText("abc");
			rd.checkConfirm.setState(false);
		});
		// The box is set off and the click turns it back on, so each replacement asks.
		Gui.click(rd.checkConfirm);
		FutureTask<Object> job = Gui.later(() -> rd.actionPerformed(new java.awt.event.ActionEvent(rd.buttonReplace, 0, "")));
		job.get(5, TimeUnit.SECONDS);
		java.awt.Dialog confirm = Gui.dialog("Replace Confirm");
		// Yes, No, Yes replace the first and third matches and keep the second, giving "Xabc X".
		Gui.press(confirm, null, "Yes");
		Gui.press(confirm, null, "No");
		Gui.press(confirm, null, "Yes");
		assertEquals("Xabc X", editor.area.getText());
		// Enter after the last match changes nothing, and the confirm dialog is already hidden.
		Gui.key(Gui.button(confirm, "Yes"), KeyEvent.VK_ENTER, 0);
		assertEquals("Xabc X", editor.area.getText());
		assertFalse(confirm.isVisible());

		Gui.edt(() -> {
			editor.area.setText("abcabc");
			editor.area.select(0, 0);
		});
		Gui.later(() -> rd.actionPerformed(new java.awt.event.ActionEvent(rd.buttonReplace, 0, ""))).get(5, TimeUnit.SECONDS);
		java.awt.Dialog again = Gui.dialog("Replace Confirm");
		Gui.press(again, null, "No");
		// No keeps the first match, and All replaces the rest, giving "abcX".
		Gui.press(again, null, "All");
		assertEquals("abcX", editor.area.getText());
	}
}
