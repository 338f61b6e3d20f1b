/*
 * JUnit tests that drive the AESetup panel inside a shown Frame, using the Gui helpers to run
 * steps on the event thread and answer its dialogs. show points Preferences.Dir at the folder from
 * Gui.folder() and loads settings from there, so saves and reloads stay in that folder. close
 * disposes the frame and points Preferences.Dir back at the working directory. The action commands
 * the panel fires are collected in codes, in order, for the checks.
 */
package ae;

import static org.junit.Assert.*;

import common.DComboBox;
import common.Gui;
import common.Preferences;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

public class AESetupTest {
	Frame frame;
	AESetup setup;
	File dir;
	/**
	 * The panel's listener fills this on the event thread and the test thread reads it afterwards;
	 * Vector synchronizes the adds and the reads.
	 */
	final Vector<String> codes = new Vector<String>();

	@After
	public void close() {
		if (frame != null) frame.dispose();
		Preferences.Dir = System.getProperty("user.dir");
	}

	/** As a calling program does: settings loaded from its working folder, then the panel in its Frame. */
	void show() throws Exception {
		dir = Gui.folder();
		Preferences.Dir = dir.getPath();
		Preferences.Load();
		frame = new Frame("setup");
		frame.setBackground(Color.lightGray);
		Font small = new Font("Dialog", Font.PLAIN, 12), norm = new Font("Dialog", Font.PLAIN, 14);
		setup = new AESetup(frame, Color.lightGray, small, norm);
		setup.addActionListener(e -> codes.add(e.getActionCommand()));
		frame.add(setup);
		frame.setBounds(0, 0, 760, 520);
		Gui.show(frame);
		Gui.idle();
	}

	@Test
	public void cardsFieldsSaveAndDefaults() throws Exception {
		show();
		assertEquals("mozilla", setup.labelBrowser.getText());
		Gui.edt(() -> {
			setup.panelList.select(3);
			// A programmatic select fires no item event, so the change is passed to
			// itemStateChanged by hand.
			setup.itemStateChanged(new java.awt.event.ItemEvent(setup.panelList, 0, null, java.awt.event.ItemEvent.SELECTED));
			assertTrue(setup.tabText.isVisible());
			assertFalse(setup.tabGeneral.isVisible());
			boolean sound = Preferences.Sound;
			Gui.click(setup.checkSound);
			assertEquals(!sound, Preferences.Sound);
			setup.inputEd.setText("/usr/bin/vi");
			setup.inputEd.dispatchEvent(new ActionEvent(setup.inputEd, ActionEvent.ACTION_PERFORMED, ""));
			assertEquals("/usr/bin/vi", Preferences.edName);
			setup.spinnerMenu.setValue(12);
			setup.actionPerformed(new ActionEvent(setup.spinnerMenu, ActionEvent.ACTION_PERFORMED, ""));
			assertEquals("12", codes.lastElement());
			Gui.click(setup.buttonSave);
			assertTrue(codes.contains("0") && codes.contains("2"));
		});
		// Flipping the fields in memory and then reloading shows the values come from the saved
		// file, not from what the panel left in Preferences.
		boolean sound = Preferences.Sound;
		Preferences.Sound = !sound;
		Preferences.edName = "x";
		Preferences.Load();
		assertEquals(sound, Preferences.Sound);
		assertEquals("/usr/bin/vi", Preferences.edName);
		assertEquals(12, Preferences.menuSize);
		codes.clear();
		// The default action runs on the event thread through Gui.later while this thread answers
		// its confirmation dialog; get waits for it to finish.
		FutureTask<Object> job = Gui.later(() -> setup.actionPerformed(new ActionEvent(setup.buttonDefault, 0, "")));
		Gui.answer("restarted", null, "Yes");
		job.get(5, TimeUnit.SECONDS);
		assertEquals("4", codes.lastElement());
		assertEquals("kedit", Preferences.edName);
		assertTrue(new File(dir, "AE.Init").exists());
	}

	@Test
	public void associationsStayPairedWithTheirFlags() throws Exception {
		show();
		Gui.edt(() -> {
			// Loads the default associations. Throughout the test the extension list and the
			// program list must stay the same length.
			setup.assocDef();
			int n = setup.comboExt.countItems();
			assertEquals(n, setup.comboAss.countItems());
			setup.assDel("doc", "x");
			assertEquals(n, setup.comboExt.countItems());
			setup.comboExt.select(1);
			setup.checkEnable.setState(false);
			// Clears the flag of entry 1 and then deletes entry 0. The flags must shift with the
			// list, so the former entry 1, html, now comes first with its cleared flag.
			setup.itemStateChanged(new java.awt.event.ItemEvent(setup.checkEnable, 0, null, 0));
			setup.comboExt.select(0);
			setup.ExtensionAction();
			setup.AssocDel();
			assertEquals("html", setup.comboExt.getListText(0));
			assertFalse(AESetup.enableAss[0]);
			assertTrue(AESetup.enableAss[1]);
			setup.checkEnable.setState(true);
			setup.itemStateChanged(new java.awt.event.ItemEvent(setup.checkEnable, 0, null, 0));
			setup.comboExt.setText("xyz");
			setup.comboAss.setText("/usr/bin/xyz");
			setup.AssocAdd();
			assertEquals("xyz", setup.comboExt.getListText(setup.comboExt.countItems() - 1));
			assertEquals("/usr/bin/xyz", setup.comboAss.getListText(setup.comboAss.countItems() - 1));
			setup.actionPerformed(new ActionEvent(setup.buttonAssCls, 0, ""));
			assertEquals("", setup.comboAss.getText());
			Gui.click(setup.checkFirst);
			assertEquals(setup.checkFirst.getState(), Preferences.AssFirst);
		});
		File prog = new File(Gui.folder(), "prog.sh");
		prog.createNewFile();
		Gui.edt(() -> setup.comboExt.setText("sh"));
		// assocBrowse opens a file dialog, so it runs through Gui.later while Gui.fileDialog picks
		// prog.sh. The chosen path must end up last in the program list.
		FutureTask<Object> job = Gui.later(() -> setup.assocBrowse());
		Gui.fileDialog(prog.getParent(), "prog.sh", "OK");
		job.get(5, TimeUnit.SECONDS);
		assertEquals(prog.getPath(), setup.comboAss.getListText(setup.comboAss.countItems() - 1));
	}

}
