/*
 * Draws a button whose face carries a filled triangular arrow pointing left, right, up or down.
 * updateButtonImage lets the base class paint the button image first. It then computes the arrow
 * margins from the current size and draws the triangle over that image. The arrow is shifted by
 * the pressed offset and drawn light gray when the button is disabled. The margin fields are
 * recomputed on each image update, so the values set in the constructor only matter before the
 * first draw.
 */
package common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

public class DirButton extends DButtonBase implements Serializable
{
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int UP = 2;
	public static final int DOWN = 3;

	public DirButton()
	{
		this(DOWN);
	}

	public DirButton(int direction)
	{
		this.direction = direction; 
		left = 0; right = 0; bottom = 0;
		setArrowColor(Color.black);
	}

	public void setDirection(int direction)
	{
		this.direction = direction;
	}

	public int getDirection()
	{
		return direction;
	}

	public void setArrowColor(Color arrowColor)
	{
		this.arrowColor = arrowColor;
		disabledArrowColor = Color.lightGray;
	}

	public Color getArrowColor()
	{
		return arrowColor;
	}

	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		return new Dimension(d.width + 5, d.height + 5);
	}

	public Dimension getMinimumSize()
	{
		// Padding is added to the base preferred size rather than the base minimum size, giving 3
		// pixels where getPreferredSize gives 5.
		Dimension d = super.getPreferredSize();
		return new Dimension(d.width + 3, d.height + 3);
	}

	protected void updateButtonImage()
	{
		super.updateButtonImage();

		Graphics g = buttonImage.getGraphics();
		Dimension d = getSize();
		// The arrow is inset past the bevel, and one pixel further when a black border is drawn.
		int off = bevel + 1;

		if (blackBorder)
		{
			off++;
		}

		if (isEnabled())
		{
			g.setColor(arrowColor);
		}
		else
		{
			g.setColor(disabledArrowColor);
		}

		int x0 = (d.width - 1) / 2 + pressedAdjustment;
		int y0 = (d.height - 1) / 2 + pressedAdjustment;
		
		switch (direction)
		{
			case LEFT:
			case RIGHT:
			{
				// Horizontal arrows scale with the height only; for a height of 24, r is 8 and r2
				// is 3.
				int r = d.height / 3;
				int r2 = d.height / 8;
				top = r2; bottom = r2; left = r; right = r;
				break;
			}
			case UP:
			case DOWN:
			{
				int r = Math.min(d.width, d.height) / 3;
				int r2 = Math.min(d.width, d.height) / 8;
				top = r; bottom = r; left = r2; right = r2;
				break;
			}
		}
		
		// For a 24 by 24 unpressed UP button with off 3, these give h1=8+3-1=10, h2=24-8-3=13,
		// w1=3+3-1=5 and w2=23-3-3=17.
		int h1 = top + off - 1 + pressedAdjustment;
		int h2 = d.height - bottom - off + pressedAdjustment;
		int w1 = left + off - 1 + pressedAdjustment;
		int w2 = d.width - 1 - right - off + pressedAdjustment;

		if (OS.isMacintosh())
		{
			w1++;
			h1++;
		}

		switch (direction)
		{
			case LEFT:
			{
				int d1 = h2 - h1;
				if (d1 == d1 / 2 * 2) // odd numbered height?
				{
					h2--;
				}
				fillTriangle(g, w1, y0, w2, h2, w2, h1);
				break;
			}

			case RIGHT:
			{
				int d1 = h2 - h1;
				if (d1 == d1 / 2 * 2) // odd numbered height?
				{
					h2--;
				}
				fillTriangle(g, w2, y0, w1, h2, w1, h1);
				break;
			}

			case UP:
			{
				// In the UP example w2-w1 is 12, so w2 drops to 16, and the apex sits at x0=11,
				// giving the points (11,10), (5,13) and (16,13).
				int d1 = w2 - w1;
				if (d1 == d1 / 2 * 2) // odd numbered width?
				{
					w2--;
				}
				fillTriangle(g, x0, h1, w1, h2, w2, h2);
				break;
			}

			case DOWN:
			{
				int d1 = w2 - w1;
				if (d1 == d1 / 2 * 2) // odd numbered width?
				{
					w2--;
				}
				fillTriangle(g, x0, h2, w1, h1, w2, h1);
				break;
			}
		}

		if (g != null)
		{
			g.dispose();
		}
	}

	protected void fillTriangle(Graphics g, int x1, int y1, int x2, int y2, int x3, int y3)
	{
		// Fill the triangle and draw its outline
		g.fillPolygon(new int[] {x1, x2, x3}, new int[] {y1, y2, y3}, 3);
		// The outline is closed back to the first point and drawn in the same color, so the edges
		// are painted as well as the interior.
		g.drawPolyline(new int[] {x1, x2, x3, x1}, 
		               new int[] {y1, y2, y3, y1}, 4);
	}

	protected int direction;
	protected int left;  // distance from control boundary to arrow's left point
	protected int right; // distance from control boundary to arrow's right point
	protected int top;   // distance from control boundary to arrow's top point
	protected int bottom;// distance from control boundary to arrow's bottom point
	protected Color arrowColor = null;
	protected Color disabledArrowColor = null;

	protected boolean isValidBevelSize(int bevelSize)
	{
		Dimension d = getSize();
		// A bevel is accepted only if the button is at least twice the bevel plus 4 pixels in each
		// dimension; for example, a bevel of 3 needs at least 10 by 10.
		int minSize = bevelSize * 2 + 4;
		return bevelSize >= 0 && d.width >= minSize && d.height >= minSize;
	}

	protected boolean isValidDirection(int direction)
	{
		switch (direction)
		{
			case LEFT:
			case RIGHT:
			case UP:
			case DOWN:
			{
				return true;
			}

			default:
			{
				return false;
			}
		}
	}
}
