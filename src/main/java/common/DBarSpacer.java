/*
 * Reserves a fixed width and height in a container's layout, reporting that size as both preferred
 * and minimum; DBar adds one through addSpacer and setHeight.
 */
package common;

import java.awt.Component;
import java.awt.Dimension;

//
//  A spacer for a DBar
//

public class DBarSpacer extends Component {

    // spacer width and height
    protected int space, height;

    // constructors
    public DBarSpacer(int spc, int ht) {
	space=spc;
	height=ht;
    }

    public DBarSpacer(int spc) {
	this(spc, 10);
    }

    public DBarSpacer() {
	this(10, 10);
    }

    // set the spacer width
    public void setSpace(int spc) {
	space=spc;
    }

    /**
     * Updates space and height too, so later preferred-size queries match the new bounds.
     */
    public void setSize(int spc, int ht) {
	super.setSize(spc, ht);
	space=spc;
	height=ht;
    }

    public int getSpace() {
	return space;
    }

    public synchronized Dimension getPreferredSize() {
	return new Dimension(space, height);
    }

    public synchronized Dimension getMinimumSize() {
	return getPreferredSize();
    }

}
