/*
 * Tests settings persistence: Preferences writes its static fields to AE.Init under
 * Preferences.Dir and reads AE.config, Style turns itself into a comma-separated string and back,
 * and Memory saves and restores the lists of its components. Each test points Preferences.Dir at a
 * new folder, and close points it back at the working directory.
 */
package common;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

public class PreferencesTest {
	Frame frame;
	File dir;

	@After
	public void close() {
		if (frame != null) frame.dispose();
		Preferences.Dir = System.getProperty("user.dir");
	}

	@Test
	public void settingsFileRoundTripsAndStylesKeepTheirFontStyle() throws Exception {
		dir = Gui.folder();
		Preferences.Dir = dir.getPath();
		Preferences.Load();
		Preferences.Sound = false;
		Preferences.MemorySize = 7;
		Preferences.pageColor = "#123456";
		Preferences.ThumbWidth = 99;
		Preferences.TextStyle.set("white", "black", "Monospaced", Font.BOLD, 18);
		// Saving, loading and saving again must give the same bytes, which shows each saved field
		// is read back in full.
		assertTrue(Preferences.Save());
		String first = new String(Files.readAllBytes(new File(dir, "AE.Init").toPath()));
		Preferences.Load();
		assertTrue(Preferences.Save());
		assertEquals(first, new String(Files.readAllBytes(new File(dir, "AE.Init").toPath())));
		assertEquals(7, Preferences.MemorySize);
		Preferences.TextStyle.init();
		assertTrue(Preferences.TextStyle.font.isBold());
		Style s = new Style("white", "black", "Dialog", Font.ITALIC, 12);
		// The string is foreground, background, font name, style name and size, in that order.
		assertEquals("white,black,Dialog,Italic,12", s.getString());
		Style back = new Style();
		back.tokenize(s.getString());
		back.init();
		assertTrue(back.font.isItalic());
		StylePanel panel = new StylePanel(48, 32);
		Preferences.CurrentStyle = 0;
		panel.addItem(new Style("white", "black", "Dialog", Font.PLAIN, 12), "Plain one");
		panel.addItem(back, "Italic one");
		// Selecting the second item must show its font style in the choice and write the index
		// back into Preferences.CurrentStyle.
		panel.setCurrentStyle(1);
		assertEquals("Italic", panel.choiceWorkStyle.getSelectedItem());
		assertEquals(1, Preferences.CurrentStyle);
		DProperties p = new DProperties();
		// A key stored with no value gives an empty list, even when defaults are passed.
		p.put("bare");
		assertEquals(0, p.get("bare", "a", "b").size());
		// A config value separated by commas becomes a list, with the space after each comma
		// dropped.
		Files.write(new File(dir, "AE.config").toPath(), "Navigator=firefox, chromium\n".getBytes());
		assertTrue(Preferences.configLoad());
		assertEquals("[firefox, chromium]", Preferences.navigator.toString());
		assertTrue(Preferences.delete());
		assertFalse(new File(dir, "AE.Init").exists());
		// a colour asked by name in a program that has made no ColorList yet
		ClassLoader fresh = new java.net.URLClassLoader(new java.net.URL[] {ColorList.class.getProtectionDomain().getCodeSource().getLocation()}, null);
		assertEquals(new Color(164, 0, 0), fresh.loadClass("common.ColorList").getMethod("getColor", String.class).invoke(null, "red"));
	}

	@Test
	public void autoSetupFindsTheProgramsOfTheConfigAndAcceptsThem() throws Exception {
		dir = Gui.folder();
		Preferences.Dir = dir.getPath();
		frame = Gui.frame(null);
		// The nanoTime suffix keeps the probe name from matching any real program the search could
		// find.
		String name = "aesetup-probe-" + System.nanoTime();
		File probe = new File(Gui.folder("tools/"), "tools/" + name);
		probe.createNewFile();
		StringBuilder config = new StringBuilder();
		for (String k : new String[] {"Navigator", "Editor", "Painter", "DocViewer", "Helper", "Player"})
			config.append(k).append("=").append(name).append("\n");
		Files.write(new File(dir, "AE.config").toPath(), config.toString().getBytes());
		SetupWindow sw = new SetupWindow(frame);
		FutureTask<Object> job = Gui.later(() -> sw.setVisible(true));
		Gui.answer("Automatic paths", null, "Start");
		// Waits up to 1200 × 50 ms = 60 s for the search to reach its final prompt.
		for (int i = 0; i < 1200 && !Gui.text(sw).contains("Now insert disks"); i++) Thread.sleep(50);
		Gui.answer("Automatic paths", null, "Accept");
		job.get(60, TimeUnit.SECONDS);
		assertEquals(probe.getPath(), Preferences.htmName);
		assertEquals(probe.getPath(), Preferences.edName);
		assertEquals(probe.getPath(), Preferences.pdfPath);
		// Cancel stops the whole search, not only the category being searched
		job = Gui.later(() -> sw.setVisible(true));
		Gui.answer("Automatic paths", null, "Start");
		// The thread is read right after Start, and the pause lets it get into a category before
		// Cancel is pressed.
		Thread search = sw.searchThread;
		Thread.sleep(300);
		Gui.answer("Automatic paths", null, "Cancel");
		job.get(5, TimeUnit.SECONDS);
		search.join(2000);
		assertFalse(search.isAlive());
	}

	@Test
	public void memoryKeepsHistoriesFilesCardAndAssociations() throws Exception {
		dir = Gui.folder();
		// A MemorySize of 2 caps each saved history, so of the three source paths only /a and /b
		// come back.
		Preferences.MemorySize = 2;
		Memory mem = new Memory();
		DComboBox src = new DComboBox(), dst = new DComboBox(), ext = new DComboBox(), ass = new DComboBox();
		FileList prog = new FileList(), text = new FileList(), last = new FileList();
		CardPanel cards = new CardPanel();
		for (int i = 0; i < 3; i++) cards.add(new java.awt.Panel());
		// The selected card index is saved and comes back as the string "2" in SetupPanel.
		cards.select(2);
		mem.setComponents(src, dst, prog, text, last, cards, ext, ass);
		for (String s : new String[] {"/a", "/b", "/c"}) src.addItem(s);
		dst.addItem("/d");
		// A folder and name added to a FileList come back as one joined path.
		prog.add("/usr/bin", "vi");
		last.add("/tmp", "notes.txt");
		ext.addItem("txt");
		ass.addItem("/usr/bin/vi");
		mem.srcPath = "/a";
		mem.dstPath = "/d";
		assertTrue(mem.save(dir.getPath()) > 0);
		Memory again = new Memory();
		DComboBox src2 = new DComboBox(), dst2 = new DComboBox(), ext2 = new DComboBox(), ass2 = new DComboBox();
		FileList prog2 = new FileList(), text2 = new FileList(), last2 = new FileList();
		again.setComponents(src2, dst2, prog2, text2, last2, new CardPanel(), ext2, ass2);
		assertTrue(again.load(dir.getPath()));
		assertArrayEquals(new String[] {"/a", "/b"}, src2.getListItems());
		assertArrayEquals(new String[] {"/d"}, dst2.getListItems());
		assertEquals("/usr/bin/vi", prog2.get(0));
		assertEquals("/tmp/notes.txt", last2.get(0));
		assertEquals("2", again.SetupPanel);
		assertArrayEquals(new String[] {"txt"}, ext2.getListItems());
		assertArrayEquals(new String[] {"/usr/bin/vi"}, ass2.getListItems());
		assertEquals("/a", again.srcPath);
		// Called with an empty list; the test only needs it to return without throwing.
		again.addDrives(new VectorString());
	}
}
