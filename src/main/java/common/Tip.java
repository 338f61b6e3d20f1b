/*
 * Small window that shows one line of text near a component once a Timer fires. Every tip is owned
 * by the static parent Frame, which setParent must set before a Tip is built because the
 * constructor passes it to Window. setFont sizes the window to the text. showIt computes a screen
 * position by adding up ancestor locations, clamps it inside the parent frame and starts the
 * Timer, whose action event makes the window visible. hideIt stops the timer and disposes of the
 * window.
 */
package common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Tip extends Window 
		  implements ActionListener
{
	DPanel panelTip = null;
	String tipText = null;
	/**
	 * Shared by all tips.
	 */
	static Frame parent = null;
	Timer timer;
	Component compo;
	int width,height;
	final int border = 2;

	static Style defStyle = new Style("yellow","black","Dialog",Font.PLAIN,14);

	/**
	 * tipText is set before setFont because the overridden setFont measures it. The panel is
	 * created before setBackground and setForeground because those overrides forward to it.
	 */
	public Tip(Component compo, String text)
	{
		super(parent);
		setLayout(new GridLayout());

		tipText = text;
		setFont(new Font("Dialog", Font.PLAIN, 12));
		panelTip = new DPanel();
		add(panelTip);

		setBackground(Color.yellow);
		setForeground(Color.black);

		this.compo = compo;
	} 

	public static void setParent(Frame parent)
	{
		Tip.parent = parent ;
	} 

	/**
	 * Only runs while no parent is set. It walks up from c's parent and casts the top ancestor,
	 * the one with no parent, to Frame; if c has no parent nothing is set.
	 */
	public static void setParent(Component c)
	{
		if (parent == null)
		{
			Component compo = c.getParent();
			while (compo != null)
			{
				if (compo.getParent() == null)
				{
					Tip.parent = (Frame) compo ;
				}
				compo = compo.getParent() ;
			}
		}
	} 

	/**
	 * Calls paint directly, skipping the background clear that the default update does first.
	 */
	public void update (Graphics g) 
	{ 
		paint(g); 
	}

	public void paint (Graphics g)
	{
		super.paint(g);

		Rectangle r = panelTip.getBounds();
		int x = r.x;
		int y = r.y;
		// One pixel less, so the outline drawn with drawRect stays inside the panel bounds.
		int width = r.width - 1;
		int height = r.height - 1;

		Graphics panelG = panelTip.getGraphics();
		panelG.setColor(getBackground());
		panelG.fillRect(x,y,width,height);
		panelG.setColor(getForeground());
		panelG.drawRect(x,y,width,height);
		panelG.drawString(tipText,x+8,y+4+10);
	}

	public void setStyle()
	{
		setStyle(defStyle);
	}

	public void setStyle(Style style)
	{
		setBackground(style.background);
		setForeground(style.foreground);
		setFont(style.font);
	}

	/**
	 * Height is the font height plus 4, and width is the text width plus twice the descent, twice
	 * the border and 8. Example: ascent 12, height 15 (D=3) and text width 60 give 19 by 78.
	 */
	public void setFont(Font f)
	{
		super.setFont(f);
		FontMetrics metrics = getToolkit().getFontMetrics(f);
		int A = metrics.getAscent();
		int D = metrics.getHeight() - metrics.getAscent();
		height = A+D+2*2;
		width = metrics.stringWidth(tipText)+2*D + border*2 + 8 ;
		setBounds(0,0,width,height);
	}

	public void setBackground(Color bg)
	{
		super.setBackground(bg);
		panelTip.setBackground(bg);
	}

	public void setForeground(Color fg)
	{
		super.setForeground(fg);
		panelTip.setForeground(fg);
	}

	/**
	 * Ancestor locations, including the frame's own, are added to the component's position. The
	 * tip is placed at the component's horizontal middle and 8 pixels below it, then pulled back
	 * so its right and bottom edges stay 8 pixels inside the parent frame.
	 */
	public void showIt()
	{
		timer = new Timer(750, false);
		timer.addActionListener(this);

		Rectangle bounds = compo.getBounds();
		int x = bounds.x;
		int y = bounds.y;

		Component c = compo.getParent();
		while (c != null)
		{
			Point p = c.getLocation();
			x += p.x;
			y += p.y;
			c = c.getParent();
		}

		Rectangle wBounds = parent.getBounds();
		int xMax = wBounds.x + wBounds.width -8 ;
		int yMax = wBounds.y + wBounds.height -8 ;
		x += bounds.width/2;
		y += bounds.height + 8 ;

		if (x + width > xMax) x = xMax - width ;
		if (y + height > yMax) y = yMax - height;

		setLocation(x, y);
		timer.start();
	} 

	public void hideIt() 
	{ 
		// timer is null if showIt never ran.
		if (timer != null)
			timer.stop();
		setVisible(false);
		dispose();
	}

	public void actionPerformed(ActionEvent e)
	{
		setVisible(true);
	}
}
