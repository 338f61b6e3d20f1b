/*
 * Shows a message with Cancel, No and Yes buttons, records which one was pressed and hides itself.
 * The caller makes it visible, then reads answered() for NO, YES or CANCEL. Controls are placed at
 * fixed pixel positions on the inherited panel.
 */
package common;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FileConfirm extends DDialog implements ActionListener {

	static final int NO = 0;
	static final int YES = 1;
	static final int CANCEL = 2;
	/**
	 * Stays CANCEL unless No or Yes is pressed, so closing the window by other means reports a
	 * cancel.
	 */
	int response = CANCEL;

    /**
     * True only after Yes; it mirrors response for callers that want a plain boolean.
     */
    boolean choice = false;

    Button buttonCancel;
    Button buttonYes;
    Button buttonNo;

    Label labelConfirm;

    public FileConfirm(Frame parent) {
        super(parent);
        setTitle(" File copy confirm");
        setFont(new Font("Dialog", 0, 14));
        // The size is the insets plus the content area.
        setSize(getInsets().left+getInsets().right+480,getInsets().top+getInsets().bottom+108);
        setResizable(true);

		// text buttons

        buttonCancel = new Button("Cancel");
        // The buttons sit on one row, 128 pixels apart, each 96 pixels wide.
        buttonCancel.setBounds(16, 66, 96, 26);
        buttonCancel.setBackground(getBackground());
        buttonCancel.addActionListener(this);
        panel.add(buttonCancel);

        buttonNo = new Button("No");
        buttonNo.setBounds(144, 66, 96, 26);
        buttonNo.setBackground(getBackground());
        buttonNo.addActionListener(this);
        panel.add(buttonNo);

        buttonYes = new Button("Yes");
        buttonYes.setBounds(272, 66, 96, 26);
        buttonYes.setBackground(getBackground());
        buttonYes.addActionListener(this);
        panel.add(buttonYes);

		// label confirm

		labelConfirm = new Label();
        labelConfirm.setBounds(22, 20, 378, 30);
		labelConfirm.setFont(new Font("Dialog", 0, 16));
        panel.add(labelConfirm);

        // The dialog starts hidden; the caller decides when to show it.
        setVisible(false);
    }

    public FileConfirm(Frame parent, String message) {
        this(parent);
        // The message is set after the base constructor has created the label.
        labelConfirm.setText(message);
   	}

    public void setVisible(boolean value) {
        super.setVisible(value);
    }

    public void actionPerformed(ActionEvent ev) {
        Object src = ev.getSource();
        if (src == buttonYes) {
            choice = true;
            response = YES;
            setVisible(false);
        }
        if (src == buttonNo) {
            choice = false;
            response = NO;
            setVisible(false);
        } else if (src == buttonCancel) {
            choice = false;
            response = CANCEL;
            setVisible(false);
        }
    }

    /**
     * Returns the last recorded choice; calling it before any button press gives CANCEL.
     */
    public int answered() { return response; }
}
