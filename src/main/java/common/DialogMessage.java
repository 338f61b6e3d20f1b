/*
 * A warning box that shows one centered line of text and an Ok button. The message can be set in
 * the constructor or changed later with setMessage; Ok only hides the window.
 */
package common;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
*  Simple common DialogMessage class.
*
*/

public class DialogMessage extends DDialog implements ActionListener {

 Button buttonOk;
 Label labelMessage;

 /**
    Show frame message with title  Warning
  */
  public DialogMessage(Frame frame) {
     super(frame);
     // The insets are added so that the content area stays 384 by 100 whatever border the platform
     // draws.
     setSize(getInsets().left + getInsets().right+384, 100+getInsets().top+getInsets().bottom);
     setResizable(false);
     setVisible(false);
     labelMessage=new Label();
     labelMessage.setBounds(16, 16,360,24);
     labelMessage.setAlignment(Label.CENTER);
     labelMessage.setFont(new Font("Dialog",Font.PLAIN,16));
     panel.add(labelMessage);
              buttonOk = new Button("Ok");
		    buttonOk.setBounds(260, 60,96, 24);
              buttonOk.addActionListener(this);
		    panel.add(buttonOk);
	     setTitle(" Warning");
  }
//----------------------------------------------------
   public DialogMessage(Frame frame, String msg) {
    this(frame);
    setMessage(msg);
  }
// ---------------------------------------------------------------
    public void setMessage(String msg) {
            labelMessage.setText(msg);
    }

     public void actionPerformed(ActionEvent ae) {
      if (ae.getSource()==buttonOk){
	      // The dialog is hidden but not disposed, so it can be shown again with a new message.
	      setVisible(false);
      }
  }
}
