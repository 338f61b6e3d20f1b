package common;

import java.awt.Frame;
import java.awt.Window;

/** A borderless window owned by a Frame. */
public class DWindow extends Window {
	public DWindow(Frame parent) {
		// The window is owned by parent, so disposing that frame disposes this window too.
		super(parent);
	}
}
