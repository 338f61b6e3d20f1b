/*
 * Shows a warning with a message and No/Yes buttons, records the answer in the inherited choice
 * field, and hides itself once answered. Button clicks arrive through actionPerformed. A nested
 * key listener maps Y or Enter to YES and N or Escape to NO. The choice starts as NO, so it reads
 * NO unless a button or one of those keys sets it.
 */
package common;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class DialogYN extends KeyDialog implements ActionListener
{
	Button buttonNo, buttonYes;
	Label labelConfirm;
	public static final boolean NO = false;
	public static final boolean YES = true;
	
	DialogKey dialogKey = new DialogKey(this);
	
	static class DialogKey extends KeyAdapter
	{
		private final DialogYN owner;
		
		DialogKey (DialogYN d)
		{
			owner = d;
		}
		
		@Override
		public void keyPressed(KeyEvent e)
		{
			// Keys pressed with Ctrl or Alt are ignored, so a shortcut such as Alt+N does not
			// answer the dialog.
			if (e.isControlDown() || e.isAltDown())
				return;
			
			switch(e.getKeyCode())
			{
				case KeyEvent.VK_Y:
				case KeyEvent.VK_ENTER:
					// The choice is stored before the dialog is hidden, so it already holds the
					// answer when the dialog closes.
					owner.choice = YES;
					owner.setVisible(false);
					break;
				case KeyEvent.VK_N:
				case KeyEvent.VK_ESCAPE:
					owner.choice = NO;
					owner.setVisible(false);
					break;
				default:
					break;
			}
		}
	}

	public DialogYN(Frame parent, String text)
	{
		super(parent, true);

		// The 384 by 108 content area is padded by the insets so the fixed button and label bounds
		// below fit inside the border.
		setSize(getInsets().left + getInsets().right + 384,
		        getInsets().top + getInsets().bottom + 108);
		Color background = parent.getBackground();

		buttonNo = new Button("No");
		buttonNo.setBounds(16, 66, 96, 26);
		buttonNo.setBackground(background);
		buttonNo.addActionListener(this);
		panel.add(buttonNo);

		buttonYes = new Button("Yes");
		buttonYes.setBounds(272, 66, 96, 26);
		buttonYes.setBackground(background);
		buttonYes.addActionListener(this);
		panel.add(buttonYes);

		labelConfirm = new Label("");
		labelConfirm.setBounds(22, 20, 378, 30);
		labelConfirm.setFont(new Font("Dialog", Font.PLAIN, 16));
		panel.add(labelConfirm);

		setTitle("Warning");
		labelConfirm.setText(text);

		choice = NO;
		
		// The listener is added to the panel and to both buttons because key events go to
		// whichever of them has focus.
		panel.addKeyListener(dialogKey);
		buttonNo.addKeyListener(dialogKey);
		buttonYes.addKeyListener(dialogKey);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object object = e.getSource();

		// Only the two buttons are handled; any other source leaves choice and visibility
		// unchanged.
		if (object == buttonYes)
		{
			choice = YES;
			setVisible(false);
		}
		else if (object == buttonNo)
		{
			choice = NO;
			setVisible(false);
		}
	}
}
