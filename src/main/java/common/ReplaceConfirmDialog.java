/*
 * Asks the user, match by match, whether to replace the current find result, driving a
 * FindReplaceEngine built over the shared FindReplace state. The four-argument constructor runs
 * the first search at once: with no match the label tells the user to cancel, otherwise FR's index
 * is moved to the replace position. Yes and Enter replace and search onward, No skips to the next
 * match, All replaces from the shown match onward, and Cancel and Escape flag the engine as
 * cancelled. While FR reports no current match, any button press only hides the dialog.
 */
package common;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ReplaceConfirmDialog extends DDialog implements ActionListener
{

   public ReplaceConfirmDialog(Frame Main,boolean lmodal)  {
   super(Main,lmodal);

   // Adds the insets to 352 by 88 so that the area inside the border keeps that size.
   setSize(getInsets().left + getInsets().right+352,
           getInsets().top + getInsets().bottom+88);
   labelConfirm = new Label("Replace this occurrence?");
   labelConfirm.setFont(new Font("Courrier", Font.PLAIN, 15));
   labelConfirm.setBounds(getInsets().left+16, getInsets().top+12, 188, 20);
   panel.add(labelConfirm);
   btn_yes = new Button("Yes");
   btn_yes.setBounds(getInsets().left+254, getInsets().top+12, 72, 24);
   btn_yes.setBackground(getBackground());
   btn_yes.addActionListener(this);
   panel.add(btn_yes);
   btn_no = new Button("No");
   btn_no.setBounds(getInsets().left+254, getInsets().top+48, 72, 24);
   btn_no.setBackground(getBackground());
   btn_no.addActionListener(this);
   panel.add(btn_no);
   btn_cancel = new Button("Cancel");
   btn_cancel.setBounds(getInsets().left+16, getInsets().top+48, 72, 24);
   btn_cancel.setBackground(getBackground());
   btn_cancel.addActionListener(this);
   panel.add(btn_cancel);
   btn_all = new Button("All");
   btn_all.setBounds(getInsets().left+116, getInsets().top+48, 72, 24);
   btn_all.setBackground(getBackground());
   btn_all.addActionListener(this);
   panel.add(btn_all);
   setTitle("Confirm");
   // The key listener sits only on the Yes button, so Enter and Escape act only while Yes has
   // focus.
   btn_yes.requestFocus();
   btn_yes.addKeyListener(new DialogKey(this));
   }

   /**
    * Sets FR and FRE, which actionPerformed and DialogKey both read; the two-argument constructor
    * leaves them unset.
    */
   public ReplaceConfirmDialog(Frame Main,String title,boolean lmodal,FindReplace lFR) {
   this(Main,lmodal);
   setTitle(title);
   FR = lFR;
   FRE = new FindReplaceEngine(FR);
   // Searching here means the dialog opens already on the first match, or already saying there is
   // none.
   if (FRE.FindIt()==false) {
      labelConfirm.setText("No found - Click on Cancel");
      Tool.beep();
   } else {
     FR.setIndexToReplace();
   }
  }

  public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Checked before the source, so with no current match every button just closes the dialog.
        if (FR.isFoundIt()==false) {
           setVisible(false);
           return;
        }
        if (source == btn_yes) {
            // Stores the index that ReplaceIt returns in FR before FindIt runs again, so the next
            // search is positioned from the replacement.
            FR.setIndex(FRE.ReplaceIt());
            if (FRE.FindIt()==false) {
                labelConfirm.setText("No more occurence");
            }
        } else if (source == btn_all) {
            // All starts on the match shown, as the constructor does, so that one is replaced too.
            FR.setIndexToReplace();
            FRE.ReplaceAll();
            setVisible(false);
        } else if (source == btn_no) {
            // Moves the index to the find position so FindIt looks for the next match instead of
            // the current one; when none is left the dialog closes itself.
            FR.setIndexToFind();
            if (FRE.FindIt()==false) {
               setVisible(false);
            }
        } else if (source == btn_cancel) {
            // Sets the engine's cancelled flag before hiding.
            FRE.cancelled = true;
            setVisible(false);
        }
    }

    /**
     * Gives Enter the Yes button's behaviour and Escape the Cancel button's; any key held with
     * Ctrl or Alt is ignored.
     */
    static class DialogKey extends KeyAdapter
    {
        private final ReplaceConfirmDialog owner;

        DialogKey(ReplaceConfirmDialog owner)
        {
            this.owner = owner;
        }

        public void keyPressed(KeyEvent event)
        {
            if(event.isControlDown() || event.isAltDown())
                return;
            switch(event.getKeyCode())
            {
            case KeyEvent.VK_ENTER:
                if (owner.FR.isFoundIt()==false) {
                  owner.setVisible(false);
                  break;
                }
                owner.FR.setIndex(owner.FRE.ReplaceIt());
                if (owner.FRE.FindIt()== false) {
                  owner.labelConfirm.setText("No more occurence");
                }
                break;

           case KeyEvent.VK_ESCAPE:
                owner.FRE.cancelled = true;
                owner.setVisible(false);
                break;
            }
        }
    }

    /**
     * All of FRE, FR and the controls are package-visible so that DialogKey can reach them through
     * its owner.
     */
    FindReplaceEngine FRE;
    FindReplace FR;
    Label labelConfirm;
    Button btn_yes;
    Button btn_no;
    Button btn_all;
    Button btn_cancel;
}
