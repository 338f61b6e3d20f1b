/*
 * A DPanel whose update fills the background from the point (hgap, vgap) rather than over the
 * whole area and then paints. Both gaps are 0 unless set by the constructor or setters.
 */
package common;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A panel whose background is filled inside horizontal and vertical gaps.
 */
public class BPanel extends DPanel {
	int hgap = 0, vgap = 0;

    public BPanel() {
		super();
	}
    public BPanel(int type) {
        super(type);
    }
    public BPanel(int type, int margin) {
        super(type);
		vgap = margin;
		hgap = margin;
    }
	public void setMargin(int margin) {
		vgap = margin;
		hgap = margin;
	}
	public void setHGap(int gap) {
		hgap = gap;
	}
	public void setVGap(int gap) {
		vgap = gap;
	}
    public void update(Graphics g)  {
 		Dimension d = getSize();
		int x0 = hgap,y0 = vgap,dx = d.width - 1 - hgap,dy = d.height - 1 - vgap;

		g.setColor(getBackground());
		g.fillRect(x0, y0, dx, dy);
		paint(g);
    }
}
