/*
 * Collects the find and replace strings and the case and confirm options, copies them into the
 * shared FindReplace state, then runs the replacement. With Confirm unchecked, Replace and Enter
 * replace every match from the start of the text through a new FindReplaceEngine. With Confirm
 * checked, they start at the caret and hand over to a non-modal ReplaceConfirmDialog. Replace All
 * always replaces everything, whatever Confirm is set to. The dialog hides itself before either
 * path, and Cancel or Escape only hide it. The four-argument constructor fills the controls from
 * FR's current values.
 */
package common;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ReplaceDialog extends DDialog implements ActionListener, KeyListener
{

	public ReplaceDialog(Frame Main,boolean lmodal)  {
		super(Main,lmodal);
		setSize(452,144);
        // Kept so that replaceOne can give the confirm dialog the same owner frame.
        parentFrame = Main;
		Component labelFind = new Label("Replace",Label.RIGHT);
		labelFind.setBounds(10,16,60,22);
		panel.add(labelFind);
		fieldFind = new TextField();
		fieldFind.setBounds(76,16,274,24);
		fieldFind.addKeyListener(this);
		panel.add(fieldFind);
		Component labelBy = new Label("by",Label.RIGHT);
		labelBy.setBounds(10,48,60,22);
		panel.add(labelBy);
		fieldReplace = new TextField();
		fieldReplace.setBounds(76,48,275,25);
		fieldReplace.addKeyListener(this);
		panel.add(fieldReplace);
		checkCase = new DCheckbox("Case Sensitive");
		checkCase.setBounds(76,88,132,24);
		panel.add(checkCase);
		checkConfirm = new DCheckbox("Confirm");
		checkConfirm.setBounds(76,112,100,24);
		panel.add(checkConfirm);
		buttonReplace = new Button("Replace");
		buttonReplace.setBounds(354,16,88,25);
		buttonReplace.setBackground(getBackground());
		buttonReplace.addActionListener(this);
		panel.add(buttonReplace);
		buttonReplaceAll = new Button("Replace All");
		buttonReplaceAll.setBounds(354,48,88,25);
		buttonReplaceAll.setBackground(getBackground());
		buttonReplaceAll.addActionListener(this);
		panel.add(buttonReplaceAll);
		buttonCancel = new Button("Cancel");
		buttonCancel.setBounds(354,104,88,26);
		buttonCancel.setBackground(getBackground());
		buttonCancel.addActionListener(this);
        panel.add(buttonCancel);
	}

	/**
	 * Assigns FR, which every action reads; the two-argument constructor leaves it unset.
	 */
	public ReplaceDialog(Frame Main,String title,boolean lmodal,FindReplace lFR)   {
		this(Main,lmodal);
		setTitle(title);
		FR = lFR;
		fieldFind.setText(FR.getFind());
		fieldReplace.setText(FR.getReplace());
		checkCase.setState(FR.isCase());
		checkConfirm.setState(FR.isConfirm());
	}

  public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == buttonReplace) {
				if (checkConfirm.getState()==false) {
					replaceAll();
				} else {
					replaceOne();
				}
			} else if (source == buttonReplaceAll) {
				replaceAll();
			} else if (source == buttonCancel) {
				setVisible(false);
			} else
      if (source == checkConfirm) {
         boolean b = !checkConfirm.getState();
         checkConfirm.setState(b);
         FR.setConfirm(b);
      }
    }

  /**
   * Copies all controls into FR in one step, so both replace paths see the same settings; action
   * true marks a replace-all, and the same value goes to both the replace-all and replace-it
   * flags.
   */
  void replaceCommon(boolean action) {
     FR.setReplace(fieldReplace.getText());
     FR.setFind(fieldFind.getText());
     FR.setCase(checkCase.getState());
     FR.setConfirm(checkConfirm.getState());
     FR.setReplaceAll(action); // false ou true
     FR.setReplaceIt(action);
  }

  /**
   * Replaces one match at a time: action false, search from the caret, and the found flag cleared
   * so the confirm dialog starts from its own first search.
   */
  void replaceOne() {
      replaceCommon(false);
      FR.setIndexAtCaret();
      FR.setFoundIt(false);
      setVisible(false);
    // Pauses the calling thread for 250 ms after hiding; an interrupt only ends the pause early.
    try {
          Thread.sleep(250);
      } catch (InterruptedException iexception) {
      }
      // Non-modal, so this method returns right after showing it; its constructor has already run
      // the first search.
      ReplaceConfirmDialog dlg =
              new ReplaceConfirmDialog(parentFrame," Replace Confirm",false,FR);
      dlg.setVisible(true);
  }

  void replaceAll()  {
       replaceCommon(true);
       // Index 0 makes the replacement cover the whole text instead of starting at the caret.
       FR.setIndex(0);// all the text
       setVisible(false);
       // A fresh engine is built for each run from the settings just stored in FR.
       new FindReplaceEngine(FR).ReplaceAll();
  }

    public void keyTyped(KeyEvent event)
    {
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    /**
     * Listens on both text fields: Enter chooses the same path as the Replace button, and key
     * combinations with Ctrl or Alt are ignored.
     */
    public void keyPressed(KeyEvent event)
	{
		if(event.isControlDown() || event.isAltDown())
		return;
		switch(event.getKeyCode())
		{
		case KeyEvent.VK_ENTER:
		if (checkConfirm.getState()==false) {
			replaceAll();
		} else {
			replaceOne();
		}
		break;

		case KeyEvent.VK_ESCAPE:
		setVisible(false);
		break;
		}
	}

	Frame parentFrame;
	DCheckbox checkCase;
	DCheckbox checkConfirm;
	TextField fieldFind;
	TextField fieldReplace;
	Button buttonReplace;
	Button buttonReplaceAll;
	Button buttonCancel;
	FindReplace FR;

}
