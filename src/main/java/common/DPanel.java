/*
 * A Container that lays out its children with a given manager, FlowLayout by default, and draws a
 * one-pixel border over them in paint. The style comes from the constructor or from setBorder and
 * setBevelStyle, which set the same field. Raised and lowered borders take brighter and darker
 * shades of the current background, and a line border uses borderColor.
 */
package common;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.LayoutManager;

public class DPanel extends Container
{
    public DPanel( )
	{
		this( new FlowLayout() );
	}

    public DPanel( LayoutManager layout)
	{
		this( layout, BEVEL_NONE);
	}

    public DPanel( int style)
	{
		this( new FlowLayout(), style);
	}

	public DPanel( LayoutManager layout, int style)
	{
		name = base + nameCounter++;
		setLayout( layout);
	    border = style;
	}

	public void setBorder(int border)
	{
        this.border = border;
	}

	public void setBevelStyle(int r)
	{
        border = r;
	}

	public void setBorderColor( Color color )
	{
		borderColor = color;
	}
	
	public void update( Graphics g )
	{
		paint( g );
	}

	public void paint( Graphics g )
	{
		// Children are painted first so the border is drawn on top of them.
		super.paint(g);

        if (border==NONE)
        	return;

        int x = 0;
        int y = 0;

        Color bgColor = getBackground();

		Dimension dSize = getSize();
		// Subtracting one keeps the right and bottom lines inside the component: a 100 by 40 panel
		// draws them at x 99 and y 39.
		int w           = dSize.width  - 1;
		int h           = dSize.height - 1;

		/*** Top ***/
        if (border == RAISED)
		{
  			g.setColor( bgColor.brighter() );
  			g.drawLine( x, y, x + w, y );

  			/*** Left ***/
  			g.drawLine( x, y, x, y + h );

  			/*** Bottom ***/
  			g.setColor( bgColor.darker() );
  			g.drawLine( x, y + h, x + w, y + h );

  			/*** Right ***/
  			g.drawLine( x + w, y, x + w, y + h );
        }
        else if (border == LOWERED)
        {	/*** Top ***/
  			g.setColor( bgColor.darker() );
  			g.drawLine( x, y, x + w, y );

  			/*** Left ***/
  			g.drawLine( x, y, x, y + h );

  			/*** Bottom ***/
  			g.setColor( bgColor.brighter() );
  			g.drawLine( x, y + h, x + w, y + h );

  			/*** Right ***/
  			g.drawLine( x + w, y, x + w, y + h );
        }
        else if (border == LINE)
		{
		    g.setColor(borderColor);
		    g.drawRect(x, y, w, h);
		}
	}

	/**
	 * The BEVEL_ names and the plain names share values, so either set selects the same branch in
	 * paint.
	 */
	public static final int BEVEL_LOWERED = 0;
	public static final int BEVEL_RAISED = 1;
	public static final int BEVEL_LINE = 2;
	public static final int BEVEL_NONE = 3;
	public static final int LOWERED = 0;
	public static final int RAISED = 1;
	public static final int LINE = 2;
	public static final int NONE = 3;

	static final String base = "DPanel";
	int nameCounter = 0;
	String name;
	Color borderColor = Color.black;
    int border;
}
