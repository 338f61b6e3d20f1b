/*
 * Base panel for the generator tools: a fixed upper area holds the title, source caption, path and
 * name fields, and the Make and Cancel buttons, and the center is left for a subclass's options.
 * init reads the selection from a DirManager to set Mode, the caption and the default path and
 * name. The Make button then copies the fields into htmlDir and htmlName and rebuilds htmlFile.
 * Every result goes to registered listeners as an event whose kind is left in the public action
 * field and whose text is left in message, so listeners read those fields rather than the event
 * command.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

/**
* PanelGenerator
*
* A common behaviour for panels which allow to
* make Utilities (Zip, Archive, HTML document, etc)
*
* Initialized by init. Call setTitle to change the title
* and setAction to change the tip of the Make button
*/
public class PanelGenerator extends Panel
implements ActionListener, ItemListener, Messages, KeyListener
    {

    /**
     * Selection modes chosen by init: nothing usable, one file, several items, or one folder.
     */
    final short NONE = 0;
    final short SINGLE = 1;
    final short TAGGED = 2;
    final short FOLDER = 3;

    Frame frame;

    TextField
        fieldDir, fieldName;

    DButton
        buttonMake, buttonCancel;

    DLabel
        labelTitle, labelSource;

    Label
    labelName, labelPath;

    /**
     * Full output path; it stays null until makeFile or the Make button builds it.
     */
    public String htmlFile = null;
    /**
     * Subclasses replace this default before init, which copies it into the name field.
     */
    public String htmlName = "generated.htm";
    public String htmlDir = "";

public PanelGenerator (Frame parent)
    {

    setVisible (false);
    setLayout (new BorderLayout ());

    frame = parent;

    // Input fields are 24 pixels high on Windows and 30 elsewhere.
    int height = 24;
    if (! OS.isWindows ()) height = 30;

    EmptyPanel empty = new EmptyPanel ();
    empty.setBounds (0,0,450,270);
    add (empty, BorderLayout.NORTH);

    Font font = new Font ("Dialog", Font.BOLD, 16);

    labelTitle = new DLabel ();
    labelTitle.setBounds (64,16,320,32);
    labelTitle.setFont (new Font ("SansSerif", Font.BOLD, 24));
    labelTitle.setTextColor (parent.getBackground ().darker ());
    empty.add (labelTitle);

    labelSource = new DLabel ();
    labelSource.setBounds (16,60,420,24);
    labelSource.setFont (font);
    empty.add (labelSource);

    labelPath = new Label ("Path");
    labelPath.setBounds (16,92,128,20);
    empty.add (labelPath);
    fieldDir = new TextField ();
    fieldDir.setBounds (16,115,360,height);
    fieldDir.addKeyListener (this);
    empty.add (fieldDir);

    labelName = new Label ("Name");
    labelName.setBounds (16,148,128,20);
    empty.add (labelName);

    fieldName = new TextField ();
    fieldName.setBounds (16,171,256,height);
    fieldName.addKeyListener (this);
    empty.add (fieldName);

    buttonCancel = new DButton ("Cancel", true);
    buttonCancel.setBounds (100,216,100,32);
    buttonCancel.addActionListener (this);
    buttonCancel.setTip ("Return to the target panel");
    empty.add (buttonCancel);

    buttonMake = new DButton ("Make", true);
    buttonMake.setBounds (220,216,100,32);
    buttonMake.addActionListener (this);
    empty.add (buttonMake);

    }

public void setAction (String action)
    {
    buttonMake.setTip (action);
    }

public void setTitle (String title)
    {
    labelTitle.setText (title);
    }

public void setMakeEnabled (boolean enabled)
    {
    buttonMake.setEnabled (enabled);
    }

public void setSource (String string)
    {
    labelSource.setText (string);
    }

public String getSource ()
    {
    return (labelSource.getText ());
    }

public void setDir (String string)
    {
    fieldDir.setText (string);
    htmlDir = string;
    }

/**
 * Falls back to backup when no directory is set: with htmlDir empty, getDir("/tmp") returns
 * "/tmp"; otherwise it returns htmlDir.
 */
public String getDir (String backup)
    {
    if (htmlDir == null) return (backup);
    if (htmlDir.length () == 0) return (backup);
    return (getDir ());
    }

public String getDir ()
    {
    return (htmlDir);
    }

/**
 * Joins the current directory and name with Path.merge.
 */
public void makeFile ()
    {
    htmlFile = Path.merge (htmlDir, htmlName);
    }

public String getFile ()
    {
    return (htmlFile);
    }

public void setFilename (String string)
    {
    htmlName = string;
    fieldName.setText (string);
    }

/**
 * Reads the field, so it returns what the user typed even if setFilename set something else
 * earlier.
 */
public String getFilename ()
    {
    return (fieldName.getText ());
    }

/**
 * Selection mode for the current run, set by init and read by subclasses when they make their
 * output.
 */
int Mode=NONE;

/**
 * Chooses Mode from the number of items selected in parentM. With none selected and dummy true,
 * everything is selected and handled as a tagged list; with dummy false, Make is disabled and a
 * tip is shown. One item becomes FOLDER or SINGLE depending on whether it is a directory, and two
 * or more become TAGGED. The caption, directory, name field and htmlFile are then reset from
 * parentM and htmlName.
 */
public void init (DirManager parentM, DirManager targetM, boolean dummy)
    {

    String dirNameParent = parentM.getDir ();

    int [] selected = parentM.getSelectedIndexes ();
    String caption=null;
    String item;

    Mode = NONE;

    buttonMake.setEnabled (true);

    switch (selected.length)
        {
    case (0) :
        if (dummy)
            {
            // select everything and handle it as a tagged list
            parentM.selectAll ();
            Mode = TAGGED;
            caption = dirNameParent+File.separator+"[TAGGED LIST]";
            break;
            }
        buttonMake.setEnabled (false);
        caption = "Select some file please";
        dispTip (caption);
        break;
    case (1) :
        item = parentM.getSelected ();
        caption = Path.merge (dirNameParent, item);
        if (new File (dirNameParent, item).isDirectory ())
            Mode = FOLDER;
        else Mode = SINGLE;
        break;
    default:
        Mode = TAGGED;
        caption = dirNameParent+File.separator+"[TAGGED LIST]";
        }

    setSource (caption);
    setDir (parentM.getDir ());
    setFilename (htmlName);
    makeFile ();

    }

    /**
     * Text of the latest message or tip; it is public so listeners can read it on a MESSAGE or TIP
     * event.
     */
    public String message = "";

public void message (String message)
    {
    this.message = message;
    sourceActionEvent (MESSAGE);
    }

public void dispTip (String tip)
    {
    message = tip;
    sourceActionEvent (TIP);
    }

/**
 * Make first takes whatever is in the path and name fields, so edits made after init are honoured,
 * then signals MAKE; Cancel only signals CANCEL.
 */
public void actionPerformed (ActionEvent e)
    {
    Object source = e.getSource ();
    if (source == buttonMake)
        {
        htmlDir = fieldDir.getText ();
        htmlName = fieldName.getText ();
        makeFile ();
        sourceActionEvent (MAKE);
        return;
        }
    if (source == buttonCancel)
        {
        sourceActionEvent (CANCEL);
        return;
        }
    }

    ActionListener actionListener = null;
    public int action;
/**
 * Stores code in action before notifying, because the event itself carries a null command; does
 * nothing without listeners.
 */
protected void sourceActionEvent (int code)
        {
        if (actionListener == null) return;
        action = code;
        actionListener.actionPerformed (
            new ActionEvent (this,
                             ActionEvent.ACTION_PERFORMED,
                             null)
                             );
        }

public void addActionListener (ActionListener listener)
    {
        actionListener= AWTEventMulticaster.add (actionListener,listener);
        }

/**
 * Does nothing here; subclasses with checkboxes override it.
 */
public void itemStateChanged (ItemEvent e)
    {
    }

/**
 * Key events from the two fields are received but ignored.
 */
public void keyTyped (KeyEvent e)
    {
    }

public void keyReleased (KeyEvent e)
    {
    }


public void keyPressed (KeyEvent e)
    {
    }

}
