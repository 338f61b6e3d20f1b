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
		
		/**
		 * Only this constructor registers the key listener.
		 */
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
			int keyCode = e.getKeyCode();
			System.out.println(e.getKeyChar());
			System.out.println(KeyEvent.getKeyText(keyCode));
			// Changes the event's character to 'x'.
			e.setKeyChar('x');
		}

		public void keyReleased(KeyEvent e)
		{
			
		}
}
