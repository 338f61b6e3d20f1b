/*
 * Searches for a file or directory by name and lets the user pick one of the results. Start
 * launches SWThread, which runs Find_Action on its own thread. Find_Action splits off any drive
 * prefix, builds a LocateEngine that is given textLocate, stores the occurrence count in result
 * and updates the two labels. The engine can also send an action event to SymAction, which selects
 * the first row, sets result to GO and enables Accept. Cancel and Accept stop a running search by
 * interrupting the thread and setting the engine's sortie flag. Accept then splits the selected
 * entry into dirfound and filefound for the caller.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class SetupFind extends DDialog
{
    java.awt.List textLocate;
    LocateEngine fre = null;
    /**
     * One listener instance is shared by the three buttons and by every engine that Find_Action
     * creates.
     */
    SymAction lSymAction = new SymAction();
    /**
     * Becomes true only at the end of Find_Action; Cancel uses it to tell an unfinished search
     * from a finished one.
     */
    boolean achieved=false;
    // value expected
    public String progType="file";  // a file or directory or both
    // value returned
    public String dirfound=null;
    public String filefound=null;
    public static final int  CANCEL=0;
    public static final int  GO=1;
    public static final int  OPEN=2;
    /**
     * Starts as CANCEL, becomes GO on an engine event, and is overwritten by the occurrence count
     * when Find_Action finishes.
     */
    public int result;
    Color background;
    /**
     * Search root used whenever the typed name has no colon.
     */
    String CurDrive=Path.getCurDrive();
    DBPanel panelControl;
    TextField inputFilename;
    Button buttonStart;
    Button buttonCancel;
    Button buttonAccept;
    Label labelResult;
    Label labelInfo;
    Panel panelText;


 public SetupFind(Frame Main)  {
   super(Main);
   result=CANCEL;
   background = Main.getBackground();
   setBackground(background);
   setLayout(new BorderLayout(0,0));
   setVisible(false);
   setBounds(getInsets().left + 160,getInsets().top + 160,
			 getInsets().left + getInsets().right+556,
			 getInsets().top + getInsets().bottom+360);
   panelControl = new DBPanel(DBPanel.LINE);   //North
   panelControl.setLayout(null);
   panelControl.setBounds(getInsets().left + 0,getInsets().top + 0,556,120);
   panelControl.setBackground(getBackground());
   panelControl.setFont(new Font("Dialog", Font.PLAIN, 14));
   add("North", panelControl);
   buttonStart = new Button("Start");
   buttonStart.setBounds(16,8,94,32);
   buttonStart.setBackground(background);
   panelControl.add(buttonStart);
   buttonAccept = new Button("Accept");
   buttonAccept.setBounds(128,8,94,32);
   buttonAccept.setBackground(background);
   panelControl.add(buttonAccept);
   buttonCancel = new Button("Cancel");
   buttonCancel.setBounds(446,8,94,32);
   buttonCancel.setBackground(background);
   panelControl.add(buttonCancel);
   labelInfo=new Label("Type the "+progType+" name and click on  Start");
   labelInfo.setBounds(8,56,480,16);
   panelControl.add(labelInfo);
   inputFilename=new TextField();
   inputFilename.setBounds(8,82,300,24);
   panelControl.add(inputFilename);
   labelResult=new Label();
   labelResult.setBounds(340,82,180,25);
   labelResult.setBackground(Color.black);
   labelResult.setForeground(Color.green);
   labelResult.setAlignment(Label.CENTER);
   panelControl.add(labelResult);
   panelText = new Panel();     //Center
   panelText.setLayout(new GridLayout(1,0,0,0));
   panelText.setBounds(getInsets().left + 0,getInsets().top + 10,556,292);
   add("Center", panelText);
   textLocate =new java.awt.List();
   textLocate.setBackground(background.brighter());
   textLocate.setForeground(Color.black);
   textLocate.setFont(new Font("Courier", Font.PLAIN, 14));
   textLocate.setMultipleMode(false);
   panelText.add(textLocate);
   setTitle(" Locate a file or directory");
   // Stays disabled until the engine's action event arrives.
   buttonAccept.setEnabled(false);
   buttonStart.addActionListener(lSymAction);
   buttonCancel.addActionListener(lSymAction);
   buttonAccept.addActionListener(lSymAction);

  }

  /**
   * Sets progType before rewriting the prompt, because the first constructor built the prompt with
   * the default "file"; title becomes the initial search text.
   */
  public SetupFind(Frame Main,String lprogType, String title)  {
    this(Main);
    progType=lprogType;
    labelInfo.
		setText("Type the "+progType+" name and click on  Start");

    inputFilename.setText(title);
  }

  public void setTextStyle (Style ts)
  {
	textLocate.setFont(ts.font);
    textLocate.setBackground(ts.background);
    textLocate.setForeground(ts.foreground);
  }


// Thread searching   //
	class SWThread extends Thread implements Runnable  {
      SWThread(){}
		/**
		 * Runs the whole search on this thread; Cancel and Accept stop it through interrupt and
		 * fre.sortie.
		 */
		public void run()  {
		  Find_Action();
    }
  }
  SWThread searchThread=null;


  class SymAction implements java.awt.event.ActionListener  {
   public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		if(object ==buttonCancel)
		{
		  // If a search was started but has not finished, the first Cancel stops it and shows
		  // "Stopped" while keeping the dialog open; a second Cancel then finds searchThread null
		  // and hides the dialog.
		  if(searchThread!=null)
          {
			searchThread.interrupt();
			if(fre!=null) fre.sortie=true;
			searchThread=null;
			if(!achieved) {
			  setResult("Stopped");
			  return;
			}
		  }
		  setVisible(false);
		}
		else
		if(object == buttonStart) {
		  // Each Start builds a new thread, because a Thread object can be started only once.
		  searchThread = new SWThread();
		  setThread(searchThread);
		  searchThread.start();
		}
		else
		if(object == buttonAccept) {
			Accept();
		} else
		if(object == fre) {
		  textLocate.select(0);
		  result=GO;
		  buttonAccept.setEnabled(true);
    }
    }
  }


  final void setCurDrive(String c)
  {
	  CurDrive=c;
  }
  final void setInput(String c)
  {
	  inputFilename.setText(c);
  }
  final void setResult(String c)
  {
	  labelResult.setText(c);
  }

  public String  getInput()
  {
	  return inputFilename.getText();
  }


 /**
  * Example: the input "C:foo" gives dir "C:" and name "foo"; the input "foo" uses CurDrive as dir.
  * The rebuilt path is written back into the field. Empty input returns at once, leaving achieved
  * false.
  */
 void Find_Action() {
	 String FileName=inputFilename.getText().trim();
	 String dir=CurDrive;
	 if(FileName.length()==0) return;
	 int index=FileName.indexOf(":");
	 if(index!=-1) {
	   int fin=FileName.length();
	   dir=FileName.substring(0,index+1);
	   FileName=FileName.substring(index+1,fin);
	 }
	 inputFilename.setText(dir+FileName);
     fre= new LocateEngine(dir, FileName,textLocate,false);
	 fre.addActionListener(lSymAction);
	 fre.setLabel(labelInfo);
	 textLocate.removeAll();
	 setResult("Searching...");
     // The count is reset before FindIt and read only after FindIt returns.
     fre.setOccur(0);
	 fre.FindIt();
	 Tool.beep();
	result=fre.getOccur();
	// More than one hit asks the user to choose a row; exactly one hit offers Accept or Cancel.
	if(result>0) {
	  setResult("Found "+result);
	  if(result>1)
	    labelInfo.setText("Select a "+progType+" and click on  Accept");
      else
	    labelInfo.setText("Click on  Accept  or  Cancel");
    }
	else
	  setResult("No found");
	achieved=true;
	Tool.beep();
  }

    /**
     * Stops a search that is still running, then returns the chosen entry; with no row selected
     * the dialog stays open and the results remain unset.
     */
    void Accept() {
      if(searchThread!=null)
      {
        searchThread.interrupt();
        if(fre!=null) fre.sortie=true;
		searchThread=null;
      }
      String title=textLocate.getSelectedItem();
      if(title==null) return;
      dirfound=Path.splitPath(title);
      filefound=Path.splitFile(title);
      setVisible(false);
    }
}
