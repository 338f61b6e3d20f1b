/*
 * Dialog that searches the text behind a shared FindReplace for the typed string. The Find button,
 * Enter or F3 copies the text and the case option into FindReplace, sets the start position from
 * the selection or caret, and runs one FindReplaceEngine search. The result label then shows the
 * running match count, or an end-of-text message with a beep. find relies on FR, which only the
 * four-argument constructor sets.
 */
package common;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class FindDialog extends DDialog implements ActionListener, KeyListener {

	FindReplace FR;
	DCheckbox  checkCase;
	TextField  inputText;

	Button      buttonFind;
	Button		buttonCancel;

	DLabel labelResult;

	public FindDialog(Frame parent, boolean modal) {
 		super(parent, modal);
		setSize(400,112);

		Component c;

		c = new DLabel("Find What?");
		// Each position is offset by the dialog insets so controls clear the window border.
		c.setBounds(getInsets().left+12, getInsets().top+10, 96, 20);
		panel.add(c);
		
        inputText = new TextField();
        inputText.setBounds(getInsets().left+16, getInsets().top+34, 270, 24);
        inputText.addKeyListener(this);
        panel.add(inputText);
		
		buttonFind = new Button("Find");
		buttonFind.setBounds(getInsets().left+320, getInsets().top+34, 72, 24);
		buttonFind.setBackground(getBackground());		
        buttonFind.addActionListener(this);
        panel.add(buttonFind);
		
		buttonCancel = new Button("Close");
		buttonCancel.setBounds(getInsets().left+320, getInsets().top+66, 73, 24);
		buttonCancel.setBackground(getBackground());		
        buttonCancel.addActionListener(this);
        panel.add(buttonCancel);
		
		checkCase = new DCheckbox("Match case"); 
        checkCase.setBounds(getInsets().left+16,getInsets().top+71, 112, 20);
		panel.add(checkCase);
        
		labelResult = new DLabel("",DLabel.BEVEL_NONE,DLabel.ALIGN_CENTER);
		labelResult.setBounds(getInsets().left+132,getInsets().top+70,184,20);
		panel.add(labelResult);
        
 	}

	public FindDialog(Frame parent, String title, boolean modal, FindReplace fr) {
		this(parent,modal);
		setTitle(title);
		FR = fr;
		// The field and checkbox start from FR's current find text and case option.
		inputText.setText(FR.getFind());
		checkCase.setState(FR.isCase());
   	}


	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		if(src == buttonFind) {			
			find();
		}
		else if(src == buttonCancel) {
			setVisible(false);
		}
	}

	void find() {
		// The text is trimmed, so leading and trailing spaces are never searched for.
		FR.setFind(inputText.getText().trim());		
		FR.setCase(checkCase.getState());
		// Searching from the end of the current selection makes each Find move to the next match,
		// and the engine adds one to FR's count for each hit.
		FR.setIndexToFind();
		FindReplaceEngine FRE = new FindReplaceEngine(FR);
		FRE.FindIt();				

		if (FR.isFoundIt() == true) {
			labelResult.setText("Found "+FR.getOccur());
		} else {
			// The count shown is the total of hits since FR's count was last reset.
			labelResult.setText("End of File - "+FR.getOccur()+" found");
			getToolkit().beep();
		}
		labelResult.setVisible(true);		
	}

	public void setString(String s) { inputText.setText(s); }
 	public String getString()       { return  inputText.getText(); }

	public void keyTyped(KeyEvent ke)  { }

	public void keyReleased(KeyEvent ke) {	}

	public void keyPressed(KeyEvent ke)	{

		// Keys pressed with Ctrl or Alt are ignored, so those shortcuts are not taken as a search.
		if (ke.isControlDown() || ke.isAltDown()) return;

		switch (ke.getKeyCode())	{
			case KeyEvent.VK_ENTER:   find();       break;
			case KeyEvent.VK_F3:      find();       break;
			case KeyEvent.VK_ESCAPE:  setVisible(false);  break;
		}
	}

}
