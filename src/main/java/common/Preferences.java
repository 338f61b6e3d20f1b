/*
 * Holds the application's settings as static fields and moves them between those fields and a
 * properties file named by Dir and Filename, through the DProperties object p. Load fills the
 * settings fields from the file, and each get call supplies a fallback value. Save writes the same
 * fields back under the same keys into a new DProperties. configLoad separately reads AE.config
 * into the six external-application lists, with fallback program names chosen by platform. Disp
 * lists p, so it needs Load or Save to have run before it.
 */
package common;

import java.awt.Color;
import java.awt.Font;

public class Preferences
{
  /**
   * Null until Load or Save creates it; Save replaces it with a fresh object on each call, so
   * afterwards it holds only what Save put.
   */
  static DProperties p = null;
  /**
   * Separate from p; only configLoad creates and reads it.
   */
  static DProperties config     = null;

  /**
   * Taken from the working directory once, at class initialization; Load, Save and delete all
   * combine it with Filename.
   */
  public static String Dir = System.getProperty("user.dir");
  public static String Filename = "AE.Init";
  /**
   * Fixed at class initialization; configLoad and the shortcut block of Load choose platform
   * defaults by it.
   */
  public static boolean WINDOWS  = OS.isWindows();

  /**
   * These initializers hold only until Load runs, and several differ from the fallbacks Load
   * passes, e.g. menuSize starts at 16 but becomes 8 when the file has no MenuSize key, and
   * tabStyle starts at 1 but Load falls back to 2.
   */
  public static int   MemorySize = 16;
  public static int   MemBaseSize = 3;
  public static boolean SaveMemory = false;
  public static boolean AutoSave = false;
  public static Color UserColor;
  public static int CurrentStyle;
  public static boolean Sound;
  public static Color   PrgBg;
  public static Color   PrgFg;
  /**
   * String forms of PrgBg and PrgFg; Save writes these strings rather than the Colors, and Load
   * rebuilds the Colors from them through ColorList.
   */
  public static String sPrgBg;
  public static String sPrgFg;
  public static Style   MessageStyle = new Style();
  public static int Language;
  public static int tabStyle = 1;
  public static int menuSize = 16;
  public static int panelTarget=0;
  public static boolean ArcSort = true;
  public static boolean AskDeleteDir = true;
  public static boolean AskDeleteFile = false;
  public static boolean AskReplace = false;
  public static boolean AskHtml = false;
  public static boolean MakeBak = true;
  public static boolean ArcRestore = true;
  public static boolean ArcReplace = true;
  public static boolean OpenDir = true;
  public static Style   DirStyle = new Style();
  /**
   * Eight entries, indexed 0 to 7, matched by the keys button0 to button7 and path0 to path7 in
   * Load and Save; both arrays must keep this length or those indexes fail.
   */
  public static String[] shortcut = {"","","","","","","",""};
  public static String[] longpath = {"","","","","","","",""};

  public static boolean ArcRecurse = true;
  public static boolean ArcInclude = true;
  public static boolean StoreOnly  = false;
  //images
  public static boolean Scale;
  public static boolean Direct;
  public static boolean FScale;
  //trees
  public static Style TreeStyle = new Style();
  public static boolean FLOPPIES = false;
  //text
  public static Style TextStyle = new Style();
  public static boolean EditorAss = false;
  public static boolean wordWrap=true;
  //Applications
  public static int AssNumber = 0;
  public static boolean AssFirst = false;
  public static String  edName   = "wordpad.exe";
  public static String  htmName  = "iexplore.exe";
  public static String  playPath = "";
  public static String  paintPath = "";
  public static String  helpPath  = "";
  public static String  pdfPath  = "";
  //web page
  static String pageColor="None";
  //thumbnail
  static int ThumbWidth = 64;
  static int ThumbCell  = 68;
  static boolean ThumbBorder = true;
  static boolean ThumbName = true;
  static boolean ThumbSize = true;
  static boolean ThumbType = true;

  static final int ENGLISH  = 0;
  static final int FRANCAIS = 1;
  static final int ESP = 2;
  static final int DEU = 3;
  static final int RUS = 4;
  static final int ITA = 5;
  static final int POR = 6;
  static final int DAN = 7;
  static final int NOR = 8;
  static final int SWE = 9;
  static final int FIN = 10;
  static final int ROM = 11;
  static final int POL = 12;
  static final int HUN = 13;
  static final int TCH = 14;
  static final int SLO = 15;
  static final int OTHER = 15;
  public static String[] LangFile =
  {"AEEng","AEFra","AEEsp","AEDeu","AERus","AEIta","AEPor","AEDan","AENor",
   "AESve","AESuo","AERom","AEPol","AEHun","AECes","AESlo","AEOth"};



  //external applications
  static VectorString navigator=new VectorString(3);
  static VectorString editor=new VectorString(3);
  static VectorString painter=new VectorString(3);
  static VectorString viewer=new VectorString(3);  //.pdf
  static VectorString helper=new VectorString(3);
  static VectorString player=new VectorString(3);



/**
 * Returns true only when config.load reports a count above zero. A thrown exception is printed and
 * leaves ret false, but the get calls below still run on the new config. Each call gives a key and
 * up to two fallback program names, with null where there is no second name.
 */
public static boolean configLoad()
{
  boolean ret = false;

  config = new DProperties();
  try { ret = (config.load(Dir, "AE.config")>0); }
  catch(Exception exc) { exc.printStackTrace();  }
  if(WINDOWS)
  {
    navigator = config.get("Navigator","iexplore.exe","netscape.exe");
    editor    = config.get("Editor",   "wordpad.exe",  null);
    painter   = config.get("Painter",  "mspaint.exe",  null);
    viewer    = config.get("DocViewer","acrord32.exe", "gsview.exe");
    helper    = config.get("Helper",   "winhelp.exe",  null);
    player    = config.get("Player",   "mplayer.exe",  "mplayer2.exe");
  }
  else
  {
    navigator = config.get("Navigator","mozilla","konqueror");
    editor    = config.get("Editor",   "kedit",  "gedit");
    painter   = config.get("Painter",  "kpaint",  "gimp");
    viewer    = config.get("DocViewer","gsview", null);
    helper    = config.get("Helper",  "gsview", null);
    player    = config.get("Player",   "kview", "xine");
  }
  return ret;
} // end configLoad

/**
 * Returns whether p.load reported a count above zero. Even after a failed load or a printed
 * exception, every assignment below still runs, so each field ends up with either the file's value
 * or the fallback passed as the second argument of get.
 */
public static boolean Load()
{
  boolean ret = false;

  p = new DProperties();
  try { ret = (p.load(Dir, Filename)>0); }
  catch(Exception exc) { exc.printStackTrace();  }

  // The styles are set before the tokenize calls below so that, when a style key is absent, the
  // Style passed as the fallback carries these values rather than earlier ones.
  DirStyle.set(   "window","windowText",  "Dialog"    ,Font.PLAIN,  16);
  TextStyle.set( "slate", "black","SansSerif" ,Font.PLAIN,  16);
  TreeStyle.set( "window","windowText",  "Dialog"    ,Font.PLAIN,  12);
  MessageStyle.set(    "control","controlText","Helvetica",Font.BOLD,  14);
//==============
  MemorySize   = p.get( "DirListSize", 16);
  MemBaseSize  = p.get( "DirListBase", 3);
  menuSize     = p.get( "MenuSize" , 8);
  SaveMemory   = p.get( "SaveDirList", true);
  AutoSave     = p.get( "AutoSaveSetup", true);
  // Save stores this as a Color, so Load reads it back through DProperties.stringToColor.
  UserColor    = DProperties.stringToColor(p.get( "UserColor", Color.lightGray));
  CurrentStyle = p.get( "CurrentStyle", 0);
  Sound        = p.get( "Sound",true);
  sPrgBg       = p.get( "PrgBackground","control");
  sPrgFg       = p.get( "PrgForeground","controlText");
  PrgBg        = ColorList.getColor(sPrgBg);
  PrgFg        = ColorList.getColor(sPrgFg);
  MessageStyle.tokenize(  p.get("MessageStyle",MessageStyle));
  Language      = p.get( "Language",0);
  tabStyle    = p.get( "TabStyle",2);
  panelTarget = p.get( "PanelTarget",0);
//==============
  Scale        = p.get( "PanelScaled",false);
  Direct       = p.get( "ImageDirect",false);
  FScale       = p.get( "ScreenScaled",true);
//==============
  AskDeleteDir  = p.get( "AskToDeleteDir",true);
  AskDeleteFile = p.get( "AskToDeleteFile",false);
  AskReplace    = p.get( "AskReplace",true);
  AskHtml       = p.get( "AskHtml"   ,false);
  DirStyle.tokenize(       p.get("DirStyle",DirStyle));
  ArcSort       = p.get( "ArcSorting",false);
  ArcRecurse   = p.get( "ArcRecurse",true);
  ArcInclude   = p.get( "ArcInclude",true);
  StoreOnly    = p.get( "StoreOnly" ,false);
  ArcRestore    = p.get( "ArcRestore",true);
  ArcReplace    = p.get( "ArcReplace",true);
  OpenDir       = p.get( "OpenDir"   ,true);
//==============
  TreeStyle.tokenize(       p.get("TreeStyle",TreeStyle));
  FLOPPIES      = p.get( "Floppies",false);
//==============
  MakeBak       = p.get( "MakeBak",true);
  TextStyle.tokenize(      p.get("TextStyle",TextStyle));
  EditorAss     = p.get( "EditorAssoc",false);
  // edName is assigned here and again from EditorPath below; the EditorPath value is the one kept,
  // and Save writes edName under both keys.
  edName        = p.get( "Editor","wordpad.exe");
  wordWrap      = p.get( "WrapAround",true);
//==============
  AssNumber     = p.get( "AssocNumber",0);
  AssFirst      = p.get( "AssocPriority",false);
// The fallback editor and browser names depend on the platform, checked here through
// OS.isWindows() instead of WINDOWS.
if (OS.isWindows())
  {
  edName  = p.get( "EditorPath", "wordpad.exe");
  htmName = p.get( "NavigatorPath", "iexplore.exe");
  } else
  {
  edName  = p.get( "EditorPath", "kedit");
  htmName = p.get( "NavigatorPath", "mozilla");
  }
  playPath  = p.get( "PlayerPath", "");
  paintPath = p.get( "PainterPath", "");
  helpPath  = p.get( "HelperPath", "");
  pdfPath   = p.get( "PdfPath", "");
//==============
  pageColor  = p.get("PageColor","None");
//==============
  ThumbWidth = p.get( "ThumbWidth", 80);
  ThumbCell  = p.get( "ThumbCell", 84);
  ThumbBorder = p.get( "ThumbBorder", false);
  ThumbName  = p.get( "ThumbName", true);
  ThumbSize  = p.get( "ThumbSize", true);
  ThumbType  = p.get( "ThumbType", true);
//================
if(WINDOWS)
{
  // On Windows the eight shortcuts fall back to drive letters, and each path equals its button
  // label, e.g. button1 and path1 are both c:.
  shortcut[0]  = p.get( "button0", "a:");
  shortcut[1]  = p.get( "button1", "c:");
  shortcut[2]  = p.get( "button2", "d:");
  shortcut[3]  = p.get( "button3", "e:");
  shortcut[4]  = p.get( "button4", "f:");
  shortcut[5]  = p.get( "button5", "g:");
  shortcut[6]  = p.get( "button6", "h:");
  shortcut[7]  = p.get( "button7", "i:");
  longpath[0] = p.get( "path0", "a:");
  longpath[1] = p.get( "path1", "c:");
  longpath[2] = p.get( "path2", "d:");
  longpath[3] = p.get( "path3", "e:");
  longpath[4] = p.get( "path4", "f:");
  longpath[5] = p.get( "path5", "g:");
  longpath[6] = p.get( "path6", "h:");
  longpath[7] = p.get( "path7", "i:");
} else
{
  // Off Windows the labels and paths differ: button1 falls back to root and path1 to /root.
  shortcut[0]  = p.get( "button0", "/");
  shortcut[1]  = p.get( "button1", "root");
  shortcut[2]  = p.get( "button2", "usr");
  shortcut[3]  = p.get( "button3", "home");
  shortcut[4]  = p.get( "button4", "windows");
  shortcut[5]  = p.get( "button5", "floppy");
  shortcut[6]  = p.get( "button6", "cdrom");
  shortcut[7]  = p.get( "button7", "zip");
  longpath[0] = p.get( "path0", "/");
  longpath[1] = p.get( "path1", "/root");
  longpath[2] = p.get( "path2", "/usr");
  longpath[3] = p.get( "path3", "/home");
  longpath[4] = p.get( "path4", "/windows");
  longpath[5] = p.get( "path5", "/floppy");
  longpath[6] = p.get( "path6", "/cdrom");
  longpath[7] = p.get( "path7", "/zip");

}

  return ret;
}

/**
 * Needs Load or Save to have run first, since p starts null.
 */
public static void Disp() { p.list(System.out); }


/**
 * Builds a fresh DProperties, dropping what Load read, and writes each field Load reads under the
 * same key. A single-argument put with a leading # comes before each group. Returns true only when
 * save reports a count above zero.
 */
public static boolean Save()
{
  p = new DProperties(64);
//==============
  p.put("#General");
  p.put("DirListSize", MemorySize);
  p.put("DirListBase", MemBaseSize);
  p.put("MenuSize"   , menuSize);
  p.put("SaveDirList", SaveMemory);
  p.put("AutoSaveSetup", AutoSave);
  p.put("UserColor",   UserColor);//Color class
  p.put("CurrentStyle",CurrentStyle);
  p.put("Sound",       Sound);
  p.put("PrgBackground",sPrgBg);  //Sys color string
  p.put("PrgForeground",sPrgFg); //Sys color string
  p.put("MessageStyle",MessageStyle);
  p.put("Language",    Language);
  p.put("TabStyle", tabStyle);
  p.put("PanelTarget", panelTarget);
//==============
  p.put("#Images");
  p.put("PanelScaled", Scale);
  p.put("ImageDirect", Direct);
  p.put("ScreenScaled",FScale);
//==============
  p.put("#Directories");
  p.put("AskToDeleteDir", AskDeleteDir);
  p.put("AskToDeleteFile",AskDeleteFile);
  p.put("AskReplace",     AskReplace);
  p.put("AskHtml",AskHtml);
  p.put("DirStyle",DirStyle);
//==============
  p.put("#Archives");
  p.put("ArcSorting",ArcSort);
  p.put("ArcRecurse",  ArcRecurse);
  p.put("ArcInclude", ArcInclude);
  p.put("StoreOnly",   StoreOnly);
  p.put("ArcRestore",     ArcRestore);
  p.put("ArcReplace",  ArcReplace);
  p.put("OpenDir",     OpenDir);
//==============
  p.put("#Tree");
  p.put("TreeStyle",TreeStyle);
  p.put("Floppies", FLOPPIES);
//==============
  p.put("#Text");
  p.put("MakeBak",MakeBak);
  p.put("TextStyle",TextStyle);
  p.put("EditorAssoc",EditorAss);
  p.put("Editor",edName);
  p.put("WrapAround", wordWrap);
//==============
  p.put("#Associations");
  p.put("AssocNumber",AssNumber);
  p.put("AssocPriority",AssFirst);
  p.put("EditorPath"   , edName);
  p.put("NavigatorPath", htmName);
  p.put("PlayerPath", playPath);
  p.put("PainterPath", paintPath);
  p.put("HelperPath", helpPath);
  p.put("PdfPath", pdfPath);
//==============
  p.put("#Web page");
  p.put("PageColor",pageColor);
//==============
  p.put("#ThumbNail");
  p.put("ThumbWidth",ThumbWidth);
  p.put("ThumbCell",ThumbCell);
  p.put("ThumbBorder",ThumbBorder);
  p.put("ThumbName",ThumbName);
  p.put("ThumbSize",ThumbSize);
  p.put("ThumbType",ThumbType);
//==============
  p.put("button0",shortcut[0]);
  p.put("button1",shortcut[1]);
  p.put("button2",shortcut[2]);
  p.put("button3",shortcut[3]);
  p.put("button4",shortcut[4]);
  p.put("button5",shortcut[5]);
  p.put("button6",shortcut[6]);
  p.put("button7",shortcut[7]);
  p.put("path0",longpath[0]);
  p.put("path1",longpath[1]);
  p.put("path2",longpath[2]);
  p.put("path3",longpath[3]);
  p.put("path4",longpath[4]);
  p.put("path5",longpath[5]);
  p.put("path6",longpath[6]);
  p.put("path7",longpath[7]);
//================
  return p.save(Dir, Filename)>0;
}

/**
 * Removes the settings file at Dir and Filename; the static fields keep their current values.
 */
public static boolean delete()
{
  return DProperties.delete(Dir, Filename);
}

}
