/*
 * Extends ScrollPane with stepwise and absolute scrolling helpers and a settable minimum size.
 * Each helper reads the current position and moves a single axis, by the adjustable's unit
 * increment for line steps or its block increment for page steps, leaving the other axis as it
 * was. The minimum size comes from the width and height fields, 100 by 100 unless set, and the
 * preferred size is the current size raised to at least that minimum.
 */
package common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.ScrollPane;

public class ScrollingPanel extends ScrollPane 
{
	public ScrollingPanel()
	{
	}

	public ScrollingPanel(int policy)
	{
		super(policy);
	}

	/**
	 * ScrollPane holds one child, so addImpl replaces any existing child rather than adding a
	 * second one.
	 */
	public ScrollingPanel(Component c, int w, int h)
	{
		addImpl(c, null, -1);
		setSize(w,h);
	}

	public void setMinimumWidth(int w)
	{
		width = w;
	}

	public int getMinimumWidth()
	{
		return width;
	}

	public void setMinimumHeight(int h)
	{
		height = h;
	}

	public int getMinimumHeight()
	{
		return height;
	}

	public void setComponent(Component c)
	{
		addImpl(c, null, -1);
	}

	/**
	 * Returns the single child, or null when the pane is still empty.
	 */
	public Component getComponent()
	{
		if(getComponentCount() > 0)
			return getComponent(0);
		else
			return null;
	}

	/**
	 * setScrollPosition needs a child and clamps to the legal range, so from y 30 with a unit of
	 * 10 the view moves to 20, while from y 5 it stops at 0 instead of -5.
	 */
	public void scrollUp()
	{
		Point pos = getScrollPosition();
		int incr = getVAdjustable().getUnitIncrement();
		setScrollPosition(new Point(pos.x, pos.y - incr));
	}

	public void scrollLeft()
	{
		Point pos = getScrollPosition();
		int incr = getHAdjustable().getUnitIncrement();
		setScrollPosition(new Point(pos.x - incr, pos.y));
	}

	public void scrollDown()
	{
		Point pos = getScrollPosition();
		int incr = getVAdjustable().getUnitIncrement();
		setScrollPosition(new Point(pos.x, pos.y + incr));
	}

	public void scrollRight()
	{
		Point pos = getScrollPosition();
		int incr = getHAdjustable().getUnitIncrement();
		setScrollPosition(new Point(pos.x + incr, pos.y));
	}

	/**
	 * Page steps use the block increment, which is usually larger than the unit increment that
	 * line steps use.
	 */
	public void scrollPageUp()
	{
		Point pos = getScrollPosition();
		int incr = getVAdjustable().getBlockIncrement();
		setScrollPosition(new Point(pos.x, pos.y - incr));
	}

	public void scrollPageLeft()
	{
		Point pos = getScrollPosition();
		int incr = getHAdjustable().getBlockIncrement();
		setScrollPosition(new Point(pos.x - incr, pos.y));
	}

	public void scrollPageDown()
	{
		Point pos = getScrollPosition();
		int incr = getVAdjustable().getBlockIncrement();
		setScrollPosition(new Point(pos.x, pos.y + incr));
	}

	public void scrollPageRight()
	{
		Point pos = getScrollPosition();
		int incr = getHAdjustable().getBlockIncrement();
		setScrollPosition(new Point(pos.x + incr, pos.y));
	}

	/**
	 * Sets one coordinate directly and keeps the other; out-of-range values are clamped in the
	 * same way.
	 */
	public void scrollVerticalAbsolute(int v)
	{
		Point pos = getScrollPosition();
		setScrollPosition(new Point(pos.x, v));
	}

	public void scrollHorizontalAbsolute(int h)
	{
		Point pos = getScrollPosition();
		setScrollPosition(new Point(h, pos.y));
	}

	/**
	 * Example: a current size of 80 by 300 with the default minimum gives 100 by 300.
	 */
	public Dimension getPreferredSize()
	{
		Dimension d1 = getSize();
		Dimension d2 = getMinimumSize();
		return new Dimension(Math.max(d1.width, d2.width), Math.max(d1.height, d2.height));
	}

	/**
	 * Ignores the child entirely and reports only the stored width and height.
	 */
	public Dimension getMinimumSize()
	{
		return new Dimension(width, height);
	}

	private int width = 100;
	private int height = 100;
}
