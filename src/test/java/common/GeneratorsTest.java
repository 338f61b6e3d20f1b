/*
 * JUnit tests of the HTML page generators: the thumbnail page, the outline manuals made from text
 * files, the file list pages, and the 0 each generator returns when its output folder does not
 * exist. Each test builds its input in a folder from Gui.folder, writes the page, reads it back
 * whole and searches for exact fragments. close disposes any frame and resets the page colour that
 * one test changes.
 */
package common;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;

public class GeneratorsTest {
	Frame frame;

	@After
	public void close() {
		if (frame != null) frame.dispose();
		Preferences.pageColor = "None";
	}

	/**
	 * Decodes with the platform default charset; the fragments being checked are plain ASCII.
	 */
	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void thumbnailPageScalesEachImageFromItsFolder() throws Exception {
		// The subfolder and notes.txt are there so the test can check that entries other than
		// images stay off the page.
		File dir = Gui.folder("sub/", "notes.txt");
		// A 40-by-20 and a 10-by-30 image. At width 64 each keeps its shape, becoming 64 by 32 and
		// 64 by 192.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "wide.png"));
		ImageIO.write(new BufferedImage(10, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "tall.png"));
		Directory d = new Directory(true);
		d.setPath(dir.getPath() + "/");
		DirBox box = new DirBox(true);
		d.dispDir(box, "", 0);
		frame = Gui.frame(null);
		Preferences.ThumbBorder = false;
		PanelThumbnail panel = new PanelThumbnail(frame);
		panel.spinnerW.setCurrent(64);
		// Setting the spinner and sending Enter applies the 64-pixel width that the expected tags
		// use.
		panel.actionPerformed(new ActionEvent(panel.spinnerW, ActionEvent.ACTION_PERFORMED, "Enter"));
		Gui.click(panel.checkBorder);
		assertTrue(Preferences.ThumbBorder);
		final int[] code = {0};
		panel.addActionListener(e -> code[0] = panel.action);
		panel.fieldDir.setText(dir.getPath());
		panel.fieldName.setText("thumbs.html");
		panel.actionPerformed(new ActionEvent(panel.buttonMake, ActionEvent.ACTION_PERFORMED, null));
		// Make reports action code 10 through the listener and keeps the folder and name, which
		// getFile joins.
		assertEquals(10, code[0]);
		assertEquals(new File(dir, "thumbs.html").getPath(), panel.getFile());
		Thumbnail t = new Thumbnail(new Dimension(600, 400), box, d.MAXINDIRS, dir.getPath());
		// setFile is called on the class, not on t, so the output place is set before createHtml.
		Thumbnail.setFile(panel.htmlDir, panel.htmlName);
		// 2 counts the two images only.
		assertEquals(2, t.createHtml());
		String page = read(new File(dir, "thumbs.html"));
		assertTrue(page, page.contains("<IMG SRC=\"wide.png\" WIDTH=\"64\" HEIGHT=\"32\""));
		assertTrue(page, page.contains("<IMG SRC=\"tall.png\" WIDTH=\"64\" HEIGHT=\"192\""));
		assertTrue(page.contains("<TABLE border =\"2\">"));
		assertFalse(page.contains("notes"));
	}

	@Test
	public void manualHasALinkedSummaryOfTheHeadings() throws Exception {
		File dir = Gui.folder();
		// A centred title line, then headings separated by blank lines. The one-space indent on
		// Detail makes it a sub-heading, linked at 12pt under First part at 14pt.
		Files.write(new File(dir, "guide.txt").toPath(),
			"      The Guide\n\nFirst part\n\nsome text\nmore text\n\n Detail\n\nlast words\n".getBytes());
		Outline o = new Outline(dir.getPath(), "guide.txt");
		o.setFile(dir.getPath(), "guide.html");
		assertTrue(o.createHtml() > 0);
		String page = read(new File(dir, "guide.html"));
		assertTrue(page, page.contains("<center>      The Guide</center>"));
		assertTrue(page, page.contains("<a href=\"#title0\"><span style=\"font-size:14pt;color:green\">First part</span></a>"));
		assertTrue(page, page.contains("&nbsp;<a href=\"#title1\"><span style=\"font-size:12pt;color:green\"> Detail</span></a>"));
		assertTrue(page, page.contains("<h3><a name=\"title0\"></a>"));
		// Each heading's anchor must come before its body text.
		assertTrue(page.indexOf("some text") > page.indexOf("name=\"title0\""));

		// OutlineH takes its headings from the lines that start with h1 and h2.
		Files.write(new File(dir, "h.txt").toPath(), "h1 Start\nintro text\nh2 Sub\nsub text\n".getBytes());
		OutlineH h = new OutlineH(dir.getPath(), "h.txt");
		h.setFile(dir.getPath(), "h.html");
		assertTrue(h.createHtml() > 0);
		page = read(new File(dir, "h.html"));
		assertTrue(page, page.contains("Start") && page.contains("Sub") && page.contains("sub text"));
		assertTrue(page, page.contains("#") && page.indexOf("intro text") > page.indexOf("Start</"));
	}

	@Test
	public void fileListPagesLinkEachFileWithThePageColour() throws Exception {
		File dir = Gui.folder();
		frame = Gui.frame(null);
		PageSetup setup = new PageSetup(frame);
		// The colour typed into PageSetup must reach the BODY tag of the next page, so it is
		// applied before HtmlList writes.
		setup.colorField.setText("#ffeedd");
		setup.actionPerformed(new ActionEvent(setup.colorField, ActionEvent.ACTION_PERFORMED, ""));
		// Link text is the name capitalised with its extension dropped, and & is escaped in both
		// href and text. A name that starts with a dot is kept whole. The expected lines use the
		// platform line separator.
		HtmlList list = new HtmlList(dir.getPath(), new String[] {"readMe.TXT", "b&c.htm", ".profile"});
		list.setFile(dir.getPath(), "list.html");
		assertEquals(3, list.createHtml());
		String page = read(new File(dir, "list.html"));
		assertTrue(page, page.contains("<BODY bgcolor=#ffeedd>"));
		assertTrue(page, page.contains("<UL>\n<LI><A HREF=\"readMe.TXT\">Readme</A>\n<LI><A HREF=\"b&amp;c.htm\">B&amp;c</A>\n<LI><A HREF=\".profile\">.profile</A>\n</UL>".replace("\n", System.lineSeparator())));
		// Reset so that HtmlSetup writes a plain BODY tag.
		Preferences.pageColor = "None";
		HtmlSetup full = new HtmlSetup(dir.getPath(), new String[] {"INDEX.HTML", "data.txt"});
		full.setFile(dir.getPath(), "setup.html");
		full.createHtml();
		page = read(new File(dir, "setup.html"));
		assertTrue(page, page.contains("<BODY>"));
		// The .HTML file is linked by full path with a title, while data.txt keeps its bare name
		// as the link text.
		assertTrue(page, page.contains(new File(dir, "INDEX.HTML").getPath() + "\">Index</A>"));
		assertTrue(page, page.contains(">data.txt</A>"));
	}

	@Test
	public void pagesThatCannotBeMadeGiveNothing() throws Exception {
		File dir = Gui.folder("guide.txt");
		// This folder is never created, so each generator's write fails and createHtml returns 0.
		String missing = new File(dir, "missing").getPath();
		HtmlList list = new HtmlList(dir.getPath(), new String[] {"a.txt"});
		list.setFile(missing, "list.html");
		assertEquals(0, list.createHtml());
		HtmlSetup full = new HtmlSetup(dir.getPath(), new String[] {"a.htm"});
		full.setFile(missing, "setup.html");
		assertEquals(0, full.createHtml());
		Outline o = new Outline(dir.getPath(), "guide.txt");
		o.setFile(missing, "guide.html");
		assertEquals(0, o.createHtml());
		OutlineH h = new OutlineH(dir.getPath(), "guide.txt");
		h.setFile(missing, "h.html");
		assertEquals(0, h.createHtml());
		// This Thumbnail constructor takes the names and sizes as arrays instead of a DirBox.
		Thumbnail t = new Thumbnail(new Dimension(600, 400), dir.getPath(), new String[] {"guide.txt"}, new long[] {9});
		Thumbnail.setFile(missing, "thumbs.html");
		assertEquals(0, t.createHtml());
	}

	@Test
	public void outlineTakesOneSelectedTextFile() throws Exception {
		File dir = Gui.folder("guide.txt");
		frame = Gui.frame(null);
		DirManager dm = new DirManager(frame, new DMessageBar());
		dm.setPath(dir.getPath() + "/");
		// The folder is listed and guide.txt selected, so select accepts it and proposes the same
		// name with .html.
		dm.dirDisp(true);
		dm.selectCtrl("guide.txt");
		PanelOutline panel = new PanelOutline(frame);
		assertTrue(panel.select(dm));
		assertEquals("guide.html", panel.fieldName.getText());
	}
}
