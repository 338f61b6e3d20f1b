/*
 * Archive panel built on PanelGenerator. Two checkboxes keep Preferences.ArcRecurse and ArcInclude
 * in step with the user, and init adjusts the Make tip to the selection mode. archive validates
 * the name, confirms an overwrite and hands the work to Archiver. Messages and tips reach the
 * listener through the inherited message and dispTip, and archive relies on Mode as set by the
 * last init call.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.io.File;

/**
* PanelArchive
*
* Controller for Archiver
*
* Has some choices according to the mode
******************************************************/
public class PanelArchive extends PanelGenerator
    {

    DCheckbox
        checkRecurse,
        checkInclude;

public PanelArchive (Frame parent)
    {

    super (parent);

    setTitle ("ARCHIVER");
    setAction ("Make an archive of selected items");

    DBPanel dbPanel = new DBPanel (1);
    dbPanel.setLabel ("Options");
    add (dbPanel, BorderLayout.CENTER);

    checkRecurse = new DCheckbox ("Recurse sub-directories",
        Preferences.ArcRecurse);
    checkRecurse.setBounds (32,32,200,24);
    checkRecurse.addItemListener (this);
    dbPanel.add (checkRecurse);


    checkInclude = new DCheckbox ("Include full paths",
        Preferences.ArcInclude);
        checkInclude.setBounds (32,64,200,24);
        checkInclude.addItemListener (this);
    dbPanel.add (checkInclude);

    // An empty default name leaves the name field blank after init, so the user has to name the
    // archive before archive accepts it.
    htmlName = "";

    }

/**
 * After the inherited init has set Mode, the Make tip describes what will be archived; NONE keeps
 * the tip set in the constructor.
 */
public void init (DirManager parentM, DirManager targetM, boolean dummy)
    {
    super.init (parentM, targetM, dummy);
    switch (Mode)
        {
        case SINGLE:
            setAction ("Archive the selected file");
            break;
        case TAGGED:
            setAction ("Archive the tagged list");
            break;
        case FOLDER:
            setAction ("Archive content of the selected folder");
        }
    }

/**
 * Returns false only when validation fails or the user declines the overwrite. Once archiving is
 * attempted it returns true whatever the outcome, which is reported through message or a dialog.
 */
public boolean archive (DirManager targetM)
    {

    String dir = getDir ();
    String fileName = getFilename ();
    String source = getSource ();
    String string = "";

    String path = "";

    // Preset so that a failure that sets no message of its own still reports "Error".
    Archiver.setMessage ("Error");

    if (Mode == NONE)
        {
        dispTip ("Nothing to do! Select files/dir in first panel, please...");
        return (false);
        }

        if (fileName == null || fileName.length () == 0)
        {
        dispTip ("Give a name to the archive, please!");
        return (false);
        }

    // A name without an extension gets ".zip", so "backup" becomes "backup.zip". A name with an
    // extension must pass Directory.isArchive, and one that Directory.isGZip accepts is only
    // allowed in SINGLE mode.
    if (Path.hasExtension (fileName))
        {
        if (Directory.isGZip (fileName))
        if (! (Mode==SINGLE))
            {
            dispTip ("GZip require a single file");
            return (false);
            }
        if (! Directory.isArchive (fileName))
            {
            dispTip ("Give a valid archive extension or none (default is zip)");
            return (false);
            }
        }
    else
        fileName += ".zip";

    // Writes the final name, including any added extension, back into the field.
    setFilename (fileName);
    path = Path.merge (dir, fileName);

    if (new File (dir, fileName).exists())
        {
            DialogCYN d=new DialogCYN (frame,"Erasing the current "+
            fileName.toUpperCase ()+" archive, continue?");
            d.setVisible (true);
            // Any answer other than Yes cancels without touching the existing archive.
            if (d.answer != KeyDialog.YES)
            return (false);
        }

    int done = 0;
    // Saved so the normal cursor can be restored on each exit after archiving.
    Cursor cursor = getCursor ();
    setCursor (new Cursor (Cursor.WAIT_CURSOR));

    if (Mode == SINGLE)
        {
        message ("Archiving "+source+" into "+path);
        // In SINGLE mode, source is the caption init built, which is the full path of the selected
        // file.
        if (Archiver.archiveAnyFile (source, path))
                message ("Archive completed");
        else
            message (Archiver.getMessage ());
        setCursor (cursor);
        return (true);
        }

    String list[] = targetM.getSelectedItems ();

    if (Mode == FOLDER)
        {

        // FOLDER mode is only set for one selected item, so the folder is the first entry.
        String node = list[0];

        string = "Archiving "+node+"'s content into "+path;
        message (string);

        // With full paths included, the folder name is kept as the listed entry under its parent
        // directory; otherwise the folder's own files are listed relative to it. File.list returns
        // null for an unreadable folder, which leaves nothing to do.
        if (Preferences.ArcInclude)
            {
            dir = targetM.getDir ();
            }
        else
            {
            dir = Path.merge (targetM.getDir (), node);
            list = new File (targetM.getDir (), node).list ();
            }

        }

    if (Mode == TAGGED)
        {
        message ("Archiving "+source+" into "+path);
        // In TAGGED mode the selected names are archived relative to the target directory.
        dir = targetM.getDir ();
        }

    int count = list == null ? 0 : list.length;

    if (count > 0)
        {
        done = Archiver.archive (dir, list, path);
        message("Archived "+done+" files");
        // Archiver.error is checked after the call; an error opens a modal dialog on top of the
        // count message.
        if (Archiver.error)
            {
            DialogMessage dial = new DialogMessage (frame,
                "Error in archiving");
            dial.setVisible (true);
            }
        }
    else
        dispTip ("Nothing to do");

    setCursor (cursor);

    return (true);

    }

public void itemStateChanged (ItemEvent e)
    {

    Object source = e.getSource ();

    if (source == checkRecurse)
        Preferences.ArcRecurse = checkRecurse.getState ();

    else
    if (source == checkInclude)
        Preferences.ArcInclude = checkInclude.getState ();

    }

}
