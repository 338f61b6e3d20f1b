/*
 * Modal prompt with a label, one text field and Cancel and Enter buttons laid out at fixed
 * positions. Callers show it, then read ok() and getInput() once it closes.
 */
package common;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Input extends DDialog implements ActionListener {

  Label  labelInput;
  TextField fieldInput;
  Button  buttonCancel;
  Button  buttonOK;

public Input(Frame parent) {
  this(parent,"","");
}

public Input(Frame parent,String title, String label) {
  super(parent,true);
  setSize(432,108);
  setVisible(false);
  // choice starts false, so any close other than the Enter button reports as not confirmed.
  choice = false;

  int textHeight = 30;
  // The text field is 24 pixels high on Windows and 30 elsewhere.
  if(OS.isWindows())
    textHeight = 24;

  labelInput = new Label(label);
  labelInput.setBounds(16,12,400,16);
  panel.add(labelInput);

  fieldInput = new TextField("");
  fieldInput.setBounds(16,32,400,textHeight);
  fieldInput.setBackground(getBackground().brighter());
  fieldInput.addKeyListener(this);
  panel.add(fieldInput);

  buttonCancel = new Button("Cancel");
  buttonCancel.setBounds(140,68,96,26);
  buttonCancel.setBackground(getBackground());
  buttonCancel.addActionListener(this);
  panel.add(buttonCancel);

  buttonOK = new Button("Enter");
  buttonOK.setBounds(320,68,96,26);
  buttonOK.setBackground(getBackground());
  buttonOK.addActionListener(this);
  panel.add(buttonOK);

  setTitle(title);
  keyEnabled = true;
}

public void actionPerformed(ActionEvent event) {
  Object c = event.getSource();
  // Events from any other source return here, leaving the dialog open.
  if(c == buttonOK) choice = true;
  else
  if(c == buttonCancel) choice = false;
  else
  return;
  setVisible(false);
  dispose();
}

public void setInput(String txt){
  fieldInput.setText(txt);
}

public String getInput(){
  return fieldInput.getText();
}

public void setLabel(String txt){
  labelInput.setText(txt);
}

public boolean ok(){
  return choice;
}
}
