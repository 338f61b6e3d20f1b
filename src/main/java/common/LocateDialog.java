/*
 * Dialog that searches a drive or base path for a file or directory name and lists every matching
 * path. The Search button starts an SWThread, which runs findAction off the event thread.
 * findAction builds a LocateEngine that fills the list, reports through an action event when its
 * first match is added, and returns the final count. Open or Go to path takes the selected entry,
 * splits it into dirfound and filefound, sets result, and closes the dialog for the caller to read
 * those fields.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LocateDialog extends DDialog implements ActionListener {

  LocateEngine fre=null;

  List textLocate = null;
  /**
   * Set only when findAction finishes without interruption. Cancel uses it to decide between just
   * stopping a running search and closing.
   */
  boolean achieved = false;
  public String dirfound = null;
  public String filefound = null;
  public static final int CANCEL = 0;
  public static final int GO = 1;
  public static final int OPEN = 2;

  /**
   * Stays CANCEL unless Action closes the dialog with GO or OPEN.
   */
  public int result = CANCEL;

  /**
   * Prefix searched when the input has no colon: "c:" on Windows, empty elsewhere.
   */
  String CurDrive="";

  DBPanel panelControl;
  TextField inputFilename;
  Button buttonCancel,buttonSearch,buttonGo,buttonOpen;
  Label labelFilename,labelResult,labelDir;

  Panel panelText; 

  SWThread searchThread = null;

  // runs the search outside the event thread
  public static class SWThread extends Thread {
    private final LocateDialog owner;
    
    SWThread(LocateDialog parent) {
      owner = parent;
    }

    public void run() {
      owner.findAction();
    }
  }

  /**
   * go decides whether the Go to path button is added to the panel; the button is created and
   * wired either way.
   */
  public LocateDialog(Frame parent,boolean go) {
    super(parent);

    int textHeight = 30;
    if(OS.isWindows())
      textHeight = 24;

    setLayout(new BorderLayout(0, 0));
    // The window size is the 556x360 content area plus the frame insets.
    setBounds(80,80,getInsets().left+getInsets().right+556,getInsets().top+getInsets().bottom+360);

    panelControl = new DBPanel(DBPanel.LINE);
    panelControl.setLayout(null);
    panelControl.setBounds(getInsets().left+0,getInsets().top+0,556,152);
    panelControl.setFont(new Font("Dialog", Font.PLAIN, 14));
    panelControl.setBackground(getBackground());
    add("North", panelControl);

    buttonSearch = new Button("Search");
    buttonSearch.setBounds(8,8,94,32);
    buttonSearch.setBackground(getBackground());
    buttonSearch.addActionListener(this);
    panelControl.add(buttonSearch);

    buttonOpen = new Button("Open");
    buttonOpen.setBounds(106,8,96,32);
    buttonOpen.setBackground(getBackground());
    buttonOpen.setEnabled(false);
    buttonOpen.addActionListener(this);
    panelControl.add(buttonOpen);

    buttonGo = new Button("Go to path");
    buttonGo.setBounds(206,8,112,32);
    buttonGo.setBackground(getBackground());
    buttonGo.setEnabled(false);
    buttonGo.addActionListener(this);
	if(go)
		panelControl.add(buttonGo);

    buttonCancel = new Button("Cancel");
    buttonCancel.setBounds(446,8,94,32);
    buttonCancel.setBackground(getBackground());
    buttonCancel.addActionListener(this);
    panelControl.add(buttonCancel);

    if(OS.isWindows())
      labelFilename = new Label("File to locate:  filename  or  drive:filename");
    else
      labelFilename = new Label("File to locate:  filename");
    labelFilename.setBounds(8,60,312,16);
    panelControl.add(labelFilename);

    inputFilename = new TextField();
    inputFilename.setBounds(8,82,300,textHeight);
    panelControl.add(inputFilename);

    labelResult = new Label();
    labelResult.setBounds(340,83,180,textHeight-2);
    labelResult.setBackground(Color.black);
    labelResult.setForeground(Color.green);
    labelResult.setAlignment(Label.CENTER);
    panelControl.add(labelResult);

    labelDir = new Label("Searching directory...");
    labelDir.setBounds(8,116,516,textHeight-2);
    panelControl.add(labelDir);

    panelText = new Panel();
    panelText.setLayout(new GridLayout(1, 0, 0, 0));
    panelText.setBounds(getInsets().left+0,getInsets().top+10,556,260);
    add("Center", panelText);

    textLocate = new List();
    textLocate.setBackground(getBackground().brighter());
    textLocate.setForeground(Color.black);
    textLocate.setFont(new Font("Courier", Font.PLAIN, 14));
    textLocate.setMultipleMode(false);
    panelText.add(textLocate);

    setTitle(" Locate a file or directory");
    if(OS.isWindows())
      CurDrive="c:";
    else
      CurDrive="";
  }

  public LocateDialog(Frame parent) {
    this(parent,false);
  }

  public LocateDialog(Frame parent,String basePath) {
    this(parent,true);
    inputFilename.setText(basePath);
  }

  public void setTextStyle(Style sy){
    textLocate.setFont(sy.font);
    textLocate.setBackground(sy.background);
    textLocate.setForeground(sy.foreground);
  }

  public void actionPerformed(ActionEvent event) {
    Object c = event.getSource();
    if(c == buttonSearch){
      // A running search is stopped and waited for, so two searches never share the engine and
      // the list.
      if(searchThread != null){
        searchThread.interrupt();
        // Sets the engine's stop flag as well as interrupting the thread, so the directory walk
        // ends at its next check.
        if(fre != null) fre.sortie = true;
        // Joining means the old search has returned before the new one clears the list.
        try { searchThread.join(); } catch(InterruptedException e) {}
      }
      searchThread = new SWThread(this);
      setThread(searchThread);
      searchThread.start();
    }else
    if(c == buttonCancel){
      if(searchThread != null){
        searchThread.interrupt();
        if(fre != null) fre.sortie = true;
        // With the thread reference cleared, a second Cancel closes the dialog. The first Cancel
        // during an unfinished search only shows "Stopped".
        searchThread = null;
        if(!achieved){
          setResult("Stopped");
          return;
        }
      }
      hide();
      dispose();
    }else
    if(c == buttonGo){
      Action(GO);
    }else
    if(c == buttonOpen){
      Action(OPEN);
    }else
    if(c == fre){
      textLocate.select(0);
      buttonGo.setEnabled(true);
      buttonOpen.setEnabled(true);
    }
  }

  public void setCurDrive(String cur){
    CurDrive=cur;
  }

  public void setInput(String txt){
    inputFilename.setText(txt);
  }

  public void setResult(String txt){
    labelResult.setText(txt);
  }

  public String getInput(){
    return inputFilename.getText();
  }

  public void findAction(){
    // An empty or blank input returns at once, before the cursor changes.
    String searchedfile = inputFilename.getText().trim();
    String DisqueDur = CurDrive;

    if(searchedfile.length() == 0)
      return;

    setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // Text before and including the first colon replaces the drive. For example, "d:notes.txt"
    // searches "notes.txt" under "d:", while "notes.txt" on Windows uses "c:". The combined form
    // is written back to the field.
    int position=searchedfile.indexOf(":");
    if(position!=-1){
        int longueur=searchedfile.length();
        DisqueDur=searchedfile.substring(0,position+1);
        searchedfile=searchedfile.substring(position+1,longueur);
    }
    inputFilename.setText(DisqueDur+searchedfile);
    setResult("Searching...");
    textLocate.removeAll();

    // The last argument lets directories match as well as files.
    fre=new LocateEngine(DisqueDur,searchedfile,textLocate,true);
    fre.addActionListener(this);
    fre.setOccur(0);
    fre.setLabel(labelDir);
    // A stopped search leaves the result to whoever stopped it.
    if(!Thread.currentThread().isInterrupted()) fre.FindIt();
    // An interrupted search restores the cursor but sets no count, button state or achieved flag.
    if(Thread.currentThread().isInterrupted()){
      setCursor(Cursor.getDefaultCursor());
      return;
    }
    int occur=fre.getOccur();
    if(occur>0){
      setResult("Found "+occur);
      buttonGo.setEnabled(true);
      buttonOpen.setEnabled(true);
    }else{
      setResult("No found");
    }
    achieved = true;
    setCursor(Cursor.getDefaultCursor());
    Tool.beep();
  }


  /**
   * Stops any running search first. An empty list does nothing. A single entry is selected
   * automatically. With several entries and none selected, the dialog stays open.
   */
  void Action(int nb){
    if(searchThread != null){
      searchThread.interrupt();
      if(fre != null) fre.sortie = true;
      searchThread = null;
    }
    int i=textLocate.getItemCount();
    if(i<1)
      return;
    else
    if(i==1)
      textLocate.select(0);
    String txt=textLocate.getSelectedItem();
    if(txt==null)
      return;
    // Path.splitPath and Path.splitFile divide the chosen entry into the two fields the caller
    // reads after the dialog closes.
    dirfound = Path.splitPath(txt);
    filefound = Path.splitFile(txt);
    result = nb;
    hide();
    dispose();
  }
}
