package common;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

/**
* Directory Manager component
* Operations on the files in the current directory : display, create
* directory, rename, delete, launch...
* <p>
* When entering inside an archive the path becomes virtual, the field
* dir.zipMode tells that the listing shows archive entries.
*<p>
* Composed of :
<ul>
* <li> toolbar DToolBar
* <li> panelDirList DPanel
* <li> combo ComboDir
* <li> dirList DirBox
* <li> labelDirSize Label
* <li> dir Directory
</ul>
* usage : 0 source, 1 target, 2 unknown
*/
public class DirManager extends Panel
	implements ActionListener,ComponentListener,KeyListener,MouseListener {

  /** Current directory */
  public Directory dir = new Directory(true);// empty
  /** Immediat directory entry */
  public ComboDir combo;
  /** Directory list box */
  public DirBox dirList;
  /** Status bar */
  public DMessageBar statusBar;
  /** Event trace displayer */
  public History history = null;
  /** Archiver services */
  public Archiver archiver = null;
  /** Temporary clipboard to view zip entry */
  public Temporary tempo = null;
  /** File name of the last processed zip archive */
  public String ZipName;

  public String m_dirName, m_fileName, m_pathName;
  public Label labelDirSize;

  public DToolBar toolbar;
  public DButton buttonOpen,buttonHome,buttonParent;
  public DButton buttonMake,buttonDelete,buttonCancel;
  public MenuItem miOpen,miRun,miEdit,miRename,miDelete,miInfo;
  public MenuItem miAddPrg,miAddDoc,miCopy,miUnarc;
  public Frame frame;
  public DPanel panelDirList;
  public Component vParent;
  public PopupMenu popup = null;

  /** Index for the files database */
  public String MemName = "IZ.Memory";
  /** Directory for the files database */
  public String MemDir = System.getProperty("user.dir");// current
  /** Internal launched-event signal */
  public boolean associated = false;
  /** Screen-update detector */
  public boolean modified = false;

  public static final int SOURCE=0,TARGET=1,UNKNOW=2;
  public int usage = UNKNOW;

/**
* Constructor
*   Use SetObjets afterward to send a visual tip
*/
public DirManager (Frame f) {
  frame = f;
  setLayout(new BorderLayout(0,0));
  setVisible(false);

  // add the ToolBar
  toolbar = new DToolBar();
  add (toolbar,"North");
  
  // Main panel
  panelDirList = new DPanel();
  panelDirList.setLayout(new BorderLayout(0,0));
  add(panelDirList);

  // Path select combo
  combo = new ComboDir();
  combo.setBounds(2,3,368,22);

  combo.setArrowStyle  (true, false, 1);
  combo.setMaxItems (16);
  combo.setEditable    (true);
  combo.setShowFocus   (true);
  combo.setPopupParent (new Font("SansSerif",Font.PLAIN,14));

  combo.addKeyListener(this);
  combo.addActionListener(this);
  combo.editBox.addKeyListener(this);
  panelDirList.add (combo,"North");

  // Directory box
  dirList = new DirBox(true);
  dirList.addActionListener (this);
  dirList.addMouseListener(this);
  dirList.addKeyListener(this);
  dirList.setFocusable(true);
  panelDirList.add (dirList,"Center");

  // Status label
  labelDirSize = new Label("");
  labelDirSize.setBounds (14,335,258,16);
  labelDirSize.setFont (new Font("SansSerif",Font.PLAIN,14));
  add (labelDirSize,"South");

  // Butons
  DButton.ADJUSTSIZE = false;
  DButton.setDefaultSize (36,24);

  buttonOpen = new DButton (Icons.DirOpen);
    buttonOpen.setTip ("Open or process according to the extension");
    buttonOpen.addActionListener (this);
    toolbar.add (buttonOpen);

  buttonHome = new DButton (Icons.DirHome);
    buttonHome.setTip ("Go to home directory");
    buttonHome.addActionListener (this);
    toolbar.add (buttonHome);

  buttonParent = new DButton (Icons.DirParent);
    buttonParent.setTip ("Go to parent directory");
    buttonParent.addActionListener (this);
    toolbar.add (buttonParent);

  toolbar.setHeight (24);
  toolbar.addSeparator (11,22);

  buttonMake = new DButton (Icons.DirMake);
    buttonMake.setTip ("Create a new sub-directory");
    buttonMake.addActionListener (this);
    toolbar.add (buttonMake);

  buttonDelete = new DButton (Icons.DirDel);
    buttonDelete.setTip ("Cross out / Delete selection");
    buttonDelete.addActionListener (this);
    toolbar.add (buttonDelete);

  buttonCancel = new DButton (Icons.Cancel);
    buttonCancel.setTip ("Cancel selection / Refresh the display");
    buttonCancel.addActionListener (this);
    toolbar.add (buttonCancel);
  
  // setPath runs before the component listener is added, so the first path and status text are
  // already set when the first shown event arrives.
  setPath (MemDir);// valid all fields for updated
  addComponentListener (this);// needed for shown and refresh

  dir.jarMask = true;
  addMouseListener(this);
}

/**
* Constructor
*/
public DirManager (Frame f, DMessageBar s) {
  this(f);
  setObjets(s);
}
  
/**
* Set a popup menu for an external parent component
*/
public void setPopupParent (Component b, Font font) {
  popup = new PopupMenu();
  vParent = b;
  vParent.add (popup);
  Font f = new Font (font.getName(),Font.BOLD,font.getSize());

  miOpen = new MenuItem ("Open");
    miOpen.addActionListener (this);
    miOpen.setFont (f);
    popup.add (miOpen);

  miRun = new MenuItem ("Run");
    miRun.addActionListener (this);
    miRun.setFont (font);
    popup.add (miRun);

  miEdit = new MenuItem ("Edit");
    miEdit.addActionListener (this);
    miEdit.setFont (font);
    popup.add (miEdit);

  // Common select
  popup.addSeparator();

  miInfo = new MenuItem ("More info",
                new MenuShortcut (KeyEvent.VK_I));
    miInfo.addActionListener (this);
    miInfo.setFont (font);
    popup.add (miInfo);

  miRename = new MenuItem ("Rename",
                 new MenuShortcut (KeyEvent.VK_N));
    miRename.addActionListener (this);
    miRename.setFont (font);
    popup.add (miRename);

  miDelete = new MenuItem ("Delete");
    miDelete.addActionListener (this);
    miDelete.setFont (font);
    popup.add (miDelete);

  miAddPrg = new MenuItem ("Add to Tools");
    miAddPrg.addActionListener (this);
    miAddPrg.setFont (font);
    popup.add (miAddPrg);

  miAddDoc = new MenuItem ("Add to References");
    miAddDoc.addActionListener (this);
    miAddDoc.setFont (font);
    popup.add (miAddDoc);
  
  // Archives
  popup.addSeparator();

  miCopy = new MenuItem ("Copy",
               new MenuShortcut (KeyEvent.VK_C));
    miCopy.addActionListener (this);
    miCopy.setFont (font);
    popup.add (miCopy);

  miUnarc = new MenuItem ("Extract",
                new MenuShortcut (KeyEvent.VK_U));
    miUnarc.addActionListener (this);
    miUnarc.setFont (font);
    popup.add (miUnarc);
}

/**
* Set the usage type of this current instance, called from the caller
*/
public void setUsage (int u) {
  usage = u;
}

/**
* Returns the usage type of this current instance
*/
public int getUsage () {
  return usage;
}

/**
* Set all extended objet's interfaces
* Calls that or the sub-Set methods instead if using a DirManager
* part of another functional item
*/
public void setObjets (DMessageBar s) {
  statusBar = s;
}

/**
* SetHistory
*/
public void setHistory (History h) {
  history = h;
}

/**
* SetFilename
*   ex "Mem.Doc", "Mem.Press", "Mem.Proj"
*/
public void setFilename (String n) {
  MemName = n;
}

/**
* SetArchiver
*/
public void setArchiver (Archiver a) {
  archiver = a;
}

/**
* SetTemporary
*/
public void setTemporary (Temporary t) {
  tempo = t;
}

/**
* Notify
*/
@Override
public void addNotify() {
  super.addNotify();
  // The parent is only available after addNotify, which is why the combo's background is copied
  // here and not in the constructor.
  combo.setBackground (getParent().getBackground());
}

/**
* Add a button on the ToolBar
*/
public void addButton (DButton b) {
  toolbar.add (b);
}

/**
* SetModified
*/
public void setModified (boolean b) {
  modified = b;
  // Marking the panel as modified also marks the directory as not up to date, so the next listing
  // is taken fresh.
  if (modified) dir.updated = false;
}

/**
* Give the focus to the DirBox
*/
@Override
public void requestFocus() {
  dirList.requestFocus();
}

/**
* ComboResize
*/
public void comboResize (int sizew) {
  combo.Resize (sizew);
}

/**
* Graphic charaterize
*/
public void setStyle (Style s) {
  dirList.setStyle (s);
  combo.setStyle (s);
  // Resize the combo
  Dimension d = new Dimension();
  Dimension dc = combo.getSize();
  d.height = s.font.getSize();// cohérent entre entero et edit
  d.width = dc.width;
  combo.setSize(d);
}

//--------------------------------------------------------- primaries services
/**
* Message
*   Display the tip and post it to the
*   history component
* @param s naked message
*/
public void message (String s) {
  dispTip (s);
  if (history != null) history.tell (s);
}

/**
* DispTip
*/
public void dispTip (String s) {
  if (statusBar != null)
    statusBar.setText (" "+s);
}

/**
* Common items select test
* @param usage for the message according to what we are trying to do
* <ul>
*   <li>SOURCE : " in source"
*   <li>TARGET : " in target"
*   <li>UNKNOW : ""
* </ul>
*/
public boolean testSelected (int usage) {
  if (dirList.isSelected()) return true;// items can be declared
  noSelected(usage);
  return false;
}

/**
* NoSelected
*/
public void noSelected (int usage) {
  // The message suffix is taken by index, so usage must be SOURCE, TARGET or UNKNOW (0 to 2). Any
  // other value throws an index exception.
  String s[] = {" in source"," in target",""};
  String S = new StringBuffer("Select a file")
                   .append (s[usage]).append (", please...").toString();
  dispTip (S);
  Tool.beep();
}

/**
* NoSelected
*/
public void noSelected () {
  noSelected (UNKNOW);
}

//---------------------------------------------------------- miscelleanous
boolean error (String s) {
  System.out.println (s);
  return false;
}

/**
* Return the drive:\path
*/
public String getDrive() {
  return dir.getDrive();
}


/**
* Return the name of the current directory
*/
public String getPath() {
  return dir.getPath();
}

/**
* Return the current directory
*/
public String getDir() {
  return dir.getDir();
}

/**
* FirstFile, for the "Select all" loops
*/
public int firstFile() {
  // Directories are listed before files, so the number of directories is the index of the first
  // file.
  return dir.MAXINDIRS;
}

/**
* @param p Path
*/
public void setPath (String p) {
  if (p == null) p = MemDir;
  dir.setPath(p);
  updatePath(p);
}

/**
* Update the status message display the current path and filter
*/
public void updatePath (String s) {
  // A null filter is reset to empty here, so later length checks on it do not fail.
  try {
    String F = dir.filter.length()>0 ?
      (" filter "+dir.filter) : "";
    dispTip ("New path "+dir.getPath()+F);
  }
  catch (NullPointerException e) { dir.filter="";}
}

/**
* @param dd path (usually zip:new dir.getDir())
* @param mm file
*/
public void makePath (String dd, String mm) {
  m_dirName = dd;
  m_fileName = mm;
  m_pathName = Path.merge (dd,mm);
}

/**
* Simple version for inside-the-class calling
*/
public boolean selected() {
  return isSelected();
}

/**
* IsSelected
*/
public boolean isSelected() {
  return dirList.isSelected();// avoid count-selected bugs
}

/**
* IsTagged
*/
public boolean isTagged() {
  return dirList.isTagged();
}

/**
* SetSelected
* @param name
* @param PaintIt repaint now or not (queued operation)
*/
public void setSelected (String name, boolean PaintIt) {
  if (dirList.countItems()>0)
    dirList.setSelectedItem (name, PaintIt);
}

/**
* Show a specified row
*/
public void showIt (int row) {
  dirList.showIt(row);
}

/**
* SetSelected
*/
public void setSelected (int i) {
  if (dirList.countItems()>0)
    dirList.setSelectedIndex (i,true);
}

/**
* SetSelected for archives extract
* to process only the vector (first of the list) alone
*/
public void selectCtrl (String s) {
  dirList.selectMultiple (dirList.getIndex(s),false,true);// clear&show
}

/**
* GetSelectedIndex
*/
public int getSelectedIndex() {
  return dirList.getSelectedIndex();
}

/**
* GetFiles
*  Files without the ../
*/
public String[] getFiles() {
  return dirList.getFiles(getDir());
}

/**
* GetSelectedItems
* Returns names without path
*/
public String[] getSelectedItems() {
  return dirList.getSelectedItems();
}

/**
* GetSelectedIndexes
*/
public int[] getSelectedIndexes() {
  return dirList.getSelectedIndexes();// array
}

/**
* GetSelected
* Returns names without path
*/
public String getSelected() {
  return dirList.getSelectedItem();
}

/**
* GetTaggedItems
* With path
*/
public String[] getTaggedItems() {
  return dirList.getTaggedItems();
}

/**
* GetTagged
* With path
*/
public String getTagged() {
  return dirList.getTaggedItem();
}

/**
* DeselectAll
* Clean-up/Init
*/
public void deselectAll() {
  dirList.deselectAll();
}

/**
* SelectAll
* to unarc everything
*/
public void selectAll() {
  dirList.selectAllFiles(firstFile());
}

/**
* SelectAny
* any file, item...
*/
public void selectAny() {
  dirList.selectAll();
}

/**
* CountSelected
* Returns the number of selected items in the dirlist
*/
public int countSelected() {
  return dirList.countSelected;
}

/**
* SetArcSort
*/
public void setArcSort (boolean b) {
  dir.setArcSort(b);
}

/**
* GetListItems
* Returns all the names without path
*/
public String[] getListItems() {
  return dirList.getListItems();
}

/**
* CountItems
* Returns the number of items the dirlist
*/
public int countItems() {
  return dirList.countItems();
}

/**
* Set the drawing graphic context
*/
public void setPainting (boolean b) {
  dirList.setPainting(b);
}

/**
* Update it, supporting the setPainting
*/
public void update (boolean immediate) {
  dirList.update(immediate);
}

/**
* SelectMultiple
*/
public void selectMultiple (int rank)
{
  dirList.selectMultiple (rank,false,true);
}

/**
* IsDir
* Test to know if the single selected item is a directory or not
*/
public boolean isDir() {
  // More than one selected item never counts as a directory, and a single item is checked on disk
  // relative to the current directory.
  if (dirList.getSelectedIndexes().length > 1) return false;
  String fichier = Path.merge(dir.getDir(),dirList.getSelectedItem());
  return (new File(fichier)).isDirectory();
}

/**
* Refresh
* This doesn't affect the combo with the new path, the combo instance
* must set the path according to it's needs.
* @param b true->top false->keepup
*/
public void refresh (boolean b) {
  int row = b?0:dirList.getTopRow();
  dirDisp (row);
  showIt(row);
}

/**
* DirDisp
* @param b true->top false->keepup
*/
public void dirDisp (boolean b) {
  dirDisp (b?0:dirList.getTopRow());
}

/**
* DirDisp
* @param rowtotal to display
*/
public void dirDisp (int rowtotal) {
  boolean focused = frame.getMostRecentFocusOwner() == dirList;
  dir.dispDir(dirList,dir.filter,rowtotal);
  // Hiding the list while it is refilled hands the focus to the path box; the list takes it back
  // once that has happened.
  if (focused) EventQueue.invokeLater(new Runnable() { public void run() { dirList.requestFocusInWindow(); } });
  // The singular forms are used for counts of 0 or 1.
  String s1 = dir.MAXINDIRS>1 ? " directories   " : " directory   ";// zip too
  String s2 = dir.Displayed>1 ? " files" : " file";
  String s3 = dir.Masked>0?
    ("   "+dir.Masked+" hidden") : "";
  String s4,unite;
  long Size = dirList.TotalSize;
  // Totals above 10 MiB are shown in whole megabytes using integer division, so 15,000,000 bytes
  // shows as 14 megas. Smaller totals are shown in bytes.
  if (Size > 1024*1024*10) {
    s4 = String.valueOf(Size/(1024*1024));
    unite = " megas used";
  }
  else {
    s4 = String.valueOf(Size);
    unite = " bytes used";
  }
  labelDirSize.setText (" "+dir.MAXINDIRS+s1
    +dir.Displayed+s2+s3+"   "+s4+unite);
  combo.setText (dir.getPath());
  modified = false;
}

/**
* Goto the parent directory
* The parent path is stored as a kind of first item like '../'
*/
public void parent() {
  String s = dir.goParent();
  updatePath (dir.getPath());
  dirDisp(true);// fresh metrics
  if (s.length()>0) dirList.showIt(s);
  else dirList.showIt(0);// new parent of the arc
}

/**
* Goto the home directory
*/
public void home() {
  dir.goHome();
  updatePath (dir.getPath());
  dirDisp(true);// fresh metrics
  setSelected(0);
}

/**
* Make a sub-directory
*/
public String dirmade = "";
public void make() {
    make ("Creating a sub-directory");
}

/**
* Make a sub-directory labelized
* @param title Input message
*/
public void make (String title) {
  if (isInside()) return;

  // Question
  dispTip (title);
  Input fic = new Input (frame);
  fic.setTitle (title);
  fic.setLabel ("Type a name for the sub-directory to create:");
  fic.setInput ("");
  fic.setVisible(true);// modal, waiting value
  String rep = fic.getInput();
  if (fic.ok()) {// Cancel ?

    // Create new directory
    File F = new File (dir.getDir(),rep);
    if (F.mkdir())
    {
      message (rep+" directory created");
      modified = true;
      dirmade = rep;
      // A panel used as the target does not redisplay here and leaves that to the "md" action.
      if (usage != TARGET) dirDisp(true);// auto
      sendAction ("md");// refresh vsource
    }
    else
      dispTip ("Not made");
  }
  else dispTip ("Cancelled");
}

/**
* Cancel the selection and refresh.
*/
public void cancel() {
  dirDisp(true);
}

/**
* IsInside
* Put a warning message
*/
public boolean isInside() {
  if (dir.zipMode) {// zipMode
    dispTip ("This can't be performed inside archive");
    return true;
  }
  return false;
}

/**
* MoreInfo
* Selected file or directory
*/
public void moreInfo() {
  if (isInside()) return;
  String path = dir.getDir();// fullname
  String items[] = dirList.getSelectedItems();
  // A single plain file gets per-file info. Directories, several items or no selection go to the
  // occupation count, and an empty selection means the whole listing.
  if (items.length==1) {
    String item = dirList.getSelectedItem();
    if (!(new File (getDir(),item)).isDirectory()) {
      message (DirTools.info(Path.merge (path,item)));
      return;
    }
  }
  int count_unselected = 0;
  dirList.setCursor (new Cursor (Cursor.WAIT_CURSOR));
  dispTip ("calculating...");
  if (items.length == 0) {
    items = dirList.getListItems();
    count_unselected = 1;
  }
  DirTools.occupation (path, items, count_unselected);
  message (DirTools.message);
  dirList.setCursor (Cursor.getDefaultCursor());
}

/**
* Open the selected item, see the specific methods for the
* other additional operations like calling sendaction on unknow type
* or openingTarget for images.
*/
public boolean open() {
  if (!selected()) return false;
  makePath (dir.getDir(),dirList.getSelectedItem());
  // Archive entries are virtual paths, so they go through extraction instead of a direct file
  // open.
  if (dir.zipMode) return openInside (false);// openMulti
  else return openCommon (true);
}

/**
* openInside
*   Called also by openRun
* Open the selected entry after extracting it to the temporary directory.
* @param run (true) execute immediatly (false) search type
*/
public boolean openInside (boolean run) {
  message ("Viewing "+m_fileName+" inside "+dir.arcname);
  if (tempo==null) {
    System.out.println("Temporary dir not created");
    return false;
  }
  // The entry is first extracted into the temporary area, and the result is taken from
  // tempo.result, not from the open call.
  if (tempo.open (m_dirName,dir.arcname,m_fileName)) {
    if (run)
      executable (tempo.createdPath, tempo.createdFile);
    else
      openPath (tempo.createdPath,tempo.createdFile,false,false);
  }
  else message (tempo.message);
  return tempo.result;
}

/**
* openCommon
* Find the type or call an assignement
* @param run Execute if this is a nativ format & MSDOS
*/
public boolean openCommon (boolean run) {
  // This local File hides the dir field for the rest of the method.
  File dir = new File (m_dirName,m_fileName);// absolute
  if (dir.isDirectory()) {
    dispTip ("Directory");
    setPath (m_pathName);
    // Opening a directory always shows the new listing from its first row and selects row 0.
    dirDisp(true);// don't keep the top position in the new path
    setSelected(0);
    dirList.requestFocusInWindow();
    return true;
  }
  return openAny (m_pathName,m_fileName,true,true);
}

/**
* Open any path with the processor according to the extension
* Zip path supported without unarchive.
*/
public boolean openAny (
String path,String file,boolean addit,boolean run) {
  // An archive path is listed in place as a virtual directory instead of being passed to an
  // external handler.
  if (Directory.isArchive(path)) return openZip();
  openPath(path,file,addit,run);
  return true;// won't be more to displays
}

/**
* ViewZip
*  -> if list -> zipmode
*/
public void viewZip() {
  if (!testSelected(SOURCE)) return;// absolute
  // Not for directories
  File f = new File (dir.getDir(),dirList.getSelectedItem());
  if (f.isDirectory()) {
    noSelected();
    return;
  }
  openZip();
}

/**
* openZip()
*/
public boolean openZip() {
  // Set the absolute name, without it file can't
  // operate in the new zip-dir if the user
  // tries a drag or copy operation...
  message ("Opening archive "+m_fileName);
  // m_pathName is rebuilt from the current selection before entering the archive, so a later drag
  // or copy inside it can still resolve the archive's absolute location.
  makePath (dir.getDir(),dirList.getSelectedItem());
  ZipName = m_fileName;// total keep current
  dir.setArchive(true);
  setPath(m_pathName);
  setCursor (new Cursor (Cursor.WAIT_CURSOR));
  dirDisp(true);
  setCursor (Cursor.getDefaultCursor());

  // Status since the dirDisp can failed to zipMode
  if (dir.zipMode) {
    message("Inside archive "+m_fileName);
    showIt(0);
    return true;
  }
  else {
    ZipName = "";
    setPath(m_dirName);// back from zip to normal
    message ("Format not supported");
    new DialogMessage (frame,"Zip format not supported")
      .setVisible(true);
    return false;
  }
}

/**
 * Every list begins and ends with a dot so that inside() can match whole dot-wrapped extensions.
 */
public static String
graflist=".gif.jpg.ico.raw.pal"+
".aaz.bmp.pcx.pic.tga"+
".png.xbm.tiff.jpeg.jpe.",
others=".class.hlp.",
soundlist=".wav.au.aif.";

/**
* Tells if the extension s is part of the dot-separated list sep
*/
public static boolean inside(String sep,String s) {
  // The extension is lower-cased and wrapped in dots, so "JPG" or ".jpg" becomes ".jpg." and
  // cannot match inside a longer entry such as ".jpeg.".
  if (s==null) return false;
  if (s.equals("")) return false;// No extension for DIR (or Nul)
  s = s.toLowerCase();//fold
  if (!s.startsWith(".")) s = "."+s;
  if (!s.endsWith(".")) s = s+".";
  return sep.indexOf(s)!=-1;
}

public boolean addit = false;
Process process;
/**
* OpenPath
* No filenames, only for a known target, by fullName (absolute path)
* pop the window
* @param pp absolute path name
* @param nn file name
* @param a Add to the history.list
* @param run: only true for the manager (false passer)
*/
public void openPath (
  String pp,String nn,boolean a,boolean run) {
  addit = a;
  m_pathName = pp;
  m_fileName = nn;

  // Associated extension first
  if (Preferences.AssFirst) {
    System.out.println ("first");
    associated = false;
    sendAction ("assoc");
    if (associated) return;
  }
  // Executables stop the dispatch even when run is false, so they never fall through to the text
  // viewer.
  if (DirTools.isExecutable (m_fileName)) {
    if (run) executable (m_pathName,nn);
    return;// won't be more to displays -> true
  }
  // s=".jpg"
  String s = Path.getExtension (nn);
  if (inside (graflist,s)) {
    sendAction ("graph");
    return;
  }
  if (inside (soundlist,s)) {
    sendAction ("sound");
    return;
  }

  // Associated extension *generally*
  if (!Preferences.AssFirst) {// always second
    associated = false;
    sendAction ("assoc");
    if (associated) return;
  }

  // Text is the fallback for every extension not handled above.
  sendAction ("text");
}

/**
* OpenRun
* @return success status
*/
public boolean openRun() {
  // Single file select test
  if (!selected()) return false;
  makePath (dir.getDir(),dirList.getSelectedItem());

  // This is a directory
  File f = new File (m_dirName,m_fileName);// absolute
  if (f.isDirectory()) return false;

  if (dir.zipMode) return openInside(true);
  else return executable (m_pathName,m_fileName);// absolute
}

/**
* Execute a file
* defaulted to say sorry for MSDOS programs
* @param pp absolute path name
* @param nn
*/
public boolean executable (String pp,String nn) {
  // Test extension for MS-DOS programs
  if (DirTools.isMSDOS(pp)) {
    dispTip (nn+" is a MS-DOS program. Run it with Explorer");
    return false;
  }
  // Fail
  if (DirTools.isCOMMAND()) {
    dispTip (nn+
      " is a command, open the DOS window and type it");
    return false;
  }

  String s="";
  if (DirTools.isWIN31()) s="Windows 3.1 program ";
  message ("Launching "+s+nn);
  launch (pp,nn);
  return true;
}

/**
* launch an windows file independentely
* @param pp absolute path name
* @param nn
*/
public void launch (String pp,String nn) {
  boolean ok = false;
  String s = "Enable to run "+pp;// with the exe
  try {
   // The path is the program itself, spaces included. It runs on its own with this program's
   // output, so the calling thread, usually the event thread, goes on at once.
   process = new ProcessBuilder(pp).inheritIO().start();
   ok = true;
  }
  catch (IOException e) {
   e.printStackTrace();// assume file don't exist
  }

  if (!ok) message(s);
}

/**
* Apply a file to an argument and wait for it
*/
public boolean run (String exe,String arg,String mode)
{
  boolean result = false;
  String end = "Enable to run "+exe+" with "+arg;
  Process process;
  try {
    // The argument is passed whole, spaces included; the output goes to this program's, so the
    // wait cannot fill a pipe.
    process = new ProcessBuilder (exe, arg).inheritIO().start();
    try {
      process.waitFor();
    } catch (InterruptedException e) {}

    end = "Launched "
      +exe+" with "+arg;
    result = true;
  }
  catch (IOException e) {
  }

  // end is only replaced after a successful start, so a failure reports the "Enable to run" text.
  message (end);
  return result;
}

/**
* Plural suffix
*/
String pluriel (int i) {
  return i>1 ? "s":"";
}

/**
* Cross out items (for deletion, visual effect)
*/
public void crossOut() {
  // A first press moves the selection into cross-out marks and clears the selection; delete then
  // checks for crossed rows to decide whether this is the second step.
  boolean first_cross = false;
  int indice;
  int MaxIndice = dirList.countItems();
  int nbre=0;
  for (indice=0;indice<MaxIndice;indice++) {
    if (dirList.isSelected(indice)) {// tagged
      dirList.setDeselected(indice);
      dirList.crossOut(indice);
      first_cross = true;// to clear the selection
      nbre++;
    }
  }

  if (first_cross) {
    // Painting is re-enabled once, after the loop, so the per-row changes are shown together.
    dirList.blockPaint(false);
    message (nbre+" file"
      +pluriel(nbre)+" crossed out for deletion");
  }
  else noSelected();
}

/**
* deleteConditional
*/
public int deleteConditional (String path,String file) {
  // The message is preset so that a Deleter path that sets no message still reports this file as
  // not deleted.
  Deleter.message = file+" not deleted";
  int x= Deleter.conditional (frame,path,file);// full path
  // Any result below 1 is treated as not deleted and reported with the message set in Deleter,
  // which defaults to the "not deleted" text set above.
  if (x<1) {
    message (Deleter.message);
    return 0;
  }
  if (x==1) message(file+" deleted");
  return x;
}

/**
* DeleteSecond
* Two steps required
*/
public void deleteSecond() {
  int NbreDeleted=0;
  int indice,MaxIndice;
  String path = dir.getDir();// not zip full

  dispTip ("Deleting crossed out files");
  int TTop = dirList.countItems();
  int first=-1;// file not dir
  int top=dirList.getTopRow();

  for (indice=0,MaxIndice=TTop;
       indice<MaxIndice;indice++) {
    // Only rows crossed out by a previous crossOut call are touched, so deletion always takes two
    // separate actions on the same listing.
    if (!dirList.isCrossOut(indice)) continue;
    // The cross mark is cleared before the delete attempt, so a refused or failed delete leaves
    // the row unmarked and it is not retried on the next pass.
    dirList.crossOut(indice,false);// first
    int x= deleteConditional (path,dirList.getText(indice));
    // deleteConditional returns 0 on refusal or failure and may return more than 1, so NbreDeleted
    // counts what was removed rather than the number of rows.
    NbreDeleted +=x;

    if (first == -1) first = indice;
    if (indice < top) top = indice;
  }
  if (NbreDeleted > 0) {
    // Select the item now at the place of the first deleted one
    int nexFile = Math.max(
            0,// dir
            Math.min(first,Math.max(0,TTop-NbreDeleted)-1));
    if (NbreDeleted>1) message(NbreDeleted+" deleted");
    // The listing is rebuilt from disk at the current top row, so the indexes read in the loop are
    // no longer valid after this call.
    dirDisp(dirList.getTopRow());
    setSelected(nexFile);// paint it too
    sendAction("modified");
  }
}

/**
* Delete items
* The first call crosses out the selection, the second one
* deletes the crossed out items.
*/
void delete() {
  // No zip item delete
  if (isInside()) return;
  
  // Delete the crossed out files after the second time.
  if (dirList.isCrossOut())
    deleteSecond();
  // first -> cross out the items
  else
    crossOut();
}

/**
* Rename
* For dir & files
*/
boolean rename() {
  // No zip item rename
  if (isInside()) return false;

  int rep = dirList.getSelectedIndex();// by index
  String from = dirList.getSelectedItem();
  String path = dir.getDir();

  // A missing index or an empty name beeps without opening the dialog.
  if (rep == -1) {
    Tool.beep();
    return false;
  }
  if (from==null || from.length()==0) {
    Tool.beep();
    return false;
  }

  Input box = new Input(frame);
  box.setTitle("Rename a file or a directory");
  box.setLabel("Type the new name:");
  box.setInput(from);
  box.setVisible(true);// modal, waiting value
  if (box.ok()) {
    File hfrom = new File(path,from);
    File hto = new File(path,box.getInput());

    // The directory listing is known
    boolean ok = false;
    try {
      if (hfrom.renameTo(hto)) {
         // Only the row text is updated, so the listing is not re-sorted until the next dirDisp.
         dirList.setText (rep, hto.getName());
         ok=true;
      }
    }
    catch(SecurityException e) {}

    if (ok) {
      message(from+" renamed "+hto.getName());
      sendAction("modified");
    }
    else message("Enable to rename "+from+" to "+hto.getName());
  }
  // Returns true whenever the dialog was shown, whether the rename succeeded or not.
  return true;// a dialog was just made/shown
}

/**
* UnArchive
* With zipmode -> extract the selected entries
* Otherwise unarchive the selected file
* @param target destination directory
*/
public boolean unArchive (String target) {
  // getSelected may be null when nothing is selected. The archive branch relies only on the
  // selected items, while the other branch reads m_pathName.
  makePath (getDir(),getSelected());
  Archiver.setMessage ("Error");

  // Zip extract
  if (dir.zipMode)
  {
    // In archive mode every selected entry is extracted one at a time. A failure only reports a
    // message, and the loop continues with the next entry.
    String[] items = dirList.getSelectedItems();// tagged
    int MaxIndice = items.length;
    if (MaxIndice>0)
    {
      String s = MaxIndice>1 ? "tagged list" : m_fileName;
      message (new StringBuffer("Extracting ")
         .append(s).append(" from ").append(dir.arcname).toString());
      // Zip extract
      String archive = Path.merge(m_dirName,dir.arcname);
      for (int indice=0;indice<MaxIndice;indice++) {
        if (!Archiver.extractFile (archive,
               items[indice],target, Preferences.ArcRestore)) {
          message (Archiver.getMessage());
        }
      }
      return true;
    }
    else {
      dispTip ("Select entries to unarchive, please!");
      return false;
    }
  }

  else
  {
    if (Path.isDirectory (m_pathName))// fullname
    {
      noSelected();
      return false;
    }
    dispTip ("Unarchiving "+m_pathName);
    Point result = archiver.unArchive(m_pathName,target);

    // result.x is the number of entries and result.y the number extracted. No extraction is
    // reported as an error, and a partial one gets an "Error - " prefix.
    if (result.y==0) {
      message (Archiver.getMessage());
      Tool.beep();
    }
    else {
      String pref = "";
      if (result.y<result.x) pref="Error - ";// nbres
      message (pref+m_pathName+" unarchived in "
         +result.y+"/"+result.x+" file(s)");
    }
    if (Archiver.error)
      new DialogMessage (frame,"Error, not unarchived!")
                           .setVisible(true);
  }
  return true;
}

/**
* TestSelected
*   Common for associated & unarchive (testOK)
*/
public boolean testSelected() {
  // Unarchiving or associated to a single-file
  makePath (dir.getDir(),dirList.getSelectedItem());
  if (m_pathName==null) return false;

  // This is a directory
  File f = new File (m_pathName);// absolute
  if (f.isDirectory()) return false;
  return true;
}

/**
* AddPrg
*/
public void addPrg() {
  if (!testSelected()) return;
  sendAction ("addprg");
}

/**
* AddDoc
*/
public void addDoc() {
  if (!testSelected()) return;
  sendAction ("adddoc");
}

/**
* setPathCombo
* Go to the path typed in the combo
*/
public void setPathCombo() {
  setPath(Path.setCanonical(combo.getText()));
  dirDisp(true);
}

/**
* PathDelete
*/
public void pathDelete() {
  message ("Removing "+dir.getPath()+" from list");
  combo.deleteInList();
  combo.setBaseSize();
  setPath (combo.getText());
  dirDisp(true);
}

/**
* ShowMenu
*/
public void showMenu () {
  if (vParent == null) return;
  // The popup opens at the position the list recorded as popx and popy, and nothing happens until
  // setPopupParent has supplied a parent.
  popup.show (dirList,dirList.popx,dirList.popy);
}

/**
* actionPerformed
*/
public void actionPerformed(ActionEvent e) {
  Object b = e.getSource();

  if (b == buttonParent) parent();
  else if (b == buttonHome) home();
  else if (b == buttonOpen) open();
  else if (b == buttonMake) make();
  else if (b == buttonDelete) delete();
  else if (b == buttonCancel) cancel();

  // Combo action listener
  else if (b == combo) {
    String cmd = e.getActionCommand();
    // An action command of "del" removes the path from the list. Any other command, or none, goes
    // to the selected path and scrolls to the top.
    if (cmd==null || !cmd.equals("del")) {
      setPath (combo.getSelectedItem());
      dirDisp(true);
      dirList.showIt(0);
    }
    else pathDelete();
    return;
  }

  // Directory listbox
  else if (b == dirList) {
    String cmd = e.getActionCommand();
    // The list's action command is assumed non-null here, unlike the combo branch above.
    if (cmd.equals("Enter")) open();
    else if (cmd.equals("Popup")) showMenu();
    else if (cmd.equals("Delete")) delete();
    else if (cmd.equals("Esc")) cancel();
    else if (cmd.equals("Up")) parent();// back
    return;
  }

  // Popup menu
  else if (b == miOpen) open();// open if file
  else if (b == miRun) openRun();
  else if (b == miEdit) sendAction("edit");
  else if (b == miRename) rename();
  else if (b == miDelete) delete();
  else if (b == miInfo) moreInfo();
  else if (b == miCopy) {
    // Copy inside an archive becomes an extraction, because archive entries are not plain files.
    if (dir.zipMode) sendAction ("unarc");
    else sendAction("copy");
  }
  else if (b == miUnarc) sendAction("unarc");
  else if (b == miAddPrg) addPrg();
  else if (b == miAddDoc) addDoc();
}
/**
* AddActionListener
* Must be global for all the actions, even such
* related to the local objects like buttons, labels,
* combo, scrolbar or other component.
*/
transient ActionListener actionListener;
public void addActionListener (ActionListener l) {
  // The multicaster chains listeners, so every added listener receives each sendAction command and
  // nothing is ever removed.
  actionListener = AWTEventMulticaster.add (actionListener,l);
}
    
/**
* sendAction
*/
public void sendAction (String e) {
  if (actionListener != null) {
    actionListener.actionPerformed (
     new ActionEvent (this,ActionEvent.ACTION_PERFORMED,e));
  }
}

//------------------------------------------------------------ keyboard actions
    
/**
* AddKeyListener
* Receives the Alt key events
*/
KeyListener keyListener;
public void addKeyListener (KeyListener l) {
  keyListener = AWTEventMulticaster.add (keyListener,l);
}

/**
* KeyTyped
*/
public void keyTyped(KeyEvent e) {}

/**
* KeyReleased
*/
public void keyReleased(KeyEvent e) {}

/**
* keyPressed
* Handling of Ctrl-Y or Ctrl-D for deleting a path from the combo
*/
public void keyPressed(KeyEvent e) {
  Object box = e.getSource();
  int k = e.getKeyCode();
  // Every Alt key press from the combo, its edit box or the list is handed to the external key
  // listener. The switch has only a default branch for now.
  if (e.isAltDown()) {
    switch (k) {
    default :
      if (keyListener!=null) keyListener.keyPressed(e);
      break;
    }// keysCase
  }

  // Enter in the edit box goes to the canonical form of the typed path and is consumed so the
  // combo does not act on it a second time.
  if (box == combo.editBox) {
    if (k==KeyEvent.VK_ENTER) {
      setPathCombo();
      e.consume();
      return;
    }

    if (e.isControlDown()) {
      if (k==KeyEvent.VK_A) {
        combo.addUnicItem (combo.editBox.getText());
        combo.separeDrives();
        e.consume();
        return;
      }
      else if (k==KeyEvent.VK_Y || k==KeyEvent.VK_D) {
        pathDelete();
        e.consume();
        return;
      }
    }
  }

  else if (box == dirList) {
      // A Ctrl key that is not handled returns without consuming, so other listeners still see it.
      if (e.isControlDown()) {
      switch (k) {
      case KeyEvent.VK_K : case KeyEvent.VK_M : make(); break;
      case KeyEvent.VK_N : rename(); break;
      case KeyEvent.VK_I : moreInfo(); break;
      default :
        return;
      }
      e.consume();
    }
  }
}

//---------------------------------------------------------------- Mouse actions
/**
* mouseClicked
*/
public void mouseClicked(MouseEvent e) {
  Object b = e.getSource();
  // Double click opens
  if (e.getClickCount()==2 && b==dirList) open();
}

/**
* MousePressed
*/
public void mousePressed(MouseEvent e) {}

/**
* MouseReleased
*/
public void mouseReleased(MouseEvent e) {}

/**
* MouseEntered
*/
public void mouseEntered(MouseEvent e) {}

/**
* MouseExited
*/
public void mouseExited(MouseEvent e) {}

/**
* Save
* -
* Save the current directory and the combo's bookmarks
*/
public void save() {
  // 1. bookmarks
  String list[] = combo.getListItems();
  int max = list.length;
  // At most 16 bookmarks are written, matching the 16-item combo limit set in the constructor and
  // in load.
  if (max > 16) max = 16;

  VectorString value = new VectorString();
  // The current directory is written first under SEB, so load restores it before rebuilding the
  // combo.
  value.addElement ("SEB="+getDir());
  for (int i=0;i<max;i++) {
    value.addElement ("BKM="+list[i]);
  }
  Disk.saveLines (MemDir,MemName,value);
}

/**
* Load from a given directory and file
*/
public boolean load (String dir, String file) {
  MemDir = dir;
  return load (file);
}

/**
* Load from a given file
*/
public boolean load (String f)
{
  MemName = f;
  return load();
}

/**
* Load
* @param MemName, MemDir
*/
public boolean load()
{
  VectorString bookmark = new VectorString();
  VectorString Data = new VectorString();
  String s;
  int i,max=16;

  Disk.loadUnicLines (MemDir,MemName,Data);
  max = Data.size();

  for (i=0;i<max;i++) {
    s = Data.elementAt(i);
    int place = s.indexOf("=");
    // A line with no "=" or with "=" in first place has no key and is skipped.
    if (place <= 0) continue;// empty ligne cool to interpret
    String pref = s.substring(0,place);
    // Only the first "=" splits the line, so a value such as a path may contain further "=" signs.
    s = s.substring(place+1,s.length());

    if (pref==null || s==null) continue;
    if (s.length()<1)
    {
      System.out.println(pref+" Error: Empty field");
      continue;
    }

    if (pref.equals("BKM"))
      bookmark.addElement (s);

    else if (pref.equals("SEB"))
      setPath(s);// shown by last "combo" action
  }

  // Combo
  combo.clear();
  combo.setMaxItems (16);
  // max holds the number of lines read, so an empty or missing file leaves the combo cleared and
  // reports false.
  if (max<1) return false;
  // The bookmarks are reordered by separeDrives, and the returned count becomes the combo's base
  // size.
  int nbre = bookmark.separeDrives();
  combo.setBaseSize(nbre);
  int max2 = bookmark.size();
  for (i=0;i<max2;i++)
    combo.addItem (bookmark.elementAt(i));
  return true;
}

  /**
 * Component Listener
 * Componentshow refresh the changes done to DirList
 */
public void componentShown (ComponentEvent evt) {
  // Compares the listing with the directory of the last makePath call, ignoring case, so showing
  // the panel after either one has changed forces a refresh that keeps the top row.
  boolean different = !dir.getDir().equalsIgnoreCase (m_dirName);
  if (different) modified = true;
  if (modified) refresh(false);
}

/**
* componentHidden
*/
public void componentHidden (ComponentEvent evt) {}

/**
* componentMoved
*/
public void componentMoved (ComponentEvent evt) {}

/**
* componentResized
*/
public void componentResized (ComponentEvent evt) {}
}
