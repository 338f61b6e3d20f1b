/*
 * A button that paints its label, optionally with a leading icon, onto the image DButtonBase
 * prepares. Text is black, or black lightened by half when disabled, and the size methods pad the
 * base's preferred size.
 */
package common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

public class TButton extends DButtonBase implements Serializable {
	protected Color textColor = null;
	protected Color disabledTextColor = null;

	Image icon;

	public TButton() {
		this("");
	}


	public TButton(String label) {
		this.label = label;
		textColor = Color.black;
		disabledTextColor = ColorUtils.lighten(textColor, 0.5);
	}


	public TButton(Image icon, String text) {
		this(text);
		this.icon = icon;
	}


	/**
	 * Pads the base's preferred size by 5 in each direction, so 60x20 becomes 65x25;
	 * getMinimumSize adds 3 to the same base size, giving 63x23.
	 */
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return new Dimension(size.width + 5, size.height + 5);
	}


	public Dimension getMinimumSize() {
		Dimension size = super.getPreferredSize();
		return new Dimension(size.width + 3, size.height + 3);
	}

	/**
	 * super.updateButtonImage runs first so that the text is drawn over the base image. Text is
	 * centred horizontally, and a fixed 13 pixels is added to the vertical offset. For example,
	 * width 100 and a label 40 wide give textWidth 46 and offsetH (100-46)/2+3 = 30.
	 */
	protected void updateButtonImage() {
		super.updateButtonImage();
		Graphics g = buttonImage.getGraphics();
		Dimension size = getSize();
		int width = size.width;
		int height = size.height;
		g.setFont(super.getFont());
		FontMetrics fm = g.getFontMetrics();
		int lineHeight = fm.getHeight() + 4;
		int textWidth = fm.stringWidth(label) + 6;
		int offsetH = (width - textWidth) / 2 + 3;
		int offsetV = (height - lineHeight) / 2 + 3 + 13;
		// With an icon, the icon is drawn at x 4, scaled to height minus 8, and the text is
		// centred in the space right of a square of side height: height 20 and width 100 give
		// offsetH 20+(100-20-46)/2 = 37.
		if (icon != null) {
			int iconWidth = icon.getWidth(this);
			int iconHeight = height - 8;
			offsetH = (height) + (width - height - textWidth) / 2;
			g.drawImage(icon, 4, (height - iconHeight) / 2, iconWidth, iconHeight, this);
		}
		if (isEnabled()) {
			g.setColor(textColor);
		} else {
			g.setColor(disabledTextColor);
		}
		g.drawString(label, offsetH, offsetV);
		if (g != null) {
			g.dispose();
		}
	}

	/**
	 * A bevel b fits when it is not negative and both sides are at least 2b+4; b 3 needs at least
	 * 10x10.
	 */
	protected boolean isValidBevelSize(int b) {
		Dimension size = getSize();
		int minSize = b * 2 + 4;
		return !(b < 0 || size.width < minSize || size.height < minSize);
	}

}
