/*
 * A dialog where the user starts a comparison of a source tree with a target tree and watches the
 * counts and a text log. The caller sets the public source, target and theList fields before
 * pressing Start. go then registers this dialog as DirTools.cd and passes those fields, with the
 * parent frame, to DirTools.treeComp. The returned summary is kept in result and shown in
 * statusBar when one is attached. The setters implement Comparing and write numbers and lines into
 * the panel; Close, Escape or the window close box hide and dispose the dialog.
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class DialogCompare  extends DDialog  implements Comparing,
 ActionListener
{
  Panel panelControl;
  Button buttonStart, buttonCancel;
  public  Label  labelComp; //title

  Label  labT,labG,labS,labB;
  Label  labTotal, labGood, labSkip,labBad;
  Label labSource;
  public Label labTarget;
  TextArea textArea1;
  /**
   * Passed unchanged to DirTools.treeComp together with source and target.
   */
  public String[] theList;
  public String source;
  public String  target;
  public String result;
  Frame parent;
  /**
   * Optional; when null, the summary stays only in result.
   */
  public DMessageBar statusBar;
  static boolean alreadyFlag= false;

   public DialogCompare(Frame parent, boolean modal) {
       super(parent,modal);
       this.parent=parent;
       // The control panel takes the top of the dialog and the text area fills the rest.
       panel.setLayout(new BorderLayout(0,0));
       setVisible(false);
       setSize(getInsets().left+getInsets().right+533,
               getInsets().top+getInsets().bottom+381
              );
       panelControl= new Panel();
       // With no layout manager, each control below is placed by its absolute setBounds values.
       panelControl.setLayout(null);
       panelControl.setBounds(getInsets().left+0, getInsets().top+0,
       533,152);
       panel.add(BorderLayout.NORTH, panelControl);
       buttonStart= new Button();
       buttonStart.setLabel(" Start ");
 	    buttonStart.setBounds(372, 80, 144, 26);
 	    buttonStart.addActionListener(this);
 	    panelControl.add(buttonStart);
 	    buttonCancel= new Button();
       buttonCancel.setLabel(" Close ");
	    buttonCancel.setBounds(372,112,144,26);
 	    buttonCancel.addActionListener(this);
 	    panelControl.add(buttonCancel);
       labelComp= new Label ("Analyzing...Wait");
 	    labelComp.setBounds(16,12,108, 24);
 	    panelControl.add(labelComp);
       // source and target are still null while the constructor runs, so the paths appear only
       // after setSource and setTarget.
       labSource= new Label (source);
 	    labSource.setBounds(16,36,500, 20);
 	    panelControl.add(labSource);
       labTarget= new Label (target);
 	    labTarget.setBounds(16,60,500, 20);
 	    panelControl.add(labTarget);
       //Labels
       labT= new Label ("Files total");
       labT.setAlignment(Label.CENTER);
 	    labT.setBounds(20,92,80,20);
 	    panelControl.add(labT);
       labG= new Label ("Good");
       labG.setAlignment(Label.CENTER);
 	    labG.setBounds(100,92,80,20);
 	    panelControl.add(labG);
       labS= new Label ("Skipped");
       labS.setAlignment(Label.CENTER);
 	    labS.setBounds(180,92,80,20);
 	    panelControl.add(labS);
       labB= new Label ("Bad");
       labB.setAlignment(Label.CENTER);
 	    labB.setBounds(260,92,80,20);
 	    panelControl.add(labB);
       // Fields
       labTotal= new Label ("");
 	    labTotal.setBounds(20,114,76,20);
 	    labTotal.setBackground(Color.black);
             labTotal.setForeground(Color.green);
             labTotal.setAlignment(Label.RIGHT);
 	    panelControl.add(labTotal);
       labGood= new Label ("");
             labGood.setBackground(Color.black);
             labGood.setForeground(Color.green);
             labGood.setAlignment(Label.RIGHT);
 	    labGood.setBounds(100,114,76,20);
 	    panelControl.add(labGood);
       labSkip= new Label ("");
 	    labSkip.setBounds(180,114,76,20);
 	    labSkip.setBackground(Color.black);
             labSkip.setForeground(Color.green);
             labSkip.setAlignment(Label.RIGHT);
 	    panelControl.add(labSkip);
       labBad= new Label ("");
 	    labBad.setBounds(260,114,76,20);
 	    labBad.setBackground(Color.black);
             labBad.setForeground(Color.green);
             labBad.setAlignment(Label.RIGHT);
 	    panelControl.add(labBad);

// Panel text -----------------------------------------------
        textArea1=new TextArea();
        textArea1.setBounds(getInsets().left+0,
        getInsets().top+152,533,229);
	panel.add(BorderLayout.CENTER, textArea1);
    setTitle(" Files Compare");
  }

   public DialogCompare(Frame parent, String title, boolean modal) {
     this(parent,modal);
	  setTitle(title);
  }
 /** runs the tree comparison and shows the result in the status bar
    */
   public void go(){
   // The static reference is assigned before treeComp starts, and it stays set after this dialog
   // closes.
   DirTools.cd=this;
   labelComp.setText("Comparing...");
   // The wait cursor stays on until treeComp returns; it covers only the control panel, not the
   // text area.
   panelControl.setCursor(new Cursor(Cursor.WAIT_CURSOR));
   result=DirTools.treeComp(parent,source,target,theList);
   panelControl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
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
  // Escape closes the dialog only when neither Ctrl nor Alt is held.
  if( !ev.isControlDown() & !ev.isAltDown()) {
    if (ev.getKeyCode() ==KeyEvent.VK_ESCAPE) {
    // choice is set to false before closing, so Escape counts as a negative answer.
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
  // Each counter field shows its latest value as plain decimal text, replacing what was there
  // before.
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
  public void setBad(int n){
  labBad.setText(Integer.toString(n));
  }
//------------------------------------------------------------------------------------------
 /** впечатывает переданный текст в текущую позицию textArea1
 */
  public void setResult(String s){
  // Each call adds one line, so the log grows in the order of the calls.
  textArea1.append(s+"\n");
  }


}
