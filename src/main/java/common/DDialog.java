package common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * This class is used to stop processing to display a acknoledgement, and to place the windowing code away
 * from the main program.
 */
public class DDialog extends Dialog implements KeyListener, WindowListener {
   // This boolean is used to indicate whether or not keys should be monitored
   boolean keyEnabled = false;

   // The values of a choice
   public final static boolean ENTER = true, ESCAPE = false;

   // This is the holder of the enter key variable
   public boolean choice = false;

   public Thread thread = null;

   Panel panel;

   public DDialog(Frame parent, boolean modal) {
      super(parent, modal);
      // The dialog and its panel take the parent's background, so parent must not be null.
      setBackground(parent.getBackground());
      setResizable(false);
      setLayout(new BorderLayout(0, 0));
      panel = new Panel();
      // A null layout lets callers place components at fixed spots; addNotify then shifts them by
      // the insets.
      panel.setLayout(null);
      panel.setBackground(this.getBackground()); 
      add(panel, "Center"); 
      addWindowListener(this);
      addKeyListener(this);
   }

   public DDialog(Frame parent) {
      this(parent,true);
   }

   public DDialog(Frame parent, String title) {
      this(parent,true);
      setTitle(title);
   }

   /**
    * This method overrides Dialog.addNotify() and adjusts the bounds of the
    * Dialog so that the panel area is the size set before: the components
    * added to the Dialog are also adjusted to account for the insets.
    */
   public void addNotify() {
      // The size is read before the peer exists, so it is the requested content size without the
      // frame insets.
      Dimension size = getSize();
      super.addNotify();
      // The flag keeps a second addNotify from shifting the components by the insets again.
      if (fComponentsAdjusted)
    	  return;
      // Adjust components according to the insets, keeping the place setVisible chose
      setSize(getInsets().left + getInsets().right + size.width,
            getInsets().top + getInsets().bottom + size.height);
      Component components[] = getComponents();
      for (int i = 0; i < components.length; i++) {
         Point p = components[i].getLocation();
         p.translate(getInsets().left, getInsets().top);
         components[i].setLocation(p);
      }
      fComponentsAdjusted = true;
   }

   boolean fComponentsAdjusted = false;

   public void setVisible(boolean b) {
      if (b) {
         // Center the dialog over its parent
         Rectangle r1 = getParent().getBounds();
         Rectangle r2 = getBounds();
         setLocation(r1.x + (r1.width - r2.width) / 2, r1.y + (r1.height -
               r2.height) / 2);
      } 
      super.setVisible(b);
   }

   public void windowOpened(WindowEvent e) {}
   public void windowClosed(WindowEvent e) {}
   public void windowIconified(WindowEvent e) {}
   public void windowDeiconified(WindowEvent e) {}
   public void windowActivated(WindowEvent e) {}
   public void windowDeactivated(WindowEvent e) {}

   public void windowClosing(WindowEvent e) {
      if (e.getSource() == this) {
    	  // Closing the window ends a thread still attached to the dialog and drops the reference
    	  // before hiding.
    	  if(thread != null) {
    		  if( thread.isAlive() )
    			  thread.interrupt();
    		  thread = null;
    	  }
          setVisible(false);
      }      
   }

   public void keyTyped(KeyEvent e) {}

   public void keyReleased(KeyEvent e) {}

   /**
    * This method listens to which key is pressed. It handles escape and enter
    * keys for any class that instantiates common/DDialog
    */
   public void keyPressed(KeyEvent e) {
      // This is used to enable or disable the key controls.
      if (!keyEnabled) {
         return;
      }

      // If the control or alt key are involved skip the processing 
      if ( !e.isControlDown() && !e.isAltDown() ) {
	/* These are the special actions done by the code */
	      switch(e.getKeyCode()) {
	          case KeyEvent.VK_ENTER:
	             // Enter records ENTER (true) and hides the dialog; for a modal dialog this
	             // returns control to the caller, who then reads accept().
	             choice = ENTER;
	             setVisible(false);	             
	             break;
	          case KeyEvent.VK_ESCAPE:
	             // Escape records ESCAPE, the same false value choice starts with, so closing with
	             // the window button also reads as escape.
	             choice = ESCAPE;
	             setVisible(false);	             
	             break;
        }
      }
   }

   /**
    * This method enables or disables the handling of the enter and escape
    * keys. By default, the control does not monitor key events.
    */
   public void setKeyEnabled(final boolean isEnabled) {
      keyEnabled = isEnabled;
   }
   
   public void setThread(final Thread xt) {
	      thread = xt;
   }

	/**
	 * This method retrieves a boolean the the class that instantiated this
	 * DDialog class uses for a determination of whether to display the
	 * associated class dialog.
	 *  @return One of the ENTER or ESCAPE boolean class constants.
	 */
	public boolean accept() {
	   return(choice);
	}
}
