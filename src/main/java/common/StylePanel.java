/*
 * Builds an absolutely positioned AWT panel for editing a list of Style entries: a list of entry
 * names, a choice each for font, style, size, background and foreground, and a sample label that
 * previews the entry being edited. addItem keeps panelList, styles and masks in step by index, and
 * Preferences.CurrentStyle is the index shared by all three. Selecting a row, or calling
 * setCurrentStyle, loads that entry into WorkStyle and the choices through copyWork. Changing a
 * choice writes its string into WorkStyle, stores it back at CurrentStyle, refreshes the preview
 * and sends the index to the registered ActionListeners.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;


public class StylePanel extends Panel implements ItemListener {

  public static final int DISPLAY_TEXT = 0,
      DISPLAY_DIR = 1,
      DISPLAY_TREE = 2,
      DISPLAY_MESSAGE = 3;

  List panelList;
  Label labelDisplay;

  Choice choiceWorkFont;
  Label labelDisplayFont;
  Choice choiceWorkSize;
  Label labelDisplaySize;
  Choice choiceWorkBg;
  Label labelDisplayBg;
  Choice choiceWorkFg;
  Label labelDisplayFg;
  Choice choiceWorkStyle;
  Label labelDisplayStyle;

  DLabel labelFontTest;

  /**
   * The entry being edited; copyWork replaces it with the object held in styles at CurrentStyle,
   * and itemStateChanged changes that object's fields and stores it back at the same index.
   */
  Style WorkStyle = new Style();
  Vector styles = new Vector();
  /**
   * One flag per entry, in addItem order; when false, copyWork disables the size, font, style and
   * foreground choices for that entry.
   */
  VectorBoolean masks = new VectorBoolean();

  /**
   * Counts addItem calls; nothing else in this class changes it.
   */
  int maxItems;

  /**
   * Overwritten by the constructor arguments, which every component position is offset from.
   */
  int lmargin = 48;
  int tmargin = 32;

  /**
   * The panel starts hidden and uses no layout manager, so each component gets fixed bounds
   * relative to lMargin and tMargin; for example, with lMargin 48 the list's left edge is at x 64.
   */
  public StylePanel( int lMargin, int tMargin) {
    this.setLayout( null);
    this.setVisible( false);
    lmargin = lMargin;
    tmargin = tMargin;

    labelFontTest = new DLabel( "Your setting", DLabel.BEVEL_LINE, DLabel.ALIGN_CENTER);
    labelFontTest.setBounds( lmargin + 16, tmargin + 16, 192, 32);
    add( labelFontTest);

    panelList = new List( 12);
    panelList.setBounds( lmargin + 16, tmargin + 70, 112, 216);
    panelList.addItemListener( this);
    this.add( panelList);


    choiceWorkFont = new Choice();
    choiceWorkFont.setBounds( lmargin + 272, tmargin + 70, 164, 24);
    choiceWorkFont.addItemListener( this);
    add( choiceWorkFont);

    labelDisplayFont = new Label( "Font", Label.RIGHT);
    labelDisplayFont.setBounds( lmargin + 202, tmargin + 70, 60, 22);
    add( labelDisplayFont);


    choiceWorkStyle = new Choice();
    choiceWorkStyle.setBounds( lmargin + 272, tmargin + 120, 100, 24);
    choiceWorkStyle.addItemListener( this);
    add( choiceWorkStyle);

    labelDisplayStyle = new Label( "Style", Label.RIGHT);
    labelDisplayStyle.setBounds( lmargin + 202, tmargin + 121, 60, 22);
    add( labelDisplayStyle);


     // Sizes are kept as strings, and selecting one stores that string in sSize without parsing
     // it.
     choiceWorkSize = new Choice();
     choiceWorkSize.setBounds( lmargin + 272, tmargin + 168, 56, 24);
     choiceWorkSize.addItem( "8");
     choiceWorkSize.addItem( "9");
     choiceWorkSize.addItem( "10");
     choiceWorkSize.addItem( "11");
     choiceWorkSize.addItem( "12");
     choiceWorkSize.addItem( "13");
     choiceWorkSize.addItem( "14");
     choiceWorkSize.addItem( "15");
     choiceWorkSize.addItem( "16");
     choiceWorkSize.addItem( "17");
     choiceWorkSize.addItem( "18");
     choiceWorkSize.addItem( "20");
     choiceWorkSize.addItem( "24");
     choiceWorkSize.addItem( "32");
     choiceWorkSize.addItemListener( this);
     add( choiceWorkSize);

     labelDisplaySize = new Label( "Size", Label.RIGHT);
     labelDisplaySize.setBounds( lmargin + 202, tmargin + 169, 60, 24);
     add( labelDisplaySize);


    choiceWorkBg = new Choice();
    choiceWorkBg.setBounds( lmargin + 272, tmargin + 212, 100, 24);
    choiceWorkBg.addItemListener( this);
    add( choiceWorkBg);

    labelDisplayBg = new Label( "Background", Label.RIGHT);
    labelDisplayBg.setBounds( lmargin + 172, tmargin + 213, 88, 22);
    add( labelDisplayBg);


    choiceWorkFg = new Choice();
    choiceWorkFg.setBounds( lmargin + 272, tmargin + 264, 100, 24);
    choiceWorkFg.addItemListener( this);
    add( choiceWorkFg);

    labelDisplayFg = new Label( "Foreground", Label.RIGHT);
    labelDisplayFg.setBounds( lmargin + 172, tmargin + 265, 88, 22);
    add( labelDisplayFg);


    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] fontlist = ge.getAvailableFontFamilyNames();
    for( int i = 0; i < fontlist.length; i++) {
      // Installed font families fill the font choice, skipping any whose name equals
      // "ZapfDingBats" regardless of case.
      if ( ! fontlist[i].equalsIgnoreCase( "ZapfDingBats")) choiceWorkFont.addItem( fontlist[i]);
    }
    StyleList.fill(choiceWorkStyle);
    ColorList.fillChoice(choiceWorkBg);
    ColorList.fillChoice(choiceWorkFg);


    maxItems = 0;
  }

  /**
   * Runs after super.addNotify, when the panel is added to a parent, so the list and choices take
   * the parent's background instead of their defaults.
   */
  public void addNotify() {
    super.addNotify();

    Color bgColor = this.getParent().getBackground();
    panelList.setBackground(bgColor);
    choiceWorkFont.setBackground(bgColor);
    choiceWorkSize.setBackground( bgColor);
    choiceWorkStyle.setBackground(bgColor);
    choiceWorkBg.setBackground( bgColor);
    choiceWorkFg.setBackground( bgColor);

  }


  /**
   * The row index in panelList is the index into styles and masks, so entries are numbered in the
   * order this is called.
   */
  public void addItem( Style style, String info, boolean enabled) {
    panelList.add( info);
    styles.addElement( style);
    masks.addElement( enabled);
    maxItems++;
  }

  public void addItem( Style style, String info) {
    addItem( style, info, true);
  }


  /**
   * The index becomes Preferences.CurrentStyle, as a list click makes it; an out-of-range index is
   * only logged, and copyWork then runs with the unchanged Preferences.CurrentStyle.
   */
  public void setCurrentStyle( int index) {
    try {
      panelList.select( index);
      if ( index >= 0 && index < panelList.getItemCount()) Preferences.CurrentStyle = index;
    } catch ( IllegalArgumentException e) {
      System.out.println( "StylePanel " + index + " out of " + panelList.getItemCount());
    }
    // copyWork reads styles at CurrentStyle, so an entry must already exist at that index.
    copyWork();
  }


  /**
   * Showing the panel rebuilds the preview from WorkStyle; hiding it changes nothing else.
   */
  public void setVisible( boolean bool) {
    super.setVisible( bool);
    if ( bool) {
      setFontTest( true);
    }
  }


  /**
   * Rebuilds WorkStyle's colours, passing the colored flag to makeColors, then its font, and
   * pushes the result to the sample label.
   */
  void setFontTest( boolean colored) {
    WorkStyle.makeColors( colored);
    WorkStyle.makeFont();
    labelFontTest.setStyle( WorkStyle);
    labelFontTest.repaint();
  }


  void copyWork() {
    WorkStyle = (Style) styles.elementAt( Preferences.CurrentStyle);
    boolean ok = masks.elementAt( Preferences.CurrentStyle);

    // Each choice is set by matching the stored string; an exception stops the remaining selects
    // in this block, but the enabling and the preview below still run.
    try {
      choiceWorkSize.select( WorkStyle.sSize);
      choiceWorkFont.select( WorkStyle.sFont);
      choiceWorkStyle.select( WorkStyle.sStyle);
      choiceWorkBg.select( WorkStyle.sBackground);
      choiceWorkFg.select( WorkStyle.sForeground);
    } catch ( IllegalArgumentException e) {
      e.printStackTrace();
    } catch (Exception e) {
      System.out.println( "StylePanel error in choice");
    }

    choiceWorkSize.setEnabled( ok);
    choiceWorkFont.setEnabled( ok);
    choiceWorkStyle.setEnabled( ok);
    choiceWorkFg.setEnabled( ok);

    WorkStyle.makeFont();
    setFontTest( true);
  }


  /**
   * A list click switches the entry being edited and returns without notifying listeners; a choice
   * change edits the current entry.
   */
  public void itemStateChanged( ItemEvent ie) {
    Object source = ie.getSource();
    if ( source == panelList) {
      Preferences.CurrentStyle = panelList.getSelectedIndex();
      copyWork();
      return;
    }

    String item = (String) ie.getItem();

    if ( source == choiceWorkFont) {
      WorkStyle.sFont = item;
    } else
    if ( source == choiceWorkStyle) {
      WorkStyle.sStyle = item;
    } else
    if ( source == choiceWorkSize) {
      WorkStyle.sSize = item;
    } else
    if ( source == choiceWorkBg) {
      WorkStyle.sBackground = item;
    } else
    if ( source == choiceWorkFg) {
      WorkStyle.sForeground = item;
    } else {
      // Events from any other source are ignored, and listeners are not notified.
      return;
    }

    styles.setElementAt( WorkStyle, Preferences.CurrentStyle);
    // The preview is redrawn with false here, whereas copyWork and setVisible pass true.
    setFontTest( false);

    sourceActionEvent( Preferences.CurrentStyle);
  }

  ActionListener actionListener = null;
  protected void sourceActionEvent( int value) {
    if ( actionListener == null) return;
    // The command is the entry index in decimal, for example "2" for the third entry.
    String command = (new Integer( value)).toString();
    actionListener.actionPerformed(
      new ActionEvent( this, ActionEvent.ACTION_PERFORMED, command));
  }

  public void addActionListener( ActionListener al) {
    // The multicaster chains listeners, so each one added receives every event.
    actionListener = AWTEventMulticaster.add( actionListener, al);
  }


}
