/*
 * Edits the page color stored in Preferences.pageColor, which OutlineH reads when it writes the
 * page body tag. The user can type a color into the text field and confirm it with Enter, or pick
 * one from the choice list, which also copies the name into the field. Controls sit at fixed pixel
 * positions, with taller inputs outside Windows.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
* PageSetup
*
* A panel to get/set page settings (only page color for the moment)
*/
public class PageSetup extends Panel implements
    ActionListener, ItemListener
    {

    TextField colorField;
    Choice choiceColor;
    Frame parent;

public PageSetup (Frame parent)
    {

    setLayout (null);
    setVisible (false);

    this.parent = parent;

    // The text field and choice are 24 pixels high on Windows and 30 elsewhere.
    int height = 30;
    if (OS.isWindows ())
        height = 24;

    Component label = new Label ("Page color", Label.RIGHT);
    label.setBounds (16,96,80,20);
    add (label);

    colorField = new TextField (Preferences.pageColor);
    colorField.setBounds (100,96,96,height);
        colorField.addActionListener (this);
    add (colorField);

    choiceColor = new Choice ();
    choiceColor.setBackground (parent.getBackground ());
    choiceColor.setBounds (200,96,100,height);
    choiceColor.addItemListener (this);
    add (choiceColor);
    ColorList.fillChoice (choiceColor);
    // Selecting from code does not raise an AWT item event, so the field keeps the stored
    // preference rather than the first list entry.
    choiceColor.select (0);

    }

public void actionPerformed (ActionEvent e)
        {
        if (e.getSource () == colorField)
                Preferences.pageColor = colorField.getText ();
        }

    ActionListener actionListener = null;
/**
 * Sends an ACTION_PERFORMED event whose command is the code in decimal, e.g. "3"; nothing happens
 * while no listener is registered.
 */
protected void sourceActionEvent (int code)
        {
        if (actionListener == null) return;
        String string = new Integer (code).toString ();
    actionListener.actionPerformed (
        new ActionEvent (this,
                         ActionEvent.ACTION_PERFORMED,
                         string)
                         );
        }

public void addActionListener (ActionListener listener)
    {
        // AWTEventMulticaster chains listeners, so each one added receives every event.
        actionListener= AWTEventMulticaster.add (actionListener,listener);
        }

public void itemStateChanged (ItemEvent e)
    {
    if (e.getSource () == choiceColor)
        {
        String color = (String) e.getItem ();
        colorField.setText (color);
        Preferences.pageColor = color;
        }
    }

}
