/*
 * Runs a dialog that searches the disks for the program kinds listed in Preferences (navigator,
 * editor, painter, player, help viewer, pdf reader) and writes the chosen paths back into
 * Preferences. Start launches an SWThread whose run calls startFind. startFind records the drives
 * through driveIdent, then calls find once per kind, and find runs one LocateEngine per drive,
 * which adds its hits to the textLocate list. Each kind's rows occupy a [Start, End) slice of the
 * list, and select later uses these slices to map the user's selected rows back to a kind. Cancel
 * and Accept detach the worker by clearing searchThread, which the worker checks before each
 * engine and before reporting.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

public
class SetupWindow extends DDialog implements ActionListener, ItemListener {

	public String dirfound=null,filefound=null;

	/**
	 * Per-kind paths: startFind resets them and fills each from the list's selected item after a
	 * hit, select overwrites them from the user's picks, and acceptThem copies the non-null ones
	 * into Preferences.
	 */
	String html=null;
	String edit=null;
	String player=null;
	String painter=null;
	String helper=null;
	String reader=null;
	/**
	 * Number of drive entries recorded by driveIdent; only startFind resets it, so the second
	 * driveIdent call in acceptThem adds to it.
	 */
	int counter;
	/**
	 * Half-open index ranges [Start, End) in textLocate; each Start is read before find adds its
	 * "Searching for" line, so a range covers that line and the hits after it, and it is empty
	 * when the kind has no names.
	 */
	int NavigatorStart, NavigatorEnd, EditorStart, EditorEnd;
	int PlayerStart, PlayerEnd, PainterStart, PainterEnd;
	int HelpStart, HelpEnd;
	int PdfStart, PdfEnd;
	/**
	 * Mirrors checkFirst, and both start true; find reads it on every drive, so toggling it
	 * mid-search changes how the later drives are searched.
	 */
	boolean firstOnly = true;
	/**
	 * Hit counts per kind as startFind assigns them: navigator, editor, player, then painter (I),
	 * helper, reader.
	 */
	int NNumber, ENumber, PNumber;
	int INumber, HNumber, RNumber;
	/**
	 * Worker that owns the current search; startFind and find compare it with the running thread
	 * and stop once it no longer matches.
	 */
	SWThread searchThread = null;
	/**
	 * Engine for the drive being searched, kept so Cancel and Accept can set its sortie flag.
	 */
	LocateEngine LocEngine;

	public static final int CANCEL	= 0;
	public static final int GO	= 1;
	public static final int OPEN	= 2;
	/**
	 * Starts as CANCEL; startFind overwrites it with NNumber + ENumber, so 2 navigators and 1
	 * editor leave 3.
	 */
	public int result = CANCEL;
	Color background;
	String CurDrive = "c:";
	List textLocate;
	DCheckbox checkFirst;
	DBPanel panelControl;
	Button buttonStart, buttonCancel, buttonAccept;
	Label  labelResult, labelInfo;
	Panel panelText;

	public SetupWindow(Frame parent) {
		super(parent);
		setLayout(new BorderLayout(0,0));
		setVisible(false);
		setSize( getInsets().left+getInsets().right + 556,
			 getInsets().top+getInsets().bottom + 360 );
		setResizable(true);
		background = parent.getBackground();
		setBackground(background);

		// The control strip has a null layout, so each child below sits at its setBounds
		// coordinates.
		panelControl = new DBPanel(DBPanel.LINE);
		panelControl.setLayout(null);
		panelControl.setBounds(getInsets().left+0,getInsets().top+0, 556,112);
		panelControl.setBackground(background);
		panelControl.setFont(new Font("Dialog", Font.PLAIN, 14));
		add(panelControl, "North");

		buttonStart = new Button("Start");
		buttonStart.setBounds(16,8,94,32);
		buttonStart.setBackground(background);
		buttonStart.addActionListener(this);
		panelControl.add(buttonStart);

		buttonAccept = new Button("Accept");
		buttonAccept.setBounds(128,8,94,32);
		buttonAccept.setBackground(background);
		buttonAccept.addActionListener(this);
		panelControl.add(buttonAccept);

		buttonCancel = new Button("Cancel");
		buttonCancel.setBounds(438,8,94,32);
		buttonCancel.setBackground(background);
		buttonCancel.addActionListener(this);
		panelControl.add(buttonCancel);

		labelInfo = new Label("Remove disks from each removable drive unit and click on Start");
		labelInfo.setBounds(16,44,516,22);
		panelControl.add(labelInfo);

		checkFirst = new DCheckbox("First found only", true);
		checkFirst.setBounds(16,74,128,22);
		checkFirst.setBackground(background);
		panelControl.add(checkFirst);

		labelResult = new Label();
		labelResult.setBounds(168,74,364,22);
		labelResult.setBackground(Color.black);
		labelResult.setForeground(Color.green);
		labelResult.setAlignment(Label.CENTER);
		panelControl.add(labelResult);

		panelText = new Panel();
		panelText.setLayout(new GridLayout(1,0,0,0));
		panelText.setBounds(0,2,556,292);
		add(panelText, "Center");

		textLocate = new List();
		textLocate.setBackground(background.brighter());
		textLocate.setForeground(Color.black);
		textLocate.setFont(new Font("Courier", Font.PLAIN, 16));
		// Multiple mode lets the user pick one row per kind at once; select maps each picked row
		// back to its kind by index.
		textLocate.setMultipleMode(true);
		panelText.add(textLocate);

        setTitle(" Automatic paths setting");

        checkFirst.addItemListener(this);

	}

	public void setTextStyle(Style style) {
		textLocate.setFont(style.font);
		textLocate.setBackground(style.background);
		textLocate.setForeground(style.foreground);
	}

	public synchronized void setVisible(boolean set) {
		super.setVisible(set);
		// The constructor hides the dialog before the list exists.
		if ( textLocate != null ) textLocate.setVisible(set);
	}

	static class SWThread extends Thread implements Runnable {

		private final SetupWindow swParent;

		SWThread(SetupWindow parent) { swParent = parent; }

		public void run() { swParent.startFind(); }
	}

	public void actionPerformed(ActionEvent event) {

		Object source = event.getSource();

		if ( source == buttonCancel ) {
			// Nulling searchThread after the interrupt makes the worker's identity checks fail, so
			// it returns instead of posting results.
			if ( searchThread != null ) { searchThread.interrupt(); if ( LocEngine != null ) LocEngine.sortie = true; }
			searchThread = null;
			setVisible( false );
			return;
		}

		if ( source == buttonStart ) {
			searchThread = new SWThread(this);
			// Start builds a fresh thread on each click; the previous one stops before its next
			// engine.
			setThread(searchThread);
			searchThread.start();
		} else if ( source == buttonAccept ) {
			if ( searchThread != null ) { searchThread.interrupt(); if ( LocEngine != null ) LocEngine.sortie = true; }
			searchThread = null;
			acceptThem();
			setVisible( false );
		return;
		}
	}

	public void itemStateChanged(ItemEvent event) {
		Object source = event.getSource();
		if ( source == checkFirst ) firstOnly = checkFirst.getState();
	}

	void setResult(String res) { labelResult.setText(res); }

    /**
     * Records every existing drive root (on Windows) or the root (elsewhere) into Windows.DiskBase
     * and DiskType with the given flag, and lists each one found.
     */
    void driveIdent(boolean updateFlag) {
		if ( OS.isWindows() ) {
			String pathname;
			char lit;
			int i;
			// Letter b is never probed; indices 0 to 5 (a, c to g) may be missing without ending
			// the scan, and from h on the first missing letter ends it.
			String string = "acdefghijklmnopqrstuvwxyz";
			boolean cont = true;
			// stops at the first missing drive letter after the first few
			for ( i=0; cont && (i<string.length()); i++ ) {
				lit = string.charAt(i);
				pathname = String.valueOf(lit) + ":";
				File totest = new File( pathname + File.separatorChar );
				if ( totest.exists() ) {
					textLocate.add("Drive " + lit + " found.");
					Windows.DiskBase.addElement( pathname );
					Windows.DiskType.addElement( updateFlag );
					counter++ ;
				} else if ( i > 5 ) cont = false;
			}
		} else {
			// Elsewhere the root stands for the one drive.
			textLocate.add("Drive " + Path.getCurDrive() + " found.");
			Windows.DiskBase.addElement( Path.getCurDrive() );
			Windows.DiskType.addElement( updateFlag );
			counter++ ;
		}
	}

    /**
     * Runs on the SWThread. It clears the list and drive base, rebuilds the drives, then searches
     * the six kinds in a fixed order, bracketing each with its Start/End indices. After a hit,
     * AWT's getSelectedItem supplies the kind's default path, which is null if no row or several
     * rows are selected.
     */
    void startFind() {
		Preferences.configLoad();
		textLocate.removeAll();
		Windows.clearBase();
		counter = 0;
		NNumber= 0; ENumber= 0; PNumber= 0; INumber= 0; HNumber= 0; RNumber= 0;

		labelInfo.setText("Searching, please be patient...");
		driveIdent( false );

		html=null;
		edit=null;
		player=null;
		painter=null;
		helper=null;
		reader=null;

		boolean navigatorFound = false;
		setResult("Searching for a navigator...");
		NavigatorStart = textLocate.getItemCount();
		NNumber = find( Preferences.navigator, Windows.DiskBase );
		if ( NNumber > 0 ) {
			html = textLocate.getSelectedItem();
			navigatorFound = true;
		}
		NavigatorEnd = textLocate.getItemCount();

		boolean editorFound = false;
		setResult("Searching for an editor...");
		EditorStart = textLocate.getItemCount();
		ENumber = find( Preferences.editor, Windows.DiskBase );
		if ( ENumber > 0 ) {
			edit = textLocate.getSelectedItem();
			editorFound = true;
		}
		EditorEnd = textLocate.getItemCount();

		boolean painterFound = false;
		setResult("Searching for a painter...");
		PainterStart = textLocate.getItemCount();
		INumber = find( Preferences.painter, Windows.DiskBase );
		if ( INumber > 0 ) {
			painter = textLocate.getSelectedItem();
			painterFound = true;
		}
		PainterEnd = textLocate.getItemCount();

		boolean playerFound = false;
		setResult("Searching for a multimedia player...");
		PlayerStart = textLocate.getItemCount();
		PNumber = find( Preferences.player, Windows.DiskBase );
		if ( PNumber > 0 ) {
			player = textLocate.getSelectedItem();
			playerFound = true;
		}
		PlayerEnd = textLocate.getItemCount();

		boolean helperFound = false;
		setResult("Searching for an help file viewer...");
		HelpStart = textLocate.getItemCount();
		HNumber = find( Preferences.helper, Windows.DiskBase );
		if ( HNumber > 0 ) {
			helper = textLocate.getSelectedItem();
			helperFound = true;
		}
		HelpEnd = textLocate.getItemCount();

		boolean readerFound = false;
		setResult("Searching for a pdf/gs reader...");
		PdfStart = textLocate.getItemCount();
		RNumber = find( Preferences.viewer, Windows.DiskBase );
		if ( RNumber > 0 ) {
			reader = textLocate.getSelectedItem();
			readerFound = true;
		}
		PdfEnd = textLocate.getItemCount();
		// A Cancel, an Accept or a new Start during the searches replaces searchThread, so a stale
		// worker stops here without touching the labels.
		if ( searchThread != Thread.currentThread() ) return;

		String status = "";
		// Example: 2 navigators and 1 editor give "Browsers Editor found"; with no navigator the
		// text begins with a space, as in " Editor found".
		if ( navigatorFound ) status = "Browser";
		if ( NNumber> 1 ) status += "s";
		if ( editorFound ) status += " Editor";
		if ( ENumber> 1 ) status += "s";
		if ( playerFound ) status += " Player";
		if ( PNumber> 1 ) status += "s";
		if ( painterFound ) status += " Painter";
		if ( INumber> 1 ) status += "s";
		if ( helperFound ) status += " Helper";
		if ( HNumber> 1 ) status += "s";
		if ( readerFound ) status += " Reader";
		if ( RNumber> 1 ) status += "s";

		if ( !navigatorFound && !editorFound && !playerFound
				&& !painterFound && !helperFound && !readerFound ) status = "Nothing";
		setResult(status+" found");

		// The choose-rows hint appears when the navigator, editor, player, helper or reader count
		// exceeds one.
		if ( NNumber > 1 || ENumber > 1 || PNumber > 1 || HNumber > 1 || RNumber > 1 ) {
			labelInfo.setText("Now insert disks, select files with Ctrl key held down and click on  Accept");
		} else {
			labelInfo.setText("Now insert disks into removable units and click on  Accept  to keep these settings");
		}

		Windows.makeMemoryBase();
		Tool.beep(); Tool.beep(); Tool.beep();
		result = NNumber + ENumber;
	}

	/**
	 * Returns 0 at once, adding nothing to the list, when what is empty. The first pass searches
	 * the default root ("c:" on Windows, "/" elsewhere). After each pass the index into where
	 * moves on only if the searched drive equals its entry, ignoring case, and the next drive is
	 * taken from there. Example: where = [c:, d:] searches c: then d: and stops. With firstOnly,
	 * the first drive with hits returns its count; otherwise the counts are summed over the
	 * drives.
	 */
	int find(VectorString what , VectorString where ) {
		if ( what.size() ==0 ) return 0;
		String[] strs = what.toArray();
		String drive = "/";
		if ( OS.isWindows() ) drive = "c:";
		int i=0, found=0;
		textLocate.add("Searching for " + what.toString());

		while ( i < where.size() ) {

			// The engine is stored before the thread check, so LocEngine refers to it even when
			// the search stops right here.
			LocEngine = new LocateEngine(drive, strs, textLocate, false);
			// Cancel and Accept drop the search thread: no engine starts after that.
			if ( searchThread != Thread.currentThread() ) return found;

			LocEngine.setLabel(labelInfo);
			LocEngine.setOccur(0);
			// Set afresh for each drive from the current firstOnly value.
			LocEngine.MultipleSearch = !firstOnly;
			LocEngine.selectFlag = true;
			LocEngine.FindIt();
			int occur = LocEngine.getOccur();
			if ( occur > 0 ) {
				if ( firstOnly )  return occur;
				found += occur;
			}

			if ( drive.equalsIgnoreCase(where.elementAt(i)) ) i++;
			if ( i < where.size() ) drive = where.elementAt(i);
		} // for disks
		return found;
	}

	/**
	 * Walks the selected indices in ascending order and returns at once on an empty list. A row
	 * inside a kind's [Start, End) range replaces that kind's path, so if two rows are picked in
	 * one range the later one wins. The six ranges are contiguous and disjoint, so a row sets at
	 * most one kind.
	 */
	void select() {
		if ( textLocate.getItemCount() < 1 ) return;
		int[] sel = textLocate.getSelectedIndexes();
		for ( int i=0; i < sel.length; i++ ) {
			int index = sel[i];
			String isel = textLocate.getItem(index);
			if ( isel != null ) {
				if ( index < NavigatorEnd && index >= NavigatorStart ) html = isel;
				if ( index < EditorEnd && index >= EditorStart ) edit = isel;
				if ( index < PainterEnd && index >= PainterStart ) painter = isel;
				if ( index < PlayerEnd && index >= PlayerStart ) player = isel;
				if ( index < HelpEnd && index >= HelpStart ) helper = isel;
				if ( index < PdfEnd && index >= PdfStart ) reader = isel;
			}
		}
	}

	/**
	 * Called by Accept after the worker is detached. Kinds with no picked row keep the defaults
	 * startFind found, and null paths leave Preferences unchanged. The final driveIdent(true)
	 * appends the drives again, flagged true, after those startFind recorded with false.
	 */
	public void acceptThem() {
		select();
		if ( html != null ) Preferences.htmName = html;
		if ( edit != null ) Preferences.edName = edit;
		if ( player != null ) Preferences.playPath = player;
		if ( painter != null ) Preferences.paintPath = painter;
		if ( helper != null ) Preferences.helpPath = helper;
		if ( reader != null ) Preferences.pdfPath = reader;
		driveIdent( true );
	}
}
