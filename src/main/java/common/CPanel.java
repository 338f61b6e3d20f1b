/*
 * Keeps an ordered list of child components and shows exactly one of them at a time, sized to fill
 * the whole panel, without a layout manager. Components are registered through add, which records
 * them in vPanels and shows the first one automatically. Afterwards select, first, last and
 * setPanel switch by list index: select updates curIndex, then showPanel hides the previously
 * shown component, attaches the new one as a real AWT child on first display, and shows it.
 * doLayout then stretches whichever component is shown to the panel's full bounds.
 */
package common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

public class CPanel extends Panel {

/**
 * Registration order defines each component's index; a component becomes an AWT child only when
 * first shown.
 */
Vector vPanels;
// Index of the current panel
protected int      curIndex=-1;

// User panel
private Component  userPanel=null;

public CPanel() {
  // The override of setLayout below ignores every call, so the null layout must be installed
  // through super here.
  super.setLayout( null );
  vPanels=new Vector();
  }
  
public void setBackground( Color color ) {
  super.setBackground(color);
  }

public void setCurrent( int index ) {
  if(index==curIndex) return;
  curIndex=index;
  }

/**
 * Returns the index of the last registered component; only while nothing is current (curIndex is
 * -1) does it make that index current, so the first component added gets index 0 and becomes
 * current.
 */
public int setIndex() {
  int index=vPanels.size()-1;
  if(curIndex==-1) setCurrent(index);
  return index;
  }
  
public int addPanel( Component panel ) {
  vPanels.addElement(panel);
  return setIndex();
  }

public synchronized Component add( Component panel ) {
  int index=addPanel(panel);
  // True only for the first component added, so it is shown at once while later additions stay
  // hidden until selected.
  if ( index == curIndex ) select(index);
  repaint();
  return panel;
  }
  
synchronized public int getPanelIndex( Component panel ) { return vPanels.indexOf(panel); }

public void setPanel( int index ) { if(index==curIndex) return; select(index); }
public void first() { select(0); }
public void last() { select(vPanels.size()-1); }

// Just select a panel
synchronized public void select( int index ) {
  
  // Out-of-range indexes, including any index while the list is empty, are ignored and leave the
  // current component unchanged.
  if(index < 0 || index >= vPanels.size() ) return;
  
  // Display the new panel
  Component newPanel = (Component)vPanels.elementAt(index);
  setCurrent(index);
  
  showPanel(newPanel);
  }
  
// Display a given panel
public void showPanel(Component newPanel)
{
	// Hide old panel
   if(userPanel!=null)
   	userPanel.setVisible(false);  
   userPanel=newPanel;
   if(userPanel!=null)
   {
      Component[] cpll = getComponents();
      int          i;
      int   n=cpll.length;
	   // Scans the existing AWT children so a component that was shown before is not added a
	   // second time.
	   for(i=0;i<n && cpll[i]!=userPanel;i++);
      if(i==n)	super.add(userPanel,-1);
      userPanel.setVisible(true);
      userPanel.requestFocus();
      // Validate user panel
      validate();
      repaint();
   }
	   
}



// Get panel at a given tab
synchronized public Component getTabPanel( int index ) {
  if(index<0 || index >= vPanels.size() ) return null;
  return (Component)vPanels.elementAt(index);
  }

public void doLayout() {

  Rectangle R=getBounds();
  if(userPanel != null) {
    // The shown component always covers the whole panel from its top-left corner.
    userPanel.setBounds(0, 0, R.width, R.height);
    userPanel.invalidate();
    userPanel.validate();
    userPanel.repaint();
    repaint();
    }
  
  }

// Disable the layout manager
public void setLayout(LayoutManager mgr) {  }


synchronized public void addNotify() {
  super.addNotify();
  }
  
synchronized public void removeNotify() {
  super.removeNotify();
  }

public Dimension getPreferredSize() {
  // All space available
  Dimension d = getSize();

  // For example, a panel currently 0x0 reports 20x40, while one sized 300x200 reports 300x200.
  Dimension minSize=getMinimumSize();

  return new Dimension( Math.max(d.width, minSize.width), 
                        Math.max(d.height, minSize.height) );
  }

public Dimension getMinimumSize() { return new Dimension(0+20,0+40); }

}
