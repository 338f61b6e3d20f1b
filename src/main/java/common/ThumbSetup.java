/*
 * Thumbnail settings panel that writes every change straight into static Preferences fields, with
 * no apply step. Two spinners set the image and cell widths, and four checkboxes switch border,
 * name, size and type display. The panel listens to its own controls and copies each new value as
 * soon as the control reports it. It can also forward numbered commands to action listeners
 * registered on it.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ThumbSetup extends Panel
    implements ActionListener, ItemListener {
  TSpinner spinnerW, spinnerH; // sizes of the thumbnails
  DCheckbox checkBorder, checkName, checkSize, checkType; // thumbnail features
  Frame parent;

  /**
   * With a null layout, each child is placed only by its setBounds call. The panel starts hidden,
   * so the caller must show it. Each control starts from the current Preferences value.
   */
  public ThumbSetup(Frame fr) {
    setLayout(null); setVisible(false); parent=fr;

    Component w=new Label("Image width");
    w.setBounds(24,30,92,20); add(w);
    spinnerW=new TSpinner(Preferences.ThumbWidth, 16, 256);
    spinnerW.setBounds(118, 30, 72, 20); spinnerW.addActionListener(this);
    add(spinnerW);

    Component h=new Label("Cell width");
    h.setBounds(220,30,74,20); add(h);
    spinnerH=new TSpinner(Preferences.ThumbCell, 16, 256);
    spinnerH.setBounds(304, 30, 72, 20); spinnerH.addActionListener(this);
    add(spinnerH);

    checkBorder=new DCheckbox("Draw a border", Preferences.ThumbBorder);
    checkBorder.setBounds(20, 78, 132, 22);
    checkBorder.addItemListener(this);
    add(checkBorder);

    checkName=new DCheckbox("Display the names", Preferences.ThumbName);
    checkName.setBounds(20, 110, 156, 22);
    checkName.addItemListener(this);
    add(checkName);

    checkSize=new DCheckbox("Display the sizes", Preferences.ThumbSize);
    checkSize.setBounds(20, 142, 140, 22);
    checkSize.addItemListener(this);
    add(checkSize);

    checkType=new DCheckbox("Display the types", Preferences.ThumbType);
    checkType.setBounds(20, 174, 140, 22);
    checkType.addItemListener(this);
    add(checkType);
  }

  /**
   * Only the two spinners are handled; events from any other source change nothing.
   */
  public void actionPerformed(ActionEvent e) {
    Object source=e.getSource();
    if(source == spinnerW) {
      Preferences.ThumbWidth = spinnerW.current;
    } else if (source == spinnerH) {
      Preferences.ThumbCell = spinnerH.current;
  }
}

  ActionListener actionListener=null;

  /**
   * The id becomes a decimal command string, so 3 is sent as "3". Nothing is sent when no listener
   * is registered.
   */
  protected void sourceActionEvent(int id) {
  	if(actionListener == null) {
  		return;
  		}
  	String commandName = new Integer(id).toString();
    actionListener.actionPerformed(new ActionEvent(this,
                     ActionEvent.ACTION_PERFORMED,commandName));
  }

  /**
   * AWTEventMulticaster chains the listeners, so each one added receives every event.
   */
  public void addActionListener(ActionListener e) {
    actionListener = AWTEventMulticaster.add(actionListener , e);
  }

  /**
   * Each checkbox's new state is copied into its own Preferences flag.
   */
  public void itemStateChanged(ItemEvent ie) {
    Object src=ie.getSource();
    if (src==checkBorder) Preferences.ThumbBorder=checkBorder.getState();
    else if (src==checkName) Preferences.ThumbName=checkName.getState();
    else if (src==checkSize) Preferences.ThumbSize=checkSize.getState();
    else if (src==checkType) Preferences.ThumbType=checkType.getState();
  }
}
