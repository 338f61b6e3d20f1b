/*
 * Thumbnail options panel on top of PanelGenerator. Two spinners and four checkboxes write their
 * values into the Thumb preferences as soon as they change. select pre-selects the picture files
 * of a directory when nothing is selected yet. Events that do not come from a spinner go on to
 * PanelGenerator, which keeps Make and Cancel working.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

/*****************************************************
* PanelThumbnail
*
* Sets the options for thumbnail pages of the
* selected graphic files
****************************************************/
public class PanelThumbnail extends PanelGenerator
{

    TSpinner
        spinnerW, spinnerH;

    DCheckbox
        checkBorder, checkName, checkSize, checkType;

public PanelThumbnail (Frame parent)
    {

    super (parent);

    setTitle ("THUMBNAIL");
    setAction ("Make a thumbnail of selected files");

    DBPanel bevel = new DBPanel (DBPanel.RAISED);
    bevel.setLabel ("Options");
    add (bevel, BorderLayout.CENTER);

        Label labelW = new Label ("Image width");
    labelW.setBounds (24,22,92,20);
    bevel.add (labelW);

    spinnerW = new TSpinner (Preferences.ThumbWidth, 16, 256);
        spinnerW.setBounds (118,22,72,20);
        spinnerW.addActionListener (this);
    bevel.add (spinnerW);

    Label labelH = new Label ("Cell width");
    labelH.setBounds (220,22,74,20);
    bevel.add (labelH);

    spinnerH = new TSpinner (Preferences.ThumbCell, 16, 256);
        spinnerH.setBounds (304,22,72,20);
        spinnerH.addActionListener (this);
    bevel.add (spinnerH);

    checkName = new DCheckbox ("Display the names",
        Preferences.ThumbName);
    checkName.setBounds (20,64,156,22);
        checkName.addItemListener (this);
    bevel.add (checkName);

    checkBorder = new DCheckbox ("Draw a border",
        Preferences.ThumbBorder);
    checkBorder.setBounds (212,64,132,22);
        checkBorder.addItemListener (this);
    bevel.add (checkBorder);

        checkSize = new DCheckbox ("Display the sizes",
        Preferences.ThumbSize);
    checkSize.setBounds (20,96,140,22);
        checkSize.addItemListener (this);
    bevel.add (checkSize);

    checkType = new DCheckbox ("Display the types",
        Preferences.ThumbType);
        checkType.setBounds (212,96,140,22);
        checkType.addItemListener (this);
    bevel.add (checkType);

    }

    /**
     * Extensions that count as pictures, each framed by dots and in lower case.
     */
    String graph = ".png.bmp.gif.jpg.";
/**
 * Leaves an existing selection alone and shows no tip. Otherwise it adds each non-null file whose
 * extension DirManager.inside finds in graph to the selection and reports the total, e.g. "3
 * graphic files with valid format".
 */
public void select (DirManager targetM)
    {

    if (targetM.isSelected ()) return;
    int count = 0;
    String[] list = targetM.getFiles ();
    for (int i = 0; i < list.length; i++)
    {
    String node = list [i];
    if (node == null) continue;
    // Lowercased because graph is all lower case, so upper-case extensions are checked against the
    // same list.
    String type = Path.getExtension (node).toLowerCase ();
    if (DirManager.inside (graph, type))
        {
        targetM.selectCtrl (node);
        count++;
        }
    }

    dispTip (count+" graphic files with valid format");

    }

/**
 * Spinner changes update the width preferences at once. Any other source, such as Make or Cancel,
 * must reach the inherited handler or those buttons would do nothing.
 */
public void actionPerformed (ActionEvent e)
        {
        Object object = e.getSource ();

        // spinnerW sets the image width, and spinnerH, labelled "Cell width", sets the cell width.
        if (object == spinnerW)
            Preferences.ThumbWidth = spinnerW.current;

        else
        if (object == spinnerH)
                Preferences.ThumbCell = spinnerH.current;

        else
        super.actionPerformed (e);

    }

/**
 * Each checkbox maps to one boolean preference; sources without a match are ignored.
 */
public void itemStateChanged (ItemEvent e)
    {
    Object object = e.getSource ();

    if (object == checkBorder)
        Preferences.ThumbBorder = checkBorder.getState ();
    else
    if (object == checkName)
        Preferences.ThumbName = checkName.getState ();
    else
    if (object == checkSize)
        Preferences.ThumbSize = checkSize.getState ();
    else
    if (object == checkType)
        Preferences.ThumbType = checkType.getState ();

    }

}
