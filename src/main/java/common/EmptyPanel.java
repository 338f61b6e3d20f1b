/*
 * AWT panel that defaults to no layout manager and paints without clearing its background first.
 */
package common;

import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;

public class EmptyPanel extends Panel {
	public EmptyPanel() {
		super();
		setLayout(null);
	}
	public EmptyPanel(LayoutManager manager) {
		super(manager);
	}
    public void update(Graphics g) { paint(g); }
}
