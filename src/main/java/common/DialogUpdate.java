/*
 * A dialog that compares a source tree with a target tree like DialogCompare and also copies files
 * into the target. Four check boxes drive the addFlag, addPrompt, replaceFlag and replacePrompt
 * fields through itemStateChanged. go clears the Added and Replaced counts, registers this dialog
 * through DirTools.setDialog and runs DirTools.treeComp on source, target and theList. add and
 * replace copy through FileCopy only when their flag is set, and ask first in a DialogYN when the
 * matching prompt flag is set. Each successful copy adds to the running totals shown in the panel.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class DialogUpdate  extends DDialog  implements
 ActionListener, ItemListener, Comparing
{
  Panel panelControl;
  Button buttonStart, buttonCancel;
  public  Label  labelComp; //title

  DCheckbox checkAdd, checkReplace, checkAddPrompt, checkReplacePrompt;
  DLabel  labT,labG,labS,labA,labR;
  Label  labTotal, labGood, labSkip,labAdded, labReplaced;
  Label labSource;
  public Label labTarget;
  TextArea textArea1;
  /**
   * Passed unchanged to DirTools.treeComp; the caller sets it, together with source and target,
   * before pressing Update.
   */
  public String[] theList;
  public String source;
  public String  target;
  public String result;
  Frame parent;
  public DMessageBar statusBar;
  /**
   * These flags follow the check boxes, which start with Add and Replace checked.
   */
  boolean addFlag = true, addPrompt,replaceFlag = true, replacePrompt;
  /**
   * Running totals for one Update run; go resets them, and each add or replace call adds the value
   * copy returns.
   */
  int added, replaced;
  static boolean alreadyFlag= false;

   public DialogUpdate(Frame parent, boolean modal) {
       super(parent,modal);
       this.parent=parent;
       panel.setLayout(new BorderLayout(0,0));
       setVisible(false);
       setSize(getInsets().left+getInsets().right+533,
               getInsets().top+getInsets().bottom+381
              );
       panelControl= new Panel();
       // With no layout manager, each control below is placed by its absolute setBounds values.
       panelControl.setLayout(null);
       panelControl.setBounds(getInsets().left+0, getInsets().top+0,
                             533,172);
       panel.add(BorderLayout.NORTH, panelControl);
       buttonStart= new Button();
       buttonStart.setLabel(" Update ");
 	  buttonStart.setBounds(16, 10, 112, 26);
 	  buttonStart.addActionListener(this);
 	  panelControl.add(buttonStart);
 	  buttonCancel= new Button();
       buttonCancel.setLabel(" Close ");
	  buttonCancel.setBounds(16, 40, 112, 26);
 	  buttonCancel.addActionListener(this);
 	  panelControl.add(buttonCancel);
      labelComp= new Label ("Analyzing...Wait");
 	  labelComp.setBounds(212,8,250, 22);
 	  panelControl.add(labelComp);
// --------------------------------------------------------------
 	    checkAdd= new DCheckbox("Add new files",true);
 	    // These initial states must match the defaults of the flag fields, because the flags
 	    // change only when an item event arrives.
 	    checkAdd.setBounds(212,32,132, 22);
            checkAdd.addItemListener(this);
 	    panelControl.add(checkAdd);
 	    checkAddPrompt= new DCheckbox("Prompt to add",false);
 	    checkAddPrompt.setBounds(360,32,132, 22);
            checkAddPrompt.addItemListener(this);
 	    panelControl.add(checkAddPrompt);
 	    checkReplace= new DCheckbox("Replace existing",true);
 	    checkReplace.setBounds(212,50,132, 22);
            checkReplace.addItemListener(this);
 	    panelControl.add(checkReplace);
 	    checkReplacePrompt= new DCheckbox("Prompt to replace",false);
 	    checkReplacePrompt.setBounds(360,50,132, 22);
            checkReplacePrompt.addItemListener(this);
 	    panelControl.add(checkReplacePrompt);

       // source and target are still null while the constructor runs, so the paths appear only
       // after setSource and setTarget.
       labSource= new Label (source);
 	  labSource.setBounds(16,74,500, 20);
 	  panelControl.add(labSource);
      labTarget= new Label (target);
 	  labTarget.setBounds(16,96,500, 20);
 	  panelControl.add(labTarget);
       //DLabels
       Color c= new Color(100,100,100);
       // Five raised headers run at x 20, 100, 180, 260 and 340, above black number fields at y
       // 144.
       labT= new DLabel ("Files total", DLabel.BEVEL_RAISED);
 	  labT.setAlignment(Label.CENTER);
 	  labT.setBounds(20,122,77,20);
          labT.setTextColor(c);
 	  panelControl.add(labT);
          labG= new DLabel ("Same", DLabel.BEVEL_RAISED);
          labG.setAlignment(Label.CENTER);
 	  labG.setBounds(100,122,77,20);
          labG.setTextColor(c);
 	  panelControl.add(labG);
          labS= new DLabel ("Skipped", DLabel.BEVEL_RAISED);
          labS.setAlignment(Label.CENTER);
 	  labS.setBounds(180,122,77,20);
          labS.setTextColor(c);
 	  panelControl.add(labS);
          labA= new DLabel ("Added", DLabel.BEVEL_RAISED);
          labA.setAlignment(Label.CENTER);
 	  labA.setBounds(260,122,77,20);
          labA.setTextColor(c);
 	  panelControl.add(labA);
          labR= new DLabel ("Replaced", DLabel.BEVEL_RAISED);
          labR.setAlignment(Label.CENTER);
 	  labR.setBounds(340,122,77,20);
          labR.setTextColor(c);
 	  panelControl.add(labR);

       // Fields
       labTotal= new Label ("");
 	    labTotal.setBounds(20,144,76,20);
 	    labTotal.setBackground(Color.black);
            labTotal.setForeground(Color.green);
            labTotal.setAlignment(Label.RIGHT);
 	    panelControl.add(labTotal);

             labGood= new Label ("");
             labGood.setBackground(Color.black);
             labGood.setForeground(Color.green);
             labGood.setAlignment(Label.RIGHT);
 	    labGood.setBounds(100,144,76,20);
 	    panelControl.add(labGood);
       labSkip= new Label ("");
 	    labSkip.setBounds(180,144,76,20);
 	    labSkip.setBackground(Color.black);
             labSkip.setForeground(Color.green);
             labSkip.setAlignment(Label.RIGHT);
 	    panelControl.add(labSkip);

       labAdded= new Label ("");
 	    labAdded.setBounds(260,144,76,20);
 	    labAdded.setBackground(Color.black);
             labAdded.setForeground(Color.green);
             labAdded.setAlignment(Label.RIGHT);
 	    panelControl.add(labAdded);

       labReplaced= new Label ("");
 	    labReplaced.setBounds(340,144,76,20);
 	    labReplaced.setBackground(Color.black);
             labReplaced.setForeground(Color.green);
             labReplaced.setAlignment(Label.RIGHT);
 	    panelControl.add(labReplaced);

// Panel text -----------------------------------------------
        textArea1=new TextArea();
        textArea1.setBounds(getInsets().left+0,
        getInsets().top+152,533,229);
	panel.add(BorderLayout.CENTER, textArea1);
    setTitle(" Update tagged directories and files");
  }

   public DialogUpdate(Frame parent, String title, boolean modal) {
     this(parent,modal);
	  setTitle(title);
  }
 /**
    runs the tree comparison and shows the result in the status bar
    */
   public void go(){
   DirTools.setDialog(this);
   // Both the fields and their labels go back to 0, so each press of Update counts only its own
   // copies.
   added = replaced = 0;
   setAdded(0);
   setReplaced(0);
   labelComp.setText("Comparing...");
   // The wait cursor stays on until treeComp returns; it covers only the control panel.
   panelControl.setCursor(new Cursor(Cursor.WAIT_CURSOR));
   result=DirTools.treeComp(parent,source,target,theList);
   panelControl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   // Optional; when null, the summary stays only in result.
   if(statusBar!=null)
   statusBar.setText(" "+result);
  }
 // --------------------------------------------------
  public void exiting(){
        setVisible(false);
        dispose();
 }
 // --------------------------------------------------
 public void actionPerformed(ActionEvent ae) {
       Object  source=ae.getSource();
       if (source==buttonCancel)
       exiting();
       else
       if (source ==buttonStart) go();
 }
// ---------------------------------------------------------------
/* close by Escape*/
    public void keyPressed(KeyEvent ev){
  // Escape closes the dialog only when neither Ctrl nor Alt is held, and it sets choice to false
  // first.
  if( !ev.isControlDown() & !ev.isAltDown()) {
    if (ev.getKeyCode() ==KeyEvent.VK_ESCAPE) {
    choice=false;
    exiting();
    }
   }
 }
//----------------------------------------------------------------------
   public void windowClosing(WindowEvent we) {
   // A running worker thread is interrupted and dropped before the window closes.
   if(thread!=null){
     if(thread.isAlive()) thread.interrupt();
     thread=null;
     }
   exiting();
  }
//-----------------------------------------------------------------------------------
  public void setSource(String s){
  labSource.setText(s);
  }

//-----------------------------------------------------------------------------------
  public void setTarget(String s){
  labTarget.setText(s);
  }
//-----------------------------------------------------------------------------------
  public void setTotal(int n){
  labTotal.setText(Integer.toString(n));
  }
//-----------------------------------------------------------------------------------
  public void setGood(int n){
  labGood.setText(Integer.toString(n));
  }
//------------------------------------------------------------------------------------------
  public void setSkip(int n){
  labSkip.setText(Integer.toString(n));
  }
//------------------------------------------------------------------------------------------
  public void setAdded(int n){
  // Takes the full running total, not an increment.
  labAdded.setText(Integer.toString(n));
  }
//------------------------------------------------------------------------------------------
  public void setReplaced(int n){
  labReplaced.setText(Integer.toString(n));
  }
//------------------------------------------------------------------------------------------
  /** Differing files are listed and, when Replace is checked, counted as Replaced. */
  public void setBad(int n){
  }
//------------------------------------------------------------------------------------------
  /** A source file or folder missing from the target is copied there when Add is checked. */
  void add(java.io.File src, java.io.File dst){
  // If addFlag is false, the && stops before the prompt, so nothing is asked or copied. With added
  // at 3 and copy returning 1, the field becomes 4 and the label shows 4; a failed copy returns 0
  // and leaves both unchanged.
  if(addFlag && ask(addPrompt, "Add "+src.getName()+" ?")) setAdded(added += copy(src, dst));
  }
//------------------------------------------------------------------------------------------
  /** A target file that differs is replaced by the source when Replace is checked. */
  void replace(java.io.File src, java.io.File dst){
  // Same steps as add, but the question names the target file that would be overwritten, and the
  // total goes to the Replaced counter.
  if(replaceFlag && ask(replacePrompt, "Replace "+dst.getName()+" ?")) setReplaced(replaced += copy(src, dst));
  }
//------------------------------------------------------------------------------------------
  boolean ask(boolean prompt, String question){
  // With no prompt requested, the action counts as approved.
  if(!prompt) return true;
  DialogYN dialog = new DialogYN(parent, question);
  dialog.setVisible(true);
  // Only an explicit Yes approves; any other value of choice skips the copy.
  return dialog.choice == DialogYN.YES;
  }
//------------------------------------------------------------------------------------------
  int copy(java.io.File src, java.io.File dst){
  try {
    // The field is static, so it stays true for any later FileCopy use after this call.
    FileCopy.always = true;// asked here already
    // The source is written into the target's parent folder under the target's name, and the int
    // result is added to the caller's total.
    return new FileCopy(parent).copyRename(src, dst.getParentFile(), dst.getName());
  } catch(java.io.IOException e) {
    // The exception text goes to the log, and the copy counts as 0.
    setResult(e.getMessage());
    return 0;
  }
  }
//------------------------------------------------------------------------------------------
 /** впечатывает переданный текст в текущую позицию textArea1
 */
  public void setResult(String s){
  // Each call adds one line, so the log grows in the order of the calls.
  textArea1.append(s+"\n");
  }

    public void itemStateChanged(ItemEvent e) {
     // Each box updates only its own flag; a prompt flag has an effect only while its main flag is
     // also set.
     Object source=e.getSource();
     if(source==checkAdd)
           addFlag= checkAdd.getState();
     else
     if(source==checkReplace)
           replaceFlag= checkReplace.getState();
     else
     if(source==checkAddPrompt)
           addPrompt= checkAddPrompt.getState();
     else
     if(source==checkReplacePrompt)
           replacePrompt= checkReplacePrompt.getState();

     }
}
