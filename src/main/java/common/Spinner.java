/*
 * Draws an integer in a small field beside up and down arrows and steps it while an arrow is held.
 * A press on an arrow sets a flag and starts a SpinThread, which steps once and keeps repeating
 * until the release clears the flag. Each step that changes the value sends an ActionEvent with
 * the action command to the multicast listeners.
 */
package common;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

 /*
  * Scrollbar-like component showing a value with up and down arrows.
  */
public class Spinner extends Component  {
	/**
	 * setValue and setLimits don't clamp the value; only increment and decrement keep it within
	 * minValue..maxValue.
	 */
	protected int value,
				minValue=Integer.MIN_VALUE,
				maxValue=Integer.MAX_VALUE;

	protected ActionListener actionListener;

	/**
	 * Only the plain arrows are hit-tested for presses; the pressed ones are just drawn, and
	 * adjustSize rebuilds all four.
	 */
	protected Polygon upArrow = new Polygon(),
					dnArrow = new Polygon(),
					upPressedArrow = new Polygon(),
					dnPressedArrow = new Polygon();

	/**
	 * A press sets upPressed or dnPressed, and SpinThread reads them; its repeat loop ends once a
	 * release clears them.
	 */
	protected boolean upPressed,
					dnPressed,
					rollsOver = false;

	/**
	 * Time of the last press, checked against DELAY_PERIOD, so presses under 150 ms apart start no
	 * new spin thread.
	 */
	protected long oldMouseClickTime;

	private String actionCommand="which?";

	// miliseconds
	private static long DELAY_PERIOD = 150;

	public  boolean Changed = false;

	public Spinner() {
		super();
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
	public Spinner(int value) {
		this();
		this.value = value;
	}
	public Spinner(int value, int min, int max) {
		this();
		this.value=value;
		minValue=min;
		maxValue=max;
	}
	public void addNotify() {
		super.addNotify();
		setSize(adjustSize(getGraphics()));
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		repaint();
	}
	public void update(Graphics g) {
		paint(g);
	}
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	public Dimension getPreferredSize() {
		// When either dimension is zero, adjustSize runs, which also rebuilds the polygons, and 48
		// by 24 is returned.
		return ((getSize().width!=0 && getSize().height!=0) ? getSize() : adjustSize(getGraphics()));
	}
	public synchronized void setValue(int value) {
		this.value = value;
		repaint();
	}
	public synchronized void setLimits(int min, int max) {
		minValue=min;
		maxValue=max;
	}
	public int getValue() {
		return value;
	}
	/**
	 * The value moves to the new minimum through setValue, so it repaints but no listener is told.
	 */
	public synchronized void setMinValue(int m) {
		minValue=m;
		setValue( minValue );
	}
	public int getMinValue() {
		return minValue;
	}
	public synchronized void setMaxValue(int m) {
		maxValue=m;
	}
	public int getMaxValue() {
		return maxValue;
	}
	public void setRollsOver(boolean b) {
		rollsOver=b;
	}
	public boolean getRollsOver() {
		return rollsOver;
	}
	public void setActionCommand(String s) {
		actionCommand=s;
	}
	public String getActionCommand() {
		return actionCommand;
	}
	public void addActionListener(java.awt.event.ActionListener l) {
		actionListener=AWTEventMulticaster.add(actionListener,l);
	}
	public void removeActionListener(java.awt.event.ActionListener l) {
		actionListener=AWTEventMulticaster.remove(actionListener,l);
	}

	/**
	 * Fixed pixel points for a 48 by 24 box, and g is never read; the pressed triangles sit one or
	 * two pixels lower so they look pushed in.
	 */
	protected Dimension adjustSize(Graphics g) {
		upArrow.reset(); dnArrow.reset(); upPressedArrow.reset(); dnPressedArrow.reset();
		upArrow.addPoint(32,10); upArrow.addPoint(46,10);  upArrow.addPoint(39,3);
		dnArrow.addPoint(39,19); dnArrow.addPoint(33,13); dnArrow.addPoint(45,13);
		upPressedArrow.addPoint(39,5);
		upPressedArrow.addPoint(33+1,10+1);
		upPressedArrow.addPoint(45-1,10+1);
		dnPressedArrow.addPoint(39,20);
		dnPressedArrow.addPoint(33+1,13+1);
		dnPressedArrow.addPoint(45-1,13+1);
		return new Dimension(48,24);
	}
	public void paint(Graphics g) {
		// Bounding box
		Dimension d = getSize();
		int w = d.width;
		int h = d.height;

		// Draw 3D buttons
		Color bg = getBackground().brighter();
		Color fg = getBackground().darker();
		g.setColor(bg);
		g.drawLine(0,0,w-1,0); g.drawLine(0,0,0,h); // Draw top beveled edge
		g.setColor(fg);
		g.drawLine(2,h-2,w,h-2); g.drawLine(1,h-1,w,h-1);
		g.drawLine(w,0,w,h); g.drawLine(w-1,1,w-1,h); // Draw right beveled edge

		// For a 48 by 24 box the value field covers x 5 to 29 and y 4 to 18, and the arrows lie to
		// its right.
		Rectangle textfield = new Rectangle(5,4,w-23,h-9);
		int left    = textfield.x;
		int top     = textfield.y;
		int width   = textfield.width;
		int height  = textfield.height;
		int right   = left+width-1;
		int bottom  = top+height-1;

		if( isEnabled() )
		  g.setColor(Color.black);
		else
		  g.setColor( Color.gray );

		g.fillRect(left-1,top-1,width+2,height+2);

		// Draw up and down arrows (inc. disabled and pressed states)
		if( ! upPressed )
			g.fillPolygon(upArrow);
		else
			g.fillPolygon(upPressedArrow);

		if( ! dnPressed )
			g.fillPolygon(dnArrow);
		else
			g.fillPolygon(dnPressedArrow);

		g.setColor(bg);
			g.drawLine(left,bottom+1,right+1,bottom+1); // Dn Arrow's top edge
			g.drawLine(right+1,top+1,right+1,bottom+1); // Dn Arrow's left edge

		Font f = new Font( "Dialog",Font.BOLD,14);
		g.setFont( f );
		FontMetrics fm = g.getFontMetrics();
		int y = top + fm.getHeight()/2 + 4 ;
		String s = value + "";
		// With a 16-pixel-wide string in the 25-pixel field, x = 5 + (25 - 16) / 2 + 1 = 10.
		int x = left + (width - fm.stringWidth(s))/2 + 1;  //calcul centrage
		g.setColor( Color.green.darker() );
		g.drawString( value + "", x, y );
	 }

	private void notifyListeners() {
		if(actionListener!=null) {
			actionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_FIRST,getActionCommand()));
		}
	}

	/**
	 * At maxValue the value wraps to minValue only when rollsOver is set, so a range of 0 to 9
	 * goes from 9 to 0; otherwise nothing changes and no listener is called.
	 */
	public void increment() {
		if((value <maxValue)) {
			value++;
			notifyListeners();
		} else if(rollsOver) {
			value=minValue;
			notifyListeners();
		}
	}
	public void decrement() {
		if(value>minValue) {
			value--;
			notifyListeners();
		} else if(rollsOver) {
			value=maxValue;
			notifyListeners();
		}
	}

	/**
	 * Runs one step at once, then after 1250 ms repeats every 400 ms while a flag stays set,
	 * repainting after each step.
	 */
	public static class SpinThread extends Thread {
		private final  Spinner spinner;
		public SpinThread( Spinner spinner ) {
			this.spinner = spinner;
			setPriority(Thread.MIN_PRIORITY);
		}
		public void run() {
			try {
			  if(spinner.upPressed) spinner.increment();
			  if(spinner.dnPressed) spinner.decrement();
			  spinner.repaint();
			  sleep(1250);
			  while( spinner.upPressed || spinner.dnPressed ) {
				if(spinner.upPressed) spinner.increment();
				if(spinner.dnPressed) spinner.decrement();
				spinner.repaint();
				sleep(400);
			  }
			} catch (InterruptedException e) {}
		 }
	}

	// Added to emulate mouse press-hold-repeat behaviour
	public void spin() {
		SpinThread t = new SpinThread(this);
		t.start();
	}

	public void processMouseEvent(MouseEvent e) {
	 if(isEnabled()) {
		switch(e.getID()) {
		 case MouseEvent.MOUSE_PRESSED:
			 // Accounts for fast mouse double-clicks
			 long newMouseClickTime = System.currentTimeMillis();
			// The press time is stored even when a press is ignored, so rapid clicks stay ignored
			// until a 150 ms gap.
			if((newMouseClickTime - oldMouseClickTime) > DELAY_PERIOD) {
				if(upArrow.contains(new Point(e.getX(),e.getY()))) {
					upPressed=true;
					spin();
				} else if(dnArrow.contains(new Point(e.getX(),e.getY()))) {
					dnPressed=true;
					spin();
				}
			 }
			oldMouseClickTime = newMouseClickTime;
			break;
		 case MouseEvent.MOUSE_RELEASED:
			if(upPressed) { upPressed=false;
			} else if(dnPressed) { dnPressed=false;
			}
			repaint();
			break;
		}
	 }
	// Runs even when the spinner is disabled, so registered mouse listeners still get every event.
	super.processMouseEvent(e);
	}
 }  //** fin Spinner
