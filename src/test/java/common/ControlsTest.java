/*
 * Tests the package's AWT controls: buttons, tips, checkbox, label, combo boxes, list boxes,
 * panels, tabs, bars, spinners, text field, slider and folder tree. It drives them with synthetic
 * mouse and key events, and in two places with a real Robot, then checks their state, the commands
 * they fired and the pixels they paint. Each test shares the events vector through the record
 * listener, so counts and last elements show what fired and in what order. Most controls are
 * placed with show, which stores the window in frame so that close can dispose of it after every
 * test. Pixel checks count dark pixels with dark.
 */
package common;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class ControlsTest {
	/**
	 * The current test's window, set by show or assigned directly. It stays null in tests that
	 * build controls without a window.
	 */
	Frame frame;
	/**
	 * Action commands in arrival order. A Vector's methods are synchronized, which matters because
	 * listeners may add while the test thread reads size and elements.
	 */
	final Vector<String> events = new Vector<String>();
	final ActionListener record = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			events.add(e.getActionCommand());
		}
	};

	@After
	public void close() {
		// The null check covers tests such as comboHistoryKeepsTheBaseAndTheNewest that never open
		// a window.
		if (frame != null) frame.dispose();
	}

	/** Shows the component in a Frame at the given bounds, with no layout. */
	<T extends Component> T show(T c, int w, int h) throws Exception {
		// A null layout manager leaves the bounds set below exactly as given. A layout would move
		// or resize the control on validation.
		Panel p = new Panel(null);
		p.add(c);
		c.setBounds(10, 10, w, h);
		// The frame is kept so that close disposes of it once the test ends.
		frame = Gui.frame(p);
		return c;
	}

	/**
	 * Counts pixels in the half-open box x0..x1-1 by y0..y1-1 whose lowest byte, the blue channel
	 * of getRGB's ARGB value, is below 100. Black 0xff000000 counts and white gives 255 and does
	 * not. Pure red 0xffff0000 has blue 0 and also counts. An empty range returns 0.
	 */
	static int dark(BufferedImage img, int x0, int x1, int y0, int y1) {
		int n = 0;
		for (int x = x0; x < x1; x++)
			for (int y = y0; y < y1; y++)
				if ((img.getRGB(x, y) & 0xff) < 100) n++;
		return n;
	}

	@Test
	public void buttonsFireAndAnImageButtonSizesToItsImage() throws Exception {
		// Both settings are static and are made before the window opens. With them, a 16 by 16
		// image is expected to give the 20 by 20 button asserted below.
		DButton.setDefaultSize(0, 0);
		DButton.ADJUSTSIZE = true;
		DButton image = new DButton(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		image.addActionListener(record);
		Panel p = new Panel(null);
		p.add(image);
		// ADJUSTSIZE is cleared in finally, so the setting does not reach buttons made later even
		// if opening the frame throws.
		try {
			frame = Gui.frame(p);
		} finally {
			DButton.ADJUSTSIZE = false;
		}
		assertEquals(20, image.getWidth());
		assertEquals(20, image.getHeight());
		// The enter event comes before the click, as a real pointer would send it. The click puts
		// the image button's command at index 0 of events.
		Gui.mouse(image, MouseEvent.MOUSE_ENTERED, 5, 5, 0, 0);
		Gui.click(image);
		BufferedImage red = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics rg = red.getGraphics();
		rg.setColor(Color.red);
		rg.fillRect(0, 0, 16, 16);
		image.setImage(red);
		// After setImage, the painted pixel at 10,10 must be the new image's red, so the
		// replacement image is drawn.
		assertEquals(Color.red.getRGB(), Gui.paint(image).getRGB(10, 10));
		TButton text = new TButton("Go");
		DirButton arrow = new DirButton(DirButton.UP);
		text.addActionListener(record);
		arrow.addActionListener(record);
		p.add(text);
		p.add(arrow);
		text.setBounds(40, 0, 60, 24);
		arrow.setBounds(110, 0, 20, 20);
		Gui.click(text);
		Gui.click(arrow);
		// One command from each of the image, text and arrow clicks, in that order, so index 1
		// holds the text button's "Go".
		assertEquals(3, events.size());
		assertEquals("Go", events.get(1));
		// Looks inside x 10..49 and y 4..19 of the 60 by 24 button. More than 10 dark pixels there
		// means the label was drawn.
		assertTrue("text drawn", dark(Gui.paint(text), 10, 50, 4, 20) > 10);
		// the arrow is a filled triangle: its middle row is dark all across
		BufferedImage up = Gui.paint(arrow);
		// top and bottom become the first and last rows from 2 to 17 that hold any dark pixel in
		// columns 2..17. They stay -1 if none does.
		int top = -1, bottom = -1;
		for (int y = 2; y < 18; y++)
			if (dark(up, 2, 18, y, y + 1) > 0) {
				if (top < 0) top = y;
				bottom = y;
			}
		// Row (top+bottom)/2 is the triangle's middle; for rows 5 and 14 it is row 9. It must hold
		// more than 2 dark pixels.
		assertTrue(dark(up, 2, 18, (top + bottom) / 2, (top + bottom) / 2 + 1) > 2);
		// A disabled arrow must ignore the click, so the count stays at 3.
		arrow.setEnabled(false);
		Gui.click(arrow);
		assertEquals(3, events.size());
	}

	@Test
	public void tipShowsAfterTheDelayAndHidesOnExit() throws Exception {
		DButton b = show(new DButton("Tip me", true), 80, 24);
		b.setTip("Help text");
		Gui.mouse(b, MouseEvent.MOUSE_ENTERED, 5, 5, 0, 0);
		Tip tip = b.tip;
		// After 300 ms the tip must still be hidden, proving a delay. The loop then polls up to
		// 100 times 30 ms, 3 seconds in all, for it to appear.
		Thread.sleep(300);
		assertFalse(tip.isVisible());
		for (int i = 0; i < 100 && !tip.isVisible(); i++) Thread.sleep(30);
		assertTrue(tip.isVisible());
		// The exit hides the tip at once: no wait comes before the check.
		Gui.mouse(b, MouseEvent.MOUSE_EXITED, 5, 5, 0, 0);
		assertFalse(tip.isVisible());
	}

	@Test
	public void checkboxTogglesWithItemEventAndLabelAligns() throws Exception {
		DCheckbox box = show(new DCheckbox("Check"), 120, 24);
		Gui.edt(() -> {
			// changes lives inside the lambda and records each getStateChange value.
			final Vector<Integer> changes = new Vector<Integer>();
			box.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changes.add(e.getStateChange());
				}
			});
			Gui.click(box);
			assertTrue(box.getState());
			Gui.click(box);
			assertFalse(box.getState());
			// Two clicks give two item events, and the first is SELECTED.
			assertEquals(2, changes.size());
			assertEquals(ItemEvent.SELECTED, (int) changes.get(0));
			DLabel label = new DLabel("Right", DLabel.BEVEL_NONE, DLabel.ALIGN_RIGHT);
			label.setBounds(0, 0, 200, 24);
			label.setFont(new Font("Dialog", Font.PLAIN, 12));
			label.setBackground(Color.white);
			label.setForeground(Color.black);
			BufferedImage img = Gui.paint(label);
			// With right alignment, the left half (x 1..99) has no dark pixels in black on white,
			// while x 100..198 has more than 10.
			assertEquals(0, dark(img, 1, 100, 1, 23));
			assertTrue(dark(img, 100, 199, 1, 23) > 10);
		});
	}

	@Test
	public void comboOpensPicksAndCloses() throws Exception {
		DComboBox combo = show(new DComboBox(), 200, 200);
		Gui.edt(() -> {
			combo.addActionListener(record);
			combo.addItem("one");
			combo.addItem("two");
			Gui.click(combo.arrow);
			assertTrue(combo.list.isVisible());
			Gui.paint(combo.list);
			// y is cellHt + 3, three pixels into the second row counting rows of cellHt from the
			// top. It picks "two", fires one action and closes the list.
			Gui.click(combo.list, 5, combo.list.cellHt + 3, 1, 0);
			assertEquals("two", combo.getText());
			assertEquals(1, events.size());
			assertFalse(combo.list.isVisible());
			// single selection: arrow keys stop at the ends
			Gui.key(combo.list, KeyEvent.VK_DOWN, 0);
			Gui.key(combo.list, KeyEvent.VK_DOWN, 0);
			assertEquals(1, combo.list.getSelectedIndex());
			// Index 2 is past the two items (0 and 1), and the text stays "two".
			combo.select(2);
			assertEquals("two", combo.getText());
			// With searching on, the prefix "tw" with the caret at its end gives "two" as the
			// combo's text.
			combo.setSearchable(true);
			combo.editBox.setText("tw");
			combo.editBox.setCaretPosition(2);
			assertEquals("two", combo.getText());
		});
	}

	@Test
	public void comboHistoryKeepsTheBaseAndTheNewest() throws Exception {
		// No window: the history rules are checked on the box alone.
		DComboBox combo = new DComboBox();
		combo.setMaxItems(4);
		combo.addUnicItem("/");
		assertTrue(combo.arrow.isEnabled());
		combo.addUnicItem("/home");
		combo.setBaseSize(9);
		// The false result shows "/HOME" is refused as a duplicate of "/home", so matching ignores
		// case.
		assertFalse(combo.addUnicItem("/HOME"));
		// Traced: after "/b" the list is full at max 4. With base size 9, larger than the list,
		// "/c" replaces the last entry "/b", giving "/", "/home", "/a", "/c".
		for (String s : new String[] {"/a", "/b", "/c"}) combo.addUnicItem(s);
		assertArrayEquals(new String[] {"/", "/home", "/a", "/c"}, combo.getListItems());
		// With base size 2 the first two entries stay. "/d" pushes out "/a", the oldest after
		// them, and is appended.
		combo.setBaseSize(2);
		combo.addUnicItem("/d");
		assertArrayEquals(new String[] {"/", "/home", "/c", "/d"}, combo.getListItems());
	}

	@Test
	public void comboListClosesWhenTheFocusMovesOnOrTheFieldTakesItAndForwardsImageClicks() throws Exception {
		// A one-element array lets the anonymous subclass count paint calls from inside the lambda
		// and the overriding method.
		final int[] paints = {0};
		DComboBox combo = show(new DComboBox() {
			public void paint(java.awt.Graphics g) { paints[0]++; super.paint(g); }
		}, 200, 200);
		java.awt.TextField other = new java.awt.TextField();
		Gui.edt(() -> {
			combo.getParent().add(other);
			other.setBounds(220, 10, 80, 24);
			combo.addActionListener(record);
			combo.addItem(new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB), "one");
			Gui.click(combo.arrow);
		});
		// Waits up to 80 times 25 ms, 2 seconds, for the arrow to own the focus. Only then does
		// the move to other below change the focus.
		for (int i = 0; i < 80 && !combo.arrow.isFocusOwner(); i++) Thread.sleep(25);
		assertTrue(combo.list.isVisible());
		Gui.edt(() -> other.requestFocus());
		// Giving the focus to another component must close the list; this polls up to 2 seconds.
		for (int i = 0; i < 80 && combo.list.isVisible(); i++) Thread.sleep(25);
		assertFalse(combo.list.isVisible());
		Gui.edt(() -> {
			Gui.click(combo.arrow);
			assertTrue(combo.list.isVisible());
			// Calls each focus listener of the edit box with a FOCUS_GAINED event without moving
			// the real focus, and the open list must close.
			for (java.awt.event.FocusListener l : combo.editBox.getFocusListeners())
				l.focusGained(new java.awt.event.FocusEvent(combo.editBox, java.awt.event.FocusEvent.FOCUS_GAINED));
			assertFalse(combo.list.isVisible());
			// An image item's list forwards "ImageSelected" to the combo's own listeners.
			combo.list.sendActionEvent("ImageSelected");
			assertTrue(events.contains("ImageSelected"));
		});
		// an idle box does not repaint itself
		Gui.idle();
		// The count is reset only after Gui.idle, so paints from the steps above are left out.
		// Fewer than 3 in 300 ms means nothing repaints on a timer.
		paints[0] = 0;
		Thread.sleep(300);
		assertTrue("paints while idle: " + paints[0], paints[0] < 3);
	}

	@Test
	public void comboDirPopupClearsAddsAndRemoves() throws Exception {
		ComboDir combo = show(new ComboDir(), 200, 30);
		Gui.edt(() -> {
			// A right-button press with popupTrigger true goes to the edit box before the popup's
			// items are used below.
			combo.editBox.dispatchEvent(new MouseEvent(combo.editBox, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
			combo.addActionListener(record);
			combo.setPopupParent(new Font("Dialog", Font.PLAIN, 12));
			combo.setText("/tmp");
			combo.miAdd.dispatchEvent(new ActionEvent(combo.miAdd, ActionEvent.ACTION_PERFORMED, "Add"));
			assertArrayEquals(new String[] {"/tmp"}, combo.getListItems());
			combo.miClear.dispatchEvent(new ActionEvent(combo.miClear, ActionEvent.ACTION_PERFORMED, "Clear"));
			assertEquals("", combo.getText());
			combo.miRemove.dispatchEvent(new ActionEvent(combo.miRemove, ActionEvent.ACTION_PERFORMED, "Remove"));
			// Remove reports to the listeners with the command "del".
			assertEquals("del", events.lastElement());
		});
	}

	/**
	 * Builds a list of the five items a..e and paints it once before returning. clickRow then
	 * reads cellHt and yAdj from it.
	 */
	DListBox list(boolean multi) throws Exception {
		DListBox list = show(new DListBox(multi), 150, 150);
		for (String s : new String[] {"a", "b", "c", "d", "e"}) list.addItem(s);
		Gui.paint(list);
		return list;
	}

	void clickRow(DListBox list, int row, int mods) throws Exception {
		// y is yAdj + row * cellHt + 3, three pixels into the row. For example, yAdj 2, cellHt 16
		// and row 2 give 37. The click uses one click and the given modifier mask.
		Gui.click(list, 5, list.yAdj + row * list.cellHt + 3, 1, mods);
	}

	@Test
	public void listSelectsByMouseAndKeysAndDeletes() throws Exception {
		DListBox list = list(false);
		Gui.edt(() -> {
			list.addActionListener(record);
			clickRow(list, 2, 0);
			assertEquals("c", list.getSelectedItem());
			Gui.key(list, KeyEvent.VK_DOWN, 0);
			assertEquals("d", list.getSelectedItem());
			Gui.key(list, KeyEvent.VK_ENTER, 0);
			assertEquals("Enter", events.lastElement());
			// Index 9 is past the five items, so the selection stays at 3.
			list.setSelectedIndex(9, true);
			assertEquals(3, list.getSelectedIndex());
			// Removing the selected "d" leaves a, b, c, e with nothing selected.
			list.delSelectedItems();
			assertNull(list.getSelectedItem());
			assertEquals(0, list.getSelectedItems().length);
			clickRow(list, 1, 0);
			// Deleting row 0, above the selected "b", keeps "b" selected as the rows shift up. The
			// list is now b, c, e.
			list.delItem(0);
			assertEquals("b", list.getSelectedItem());
			// removed and added again, the list still has its keyboard
			Container parent = list.getParent();
			parent.remove(list);
			parent.add(list);
			Gui.key(list, KeyEvent.VK_DOWN, 0);
			assertEquals("c", list.getSelectedItem());
			// Removing rows 0 and 1 takes out "b" and the selected "c", so the selection is
			// cleared.
			list.delItems(0, 1);
			assertNull(list.getSelectedItem());
			assertEquals(0, list.getSelectedItems().length);
			clickRow(list, 0, 0);
			list.deselect(0);
			assertNull(list.getSelectedItem());
			assertEquals(0, list.getSelectedItems().length);
		});
	}

	@Test
	public void multipleListExtendsRangesWithShiftAndCtrl() throws Exception {
		DListBox list = list(true);
		Gui.edt(() -> {
			clickRow(list, 0, InputEvent.CTRL_DOWN_MASK);
			clickRow(list, 4, InputEvent.CTRL_DOWN_MASK);
			// After Ctrl-clicks on rows 0 and 4, Ctrl+Shift on row 2 adds the range 2..4 and keeps
			// row 0, giving a, c, d, e.
			clickRow(list, 2, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
			assertArrayEquals(new String[] {"a", "c", "d", "e"}, list.getSelectedItems());
			// A plain click resets the selection to "b". Each Shift+Down then extends it one row,
			// to b..d.
			clickRow(list, 1, 0);
			Gui.key(list, KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
			Gui.key(list, KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
			assertArrayEquals(new String[] {"b", "c", "d"}, list.getSelectedItems());
			// With row 4 disabled, selectAll selects only rows 0..3.
			list.setEnabled(4, false);
			list.selectAll();
			assertArrayEquals(new int[] {0, 1, 2, 3}, list.getSelectedIndexes());
			// Ctrl+click takes one of two rows back, the other stays selected
			clickRow(list, 0, 0);
			clickRow(list, 2, InputEvent.CTRL_DOWN_MASK);
			clickRow(list, 2, InputEvent.CTRL_DOWN_MASK);
			assertArrayEquals(new int[] {0}, list.getSelectedIndexes());
			// keys on an empty list select nothing
			list.delItems(0, 4);
			Gui.key(list, KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK);
			Gui.key(list, KeyEvent.VK_PAGE_UP, 0);
			assertEquals(0, list.getSelectedIndexes().length);
		});
	}

	@Test
	public void panelsShowTheSelectedCardAndDrawTheirBevels() throws Exception {
		CPanel cp = show(new CPanel(), 100, 100);
		Gui.edt(() -> {
			Panel[] ps = {new Panel(), new Panel(), new Panel()};
			for (Panel p : ps) cp.add(p);
			// select(2) followed by setPanel(1) must leave card 1 shown and card 2 hidden.
			cp.select(2);
			cp.setPanel(1);
			assertTrue(ps[1].isVisible());
			assertFalse(ps[2].isVisible());
			CardPanel cards = new CardPanel();
			frame.add(cards);
			// ps is used only for its length: cards gets three new panels.
			for (Panel p : ps) cards.add(new Panel());
			cards.setBounds(0, 0, 50, 50);
			cards.select(1);
			assertTrue(cards.getComponent(1).isVisible());
			assertFalse(cards.getComponent(0).isVisible());
			cards.select(0);
			cards.select(2);
			// The card selected last is given the container's full 50 pixel width.
			assertEquals(50, cards.getComponent(2).getWidth());
			Color bg = new Color(128, 128, 128);
			DPanel lowered = new DPanel(DPanel.LOWERED);
			DBPanel dbp = new DBPanel(DBar.LOWERED);
			// For both lowered bevels on grey 128, the top edge at y 0 is the darker shade and the
			// bottom edge at y 19 the brighter one.
			for (Container c : new Container[] {lowered, dbp}) {
				c.setBounds(0, 0, 20, 20);
				c.setBackground(bg);
				BufferedImage img = Gui.paint(c);
				assertEquals(bg.darker().getRGB(), img.getRGB(5, 0));
				assertEquals(bg.brighter().getRGB(), img.getRGB(5, 19));
			}
			dbp.setPadding(6, 6, 6, 6);
			dbp.setLabel("Caption");
			dbp.setBounds(0, 0, 100, 80);
			BufferedImage caption = Gui.paint(dbp);
			// With padding 6 on an 80 pixel high panel, row 80 - 6 - 1 = 73 holds the brighter
			// lower edge under the caption.
			assertEquals(bg.brighter().getRGB(), caption.getRGB(50, 73));
			BPanel bp = new BPanel(DPanel.NONE);
			bp.setHGap(2);
			bp.setVGap(6);
			bp.setBounds(0, 0, 40, 40);
			bp.setBackground(Color.red);
			// A new TYPE_INT_RGB image starts at all zeros (black). After update, x 36 shows the
			// red background and pixel 20,3 is still black, so nothing is drawn there.
			BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
			bp.update(img.getGraphics());
			assertEquals(Color.red.getRGB(), img.getRGB(36, 20));
			assertEquals(0, img.getRGB(20, 3) & 0xffffff);
		});
	}

	@Test
	public void tabsShowTheirPanelsKeepLabelsAndFollowRemoval() throws Exception {
		final int[] paints = {0};
		TabPanel tabs = show(new TabPanel() {
			public void paint(java.awt.Graphics g) { paints[0]++; super.paint(g); }
		}, 300, 200);
		Gui.edt(() -> {
			Panel a = new Panel(), b = new Panel(), c = new Panel();
			tabs.add("A", a);
			// The first tab added is shown at once.
			assertTrue(a.isVisible());
			tabs.add("B", b);
			tabs.add("C", c);
			assertEquals("A", tabs.getLabel(0));
			Gui.idle();
			// vPolys is filled by the paint. The click then aims at the centre of the third tab's
			// outline.
			Gui.onEdt(new Runnable() { public void run() { tabs.paint(tabs.getGraphics()); } });
			java.awt.Rectangle r = ((java.awt.Polygon) tabs.vPolys.elementAt(2)).getBounds();
			Gui.click(tabs, r.x + r.width / 2, r.y + r.height / 2, 1, 0);
			assertEquals(2, tabs.getCurrentTab());
			assertTrue(c.isVisible());
			// backTab returns to the tab shown before, 0.
			tabs.backTab();
			assertEquals(0, tabs.getCurrentTab());
			assertTrue(a.isVisible());
			tabs.select(2);
			// Removing tab B at index 1 while C at index 2 is current moves the current index to
			// 1, still C.
			tabs.removeTabPanel(1);
			assertEquals(1, tabs.getCurrentTab());
			assertEquals("C", tabs.getLabel(tabs.getCurrentTab()));
			tabs.setEnabled(false, 0);
			// A disabled tab can't be selected, so the current tab stays 1.
			tabs.select(0);
			assertEquals(1, tabs.getCurrentTab());
			// Inserting at index 0 shifts C but keeps it current.
			tabs.add(new Panel(), 0);
			assertSame(c, tabs.getTabPanel(tabs.getCurrentTab()));
			// Twelve long labels overflow the 300 pixel width, so after a paint the right scroll
			// button is shown and enabled.
			for (int i = 0; i < 12; i++) tabs.add("Tab number " + i, new Panel());
			tabs.paint(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
			assertTrue(tabs.dbRight.isVisible() && tabs.dbRight.isEnabled());
			// One click on the right scroll button moves firstVisibleTab from 0 to 1.
			Gui.click(tabs.dbRight);
			assertEquals(1, tabs.firstVisibleTab);
			int before = ((java.awt.Polygon) tabs.vPolys.elementAt(1)).getBounds().width;
			Font big = new Font("Dialog", Font.BOLD, 30);
			// Bold 30-point fonts must widen the tab's outline on the next paint.
			tabs.setTabFonts(big, big);
			tabs.paint(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
			assertTrue(((java.awt.Polygon) tabs.vPolys.elementAt(1)).getBounds().width > before);
		});
		Gui.idle();
		paints[0] = 0;
		Thread.sleep(300);
		assertTrue("paints while idle: " + paints[0], paints[0] < 3);
		// the scroll arrows show on screen
		java.awt.Rectangle arrow = new java.awt.Rectangle(tabs.dbRight.getLocationOnScreen(), tabs.dbRight.getSize());
		assertTrue(dark(new java.awt.Robot().createScreenCapture(arrow), 0, arrow.width, 0, arrow.height) > 5);
	}

	@Test
	public void barsHoldButtonsAndTheMessageBarShowsText() throws Exception {
		DToolBar bar = new DToolBar();
		bar.add(new TButton("x"));
		bar.addSeparator(11, 22);
		bar.addSpacer(4, 22);
		DMessageBar msg = new DMessageBar();
		Panel p = new Panel(new java.awt.BorderLayout());
		p.add(bar, "North");
		p.add(msg, "South");
		frame = Gui.frame(p);
		// The separator and spacer count as components next to the button: three in all.
		assertEquals(3, bar.getComponentCount());
		msg.setText("Hello");
		assertEquals("Hello", msg.getText());
		msg.setForeground(Color.black);
		msg.setBackground(Color.white);
		BufferedImage img = Gui.paint(msg);
		// At mid-width, the top row of the painted bar is the black foreground.
		assertEquals(Color.black.getRGB(), img.getRGB(msg.getWidth() / 2, 0));
	}

	@Test
	public void spinnersStepWithinLimits() throws Exception {
		// Value 5, presumably within 0..6. The press at x 39 of a 48 pixel wide spinner moves it
		// up.
		Spinner sp = show(new Spinner(5, 0, 6), 48, 24);
		sp.addActionListener(record);
		sp.adjustSize(null);
		sp.setEnabled(true);
		// The press is held 100 ms. The value reaches the limit 6 and stays there, and at least
		// one event fires, since a hold may repeat.
		Gui.mouse(sp, MouseEvent.MOUSE_PRESSED, 39, 7, 1, 0);
		Thread.sleep(100);
		Gui.mouse(sp, MouseEvent.MOUSE_RELEASED, 39, 7, 1, 0);
		Thread.sleep(100);
		assertEquals(6, sp.getValue());
		assertTrue(events.size() >= 1);
		TSpinner ts = new TSpinner(1, 0, 3);
		ts.addActionListener(record);
		sp.getParent().add(ts);
		ts.setBounds(100, 10, 60, 20);
		Gui.idle();
		// 1 goes to 2 and then 3. The third click falls on an arrow already disabled at the top
		// limit.
		Gui.click(ts.buttonPanel.up);
		Gui.click(ts.buttonPanel.up);
		Gui.click(ts.buttonPanel.up);
		assertEquals(3, ts.getCurrent());
		assertFalse(ts.buttonPanel.up.isEnabled());
		// the lower arrow points down: its first drawn row is wider than its last
		BufferedImage down = Gui.paint(ts.buttonPanel.down);
		int first = -1, last = -1;
		for (int y = 2; y < down.getHeight() - 2; y++)
			if (dark(down, 2, down.getWidth() - 2, y, y + 1) > 0) {
				if (first < 0) first = y;
				last = y;
			}
		// The first dark row of the lower arrow has more dark pixels than its last, so it points
		// down.
		assertTrue(dark(down, 2, down.getWidth() - 2, first, first + 1) > dark(down, 2, down.getWidth() - 2, last, last + 1));
		Gui.click(ts.buttonPanel.down);
		assertEquals(2, ts.getCurrent());
		ts.textField.setText("0");
		// A typed number sets the value and fires "Enter".
		ts.actionPerformed(new ActionEvent(ts.textField, ActionEvent.ACTION_PERFORMED, "0"));
		assertEquals(0, ts.getCurrent());
		assertEquals("Enter", events.lastElement());
		ts.textField.setText("x");
		events.clear();
		// A non-number leaves the value at 0, puts "0" back in the field and still fires "Enter".
		ts.actionPerformed(new ActionEvent(ts.textField, ActionEvent.ACTION_PERFORMED, "x"));
		assertEquals(0, ts.getCurrent());
		assertEquals("0", ts.textField.getText());
		assertEquals("Enter", events.lastElement());
		// Repeats while held, every 50 ms.
		ts.setNotifyWhilePressed(true);
		ts.setDelay(50);
		// a real hold repeats up to the end, where the arrow turns disabled under the mouse
		java.awt.Robot robot = new java.awt.Robot();
		java.awt.Point p = ts.buttonPanel.up.getLocationOnScreen();
		robot.mouseMove(p.x + 10, p.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Polls up to 100 times 20 ms for the top value 3, then holds 150 ms more over the now
		// disabled arrow before release.
		for (int i = 0; i < 100 && ts.getCurrent() < 3; i++) Thread.sleep(20);
		Thread.sleep(150);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(3, ts.getCurrent());
		// once let go, the repeat stays stopped and the arrow is drawn idle
		ts.textField.setText("1");
		ts.actionPerformed(new ActionEvent(ts.textField, ActionEvent.ACTION_PERFORMED, "1"));
		// seen is taken after the value is set to 1. No events may follow in the next 300 ms, so
		// the repeat has stopped.
		int seen = events.size();
		Thread.sleep(300);
		Gui.idle();
		assertEquals(1, ts.getCurrent());
		assertEquals(seen, events.size());
		// Equal corner pixels mean the up arrow is drawn like the idle down arrow.
		assertEquals(Gui.paint(ts.buttonPanel.down).getRGB(0, 0), Gui.paint(ts.buttonPanel.up).getRGB(0, 0));
		// a click on the other arrow is one step
		p = ts.buttonPanel.down.getLocationOnScreen();
		robot.mouseMove(p.x + 10, p.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(300);
		Gui.idle();
		assertEquals(0, ts.getCurrent());
	}

	@Test
	public void textFieldKeepsWhatIsTyped() throws Exception {
		DTextField field = show(new DTextField(10), 100, 30);
		// KEY_TYPED events carrying the characters, dispatched through Gui.onEdt, must end up as
		// the field's text.
		Gui.onEdt(() -> {
			for (char c : "ab".toCharArray())
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		});
		assertEquals("ab", field.getText());
	}

	@Test
	public void sliderFollowsPressAndDrag() throws Exception {
		HSlider s = new HSlider();
		s.setMaxValue(10);
		s.addActionListener(record);
		s.setActionCommand("moved");
		// show returns the same slider, already given its maximum and listener.
		s = show(s, 200, 30);
		Gui.idle();
		Gui.paint(s);
		// tick positions are read after the paint, which the test relies on to have set them.
		int x = s.tick[7].x;
		Gui.mouse(s, MouseEvent.MOUSE_PRESSED, x, 10, 1, 0);
		assertEquals(7, s.getValue());
		assertEquals("moved", events.lastElement());
		// A drag carries BUTTON1_DOWN_MASK and moves the value to the tick under x.
		Gui.mouse(s, MouseEvent.MOUSE_DRAGGED, s.tick[3].x, 10, 0, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(3, s.getValue());
		// A frequency of 0 is stored as 1.
		s.setTickFreq(0);
		assertEquals(1, s.getTickFreq());
		s.setValue(5);
		assertEquals(5, s.getValue());
	}

	@Test
	public void folderTreeExpandsAndGivesTheSelectedPath() throws Exception {
		// A folder holding the subfolders b/x and a, and the file c.txt.
		File dir = Gui.folder("b/x/", "a/", "c.txt");
		TreeDir tree = show(new TreeDir(), 300, 300);
		Gui.edt(() -> {
			tree.init();
			assertEquals("/", tree.root.getText());
			DTreeNode node = tree.root;
			// The path's parts after the leading slash lead from the root. Each node is toggled to
			// expand it, and its children are scanned by sibling for the next name.
			String[] parts = dir.getPath().substring(1).split("/");
			for (String part : parts) {
				tree.toggle(node, 0, 0);
				node = node.getChild();
				while (!node.getText().equals(part)) node = node.getSibling();
			}
			tree.toggle(node, 0, 0);
			assertEquals("a", node.getChild().getText());
			assertEquals("b", node.getChild().getSibling().getText());
			// Only the folders a and b are listed, in name order; c.txt is not a child node.
			assertNull(node.getChild().getSibling().getSibling());
			tree.selected = node.getChild().getSibling();
			// The selected path is the folder's path plus "/b/".
			assertEquals(new File(dir, "b").getPath() + "/", tree.getSelectedPath());
		});
	}
}
