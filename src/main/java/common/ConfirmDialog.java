/*
 * Modal-style Yes/No/Cancel warning box built on DDialog: three buttons and a question label are
 * placed at fixed pixel positions in the inherited panel, and actionPerformed records which button
 * was pressed before hiding the dialog. After it closes, callers read the boolean choice, which is
 * true only for Yes, or the three-way answer from answered().
 */
package common;

import java.awt.Button;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Warning Dialog box with Yes/No confirmation

public class ConfirmDialog extends DDialog implements ActionListener
{
	static final int CANCEL=0;
	static final int YES=1;
	static final int NO=2;
	
	/**
	 * Stays CANCEL until a button is pressed, and keeps the last answer if the same dialog is
	 * shown again.
	 */
	int response=CANCEL;
	Button buttonCancel,buttonYes,buttonNo;
	Label labelConfirm;
	
	public ConfirmDialog(java.awt.Frame parent)
	{
	    super(parent);
	    
	    setSize(384,108);
	    
	    buttonCancel = new Button("Cancel");
	    // The three 96-pixel buttons start at x = 16, 144 and 272, 128 pixels apart, all fitting
	    // the 384-pixel width set above.
	    buttonCancel.setBounds(16,66,96,26);
	    buttonCancel.setBackground(getBackground());
	    buttonCancel.addActionListener(this);
	    panel.add(buttonCancel);
	    
	    buttonNo = new Button("No");
	    buttonNo.setBounds(144,66,96,26);
	    buttonNo.setBackground(getBackground());
	    buttonNo.addActionListener(this);
	    panel.add(buttonNo);
	    
	    buttonYes = new Button("Yes");
	    buttonYes.setBounds(272,66,96,26);
	    buttonYes.setBackground(getBackground());
	    buttonYes.addActionListener(this);
	    panel.add(buttonYes);
	    
	    labelConfirm = new Label();
	    labelConfirm.setBounds(22,20,378,30);
	    labelConfirm.setFont(new Font("Dialog",Font.PLAIN,16));
	    panel.add(labelConfirm);
	    
	    setTitle("Warning");
	}

	public ConfirmDialog(java.awt.Frame parent,String label)
	{
	    this(parent);
	    labelConfirm.setText(label);
	}
	
	public void actionPerformed(ActionEvent evt)
	{
	    Object src=evt.getSource();
	    if(src==buttonYes)
	    {
		// Yes is the only answer that sets choice to true; No and Cancel both leave it false and
		// differ only in response.
		choice=true;
		response=YES;
		setVisible(false);
	    }
	    else if(src==buttonNo)
	    {
		choice=false;
		response=NO;
		setVisible(false);
	    }
	    else if(src==buttonCancel)
	    {
		choice=false;
		response=CANCEL;
		setVisible(false);
	    }
	}
	
	// Returns what answer was given
	public int answered()
	{
		return response;
	}

	// Set label for the question
	public void setLabel(String label)
	{
		labelConfirm.setText(label);
	}
}
