/*
 * A DBar container that can draw a caption on its top border and fill its inside with a colour of
 * its own. Two layers of spacing feed getInsets: padding moves the bevel in from the edges, and
 * ipadding adds room between the bevel and the children.
 */
package common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/** A bevelled container with an optional caption on its border; children are placed with setBounds. */
public class DBPanel extends DBar {
	String label;
	Insets padding = new Insets(0, 0, 0, 0), ipadding = new Insets(2, 2, 2, 2);
	Color innerBackground;

	public DBPanel(int style) {
		super(style);
		insets = new Insets(0, 0, 0, 0);
	}

	public void setLabel(String label) {
		this.label = label;
		repaint();
	}

	public void setPadding(int top, int left, int bottom, int right) {
		padding = new Insets(top, left, bottom, right);
	}

	public void setIPadding(int top, int left, int bottom, int right) {
		ipadding = new Insets(top, left, bottom, right);
	}

	public void setInnerBackground(Color color) {
		innerBackground = color;
		repaint();
	}

	public Insets getInsets() {
		// Half the font height is added on top when there is a caption, so children start below
		// it. For example, padding 0, ipadding 2 and a 14-pixel font give a top inset of 0 + 2 + 1
		// + 7 = 10.
		int caption = (label != null && getFont() != null) ? getFontMetrics(getFont()).getHeight() / 2 : 0;
		return new Insets(padding.top + ipadding.top + 1 + caption, padding.left + ipadding.left + 1,
			padding.bottom + ipadding.bottom + 1, padding.right + ipadding.right + 1);
	}

	public Dimension getPreferredSize() {
		return getSize();
	}

	protected void drawBorder(Graphics g, int x, int y, int width, int height) {
		FontMetrics fm = g.getFontMetrics();
		x += padding.left;
		// The bevel's top line is lowered by half the ascent so that it runs through the middle of
		// the caption.
		int top = padding.top + (label != null ? fm.getAscent() / 2 : 0);
		y += top;
		width -= padding.left + padding.right;
		height -= top + padding.bottom;
		if (innerBackground != null) {
			g.setColor(innerBackground);
			// The fill sits one pixel inside the bevel and is drawn first, so the bevel lines
			// drawn by super stay on top of it.
			g.fillRect(x + 1, y + 1, width - 1, height - 1);
		}
		super.drawBorder(g, x, y, width, height);
		if (label != null) {
			int w = fm.stringWidth(label);
			g.setColor(getBackground());
			// This step must come after super.drawBorder: it erases the bevel line behind the
			// caption text so the line stops short of it.
			g.fillRect(x + 6, y - fm.getAscent() / 2, w + 4, fm.getHeight());
			g.setColor(getForeground());
			g.drawString(label, x + 8, y + fm.getAscent() / 2);
		}
	}
}
