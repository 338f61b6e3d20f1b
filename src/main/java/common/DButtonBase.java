/*
 * A Canvas that paints a bevelled button from an off-screen image and reports clicks to
 * ActionListeners. Mouse handlers set pressed and call refresh. refresh resizes the image when
 * needed, redraws it through updateButtonImage and repaints, while paint only copies the image. A
 * press swaps the light and dark bevel colours. An ActionEvent carrying the label as its command
 * goes out only when the release lands inside the button while it is enabled. Each style, colour
 * and size setter calls refresh, so the image always reflects the current settings.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/** Base of TButton and DirButton: draws background and bevel into an off-screen image and fires ActionEvents. */
public class DButtonBase extends Canvas {
	protected Image buttonImage;
	protected String label = "";
	protected int bevel = 1;
	protected boolean blackBorder = false;
	protected int pressedAdjustment = 0;
	protected boolean pressed = false;
	boolean comboEnabled = false;
	Color comboColor;
	ActionListener actionListener;
	Tip tip;
	/**
	 * Holds the last value given to setEnabled and starts true, like a new component, so only a
	 * real change reaches super and refresh.
	 */
	boolean state = true;

	public DButtonBase() {
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				hideTip();
				// The tip is hidden even on a disabled button, because this runs before the
				// enabled check returns.
				if (!isEnabled()) return;
				pressed = true;
				pressedAdjustment = 1;
				refresh();
			}

			public void mouseReleased(MouseEvent e) {
				// Ignores a release that follows no accepted press, such as a press on a disabled
				// button.
				if (!pressed) return;
				pressed = false;
				pressedAdjustment = 0;
				refresh();
				// Dragging off the button before release cancels the click: the bevel is restored
				// but no event fires.
				if (isEnabled() && contains(e.getX(), e.getY()) && actionListener != null)
					actionListener.actionPerformed(new ActionEvent(DButtonBase.this, ActionEvent.ACTION_PERFORMED, label));
			}

			public void mouseEntered(MouseEvent e) {
				if (tip != null && isEnabled()) tip.showIt();
			}

			public void mouseExited(MouseEvent e) {
				hideTip();
			}
		});
	}

	void hideTip() {
		if (tip != null) tip.hideIt();
	}

	/** Redraws the button image at the current size and shows it. */
	void refresh() {
		Dimension d = getSize();
		// Before layout the size is zero and no image can be made; paint retries once a size
		// exists.
		if (d.width <= 0 || d.height <= 0) return;
		// A new image is allocated only when the size has changed; otherwise the existing image is
		// redrawn in place.
		if (buttonImage == null || buttonImage.getWidth(null) != d.width || buttonImage.getHeight(null) != d.height)
			buttonImage = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		updateButtonImage();
		repaint();
	}

	protected void updateButtonImage() {
		Graphics g = buttonImage.getGraphics();
		Dimension d = getSize();
		// The combo colour replaces the background only when combo mode is on and a colour is set.
		// lightGray covers a component that has no background yet.
		Color bg = (comboEnabled && comboColor != null) ? comboColor : getBackground();
		if (bg == null) bg = Color.lightGray;
		g.setColor(bg);
		g.fillRect(0, 0, d.width, d.height);
		int off = blackBorder ? 1 : 0;
		// With a black border the bevel starts one pixel in. The bevel is skipped when it would
		// not fit: bevel 2 plus a border needs at least 6 by 6 pixels.
		if (isValidBevelSize(bevel + off)) {
			Color light = pressed ? bg.darker() : bg.brighter(), dark = pressed ? bg.brighter() : bg.darker();
			// Each pass draws one ring one pixel further in, with the top and left in the light
			// colour and the bottom and right in the dark one.
			for (int i = off; i < bevel + off; i++) {
				g.setColor(light);
				g.drawLine(i, i, d.width - 1 - i, i);
				g.drawLine(i, i, i, d.height - 1 - i);
				g.setColor(dark);
				g.drawLine(i, d.height - 1 - i, d.width - 1 - i, d.height - 1 - i);
				g.drawLine(d.width - 1 - i, i, d.width - 1 - i, d.height - 1 - i);
			}
		}
		if (blackBorder) {
			g.setColor(Color.black);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
		g.dispose();
	}

	protected boolean isValidBevelSize(int b) {
		Dimension d = getSize();
		return b >= 0 && d.width >= b * 2 && d.height >= b * 2;
	}

	public Dimension getPreferredSize() {
		Font f = getFont();
		FontMetrics fm = getFontMetrics(f != null ? f : new Font("Dialog", Font.PLAIN, 12));
		// Leaves room for the bevel and border on both sides plus 4 pixels of margin. For example,
		// bevel 1 with a border adds 2 + 2 + 4 = 8 to the label width and to the font height; an
		// empty label counts as height 0.
		int border = 2 * bevel + (blackBorder ? 2 : 0) + 4;
		int h = (label == null || label.length() == 0) ? 0 : fm.getHeight();
		return new Dimension(fm.stringWidth(label == null ? "" : label) + border, h + border);
	}

	/**
	 * Skips the default clear that update performs, so the copied image shows without flicker.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		if (buttonImage == null || buttonImage.getWidth(null) != getWidth() || buttonImage.getHeight(null) != getHeight())
			refresh();
		if (buttonImage != null) g.drawImage(buttonImage, 0, 0, this);
	}

	public void setBounds(int x, int y, int width, int height) {
		// The size is compared before super.setBounds changes it, so a plain move does not redraw
		// the image.
		boolean resized = width != getWidth() || height != getHeight();
		super.setBounds(x, y, width, height);
		if (resized) refresh();
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		refresh();
	}

	public void setEnabled(boolean e) {
		if (state != e) {
			state = e;
			super.setEnabled(e);
			// Disabling in the middle of a press clears the press, so the bevel draws raised and a
			// later release fires nothing.
			if (!e) { pressed = false; pressedAdjustment = 0; }
			refresh();
		}
	}

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void setShowFocus(boolean show) {
		setFocusable(show);
	}

	public void setBevelHeight(int height) {
		bevel = height;
		refresh();
	}

	public void setComboEnabled(boolean combo) {
		comboEnabled = combo;
		refresh();
	}

	public void setBorderEnabled(boolean border) {
		blackBorder = border;
		refresh();
	}

	public void setComboColors(Color color) {
		comboColor = color;
		refresh();
	}

	public void setStyle(boolean combo, boolean border, int bevelHeight) {
		setComboEnabled(combo);
		setBorderEnabled(border);
		setBevelHeight(bevelHeight);
	}

	/**
	 * Each call replaces the previous tip. The tip shows on mouse entry, but only while the button
	 * is enabled.
	 */
	public void setTip(String text) {
		tip = new Tip(this, text);
	}
}
