package common;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

//
//  A tool bar like superclass.
//

public class DBar extends Container {

    // bevel styles
    public static final int NONE = 0;
    public static final int RAISED = 1;
    public static final int LOWERED = 2;
    public static final int LINE = 3;
    public static final int SEPARED = 4;

    // bevel style
    protected int style;
    // shading colors
    protected Color dark, light;
    // container size
    protected int width, height;
    // margin
    protected Insets insets=new Insets(1, 1, 1, 1);

    // constructors
    public DBar() {
	this(LINE);
    }

    public DBar(int sty) {
	style=sty;
    }

    // set the bevel style
    public void setBevelStyle(int sty) {
	style=sty;
    }

    // set margin
    public void setInsets(Insets i) {
	insets=i;
    }

    public Insets getInsets() {
	return insets;
    }

    // add a separator or a spacer to the tool bar
    public void addSeparator(int sep, int height) {
	add(new DSeparator(sep, height));
    }

    public void addSpacer(int sep, int height) {
	add(new DBarSpacer(sep, height)); 
    }

    // set the tool bar height by adding an spacer
    public void setHeight(int h) {
	// Each call adds another spacer, so calling it twice leaves two spacers rather than resizing
	// one.
	addSpacer(0, h);
    }

    // container update method
    public void update(Graphics g) {
	// Painting without clearing first avoids flicker, since paint fills the whole background
	// itself.
	paint(g);
    }

    // container paint method
    public void paint(Graphics g) {
	// get the dimensions of the tool bar
	Dimension sz=getSize();
	width=sz.width;
	height=sz.height;
	// paint the background
	Color bg=getBackground();
	// Shading colors are derived from the current background on every paint, so changing the
	// background also changes the bevel.
	light=bg.brighter();
	dark=bg.darker();
	g.setColor(bg);
	int l, t;
	l=insets.left;
	t=insets.top;
	// The fill stays inside the margin so the one-pixel border drawn next is not painted over;
	// zero or negative margins let the fill cover it.
	g.fillRect(l, t, width-l-insets.right, height-t-insets.bottom);
	// draw the border
	drawBorder(g, 0, 0, width-1, height-1);
	// paint the contents
	super.paint(g);
    }

    /**
     * The width and height here are the last pixel offsets, not sizes; a 100 by 20 bar draws its
     * border from 0,0 to 99,19.
     */
    protected void drawBorder(Graphics g, int x, int y, int width, int height) {
	switch (style) {
	case LINE:
	    // draw a simple box
	    g.setColor(getForeground());
	    g.drawRect(x, y, width, height);
	    break;
	case RAISED:
	    // draw the highlight and shadow
	    g.setColor(light);
	    g.drawLine(x, y, x+width, y);
	    g.drawLine(x, y, x, y+height);
	    g.setColor(dark);
	    g.drawLine(x, y+height, x+width, y+height);
	    g.drawLine(x+width, y, x+width, y+height);
	    break;
	case LOWERED:
	    // draw the shadow and highlight
	    g.setColor(dark);
	    g.drawLine(x, y, x+width, y);
	    g.drawLine(x, y, x, y+height);
	    g.setColor(light);
	    g.drawLine(x, y+height, x+width, y+height);
	    g.drawLine(x+width, y, x+width, y+height);
	    break;
	// A separated bar only draws a dark top line, marking it off from whatever sits above it.
	case SEPARED:
	    g.setColor(dark);
	    g.drawLine(x, y, x+width, y);
	    break;
	}
    }

}
