/*
 * An integer spinner made of a text field and a SpinButtonPanel, holding current within [min, max]
 * and stepping by increment, which starts at 1. actionPerformed receives "Increment" and
 * "Decrement" from the buttons and anything else from Enter in the field, updates current, then
 * reports "ScrollUp", "ScrollDown" or "Enter" to listeners. updateButtonStatus enables each arrow
 * from the position of current. Placement is manual: setLayout is ignored and setBounds positions
 * both children.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TSpinner extends Panel implements ActionListener {

	protected int min;
	protected int max;
	protected int current;
	protected String text;
	protected TextField textField;
	protected int increment;
	protected ActionListener actionListener = null;
	protected SpinButtonPanel buttonPanel;
	protected int gap = 2;
	boolean editable;
	boolean wrappable;
	/**
	 * The value isModified compares against; each isModified call resets it to current.
	 */
	int previous = 0;


	/**
	 * The range starts at 0..0, so setWrappable(false) disables both arrows until min or max is
	 * changed.
	 */
	public TSpinner() {
		super.setLayout(null);
		buttonPanel = new SpinButtonPanel();
		add(buttonPanel);
		textField = new TextField( "0", 1);
		textField.setBackground( Color.white);
		add(textField);
		increment = 1;
		min = 0;
		max = 0;
		current = 0;

		setEditable(true);
		setWrappable(false);
		previous = 0;

		buttonPanel.addActionListener(this);
		textField.addActionListener( this);
	}


	/**
	 * setMin and setMax re-clamp current as they go, but the final setCurrent clamps value against
	 * both bounds. previous keeps the unclamped value, so a value outside the range makes the
	 * first isModified return true.
	 */
	public TSpinner(int value, int min, int max) {
		this();
		setMin(min);
		setMax(max);
		setCurrent(value);
		previous = value;
	}

	/**
	 * The buttons take a fixed 20x20 at the right edge and the field takes the rest, so a width of
	 * 80 leaves the field 60 wide; both are 20 high whatever height is given.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		int buttonsPanelWidth = 20;
		buttonPanel.setBounds(width - buttonsPanelWidth, 0, buttonsPanelWidth, 20);
		textField.setBounds(0, 0, width - buttonsPanelWidth, 20);
	}


	public void setEditable(boolean e) {
		editable = e;
		textField.setEditable(editable);
	}


	public boolean isEditable() {
		return editable;
	}


	public void setWrappable(boolean w) {
		wrappable = w;
		updateButtonStatus();
	}


	public boolean isWrappable() {
		return wrappable;
	}


	/**
	 * Changing a bound re-clamps current and updates the arrows; no check against max is made
	 * here.
	 */
	public void setMin(int min) {
		this.min = min;
		setCurrent(current);
		updateButtonStatus();
	}


	public int getMin() {
		return min;
	}


	public void setMax(int max) {
		this.max = max;
		setCurrent(current);
		updateButtonStatus();
	}


	public int getMax() {
		return max;
	}


	/**
	 * Clamps to min first and then to max, so if min is above max the result is max: min 5, max 3
	 * and value 4 give 5, then 3.
	 */
	public void setCurrent(int current) {
		this.current = current;
		if (this.current < min) this.current = min;
		if (this.current > max) this.current = max;
		setText( this.current);
		updateButtonStatus();
	}


	public int getCurrent() {
		return current;
	}


	public void setNotifyWhilePressed(boolean b) {
		buttonPanel.setNotifyWhilePressed(b);
	}


	public boolean isNotifyWhilePressed() {
		return buttonPanel.isNotifyWhilePressed();
	}


	public void setDelay(int d) {
		buttonPanel.setDelay(d);
	}


	public int getDelay() {
		return buttonPanel.getDelay();
	}


	/**
	 * Left empty so that the null layout set through super in the constructor stays in place.
	 */
	public void setLayout(LayoutManager lm) {
	}


	/**
	 * Width is the field plus the buttons plus gap; height is the field's height alone.
	 */
	public Dimension getPreferredSize() {
		Dimension d1 = textField.getPreferredSize();
		Dimension d2 = buttonPanel.getPreferredSize();
		int preferredWidth = 0;
		preferredWidth += d2.width;
		preferredWidth += d1.width;
		preferredWidth += gap;
		int preferredHeight = 0;
		preferredHeight += d1.height;
		return new Dimension(preferredWidth, preferredHeight);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}


	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}


	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	protected boolean isValidCurrent(int value) {
		return !(value > max || value < min);
	}


	protected boolean isValidMax(int value) {
		return value >= min;
	}


	protected boolean isValidMin(int value) {
		return value <= max;
	}

	protected void sourceActionEvent(String value) {
		if (actionListener != null) {
			actionListener.actionPerformed(
					new ActionEvent(this, ActionEvent.ACTION_PERFORMED, value));
		}
	}


	/**
	 * Past max, wraps to min when wrappable, otherwise stops at max; with 0..10, current 10 and
	 * wrapping on, 11 becomes 0.
	 */
	protected void scrollUp() {
		int newCurrent = current + increment;
		if (newCurrent > max) {
			if (wrappable) newCurrent = min;
			else newCurrent = max;
		}
		setCurrent(newCurrent);
	}


	protected void scrollDown() {
		int newCurrent = current - increment;
		if (newCurrent < min) {
			if (wrappable) newCurrent = max;
			else newCurrent = min;
		}
		setCurrent(newCurrent);
	}


	public void setText(int val) {
		textField.setText( Integer.toString( val));
	}

	public String getText() {
		return textField.getText();
	}


	/**
	 * Reports a change since the previous call and then resets the baseline, so a second call
	 * returns false unless current has moved.
	 */
	public boolean isModified() {
		boolean res = (previous != current);
		previous = current;
		return res;
	}

	/**
	 * Wrapping keeps both arrows on; otherwise up is disabled at max and down at min, and both are
	 * disabled when min equals max.
	 */
	protected void updateButtonStatus() {

		if (buttonPanel != null) {
			if (wrappable) {
				buttonPanel.setUpButtonEnabled(true);
				buttonPanel.setDownButtonEnabled(true);
			} else if ((current == max) && (current == min)) {
				buttonPanel.setUpButtonEnabled(false);
				buttonPanel.setDownButtonEnabled(false);
			} else if (current == max) {
				buttonPanel.setUpButtonEnabled(false);
				buttonPanel.setDownButtonEnabled(true);
			} else if (current == min) {
				buttonPanel.setUpButtonEnabled(true);
				buttonPanel.setDownButtonEnabled(false);
			} else {
				buttonPanel.setUpButtonEnabled(true);
				buttonPanel.setDownButtonEnabled(true);
			}
		}
	}



	public void actionPerformed(ActionEvent evt) {
		String command = evt.getActionCommand();
		// Listeners are notified even when clamping leaves current unchanged.
		if (command.equals("Increment")) {
			scrollUp();
			sourceActionEvent("ScrollUp");
		} else if (command.equals("Decrement")) {
			scrollDown();
			sourceActionEvent("ScrollDown");
		} else {
			// Any other command is treated as Enter in the text field; text that is not an integer
			// puts the current value back.
			int value;
			try {
				value = (new Integer(textField.getText())).intValue();
			} catch (NumberFormatException e) {
				value = getCurrent();
			}
			setCurrent(value);
			sourceActionEvent("Enter");
		}
	}
}
