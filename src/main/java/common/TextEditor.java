package common;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// this is not a real editor, it is essentially a wrapper around the
// basic jdk text-editing component
//
public class TextEditor extends Panel implements KeyListener,
           ActionListener {
  // TextPath = dirName + sep + fileName
  // TextDir  = directory from where the file was last read successfully
  // TextName = filename of current file
  public String TextPath=null, TextName=null, TextDir=null, UpdateDir=null;
  public String m_dirName, m_fileName, m_pathName;
  FindReplace m_findReplace;
  TextArea area;
  TextModel textModel;
  public  String TextMessage=""; // to be displayed in the message area
  public  static final String NoName="+Editor";
  public  boolean Editable=true;  // default state is editable
  public  boolean Edited=false;  // the text has been edited
  boolean wraparound;          // word-wrap during the edition of text
  Frame frame=null;            // parent frame

  /**
   * Wraps a TextArea that fills the whole panel; TextModel and FindReplace share that same area,
   * so editing, undo and search all see one buffer.
   */
  public TextEditor(Frame fr) {
    setLayout(new GridLayout());
    frame=fr;
    wraparound=Preferences.wordWrap;
    int scrollbars= wraparound ? TextArea.SCROLLBARS_VERTICAL_ONLY :
        TextArea.SCROLLBARS_BOTH;
    area = new TextArea("", 80, 16384, scrollbars);
    area.addKeyListener(this);
    add(area);
    textModel = new TextModel(area);
    m_findReplace = new FindReplace(area, textModel);
    TextName=NoName;
  }

  public void setFont(Font f) { super.setFont(f); area.setFont(f); }
  public void setBackground(Color c) {super.setBackground(c); area.setBackground(c); }
  public void setForeground(Color c) {super.setForeground(c); area.setForeground(c); }

  public void setStyle(Style s) {
    setBackground(s.background); setForeground(s.foreground);
    setFont(s.font);
  }
  public void setEditable(boolean b) {
    Editable=b; area.setEditable(Editable);
  }
  public String getDir() { return m_dirName; }
  public void setEdited(boolean b) {
    Edited=b; m_findReplace.setEdited(b);
  }
  /**
   * The text counts as edited if either this editor or the FindReplace state reports a change,
   * since replacements are tracked there.
   */
  public boolean isEdited() {
    if (Edited) return true;
    if (m_findReplace.isEdited()) return true;
    return false;
  }
  // FindDialog is a modeless dialog for 'find'

  public void find() {
    m_findReplace.setSelection(textModel);
    DDialog findDialog = new FindDialog(frame, "Find", false, m_findReplace);
    try {
      findDialog.setVisible(true);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  // start a search at the end of the current selection.
  // if no selection exists, initiate a normal search, if a selection exists,
  // search for the contents of the selection

  public void findSelection() {
    if (textModel.isSelected()) {
      m_findReplace.setFind(textModel.getSelectedText());
      m_findReplace.setIndex(textModel.getSelectionEnd());
      findString();
    } else {
      findAgain();
    }
  }

  public void findAgain() {
    String p=m_findReplace.getFind();
    // With no search string, seed it from the current selection; only when there is neither one
    // does it fall back to opening the Find dialog.
    if ((p==null || p.length()==0) && !m_findReplace.setSelection(textModel)) {
      find(); return;
    }
    int index;
    // A search continues after the selection when one exists, so repeating a find does not match
    // the same occurrence again.
    if (textModel.isSelected()) {
      index=textModel.getSelectionEnd();
    } else {
      index=textModel.getCaretPosition();
    }
    m_findReplace.setIndex(index);
    findString();
  }

  // create a new Find object and search

  public void findString() {
    FindReplaceEngine find = new FindReplaceEngine(m_findReplace);
    find.FindIt();
    if (!m_findReplace.isFoundIt())
      Tool.beep();
  }

  // a modeless dialog, relies on FindReplace to perform the work

  public void replace() {
    m_findReplace.setSelection(textModel);
    try {
      ReplaceDialog rd = new ReplaceDialog(frame, "Replace", false, m_findReplace);
      rd.setVisible(true);
    } catch (Exception e) { e.printStackTrace(); }
  }
  public void selectAll() {
    message("Entire text is selected");
    area.select(0, area.getText().length());
  }
  public void undo() { textModel.undo(); }
  public void setTextInfo() {
    int[] linecol=textModel.getLineCol();
    TextMessage="Line "+linecol[0]+" Column "+linecol[1]+
        "    Pos "+textModel.getCaretPosition()+
        "  Size "+textModel.size();
  }

  // ------------------------------------------------------------------- //
  // setPath, newText, open and some related commands
  // ------------------------------------------------------------------- //

  // set the file and directory names.

  public void setPath(String dirName, String fileName) {
    m_dirName=dirName; m_fileName=fileName;
    m_pathName=Path.merge(m_dirName, m_fileName);
  }

  // change name on successful file load, save or save_as
  // UpdateDir stores the last directory in which the file was changed.

  public void changeName() {
    TextName=m_fileName; TextDir=m_dirName; TextPath=m_pathName;
    UpdateDir=m_dirName; setEdited(false);
  }

  public boolean newText() { return newText(""); }

  // called before opening a new text. it returns 'false' if the
  // previous file could not be saved.
  //
  public boolean newText(String msg) {
    // savePrevious returns true when the user declined or the save failed, and then the current
    // text is kept.
    if (savePrevious()) return false;
    area.setText(msg); 
    return true;
  }

  public boolean open() {
    if (m_fileName==null) return true;
    // This tests m_pathName but blanks both names; a null directory reaches Disk.loadText as an
    // empty string.
    if (m_pathName==null) m_dirName=m_pathName="";
    area.setText("");
    String Text=Disk.loadText(m_dirName, m_fileName);
    int size=Text.length();
    // An empty load counts as a failure, so a genuinely empty file cannot be opened through this
    // path.
    if (size>0) {
      System.gc();
      area.setText(Text);
      area.select(0, 0);
      // Undo is cleared after setText so that a removal from the previous file cannot be
      // re-inserted into the new one.
      textModel.clearUndo();
      changeName();
      if (textModel.size()>0) {
        message(m_fileName+" loaded, size "+size+" bytes"); return true;
      } else {
        message("Enable to display "+m_pathName);
      }
    } else {
      message("Enable to load "+m_pathName);
    }
    return false;
  }

  public boolean close() {
    if (isEdited()) {
      DialogCYN dialog=new DialogCYN(frame, "Saving the text?");
      dialog.setVisible(true);
      // DialogCYN answers with KeyDialog's codes: Cancel keeps the text, Yes saves it, No drops it.
      if (dialog.answer==KeyDialog.CANCEL) return false;
      if (dialog.answer==KeyDialog.YES && !save()) return false;
      setEdited(false);
    }
    return newText();
  }

  // ask the directory and the name of the file to load and insert

  public void insert() {
    FileDialog dialog=new FileDialog(frame);
    dialog.setMode(FileDialog.LOAD); dialog.setTitle("Open");
    dialog.setDirectory(m_dirName);
    dialog.setVisible(true);
    insert(dialog.getDirectory(), dialog.getFile());
  }

  public void insert(String dirName, String fileName) {
    if (fileName!=null) {
      if (dirName==null) dirName="";
      int size=Disk.insert(dirName, fileName, textModel);
      if (size>0) {
        message(fileName+" loaded and inserted ("+size+" bytes)");
        setEdited(true);
      } else {
        message("Enable to load "+fileName+" from "+dirName);
      }
    }
  }

  // canceled fileDialog

  public boolean cancelled() {
    message("Cancelled...");
    return false;
  }

  // saveAs ask for the path and the file name to save the text

  public boolean saveAs() {
    // The placeholder name is blanked so that the save dialog offers an empty file name rather
    // than "+Editor".
    if (TextName.compareTo(NoName)==0) TextName="";
    // use the load/save routines rather than the native ones, in order
    // to manage protection.
    FileDialog dialog=new FileDialog(frame);
    dialog.setMode(FileDialog.SAVE); dialog.setTitle("Save");
    dialog.setFile(TextName);
    dialog.setDirectory(m_dirName);
    dialog.setVisible(true);
    String dirName=dialog.getDirectory();
    String fileName=dialog.getFile();
    if (dirName==null) return cancelled();
    if (fileName==null) return cancelled();
    if (fileName.length()==0) return cancelled();
    // setPath runs before the save, so the editor takes the new path even if Disk.saveProtect then
    // writes nothing.
    setPath(dirName, fileName);
    int size=Disk.saveProtect
        (m_dirName,m_fileName, Disk.TEXT, area.getText());
    if (size<=0) {
      message("Error, "+m_pathName+" not saved"); return false;
    }
    message(TextName+" saved as "+m_pathName+
         " "+size+" bytes");
    changeName(); sendSource("modified"); return true;
  }

  // asks whether to save an edited text: returns 0 when it was not saved,
  // 1 when it was saved and 2 otherwise

  public int saveBefore() {
    if (isEdited()) {
      DialogCYN yc=new DialogCYN(frame, "Text not saved. Save it?");
      yc.setVisible(true);
      if (yc.answer==KeyDialog.CANCEL) return 0;
      // The else belongs to the inner if: a failed save gives 0 and a successful one gives 1.
      if (yc.answer==KeyDialog.YES) if (!save()) return 0; else return 1;
    }
    return 2; // already saved
  }

  // save the current text. if no name has been assigned to this text,
  // then the command initiates the saveAs command

  public boolean save() {
    if (TextName==null) return saveAs();
    if (TextName.length()==0) return saveAs();
    // Untitled text, whether null, empty or the placeholder, is sent through saveAs to get a name.
    if (TextName.compareTo(NoName)==0) return saveAs();
    int size=Disk.saveProtect
        (TextDir, TextName, Disk.TEXT, area.getText());
    boolean status=false;
    if (size>0) {
      message(TextName+" saved, "+size+" bytes"); setEdited(false);
      UpdateDir=TextDir; sendSource("modified");
      status=true;
    } else {
      message("Error, not saved"); status=false;
    }
    return status;
  }

  // savePrevious returns 'true' if previous file could not be saved

  public boolean savePrevious() {
    if (!isEdited()) return false; // already saved
    // saveBefore may go through saveAs, which overwrites the path; the earlier names are saved
    // here and restored afterwards.
    String filename=m_fileName, dirname=m_dirName;
    boolean b= (saveBefore()==0); // file not saved before
    setPath(dirname, filename);    // retrieve previous state
    return b;
  }

  // saveBlock saves the currently selected text to a file.

  public boolean saveBlock() {
    String buffer=textModel.getSelectedText();
    if (buffer.length()==0) {
      dispTip("Select a block of text to save");
      Tool.beep();
      return false;
    }
    FileDialog dialog=new FileDialog(frame);
    dialog.setMode(FileDialog.SAVE); dialog.setTitle("Save");
    dialog.setFile("");
    dialog.setDirectory(TextDir);
    dialog.setVisible(true);
    String FileName=dialog.getFile();
    String DirName=dialog.getDirectory();
    if (FileName==null) return false;
    // Only a selection is written here; the current file name and the edited state are left
    // unchanged.
    int size=Disk.saveBlock(DirName,FileName, buffer);
    boolean status=false;
    if (size>0) {
      // UpdateDir and DirName are the same
      UpdateDir=DirName;
      message(FileName+" saved into "+DirName+" "+size+" bytes");
      sendSource("modified");
      status=true;
    } else {
       message("Error, not saved"); status=false;
    }
    return status;
  }

  // ---------------------------------------------------
  // event catching
  // ---------------------------------------------------

  public void requestFocus() { area.requestFocus(); }
  public void keyTyped(KeyEvent e) {}
  public void keyReleased(KeyEvent e) {}
  public void keyPressed(KeyEvent e) {
    int key=e.getKeyCode();
    // Keys are ignored while this panel is hidden, since its area can still receive events.
    if (!isVisible()) return; // when the active window is elsewhere
    if (e.isAltDown()) {
      switch (key) {
        case KeyEvent.VK_W: { saveBlock(); e.consume(); return; }
        case KeyEvent.VK_I: { if (Editable) insert(); e.consume(); return; }
        default: sendKey(e); return;
      }
    }
    if (e.isControlDown()) {
      switch (key) {
        case KeyEvent.VK_F: { find(); e.consume(); return; }
        case KeyEvent.VK_D: { setTextInfo(); dispTip(TextMessage); e.consume(); return; }
        // Ctrl editing commands run only when the text is editable; paste, cut, clear and undo
        // mark the text edited, and any other Ctrl key returns without reaching the flag below.
        default:if (Editable) {
          switch (key) {
            case KeyEvent.VK_Y: { textModel.clearLine(); e.consume(); break; }
            case KeyEvent.VK_E: { textModel.clearEOL(); e.consume(); break; }
            case KeyEvent.VK_S: { save(); e.consume(); break; }
            case KeyEvent.VK_R: { replace(); e.consume(); break; }
            case KeyEvent.VK_Z: { undo(); e.consume(); break; }
          }
          if ("VXYEZ".indexOf(key)>=0 && !isEdited()) { dispTip(""); setEdited(true); }
          return;
        }
      }
    }
    if (key==KeyEvent.VK_F3) { // find the selection or the next occurrence
      findSelection(); e.consume();
      return;
    }
    if (e.isActionKey()) {
      dispTip("");
      return;
    }
    if (Editable) {
      // Any other key typed into editable text marks it edited; action keys returned earlier, so
      // arrow keys do not set the flag.
      if (!isEdited()) { dispTip(""); setEdited(true); }
    }
  }

  ActionListener actionListener=null;
  KeyListener keyListener;
 public void addActionListener(ActionListener aListener) {
    actionListener = AWTEventMulticaster.add(actionListener , aListener);
  }
  public void addKeyListener(KeyListener aListener) {
    keyListener = AWTEventMulticaster.add(keyListener , aListener);
  }
  public void sendKey(KeyEvent e) {
    if (keyListener!= null)
      keyListener.keyPressed(e);
  }
  public void actionPerformed(ActionEvent e) {
    sendSource(e.getActionCommand());
  }
  public void sendSource(String event){
    if (actionListener != null){
      // Listeners get an ActionEvent whose id is ACTION_FIRST and whose command is the given
      // string, such as "modified".
      actionListener .actionPerformed(new ActionEvent(this,
                     ActionEvent.ACTION_FIRST,event));
    }
  }

  // ---------------------------------------------------
  // message handling
  // ---------------------------------------------------

  DMessageBar messageBar=null;
  History history=null;

  public void setMessage(DMessageBar mes) { messageBar=mes; }
  public void setHistory(History hi) { history=hi; }
  public void dispTip(String text) {
    // The leading space keeps the text away from the bar's edge; without a bar, tips are dropped.
    if (messageBar!=null) messageBar.setText(" "+text);
  }
  // message is displayed but are also added to the history, if it exists
  public void message(String text) {
    dispTip(text);
    // Unlike dispTip, a message is also recorded in the history when one has been attached.
    if (history!=null) history.tell(text);
  }
}
