/*
 * A container holding an up and a down DirButton stacked in halves, which turns their clicks into
 * Increment or Decrement events for its own listeners. With notifyWhilePressed on, a press starts
 * a repeating Timer. Each tick is sent as if it came from the held button. Once a tick has fired,
 * the button's own click on release is swallowed, so a single hold is not counted twice.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The up and down arrows of TSpinner; fires "Increment" and "Decrement", repeating while held if asked. */
public class SpinButtonPanel extends Container implements ActionListener {
	DirButton up = new DirButton(DirButton.UP), down = new DirButton(DirButton.DOWN);
	ActionListener actionListener;
	boolean notifyWhilePressed = false, notified;
	Timer timer;
	DirButton held;
	int delay = 300;

	public SpinButtonPanel() {
		add(up);
		add(down);
		MouseAdapter repeat = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A timer left over from an earlier press is stopped first, so only one repeats at
				// a time.
				if (timer != null) timer.stop();
				notified = false;
				held = (DirButton) e.getSource();
				if (notifyWhilePressed && held.isEnabled()) {
					timer = new Timer(delay, true);
					timer.addActionListener(SpinButtonPanel.this);
					timer.start();
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (timer != null) timer.stop();
				timer = null;
			}
		};
		for (DirButton b : new DirButton[] {up, down}) {
			b.setShowFocus(false);
			b.addActionListener(this);
			b.addMouseListener(repeat);
		}
	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		up.setBounds(0, 0, width, height / 2);
		// The lower button gets the odd pixel: a height of 21 gives 10 up and 11 down.
		down.setBounds(0, height / 2, width, height - height / 2);
	}

	public void actionPerformed(ActionEvent e) {
		DirButton b = (e.getSource() == timer) ? held : (DirButton) e.getSource();
		// A tick on a button that was disabled during the hold stops the timer and sends nothing.
		if (e.getSource() == timer && !b.isEnabled()) timer.stop();
		// notified is reset on each press, so a quick click that never ticked still goes through
		// on release.
		if (e.getSource() == timer) notified = true;
		else if (notified) return;
		if (b.isEnabled() && actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, b == up ? "Increment" : "Decrement"));
	}

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void setUpButtonEnabled(boolean b) {
		up.setEnabled(b);
	}

	public void setDownButtonEnabled(boolean b) {
		down.setEnabled(b);
	}

	public void setNotifyWhilePressed(boolean b) {
		notifyWhilePressed = b;
	}

	public boolean isNotifyWhilePressed() {
		return notifyWhilePressed;
	}

	public void setDelay(int d) {
		delay = d;
	}

	public int getDelay() {
		return delay;
	}

	public Dimension getPreferredSize() {
		return new Dimension(20, 20);
	}
}
