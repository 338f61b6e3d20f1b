/*
 * Collects the settings for one archive and builds it when Make is pressed. init sorts the
 * caller's selection into ArchiveMode: nothing, one file, one directory or several entries. It
 * then fills the labels and fields and enables Make only when something is selected. archive
 * validates the name, asks before overwriting and hands the work to the static Archiver methods.
 * Progress texts and tips are stored in the message field and announced to the registered listener
 * as action events whose command is only the numeric code MESSAGE, TIP or MADE. The two checkboxes
 * write straight into the shared Preferences flags that Archiver reads.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

/**
 * Handles archive making.
 * Messages, tips and the end of the making are reported to the listener
 * through action events.
 */
public class ArchivePanel extends Panel
			implements ActionListener, ItemListener {
	/**
	 * Possible values of ArchiveMode. init sets the mode and archive branches on it.
	 */
	final short		ARC_NONE = 0, ARC_SINGLE = 1, ARC_TAGGED = 2,
					ARC_FOLDER= 3;
	short	ArchiveMode;
	
	Frame				frame;
	TextField			fieldPath, fieldName;
	DButton				buttonMake;
	Label				labeltitle, labelArc, labelArcName, labelArcPath;
	DCheckbox			checkRecurse, checkInclude;
	String				list[] = null;
	String				srcdir = null;
	String				source = null;

	/**
	 * @param frame	Caller's frame
	 */
	public ArchivePanel(Frame frame) {
		setVisible(false);
		setLayout(new GridLayout());
		this.frame = frame;
		int		decalage = 0;

		// On platforms other than Windows the text fields get 6 extra pixels of height.
		if (!OS.isWindows()) decalage = 6;
		// Sub-Panel
		DBPanel		panelArc = new DBPanel(DBPanel.LOWERED);
		panelArc.setBounds(0, 0, 450, 320);
		add(panelArc); 
		// Fields
		Font		bolder = new Font("Dialog", Font.BOLD, 16);
		labeltitle = new Label(); labeltitle.setBounds(16, 32, 320, 24);
		labeltitle.setFont(bolder);
		panelArc.add(labeltitle);
		labelArcPath = new Label(); labelArcPath.setBounds(16, 60, 420, 24);
		labelArcPath.setFont(bolder);
		panelArc.add(labelArcPath);
		labelArc = new Label("Path of the archive:");
		labelArc.setBounds(16, 103, 378, 20); panelArc.add(labelArc);
		fieldPath = new TextField();
		fieldPath.setBounds(16, 127, 360, 24 + decalage);
		panelArc.add(fieldPath);
		labelArcName = new Label("Name of the archive:");
		labelArcName.setBounds(16, 160, 158, 20); panelArc.add(labelArcName);
		fieldName = new TextField();
		fieldName.setBounds(16, 184, 256, 24 + decalage);
		panelArc.add(fieldName);
		checkRecurse = new DCheckbox("Recurse sub-directories", Preferences.ArcRecurse);
		checkRecurse.setBounds(32, 248, 200, 24);
		checkRecurse.addItemListener(this);
		panelArc.add(checkRecurse);
		checkInclude = new DCheckbox("Include full paths", Preferences.ArcInclude);
		checkInclude.setBounds(32, 272, 200, 24);
		checkInclude.addItemListener(this);
		panelArc.add(checkInclude);
		buttonMake = new DButton("Make", true);
		buttonMake.setBounds(200, 320, 120, 40);
		buttonMake.setTip("Make the archive with name and path above");
		buttonMake.addActionListener(this);
		// Make stays disabled until init finds at least one selected entry.
		buttonMake.setEnabled(false);
		panelArc.add(buttonMake);
	}
	void setAction(String action) {
		labeltitle.setText(action);
	}
	void setSource(String action, String source) {
		setAction(action);
		labelArcPath.setText(source);
		this.source = source;
	}
	void setPath(String path) {
		fieldPath.setText(path);
	}
	void setArchive(String archive) {
		fieldName.setText(archive);
	}
	void setList(String list[]) {
		this.list = list;
	}
	void setButtonEnabled(boolean enable) {
		buttonMake.setEnabled(enable);
	}
	/**
	 * @return	Path of the archive to be made
	 */
	public String getPath() {
		return fieldPath.getText();
	}
	public String getArchive() {
		return fieldName.getText();
	}
	public String getSource() {
		return source;
	}
	public String[] getList() {
		return list;
	}
	/**
	 * Becomes the empty string on the first init and is not changed elsewhere in this class, so
	 * each init empties the name field.
	 */
	String arcname = null;
	/**
	 * Sets all the default according to the tagged array, the current source
	 * dir and path.
	 * @param dir		Source directory name (ARCHIVE dir)
	 * @param names		Array of possible tagged entries
	 * @param path		Initial path to be displayed
	 */
	public void init(String dir, String names[], String path) {
		String		arcpath = null;

		srcdir = dir;
		// names must not be null. An empty array leaves ArchiveMode at ARC_NONE.
		int		count = names.length;

		ArchiveMode = ARC_NONE;
		if (arcname == null) arcname = "";
		// Only one?...
		if (count == 1) {
			String		name = names[0];
			arcpath = Path.merge(dir, name);
			// A single entry is checked on disk to choose between directory and single-file mode,
			// and arcpath holds its full path.
			File		file = new File(dir, name);
			if (file.isDirectory()) ArchiveMode = ARC_FOLDER;
			else ArchiveMode = ARC_SINGLE;
		}
		else if (count > 1) ArchiveMode = ARC_TAGGED;
		// Apply
		String			action = null;
		boolean			visible = false;
		switch(ArchiveMode) {
		case ARC_SINGLE:
			action = "Archiving a file";
			visible = true;
			break;
		case ARC_TAGGED:
			action = "Archiving a list of files";
			// Several entries have no single source path, so the label shows the directory
			// followed by a placeholder.
			arcpath = dir + File.separator + "[TAGGED LIST]"; 
			visible = true;
			break;
		case ARC_FOLDER:
			action = "Archiving a directory";
			visible = true;
			break;
		default:
			action = "ARCHIVER";
			arcpath = "Select files or directories to archive";
			// With nothing selected, the path field is cleared as well.
			path = "";
			break;
		}
		setButtonEnabled(visible);
		setSource(action, arcpath);
		setPath(path);
		setArchive(arcname);
		// The whole array is kept. archive uses its first element in directory mode and all of it
		// in tagged mode.
		setList(names);
	}
	
	String		arcpath = "";
	void archive() {
		arcpath = getPath();
		String archive = getArchive(), arcpathname;
		String source = getSource(), bufferedname;
		String[] fileList;
		// Preset so that a caller reading Archiver.getMessage after an early return sees a generic
		// text, unless a later Archiver call replaces it.
		Archiver.setMessage("Error");
		if (ArchiveMode == ARC_NONE) {
			dispTip("Nothing to do! Select files/dir in first panel, please...");
			return;
		}
		if ((archive == null) || (archive.length() == 0)) {
			dispTip("Give a name to the archive, please!");
			return;
		}
		// Add an extension *.zip if any
		if (Path.hasExtension(archive)) {
			// For example, "notes.gz" is refused in directory or tagged mode because gzip holds
			// one stream, and a bare "notes" becomes "notes.zip".
			if (Directory.isGZip(archive) && ArchiveMode != ARC_SINGLE) {
				dispTip("GZip require a single file");
				return;
			}
			if (!Directory.isArchive(archive)) {
				dispTip("Give a valid archive extension or none (default is zip)");
				return;
			}
		}
		else archive += ".zip";
		// The field is rewritten so it shows the name actually created, including an added
		// extension.
		setArchive(archive);
		arcpathname = Path.merge(arcpath, archive);
		// An existing archive is overwritten only when the dialog answer is Yes.
		if ((new File(arcpath, archive)).exists()) {
			DialogCYN dgo = new DialogCYN(frame, "Erasing the current " +
				archive.toUpperCase() + " archive, continue?");
			dgo.setVisible(true);
			if (dgo.answer != KeyDialog.YES) return;
		}
		// We could begin
		// The cursor saved here is restored on every exit below; the earlier returns never change
		// it.
		Cursor		cursor = getCursor();
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (ArchiveMode == ARC_SINGLE) {
			Message("Archiving " + source + " into " + arcpathname);
			// In single mode the list is bypassed, and archiveAnyFile picks zip or gzip from the
			// extension. source is the full path set by init.
			if (Archiver.archiveAnyFile(source, arcpathname))
				Message("Archive completed");
			else Message(Archiver.getMessage());
			setCursor(cursor);
			return;
		}
		fileList = getList();
		bufferedname = null;
		if (ArchiveMode == ARC_FOLDER) {
			String		name = fileList[0];
			Message("Archiving " + name + "'s content into " + arcpathname);
			// With full paths included, the directory itself is archived relative to srcdir, so
			// entry names begin with its name. Otherwise its contents are listed and archived
			// relative to it, which drops that prefix.
			if (Preferences.ArcInclude) bufferedname = srcdir;
			else {
				bufferedname = Path.merge(srcdir, name);
				fileList = (new File(bufferedname)).list();
			}
		}
		if (ArchiveMode == ARC_TAGGED) {
			Message("Archiving " + source + " into " + arcpathname);
			bufferedname = srcdir;
		}
		// An empty directory gives a zero-length list and only a tip.
		if (fileList.length > 0) {
			int count = Archiver.archive(bufferedname, fileList, arcpathname);
			Message("Archived " + count + " files");
			// Archiver.archive resets this flag and failures during its walk set it, so it is read
			// right after the call.
			if (Archiver.error) {
				DialogMessage dialogMsg = new DialogMessage(frame,
					"Error in archiving");
				dialogMsg.setVisible(true);
			}
		}
		else {
			dispTip("Nothing to do");
		}
		setCursor(cursor);
	}

	String	message = "";
	final int		MESSAGE = 0, TIP = 1;
	final int		MADE = 3;

	void Message(String mess) {
		message = mess;
		sourceActionEvent(MESSAGE);
	}
	void dispTip(String mess) {
		message = mess;
		sourceActionEvent(TIP);
	}
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == buttonMake) {
			archive();
			// MADE is sent after archive returns, including when it stopped early with a tip.
			sourceActionEvent(MADE);
		}
	}
    ActionListener actionListener = null;
    protected void sourceActionEvent(int tip) {
        if (actionListener == null)	return;
		// The command is the code in decimal, for example "1" for a tip or "3" when making ends.
		String		string = new Integer(tip).toString();
		actionListener.actionPerformed(new ActionEvent(this,
			ActionEvent.ACTION_PERFORMED, string));
    }
	/**
	 * @param listener	Listener for messages, tips and end of making
	 */
    public void addActionListener(ActionListener listener) {
        // The multicaster chains listeners, so each registered listener receives every event.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }
	public void itemStateChanged(ItemEvent event) {
		Object obj = event.getSource();
		// The checkbox states go straight into the shared Preferences, where Archiver reads them
		// during the next build.
		if (obj == checkRecurse) Preferences.ArcRecurse = checkRecurse.getState();
		else if (obj == checkInclude) Preferences.ArcInclude = checkInclude.getState();
	}
}
