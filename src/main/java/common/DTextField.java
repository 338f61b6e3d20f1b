/*
 * A TextField whose column-count constructor alone registers it as its own key listener; all three
 * key handlers do nothing.
 */
package common;

import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class DTextField extends TextField implements KeyListener
{

		public DTextField()
		{
			super();
		}
		
		public DTextField( int cols )
		{
			super(cols);
			addKeyListener(this);
		}
		
		public DTextField( String text )
		{
			super(text);
		}

		public void keyPressed(KeyEvent e)
		{
		}

		public void keyTyped(KeyEvent e)
		{
		}

		public void keyReleased(KeyEvent e)
		{
			
		}
}
