/*
 * A Canvas that draws a vertical etched line, a darker line with a brighter one just to its right,
 * both shaded from the background. Its preferred and minimum size are the space and height fields,
 * which setSize and setBounds overwrite, so later layout keeps the size last set.
 */
package common;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
* Implementation of a separator class for separating
* commands in toolbars.
*/

public class DSeparator extends Canvas{
	protected int space;
	protected int height;
	Color lineLight;
	Color lineDark;

	public DSeparator(){
		this(8,16);
	}

	public DSeparator(int s,int h){
		space=s;
		height = h;
	}

	/**
	* Set space between commands
	*/
	public void setSpace(int s){
		space=s;
	}
	
	/**
	* Get space between commands
	*/
	public int getSpace(){
		return space;
	}

	public void setSize(int width, int height){
		super.setSize(width, height);
		space = width;
		this.height = height;
	}

	public void setBounds(int x, int y, int width, int height){
		super.setBounds(x, y, width, height);
		space = width;
		this.height = height;
	}

	public synchronized Dimension getPreferredSize(){
		return new Dimension(space, height);
	}

	public synchronized Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public boolean isValidSpace(int space){
		return (space >= 0);
	}

	public void paint(Graphics g){
		if (!isShowing()){
			return;
		}

		Dimension size = getSize();
		int width = size.width;
		int height = size.height;

		// The lines go at the horizontal middle: a width of 8 puts the dark line at x 4 and the
		// light one at x 5.
		int x = width/2 ;
		int y = 0 ;
		lineLight = getBackground().brighter();
		lineDark = getBackground().darker();

		//Draw separator lines
		g.setColor(lineDark);
		g.drawLine(x,y,x,y + height - 1) ;
		g.setColor(lineLight);
		g.drawLine(x + 1,y,x + 1,y + height - 1) ;
	}
}
