/*
 * Tests image panels, the image viewer, the scroll pane, the splash, the about box and the
 * standard dialogs. Each test builds its component in a shown Frame, paints it into an image
 * through Gui, checks pixel colours, and sends it mouse or key events. Modal dialogs are shown
 * through Gui.later, so the test thread stays free to find and answer them while setVisible
 * blocks. job.get then waits for the dialog to return. The @After step disposes the frame and
 * resets Preferences.FScale, a static flag that the splash test turns on.
 */
package common;

import static org.junit.Assert.*;

import fenvifen.GrayFilter;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;

public class ImagesDialogsTest {
	/**
	 * Set by each test through Gui.frame so close can dispose it; it stays null if a test fails
	 * before making one.
	 */
	Frame frame;

	@After
	public void close() {
		if (frame != null) frame.dispose();
		// FScale is static, so without this reset the splash test's true would carry into later
		// tests.
		Preferences.FScale = false;
	}

	/** A 40x20 PNG, red on the left half and blue on the right. */
	static File png() throws Exception {
		BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		// Columns 0 to 19 are red and 20 to 39 are blue, so the colour split falls at x = 20.
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 20; y++) img.setRGB(x, y, x < 20 ? 0xff0000 : 0x0000ff);
		// With no paths, Gui.folder makes a new empty temporary folder on each call.
		File f = new File(Gui.folder(), "pic.png");
		ImageIO.write(img, "png", f);
		return f;
	}

	@Test
	public void imagePanelTilesCentresScalesAndFrames() throws Exception {
		File f = png();
		ImagePanel panel = new ImagePanel(ImagePanel.BORDER_LINE, ImagePanel.IMAGE_SCALED_TO_FIT);
		frame = Gui.frame(panel);
		Gui.edt(() -> {
			panel.setImage(f.getPath());
			panel.setSize(80, 40);
			panel.setString("txt", 2, 30);
			BufferedImage img = Gui.paint(panel);
			assertEquals(0, img.getRGB(0, 0) & 0xffffff);
			// Scaled to fit 80x40, the 40x20 image doubles, so red covers x below 40 and blue the
			// rest; x = 10 and x = 70 land on either side.
			assertEquals(0xff0000, img.getRGB(10, 20) & 0xffffff);
			assertEquals(0x0000ff, img.getRGB(70, 20) & 0xffffff);
			panel.setStyle(ImagePanel.IMAGE_TILED);
			img = Gui.paint(panel);
			// Tiled at natural size, a second copy starts at x = 40, so x = 45 falls in its red
			// half.
			assertEquals(0xff0000, img.getRGB(45, 5) & 0xffffff);
			panel.setStyle(ImagePanel.IMAGE_CENTERED);
			panel.setBorder(ImagePanel.BORDER_NONE);
			img = Gui.paint(panel);
			// Centred in 80x40 with no border, the image starts at x = 20, so x = 21 is red and x
			// = 19 lies outside it.
			assertEquals(0xff0000, img.getRGB(21, 15) & 0xffffff);
			assertNotEquals(0xff0000, img.getRGB(19, 15) & 0xffffff);
			panel.setImage(f.toURI().toURL());
			assertEquals(f.toURI().toURL(), panel.getImageURL());
		});
		Image gray = GrayFilter.createDisabledImage(ImageIO.read(f));
		Gui.edt(() -> {
			panel.setImage(gray);
			panel.setStyle(ImagePanel.IMAGE_NORMAL);
			BufferedImage h = Gui.paint(panel);
			int rgb = h.getRGB(5, 5);
			// The gray filter makes the red and blue channels equal, checked at one pixel.
			assertEquals((rgb >> 16) & 0xff, rgb & 0xff);
		});
	}

	@Test
	public void viewerTakesAnImageAndScrollPaneKeepsItsMinimum() throws Exception {
		File f = png();
		ImageViewer viewer = new ImageViewer(Toolkit.getDefaultToolkit().getImage(f.getPath()));
		assertEquals(40, viewer.originW);
		ImageViewer byName = new ImageViewer(f.getPath());
		assertEquals(20, byName.originH);
		assertNull(new ImageViewer((java.net.URL) null).getImage());
		final Vector<String> events = new Vector<String>();
		viewer.addActionListener(e -> events.add(e.getActionCommand()));
		ScrollingPanel scroll = new ScrollingPanel(viewer, 150, 150);
		frame = Gui.frame(scroll);
		Gui.edt(() -> {
			assertEquals(new Dimension(150, 150), new ScrollingPanel(new Label("x"), 150, 150).getPreferredSize());
			viewer.setSize(20, 10);
		});
		BufferedImage img = Gui.paint(viewer);
		// the shrunk copy is made in the background
		for (int i = 0; i < 40 && (img.getRGB(4, 5) & 0xffffff) != 0xff0000; i++) {
			Thread.sleep(25);
			img = Gui.paint(viewer);
		}
		assertEquals(0xff0000, img.getRGB(4, 5) & 0xffffff);
		// At 20x10 the image is halved: x = 4 falls in red and x = 15 in blue.
		assertEquals(0x0000ff, img.getRGB(15, 5) & 0xffffff);
		Gui.edt(() -> {
			viewer.setStyle(ImageViewer.TEXTURE);
			viewer.setSize(80, 40);
		});
		img = Gui.paint(viewer);
		// As a texture at 80x40, x = 70 maps to 70 mod 40 = 30, which lies in the blue half.
		assertEquals(0x0000ff, img.getRGB(70, 30) & 0xffffff);
		Gui.mouse(viewer, MouseEvent.MOUSE_RELEASED, 3, 3, 1, 0);
		assertEquals("full", events.lastElement());
	}

	@Test
	public void splashIsCentredAtTheImageSizeAndClosesOnClickOrKey() throws Exception {
		frame = Gui.frame(null);
		File f = png();
		Splash splash = new Splash(frame, Toolkit.getDefaultToolkit().getImage(f.getPath()));
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Expected bounds put the image's centre at the screen's centre, e.g. on 1920x1080 the
		// origin is (940, 530).
		assertEquals(new Rectangle((screen.width - 40) / 2, (screen.height - 20) / 2, 40, 20), splash.getBounds());
		Gui.show(splash);
		Gui.mouse(splash.bigImage, MouseEvent.MOUSE_RELEASED, 3, 3, 1, 0);
		assertFalse(splash.isShowing());
		Preferences.FScale = true;
		Splash big = new Splash(frame, Toolkit.getDefaultToolkit().getImage(f.getPath()));
		assertEquals(screen.width, big.getWidth());
		Gui.show(big);
		// This splash closes on a typed key rather than a click.
		Gui.onEdt(() -> big.dispatchEvent(new java.awt.event.KeyEvent(big, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, java.awt.event.KeyEvent.VK_UNDEFINED, 'a')));
		assertFalse(big.isShowing());
	}

	@Test
	public void aboutBoxAnimatesThePlasmaUntilClicked() throws Exception {
		frame = Gui.frame(null);
		AboutDialog about = new AboutDialog(frame, null);
		about.setRelease("Parts", "1.0");
		assertEquals(1, about.getComponentCount());
		Gui.show(about);
		assertEquals(new Dimension(420, 240), about.getSize());
		fenvifen.AboutPlasma plasma = (fenvifen.AboutPlasma) about.getComponent(0);
		BufferedImage one = Gui.paint(plasma), two = Gui.paint(plasma);
		int differ = 0, colours = 0;
		// Steps of 37 and 29 keep samples inside 400x230; differ counts pixels changed between two
		// paints, colours counts pixels unlike (5, 5).
		for (int x = 5; x < 400; x += 37)
			for (int y = 5; y < 230; y += 29) {
				if (one.getRGB(x, y) != two.getRGB(x, y)) differ++;
				if (one.getRGB(x, y) != one.getRGB(5, 5)) colours++;
			}
		assertTrue("animated", differ > 0);
		assertTrue("plasma", colours > 0);
		Gui.mouse(plasma, MouseEvent.MOUSE_RELEASED, 10, 10, 1, 0);
		assertFalse(about.isShowing());
		fenvifen.Plasma big = new fenvifen.Plasma();
		big.setSize(1500, 1500);
		big.start();
		big.stop();
		// Waits up to 80 rounds of 25 ms after stop for the plasma thread to end.
		for (int i = 0; i < 80 && plasmaRuns(); i++) Thread.sleep(25);
		assertFalse(plasmaRuns());
	}

	static boolean plasmaRuns() {
		// Threads are matched by a class name ending in PlasmaThread.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().endsWith("PlasmaThread")) return true;
		return false;
	}

	@Test
	public void standardDialogsAnswerFromButtonsAndKeysCentredOverTheParent() throws Exception {
		frame = Gui.frame(null);
		Gui.edt(() -> frame.setBounds(100, 100, 600, 400));
		final Input input = new Input(frame, "Name", "Type a name:");
		FutureTask<Object> job = Gui.later(() -> input.setVisible(true));
		java.awt.Dialog shown = Gui.dialog("Type a name:");
		Rectangle b = shown.getBounds();
		// The frame's centre is (100 + 300, 100 + 200) = (400, 300); the dialog's centre must lie
		// within 30 px across and 40 px down of it.
		assertTrue(b.toString(), Math.abs(b.x + b.width / 2 - 400) < 30 && Math.abs(b.y + b.height / 2 - 300) < 40);
		Gui.press(shown, "Joe", "Enter");
		job.get(5, TimeUnit.SECONDS);
		assertTrue(input.ok());
		assertEquals("Joe", input.getInput());

		final DialogYN yn = new DialogYN(frame, "Go on?");
		job = Gui.later(() -> yn.setVisible(true));
		Gui.dialog("Go on?");
		// The Y key, sent to the No button, still gives YES.
		Gui.edt(() -> yn.buttonNo.dispatchEvent(new KeyEvent(yn.buttonNo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Y, 'y')));
		job.get(5, TimeUnit.SECONDS);
		assertEquals(DialogYN.YES, yn.choice);

		final DialogCYN cyn = new DialogCYN(frame, "Keep it?");
		job = Gui.later(() -> cyn.setVisible(true));
		Gui.dialog("Keep it?");
		// Escape, sent to the Yes button, gives CANCEL.
		Gui.edt(() -> cyn.buttonYes.dispatchEvent(new KeyEvent(cyn.buttonYes, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
		job.get(5, TimeUnit.SECONDS);
		assertEquals(KeyDialog.CANCEL, cyn.answer);

		final ConfirmDialog confirm = new ConfirmDialog(frame, "Really?");
		job = Gui.later(() -> confirm.setVisible(true));
		// Waits for the dialog, then presses the button whose trimmed label is "No".
		Gui.answer("Really?", null, "No");
		job.get(5, TimeUnit.SECONDS);
		assertEquals(ConfirmDialog.NO, confirm.answered());

		final DialogMessage msg = new DialogMessage(frame, "All done");
		job = Gui.later(() -> msg.setVisible(true));
		Gui.answer("All done", null, "Ok");
		job.get(5, TimeUnit.SECONDS);
		assertFalse(msg.isShowing());
	}
}
