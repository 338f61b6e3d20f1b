package common;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
* A small sign drawn as a filled box with a bevelled or lined border.
*/
public class DSign extends Canvas
{
    public static final int NONE = 0;
    public static final int RAISED = 1;
    public static final int LOWERED = 2;
    public static final int LINE = 3;
	protected int bevel;
	protected Color background;
	protected Color foreground;
	protected Color dark;
	protected Color light;
	protected int width;
	protected int height;
	protected Insets insets = new Insets(1,1,1,1);

	public DSign()
	{
		this(LINE);
	}
	
	public DSign(int b)
	{
		bevel = b;
	}

	/**
	* Set bevel to NONE, RAISED, LOWERED or LINE
	*/
	public void setBevel(int b)
	{
		bevel = b;
	}

	public void SetInsets(Insets insets)
	{
		this.insets = insets;
	}

	public Insets GetInsets()
	{
		return insets;
	}

	/**
	* Also computes the light and dark sides of
	* the bevel.  Call this method before Canvas.setBackground()
	*/
	public void setBackground(Color b)
	{
		// Colours are kept in this class's own fields, which paint() uses. The bevel shades are
		// derived here.
		background=b;
		light=b.brighter();
		dark=b.darker();
		repaint();
	}

	/**
	* Call this method before Canvas.setForeground()
	*/
	public void setForeground(Color c)
	{
		foreground = c;
		repaint();
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension s = getSize();
		width= s.width;
		height = s.height;
		g.setColor(background);
		// Leaves a 1-pixel ring for the border.
		g.fillRect(1,1,width-2,height-2);
		drawBorder(g,0,0,width-1,height-1);
	}

	/**
	 * w and h are inclusive extents, so the border spans x to x + w.
	 */
	protected void drawBorder(
		Graphics g,
		int x,
		int y,
		int w,
		int h)
	{
		switch(bevel)
		{
			case RAISED:
				
				g.setColor(light);
				g.drawLine(x,y,x+w,y);
				g.drawLine(x,y,x,y+h);
				g.setColor(dark);
				g.drawLine(x,y+h,x+w,y+h);
				g.drawLine(x+w,y,x+w,y+h);
				break;
				
			case LOWERED:
				g.setColor(dark);
				g.drawLine(x,y,x+w,y);
				g.drawLine(x,y,x,y+h);
				g.setColor(light);
				g.drawLine(x,y+h,x+w,y+h);
				g.drawLine(x+w,y,x+w,y+h);
				break;
			case LINE:
				g.setColor(foreground);
				g.drawRect(x,y,w,h);
				break;
		}
	}
}
