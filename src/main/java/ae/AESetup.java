/*
 * Builds the preferences panel, which shows one settings page at a time, and copies every control
 * change straight into the static fields of Preferences. A list on the left picks the page shown
 * in a card panel, and each check box, choice, spinner and button reports back to this same object
 * through itemStateChanged or actionPerformed. Changes that other parts of the program must react
 * to are passed on as action events whose command is a numeric code from Messages. The
 * Associations page keeps two combo boxes in step with the static enableAss array, so that
 * extension, program and enabled flag share one index.
 */
package ae;

import common.CardPanel;
import common.ColorUtils;
import common.DBPanel;
import common.DButton;
import common.DCheckbox;
import common.DComboBox;
import common.DLabel;
import common.DPanel;
import common.DialogYN;
import common.Icons;
import common.LocateDialog;
import common.Memory;
import common.Messages;
import common.OS;
import common.PageSetup;
import common.Path;
import common.Preferences;
import common.SetupWindow;
import common.Spinner;
import common.StylePanel;
import common.TButton;
import common.Windows;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class AESetup extends Panel
    implements    ItemListener, ActionListener, ComponentListener, Messages
{
    /**
     * Owner window, used as the parent of every dialog this panel opens.
     */
    Frame frame;
    /**
     * Drive memory, which stays null until setMemory is called; autoSetup adds drives to it.
     */
    Memory mem;
    /**
     * Its entries are added in the same order as the pages are added to cards, so an index picked
     * here is also the card index.
     */
    List panelList;
    CardPanel cards;
    DButton buttonAutoSetup;
    DButton buttonSave;
    DButton buttonDefault;
    Panel tabGeneral;
    Spinner spinnerMemory;
    Spinner spinnerMemBase;
    Spinner spinnerMenu;
    DCheckbox checkMemory;
    DCheckbox checkAutosave;
    DCheckbox checkSound;
    Label labelLang;
    Choice choiceLang;
    Label labelTab;
    Choice choiceTab;
    DCheckbox checkScale;
    DCheckbox checkDirect;
    DCheckbox checkFScale;
    Panel tabFiles;
    Label labelSetupDirBack;
    Label labelSetupDirFore;
    DCheckbox checkZipSort;
    DCheckbox checkArcRestore;
    DCheckbox checkArcReplace;
    DCheckbox checkDeleteDir;
    DCheckbox checkDeleteFile;
    DCheckbox checkReplace;
    DCheckbox checkFloppies;
    DCheckbox checkOpen;
    DCheckbox checkHtml;
    TextField fieldShort;
    TextField fieldPath;
    TButton buttonShortSet;
    Choice choiceShort;
    public StylePanel tabStylePanel;
    Panel tabText;
    DCheckbox checkEd;
    DCheckbox checkWrap;
    Label labelEd;
    TextField inputEd;
    TButton buttonEdLocate;
    DLabel labelBrowser;
    TButton buttonBBrowse;
    Panel panelSetupAss;
    DComboBox comboExt, comboAss;
    TButton    buttonAssAdd, buttonAssDef;
    TButton    buttonAssAll, buttonAssClear;
    TButton    buttonAssCls;
    TButton    buttonAssSearch, buttonAssBrowse;
    DLabel labelAss;
    DCheckbox checkFirst, checkEnable;
    PageSetup pageSetup;

    /**
     * Set when either memory spinner changes; no event is sent for those two, unlike the menu
     * spinner.
     */
    static  boolean  resizeMemory = false;
    /**
     * Slot of Preferences.shortcut and Preferences.longpath being edited; it matches the index
     * picked in choiceShort, from 0 to 7.
     */
    static  int shortnum = 0;
/**
 * Enabled flag for each association, indexed like the entries of comboExt and comboAss; both
 * combos are limited to 256 items, matching this size.
 */
static boolean[]enableAss=new boolean[256];
    /**
     * Computed once in the constructor, then used to pick the defaults and layout for each OS.
     */
    static boolean WINDOWS;
    /**
     * Index of the page currently shown, kept so that componentShown can restore the list
     * highlight.
     */
    int listNo = 0;




    /**
     * Lays out the button bar and the seven pages with absolute bounds, fills each control from
     * Preferences, then shows the first page.
     */
    public AESetup(Frame _frame,Color back, Font small,Font norm)
    {
    frame=_frame;mem=null;

    WINDOWS = OS.isWindows();

    setLayout(new BorderLayout());

Font listFont=new Font("Dialog",Font.PLAIN,14);
int TXTWIDTH=16;
Dimension screen=getToolkit().getScreenSize();
   if(screen.width>=1024){TXTWIDTH=16;}
int rowHeight=30;
// Text fields, choices and buttons are 30 pixels high, or 24 on Windows.
if(WINDOWS){rowHeight-=6;} 



DBPanel panelButtons=new DBPanel(DBPanel.RAISED);
    panelButtons.setBounds(0,0,616,40);
    panelButtons.setPadding(0,3,0,3);
    panelButtons.setIPadding(0,0,0,0);

                
        panelButtons.setInnerBackground(ColorUtils.shadow(back));
       
    add(panelButtons,BorderLayout.NORTH);


    buttonDefault = new DButton(Icons.New,"Defaults");
    buttonDefault.setBounds(16,4,104,30);
    buttonDefault.setTip("Restore default settings");
    buttonDefault.addActionListener(this);
    panelButtons.add(buttonDefault);
                                 
    buttonAutoSetup = new DButton(Icons.Locate,"AutoSetup");
    buttonAutoSetup.setBounds(144,4,120,30);
    buttonAutoSetup.setTip("Search for drives and useful programs");
    buttonAutoSetup.addActionListener(this);
    panelButtons.add(buttonAutoSetup);


    buttonSave = new DButton(Icons.Save,"Save");
    buttonSave.setBounds(272,4,96,30);
    buttonSave.setTip("Save the settings");
    buttonSave.addActionListener(this);
    panelButtons.add(buttonSave);

    DLabel labelTitle=new DLabel("USER'S PREFERENCES",DLabel.BEVEL_NONE,DLabel.ALIGN_RIGHT);
labelTitle.setBounds(500,7,200,24);
labelTitle.setFont(norm);
labelTitle.setForeground(Color.white);
    panelButtons.add(labelTitle);
    
                                       
    Container panelBody=new DPanel(new BorderLayout());
    add(panelBody,BorderLayout.CENTER);

panelList=new List();
// The order of these seven names must match the order of the cards.add calls below; setTab and the
// list handler both rely on it.
panelList.add("Desktop");panelList.add("Styles");
panelList.add("File management");panelList.add("Editor / Html");
panelList.add("Images");panelList.add("Associations");
panelList.add("Web pages");panelList.setSize(1024,256);
    panelList.addItemListener(this);
    panelBody.add(panelList,BorderLayout.WEST);

cards=new CardPanel();
    panelBody.add(cards);

tabGeneral=new Panel();
    tabGeneral.setLayout(null);
    tabGeneral.setVisible(false);
    tabGeneral.setBounds(12,33,574,328);
		tabGeneral.addComponentListener(this);
    cards.add(tabGeneral);

int x;

x=32;spinnerMemory=new Spinner(Preferences.MemorySize,0,64);
spinnerMemory.setBounds(x,44,TXTWIDTH+38,27);
    spinnerMemory.addActionListener(this);
    tabGeneral.add(spinnerMemory);
Component labelMemory=new Label("Entries in lists of paths");
labelMemory.setBounds(96,43,200,28);
    tabGeneral.add(labelMemory);

spinnerMemBase=new Spinner(Preferences.MemBaseSize,0,32);
spinnerMemBase.setBounds(308,44,TXTWIDTH+38,27);
    spinnerMemBase.addActionListener(this);
Component labelMemBase=new Label("Permanent entries up to");
labelMemBase.setBounds(374,43,200,28);

    // The permanent-entries spinner is built on every OS, but it is only shown when not on
    // Windows.
    if(!WINDOWS){tabGeneral.add(spinnerMemBase);tabGeneral.add(labelMemBase);}

spinnerMenu=new Spinner(Preferences.menuSize,0,64);
spinnerMenu.setBounds(32,92,TXTWIDTH+38,27);
    spinnerMenu.addActionListener(this);
    tabGeneral.add(spinnerMenu);
Component labelMenu=new Label("Entries in menues");
labelMenu.setBounds(96,91,200,28);
    tabGeneral.add(labelMenu);


    checkMemory=new DCheckbox("Saving lists at exit",Preferences.SaveMemory);
    checkMemory.setBounds(32,140,200,22);
    checkMemory.addItemListener(this);
    tabGeneral.add(checkMemory);



    checkAutosave=new DCheckbox("Auto save setup",Preferences.AutoSave);
    checkAutosave.setBounds(32,164,200,22);
    checkAutosave.addItemListener(this);
    tabGeneral.add(checkAutosave);



    checkSound=new DCheckbox("Sound",Preferences.Sound);
    checkSound.setBounds(32,188,80,22);
    checkSound.addItemListener(this);
    tabGeneral.add(checkSound);




    labelTab=new Label("Tabs");
    labelTab.setBounds(32,228,40,22);
    tabGeneral.add(labelTab);

    choiceTab=new Choice();
    choiceTab.setBounds(80,228,112,24);
   choiceTab.setBackground(back);
    choiceTab.addItem("Rounded");
    choiceTab.addItem("Cutted");
    choiceTab.addItem("Slanted");
    choiceTab.addItemListener(this);
    tabGeneral.add(choiceTab);

    labelLang=new Label("Manual");
    labelLang.setBounds(32,268,64,22);
    tabGeneral.add(labelLang);

    choiceLang=new Choice();
    choiceLang.setBounds(100,268,132,24);
   choiceLang.setBackground(back);
choiceLang.addItem("English");
choiceLang.addItem("Fran\u00e7ais");
choiceLang.addItem("Espanol");
choiceLang.addItem("Deutsch");
choiceLang.addItem("Russian");
choiceLang.addItem("Italiano");
choiceLang.addItem("Portugues");
choiceLang.addItem("Dansk");
choiceLang.addItem("Norsk");
choiceLang.addItem("Svensk");
choiceLang.addItem("Suomi");
choiceLang.addItem("Roman");
choiceLang.addItem("Polski");
choiceLang.addItem("Hungarian");
choiceLang.addItem("Cesko");
choiceLang.addItem("Slovnik");
choiceLang.addItem("Other");
    choiceLang.addItemListener(this);
    tabGeneral.add(choiceLang);



tabStylePanel=new StylePanel(48,32);
tabStylePanel.setBounds(12,12,574,358);
    tabStylePanel.addActionListener(this);
    tabStylePanel.addComponentListener(this);
    cards.add(tabStylePanel);







tabFiles=new Panel();
    tabFiles.setLayout(null);
    tabFiles.setVisible(false);
    tabFiles.setBounds(12,12,574,372);
		tabFiles.addComponentListener(this);
    cards.add(tabFiles);

    checkZipSort=new DCheckbox("Display content of archive sorted",Preferences.ArcSort);
    checkZipSort.setBounds(32,32,256,22);
    checkZipSort.addItemListener(this);
    tabFiles.add(checkZipSort);


    checkDeleteDir=new DCheckbox("Prompt to delete no empty dir",Preferences.AskDeleteDir);
    checkDeleteDir.setBounds(32,64,232,22);
    checkDeleteDir.addItemListener(this);
    tabFiles.add(checkDeleteDir);


    checkDeleteFile=new DCheckbox("Prompt to delete file",Preferences.AskDeleteFile);
    checkDeleteFile.setBounds(32,96,200,22);
    checkDeleteFile.addItemListener(this);
    tabFiles.add(checkDeleteFile);


    checkReplace=new DCheckbox("Prompt before replacing existing file",Preferences.AskReplace);
    checkReplace.setBounds(32,128,280,22);
    checkReplace.addItemListener(this);
    tabFiles.add(checkReplace);


    checkHtml=new DCheckbox("Prompt to replace generated html",Preferences.AskHtml);
    checkHtml.setBounds(32,160,256,22);
    checkHtml.addItemListener(this);
    tabFiles.add(checkHtml);

    checkArcRestore=new DCheckbox("Restore paths when unarchiving",Preferences.ArcRestore);
    checkArcRestore.setBounds(32,192,248,22);
    checkArcRestore.addItemListener(this);
    tabFiles.add(checkArcRestore);

    checkArcReplace=new DCheckbox("Erase previous when unarchiving",Preferences.ArcReplace);
    checkArcReplace.setBounds(32,224,248,22);
    checkArcReplace.addItemListener(this);
    tabFiles.add(checkArcReplace);

    checkFloppies=new DCheckbox("Including floppies in tree list",Preferences.FLOPPIES);
    checkFloppies.setBounds(32,256,248,22);
    checkFloppies.addItemListener(this);
    tabFiles.add(checkFloppies);


    checkOpen=new DCheckbox("Open dir created in target", Preferences.OpenDir);
    checkOpen.setBounds(32,288,248,22);
    checkOpen.addItemListener(this);
    tabFiles.add(checkOpen);





    // The eight entries here map to slots 0 to 7 of the shortcut arrays; slot 0 starts out
    // selected, matching the initial value of shortnum and the text fields below.
    choiceShort=new Choice();
    choiceShort.setBounds(32,340,100,rowHeight);
  choiceShort.setBackground(back);
    choiceShort.addItem("Button 1");
    choiceShort.addItem("Button 2");
    choiceShort.addItem("Button 3");
    choiceShort.addItem("Button 4");
    choiceShort.addItem("Button 5");
    choiceShort.addItem("Button 6");
    choiceShort.addItem("Button 7");
    choiceShort.addItem("Button 8");
    choiceShort.addItemListener(this);
    choiceShort.select(0);
    tabFiles.add(choiceShort);



Component label=new Label("Name");
label.setBounds(134,316,128,22);
    tabFiles.add(label);


label=new Label("Path");
label.setBounds(264,316,200,22);
    tabFiles.add(label);

    fieldShort=new TextField(Preferences.shortcut[0],1);
    fieldShort.setBounds(134,340,128,rowHeight);
    fieldShort.setFont(listFont);
    tabFiles.add(fieldShort);


    fieldPath=new TextField(Preferences.longpath[0],1);
    fieldPath.setBounds(264,340,200,rowHeight);
    fieldPath.setFont(listFont);
    tabFiles.add(fieldPath);

    buttonShortSet=new TButton("Set it");
    buttonShortSet.setBounds(466,340,72,rowHeight);
    buttonShortSet.setStyle(true,true,1);
    buttonShortSet.addActionListener(this);
    buttonShortSet.setTip("Set changes");
    tabFiles.add(buttonShortSet);





tabText=new Panel(null);
    tabText.setVisible(false);
    tabText.setBounds(12,33,574,258);
		tabText.addComponentListener(this);
    cards.add(tabText);





labelEd=new Label("Alternate text editor:");
labelEd.setBounds(16,26,192,20);
    tabText.add(labelEd);



inputEd=new TextField();
inputEd.setBounds(16,48,400,rowHeight);
    inputEd.setFont(listFont);
    inputEd.addActionListener(this);
    tabText.add(inputEd);


buttonEdLocate=new TButton(Icons.Locate,"Browse");
buttonEdLocate.setBounds(18+400,48,96,rowHeight);
buttonEdLocate.setStyle(true,true,1);
buttonEdLocate.setTip("Find the editor");
buttonEdLocate.addActionListener(this);
tabText.add(buttonEdLocate);


checkEd=new DCheckbox("Use this alternate editor for any text",Preferences.EditorAss);
checkEd.setBounds(16,96,308,22);
checkEd.addItemListener(this);
    tabText.add(checkEd);


checkWrap=new DCheckbox("Wrap-around - AE must be restarted",Preferences.wordWrap);
checkWrap.setBounds(16,124,300,22);
checkWrap.addItemListener(this);
    tabText.add(checkWrap);


Component labelViewer=new Label("Html viewer:");
labelViewer.setBounds(16,188,160,20);
    tabText.add(labelViewer);


String firstBrowser;
// Default viewer name for the OS; it is replaced by the file part of Preferences.htmName when one
// is set.
if(WINDOWS)firstBrowser="Internet Explorer"; else firstBrowser="Mozilla";
if(Preferences.htmName.length()>0)firstBrowser=Path.getFile(Preferences.htmName);
labelBrowser=new DLabel(firstBrowser,DLabel.BEVEL_LOWERED,DLabel.ALIGN_CENTER);
labelBrowser.setBounds(16,210,222,rowHeight);
    tabText.add(labelBrowser);

buttonBBrowse=new TButton(Icons.Locate,"Browse");
buttonBBrowse.setBounds(240,210,96,rowHeight);
buttonBBrowse.setStyle(true,true,1);
buttonBBrowse.setTip("Locate the browser");
buttonBBrowse.addActionListener(this);
tabText.add(buttonBBrowse);



Panel panelScale=new Panel(null);
    panelScale.setVisible(false);
    panelScale.setBounds(12,12,574,258);
    cards.add(panelScale);


    checkScale=new DCheckbox("Scaled to panel",Preferences.Scale);
    checkScale.setBounds(32,48,140,22);
    checkScale.addItemListener(this);
    panelScale.add(checkScale);

    checkDirect=new DCheckbox("Directly full screen",Preferences.Direct);
    checkDirect.setBounds(32,80,160,22);
    checkDirect.addItemListener(this);
    panelScale.add(checkDirect);


    checkFScale=new DCheckbox("Scaled to screen",Preferences.FScale);
    checkFScale.setBounds(32,112,160,22);
    checkFScale.addItemListener(this);
    panelScale.add(checkFScale);




panelSetupAss=new Panel(null);
    panelSetupAss.setVisible(false);
    panelSetupAss.setBounds(4,12,628,358);
    cards.add(panelSetupAss);


labelAss=new DLabel("Type an extension");
labelAss.setBounds(10,20,320,20);
    panelSetupAss.add(labelAss);


comboExt=new DComboBox();
comboExt.setBounds(16,48,128,rowHeight);
    comboExt.setFont(small);
    comboExt.setBackground(back);
    comboExt.setArrowStyle(true,false,1);
    // Both combos get the same limit so that an index valid in one is valid in the other and in
    // enableAss.
    comboExt.setMaxItems(256);
    comboExt.addActionListener(this);
    panelSetupAss.add(comboExt);


checkEnable=new DCheckbox("Enabled",false);
checkEnable.setBounds(224,50,80,24);
    checkEnable.addItemListener(this);
    panelSetupAss.add(checkEnable);


Component labelProgram=new DLabel("Program using this extension");
labelProgram.setBounds(10,96,320,20);
    panelSetupAss.add(labelProgram);


comboAss=new DComboBox();
comboAss.setBounds(16,124,480,rowHeight);
    comboAss.setFont(small);
    comboAss.setBackground(back);
    comboAss.setArrowStyle(true,false,1);
    comboAss.setMaxItems(256);
    comboAss.addActionListener(this);
    panelSetupAss.add(comboAss);



buttonAssCls=new TButton("X");
buttonAssCls.setBounds(498,124,24,26);
buttonAssCls.setBackground(back);
buttonAssCls.setStyle(true,true,1);
buttonAssCls.setTip("Clear the field");
buttonAssCls.addActionListener(this);
panelSetupAss.add(buttonAssCls);


buttonAssSearch=new TButton(Icons.Locate,"Find");      
buttonAssSearch.setBounds(526,124,96,28);
buttonAssSearch.setStyle(true,true,1);
buttonAssSearch.setTip("Find the program");
buttonAssSearch.addActionListener(this);
panelSetupAss.add(buttonAssSearch);


buttonAssBrowse=new TButton(Icons.Locate,"Browse");
buttonAssBrowse.setBounds(526,156,96,28);
buttonAssBrowse.setStyle(true,true,1);
buttonAssBrowse.setTip("Browse directories");
buttonAssBrowse.addActionListener(this);
panelSetupAss.add(buttonAssBrowse);




buttonAssAdd=new TButton("Add");
buttonAssAdd.setBounds(16,200,90,26);
buttonAssAdd.setBackground(Color.green.darker());
buttonAssAdd.setStyle(true,true,1);
buttonAssAdd.setTip("Add the new association to the list");
buttonAssAdd.addActionListener(this);
panelSetupAss.add(buttonAssAdd);


buttonAssDef=new TButton("Defaults");
buttonAssDef.setBounds(122,200,90,26);
buttonAssDef.setBackground(back);
buttonAssDef.setStyle(true,true,1);
buttonAssDef.setTip("Clear and set the default list");
buttonAssDef.addActionListener(this);
panelSetupAss.add(buttonAssDef);

   
buttonAssClear=new TButton("Delete");
buttonAssClear.setBounds(228,200,90,26);
buttonAssClear.setBackground(back);
buttonAssClear.setStyle(true,true,1);
buttonAssClear.setTip("Delete the displayed association");
buttonAssClear.addActionListener(this);
panelSetupAss.add(buttonAssClear);


buttonAssAll=new TButton("Clear all");
buttonAssAll.setBounds(334,200,90,26);
buttonAssAll.setBackground(back);
buttonAssAll.setStyle(true,true,1);
buttonAssAll.setTip("Reset the whole list");
buttonAssAll.addActionListener(this);
panelSetupAss.add(buttonAssAll);




checkFirst=new DCheckbox("Priority over built-in associations",Preferences.AssFirst);
checkFirst.setBounds(16,248,280,24);
    checkFirst.addItemListener(this);
    panelSetupAss.add(checkFirst);






// The last card added, reached by list entry 6, "Web pages".
pageSetup=new PageSetup(frame);
    pageSetup.setVisible(false);
    pageSetup.setBounds(12,12,574,328);
    cards.add(pageSetup);



//==========INITIALIZATIONS==========

choiceTab.select(Preferences.tabStyle);
choiceLang.select(Preferences.Language);



// The four styles are registered in this order before the current one is chosen.
tabStylePanel.addItem(Preferences.TextStyle,  "Editor");
tabStylePanel.addItem(Preferences.DirStyle,   "Directories");
tabStylePanel.addItem(Preferences.TreeStyle,  "Tree");
tabStylePanel.addItem(Preferences.MessageStyle,"Message Bar");
tabStylePanel.setCurrentStyle(Preferences.CurrentStyle);


    // Every flag starts enabled; since the array is static, building another AESetup resets them
    // all.
    for(int ii=0;ii<256;ii++)enableAss[ii] = true;


inputEd.setText(Preferences.edName);


    // Starts on the first card, the Desktop page.
    cards.first();
    }


/**
 * Must be called before autoSetup to have drives added.
 */
public void setMemory(Memory memory){mem=memory;}




/**
 * Switches to page n and highlights the same entry in the list, relying on the list and the cards
 * sharing one order.
 */
public void setTab(int n)
   {cards.select(n);
     panelList.select(n);
     listNo = n;
     }



/**
 * Listener chain; addActionListener joins listeners through AWTEventMulticaster, so each one gets
 * every event.
 */
ActionListener actionListener=null;
// notifies the listener, the command being the numeric code as text
protected void sourceActionEvent(int n)
    {ActionEvent e;
     if(actionListener==null) return;
    // The code is sent as its decimal text, for example a code of 7 becomes the command "7".
    String cmd=(new Integer(n)).toString();
    e=new ActionEvent(this,ActionEvent.ACTION_PERFORMED,cmd);
    actionListener.actionPerformed(e);
    }

public void addActionListener(ActionListener l)
    {actionListener=AWTEventMulticaster.add(actionListener,l);}

/**
 * Holds the text of the latest MESSAGE or TIP event, and is set before the event is sent.
 */
String message="";
    void Message(String mes){message=mes;sourceActionEvent(MESSAGE);}
    void dispTip(String mes){message=mes;sourceActionEvent(TIP);}
    void beep(){sourceActionEvent(BEEP);}
    void Exit_Action(){sourceActionEvent(EXIT);}
    void updateConditional(){sourceActionEvent(UPDATE);}
    void setTabs(){sourceActionEvent(TABS);}



/**
 * Keeps the program combo and the Enabled box in line with the extension just picked, by using the
 * same index in both.
 */
void ExtensionAction()
    {int n;
     n=comboExt.getSelectedIndex();
     comboAss.select(n);
     checkEnable.setState(enableAss[n]);
    }



/**
 * Does the reverse of ExtensionAction, moving the extension combo to the picked program's index.
 */
void AssocAction()
    {int n;
     n=comboAss.getSelectedIndex();
     comboExt.select(n);
     checkEnable.setState(enableAss[n]);
    }





/**
 * True only when both edit boxes hold text; a null or empty string in either one gives false.
 */
boolean assocFilled()
    {boolean    retour=true;String str;
     str=comboExt.editBox.getText();
     if(str==null) retour=false;
     else if(str.length()==0)retour=false;
     str=comboAss.editBox.getText();
     if(str==null) retour=false;
     else if(str.length()==0)retour=false;
     return(retour);
    }





/**
 * Adds the typed pair only when the extension is not already listed, so duplicates are refused
 * with a tip. The new pair takes the last index, count minus one, and is flagged enabled.
 */
void AssocAdd()
    {String str;int n;
     if(!assocFilled())
        {dispTip("Fill the two fields first, please!");
         beep();
         return;
        }
     str=comboExt.editBox.getText();
     if(comboExt.addUnicItem(str))
     {comboAss.addItem(comboAss.editBox.getText());
      n=comboExt.countItems()-1;
      enableAss[n] = true;checkEnable.setState(true);
      Message("Extension "+str+" added to the list");
     }
    else{dispTip("Sorry, already in the list");
    }
   }
                           




/**
 * Appends a pair to both combos and enables its flag, without any duplicate check; callers that
 * replace an entry first remove it with assDel.
 */
void assAdd(String str, String str1)
    {int n;
     comboExt.addItem(str);
     comboAss.addItem(str1);
     n=comboExt.countItems()-1;
     enableAss[n] = true;
     checkEnable.setState(true);
    }



/**
 * Finds the extension's index and removes the pair at that index from both combos; an unknown
 * extension does nothing. Only the first argument is used in the search.
 */
void assDel(String str, String str1)
    {int n,pos;
     pos=comboExt.search(str);
     if(pos<0) return;
     comboExt.delItem(pos);
     comboAss.delItem(pos);
     n=comboExt.countItems();
     // Shifts the enabled flags down one slot after the removed pair so that each index still
     // matches its entry in both combos.
     for(int ii=pos;ii<n;ii++)
     enableAss[ii]=enableAss[ii+1];
     }





/**
 * Empties both combos at once, so they stay the same length.
 */
void assocAll()
    {           
     comboExt.clear();
     comboAss.clear();
     Message("All extensions removed");
    }





/**
 * Clears the list, then fills it with a fixed set of extensions, each linked to a program path
 * from Preferences. Windows adds Windows file types; other systems add only "tga". The final
 * message replaces the one assocAll sends.
 */
void assocDef()
{assocAll();

assAdd("htm",Preferences.htmName);
assAdd("html",Preferences.htmName);
assAdd("asp",Preferences.htmName);
assAdd("php",Preferences.htmName);
assAdd("rtf",Preferences.edName);

assAdd("pcx",Preferences.paintPath);
assAdd("png",Preferences.htmName);

assAdd("wav",Preferences.playPath);
assAdd("au",Preferences.playPath);
assAdd("avi",Preferences.playPath);
assAdd("mpg",Preferences.playPath);
assAdd("mpeg",Preferences.playPath);
assAdd("mid",Preferences.playPath);

assAdd("pdf",Preferences.pdfPath);

if(WINDOWS)
{assAdd("bmp",Preferences.paintPath);
assAdd("doc",Preferences.edName);
assAdd("wri",Preferences.edName);
assAdd("hlp",Preferences.helpPath);
assAdd("chm","hh.exe");
assAdd("fon","fontview.exe");
assAdd("ttf","fontview.exe");
assAdd("cda","cdplayer");
}else
{assAdd("tga",Preferences.paintPath);
}

Message("List filled with default extensions");
}




/**
 * Runs the search dialog. On a result greater than zero, the directory and file found are merged
 * into a path, shown in the program field and added with the typed extension; otherwise it beeps.
 */
void assocSearch()
    {boolean    found=false;LocateDialog    dlgSearch;
     String str;
str=comboAss.editBox.getText();
     dlgSearch = new LocateDialog(frame);
     dlgSearch.show();
     if(dlgSearch.result>0)
          {found=true;
           str=Path.merge(dlgSearch.dirfound,dlgSearch.filefound);
           comboAss.editBox.setText(str);
           assAdd(comboExt.editBox.getText(),str);
          }
     if(!found)beep();
    }





/**
 * Lets the user pick a program, starting at the file system root, and pairs it with the typed
 * extension. A cancelled dialog returns a null file name, and the method then does nothing.
 */
void assocBrowse()
    {FileDialog    browser;String    nameFile,str;
     String startDir;
     browser = new FileDialog(frame," Locate the program",FileDialog.LOAD);
if(WINDOWS)startDir="c:\\";else startDir="/";
     browser.setDirectory(startDir);
     browser.show();
     nameFile = browser.getFile();
     if(nameFile==null) return;
     str=Path.merge(browser.getDirectory(),nameFile);
     nameFile=comboExt.editBox.getText();
     comboAss.editBox.setText(str);
     assAdd(nameFile,str);
    }







/**
 * Removes the selected pair. Each combo is deselected before its item is deleted.
 */
void AssocDel()
    {String str;int n;
     if(!assocFilled())
        {dispTip("Select an entry, please!");
         beep();
         return;
        }
     // The entry is deleted from both combos at the same index to keep them paired, and the
     // enableAss flags are shifted as in assDel.
     n=comboExt.getSelectedIndex();
     if(n>=0)
     {str=comboExt.getSelectedItem();
      comboExt.deselect(n);
      comboExt.delItem(n);
      comboAss.deselect(n);
      comboAss.delItem(n);
      // Moves each later flag down by one. For example, with pairs 0 to 3 and pair 1 deleted,
      // flags 2 and 3 move to slots 1 and 2.
      for(int ii=n;ii<comboExt.countItems();ii++)
      enableAss[ii]=enableAss[ii+1];
      checkEnable.setState(false);
      Message("Extension "+str+" removed from the list");
     }
     else dispTip("Select an item to delete");
    }


                                               

/**
 * Only when the stored setup can be deleted are preferences loaded and saved again. A restart is
 * then offered, and a yes sends EXIT.
 */
void setupDefault()
    {DialogYN dlgConfirm;
     if(Preferences.delete())
        {Preferences.Load();   
    Preferences.Save();
         Message("Setup restored");
         dlgConfirm = new DialogYN(frame,"AE must be restarted to keep the change. Close it?");
         dlgConfirm.show();
         if(dlgConfirm.choice)Exit_Action();
        }
      else Message("Enable to delete old setup");
     }






/**
 * Runs the setup window, adds drives on Windows and Mac, then resets the associations to their
 * defaults. Errors from the window or from adding drives, including a mem that was never set, are
 * caught and ignored, so the defaults are still applied.
 */
void autoSetup()
    {SetupWindow dlgSetup = null;                         
     try {dlgSetup = new SetupWindow(frame);dlgSetup.show();}
     catch (Exception XpInitError) {}

if(OS.isWindows()||OS.isMacintosh()){try{mem.addDrives(Windows.DiskBase);}catch(Exception e){}}

assocDef();
}





/**
 * True only if an extension equal to "html" is listed, compared case-sensitively; it returns false
 * as soon as either combo is empty.
 */
public boolean hasHtml()
{int count=comboExt.countItems();
    if(count==0)return(false);
count=comboAss.countItems();
 if(count==0)return(false);

count=comboExt.countItems();

for(int ii=0;ii<count;ii++)
 {String  str=comboExt.getListText(ii);
  if(str.compareTo("html")==0) return(true);
 }
return(false);
}





/**
 * Stores the chosen editor in Preferences.edName and relinks doc, wri and rtf to it. Each assDel
 * and assAdd pair replaces any existing entry and appends it at the end. If the extension was not
 * listed, for example "doc" off Windows after assocDef, the pair is simply added.
 */
void locateEditor()
    {String    startDir;                                   
if(WINDOWS)startDir="c:\\";else startDir="/";
    FileDialog    browser = new FileDialog(frame," Locate editor",FileDialog.LOAD);
    browser.setDirectory(startDir);
    browser.setFile("");
    browser.show();
    String nameFile = browser.getFile();
    if(nameFile==null)return;
    String str=Path.merge(browser.getDirectory(),nameFile);
    inputEd.setText(str);
    Preferences.edName=str;
assDel("doc",Preferences.edName);
assAdd("doc",Preferences.edName);
assDel("wri",Preferences.edName);
assAdd("wri",Preferences.edName);
assDel("rtf",Preferences.edName);
assAdd("rtf",Preferences.edName);
}







/**
 * Stores the chosen browser in Preferences.htmName and relinks htm, html and php to it as
 * locateEditor does. Known executable names are shown under a readable name on the label.
 */
void browserBrowse()
    {String    nameFile,str,startFile;
     String    startDir;                       
                    
     
if(WINDOWS){startDir="c:\\";startFile="iexplore.exe";}
else {startDir="/";startFile="mozilla";}
    FileDialog    browser = new FileDialog(frame," Locate browser",FileDialog.LOAD);
     browser.setDirectory(startDir);
     browser.setFile(startFile);
     browser.show();
     nameFile = browser.getFile();
     if(nameFile==null)return;
     str=Path.merge(browser.getDirectory(),nameFile);

// Only the label text is renamed; the stored path keeps the real file name.
if(nameFile.equalsIgnoreCase("iexplore.exe"))nameFile="Internet Explorer";
else if(nameFile.equalsIgnoreCase("netscape.exe"))nameFile="Netscape";

    labelBrowser.setText(nameFile);
    Preferences.htmName=str;
assDel("htm",Preferences.htmName);
assAdd("htm",Preferences.htmName);
assDel("html",Preferences.htmName);
assAdd("html",Preferences.htmName);
assDel("php",Preferences.htmName);
assAdd("php",Preferences.htmName);
}





/**
 * On a successful save, also sends UPDATE; if the save fails, the file name goes into the message.
 */
void save()
{if(Preferences.Save())
{Message("User settings saved");
    updateConditional();
}
else Message("Enable to save "+Preferences.Filename);
}







/**
 * Each control writes its own Preferences field. Only some of them also send a code: archive
 * sorting sends ARCSORT, floppies send REBUILD, and tab style sends TABS.
 */
public void itemStateChanged(ItemEvent evt)
    {Object source=evt.getSource();
     if(source==checkMemory) Preferences.SaveMemory=checkMemory.getState();
     else if(source==checkAutosave) Preferences.AutoSave=checkAutosave.getState();
else if(source==checkSound)Preferences.Sound=checkSound.getState();
else if(source==checkScale)Preferences.Scale=checkScale.getState();
else if(source==checkDirect)Preferences.Direct=checkDirect.getState();
else if(source==checkFScale)Preferences.FScale=checkFScale.getState();
else if(source==checkEd)Preferences.EditorAss=checkEd.getState();
else if(source==checkWrap)Preferences.wordWrap=checkWrap.getState();
else if(source==checkZipSort){Preferences.ArcSort=checkZipSort.getState();sourceActionEvent(ARCSORT);}
else if(source==checkArcRestore)Preferences.ArcRestore=checkArcRestore.getState();
else if(source==checkArcReplace)Preferences.ArcReplace=checkArcReplace.getState();
else if(source==checkDeleteDir)Preferences.AskDeleteDir=checkDeleteDir.getState();
else if(source==checkDeleteFile)Preferences.AskDeleteFile=checkDeleteFile.getState();
else if(source==checkReplace)Preferences.AskReplace=checkReplace.getState();
else if(source==checkHtml)Preferences.AskHtml=checkHtml.getState();
else if(source==checkFloppies){Preferences.FLOPPIES=checkFloppies.getState();sourceActionEvent(REBUILD);}
   else if(source==checkOpen)Preferences.OpenDir=checkOpen.getState();
   else if(source==choiceTab){Preferences.tabStyle=choiceTab.getSelectedIndex();setTabs();}
   else if(source==choiceLang){Preferences.Language=choiceLang.getSelectedIndex();}
     else if(source==checkFirst)
     {Preferences.AssFirst=checkFirst.getState();}
     else if(source==checkEnable){if(comboExt.getSelectedIndex()>=0)enableAss[comboExt.getSelectedIndex()]=checkEnable.getState();}

   else if(source==choiceShort){shortnum=choiceShort.getSelectedIndex();fieldShort.setText(Preferences.shortcut[shortnum]);fieldPath.setText(Preferences.longpath[shortnum]);}
    else if(source==panelList){listNo=panelList.getSelectedIndex();cards.select(listNo);}
}

   /**
    * Sends each button, combo, spinner and text field to its handler. The editor field takes
    * effect only when the field fires an action event.
    */
   public void actionPerformed(ActionEvent e)
     {Object source;
      source=e.getSource();
      if(source==buttonDefault)setupDefault();
      else if(source==buttonAutoSetup)autoSetup();        
      else if(source==buttonSave)save();
      else if(source==buttonEdLocate)locateEditor();    
      else if(source==buttonBBrowse)browserBrowse();
      else if(source==inputEd)Preferences.edName=inputEd.getText();

      else if(source==comboExt)ExtensionAction();    
      else if(source==comboAss)AssocAction();
      else if(source==buttonAssCls)comboAss.editBox.setText("");   
   else if(source==buttonAssSearch)assocSearch();
   else if(source==buttonAssBrowse)assocBrowse();
   else if(source==buttonAssAdd)AssocAdd();      
   else if(source==buttonAssDef)assocDef();     
   else if(source==buttonAssClear)AssocDel();    
   else if(source==buttonAssAll)assocAll();

   else if(source==spinnerMemory){Preferences.MemorySize=spinnerMemory.getValue();resizeMemory=true;}
   else if(source==spinnerMemBase){Preferences.MemBaseSize=spinnerMemBase.getValue();resizeMemory=true;}
   else if(source==spinnerMenu){Preferences.menuSize=spinnerMenu.getValue();sourceActionEvent(RESIZE);}
   else if(source==tabStylePanel)sourceActionEvent(STYLE);
   else if(source==buttonShortSet){String str=fieldShort.getText();Preferences.shortcut[shortnum]=str;Preferences.longpath[shortnum]=fieldPath.getText();sourceActionEvent(SHORTCUT);}
     }




    void general_componentShown(){dispTip("Desktop's look and feel, auto saving...");}
    void SetupDir_componentShown(){dispTip("Directory lists and path fields");}
    void SetupText_componentShown(){dispTip("Editor preferences");}
    /**
     * Besides the tip, this makes sure the style panel itself is visible.
     */
    void SetupStyle_componentShown(){dispTip("Fonts and colors");tabStylePanel.setVisible(true);}






    /**
     * Shows a tip for the page that appeared. Then the list highlight is set back to listNo, so
     * that the list matches the card shown however the page was reached.
     */
    public void componentShown( ComponentEvent cEvt)
    {Object   source;
     source=cEvt.getSource();
     if(source==tabGeneral) general_componentShown();
     else if(source==tabStylePanel) SetupStyle_componentShown();
     else if(source==tabFiles) SetupDir_componentShown();
     else if(source==tabText) SetupText_componentShown();
panelList.select(listNo);
}


public void componentHidden(ComponentEvent cEvt){}  
  public void componentResized(ComponentEvent cEvt){}
  public void componentMoved(ComponentEvent cEvt){}


/**
 * Paints straight over the old contents; the default AWT update would clear the background first.
 */
public void update(Graphics g){paint(g);}

  }
