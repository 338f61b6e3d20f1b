package common;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

/*****************************************************
* PanelOutline
*
* Controller for OutlineH
*
* Able to make an help file from a text file
* (see OutlineH syntax)
****************************************************/
public class PanelOutline extends PanelGenerator
{

public PanelOutline (Frame parent)
    {

    super (parent);

    setTitle ("OUTLINED MANUAL");
    setAction ("Make an outlined manual from a text file");

    DBPanel bevel= new DBPanel (DBPanel.RAISED);
    bevel.setLabel ("Options");
    add (bevel,BorderLayout.CENTER);

    }

public void selMessage ()
    {
    dispTip ("Select a single file, please...");
    }

/**
 * Accepts only a single non-directory item and names the output after it with ".html". A null
 * selection or more than one selected item rejects.
 */
public boolean select (DirManager targetM)
    {

    String node = targetM.getSelected ();

    if (node == null) return (false);

    if (targetM.countSelected () > 1)
        {
        selMessage ();
        return (false);
        }

    if (new File (targetM.getDir (), node).isDirectory ())
        {
        selMessage ();
        return (false);
        }

    setFilename (Path.getNode (node)+".html");

    return (true);

    }

/**
 * Warns when more than one item is selected, since only one text file can be outlined.
 */
public void init (DirManager parentM, DirManager targetM, boolean dummy)
    {
    super.init (parentM, targetM, dummy);
    if (parentM.countSelected () > 1)
        selMessage ();

    }

}
