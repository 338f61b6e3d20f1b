/*
 * Sizes and refreshes the most recently added child so that it fills this container below a
 * 24-pixel top strip. The layout manager is ignored, and doLayout places that one child itself
 * whenever the container is laid out.
 */
package common;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;

public class DoPanel extends Container {
	public DoPanel() {	}
    public void update(Graphics g) { paint(g); }
    public void paint(Graphics g) { super.paint(g); }
    
    private Component userPanel = null;
	/**
	 * Ignoring layout managers keeps the child placement under doLayout's control.
	 */
	public void setLayout(LayoutManager m) { }
		
    public void doLayout() 	{
    	Rectangle r = getBounds();
    	
    	int w = r.width - TF_LEFT + TF_RIGHT;
    	if ( w < 0 ) return;
    	// With TF_BOTTOM at -2 the height loses 26 pixels; for a 100-pixel-high container h is 74,
    	// and the child gets bounds (3, 27, w-6, 69).
    	int h = r.height - TF_TOP + TF_BOTTOM;
    	if ( h < 0 ) return;
    	
    	int x = TF_LEFT;    	
    	int y = TF_TOP;    	
    	if (userPanel != null) {
            userPanel.setBounds(x+3,y+3,w-6,h-5);
    		userPanel.invalidate();
    		userPanel.validate();    	
    		// Heavyweight Canvas and Panel children repaint themselves; other children are drawn
    		// through this container, so it repaints instead.
    		if (userPanel instanceof Canvas || userPanel instanceof Panel)
    			userPanel.repaint();     	
    		else
    			repaint();	
    	}
    }
    
	public Component add(Component comp) {
	    super.add(comp);
	    // Only the last added component is tracked, so earlier ones are not laid out.
	    userPanel = comp;
		return comp;
	}

    private int TF_LEFT = 0;
    private int TF_RIGHT = 0;
    private int TF_TOP = 24; 
    private int TF_BOTTOM = -2;

 
    
}
