/*
 * Shows one of several added components at a time, using a CardLayout that looks up cards by each
 * component's name. add hides the new component and registers it with the layout under its name,
 * and select hides the previously selected index, then asks the layout to show the chosen one. The
 * field old remembers the selected index for getTab and for hiding on the next selection.
 */
package common;

import java.awt.Canvas;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

/** 
 * The class CardPanel is a simple card panel
*/

public class CardPanel extends Panel {

  Vector compList = new Vector();
  /** The panel currently displayed */
  private Component  userPanel=null;

  /**
   * Index of the last selected component, or -1 before any selection.
   */
  int old=-1;
  
  CardLayout cards = new CardLayout();
  
  public CardPanel() {
    super();
    super.setLayout(cards);
    }
  
  /**
   * Adds a component
   * @param component component to add
   */
  public Component add(Component component) {
    // Added with an empty constraint, then registered again under the component's own name, which
    // is the key cards.show uses in select.
    super.add(component,"");
    component.setVisible(false);    
    compList.addElement(component);
    cards.addLayoutComponent(component,component.getName());
    cards.layoutContainer(this);
    return component;
    } 

  synchronized public void  addNotify()
  {
      super.addNotify();
  }
  
  synchronized public void  removeNotify()
  {
      super.removeNotify();
  }
  
  public int getTab() { return old; }

  public void first() {
    select(0);
    }
      
  public void select(int idx) {
    // Negative indexes are clamped to 0; an index at or beyond the list size prints a message and
    // changes nothing, which is also what select(0) does when nothing has been added.
    if(idx<0) idx=0; 
    if(idx>= compList.size()) {
      System.out.println("Error in CardPanel: "+idx+" > "+compList.size());
      return; 
      }
    
    if( old!=-1 ) 
      ((Component)compList.elementAt(old)).setVisible(false);

    // Display the new panel
    // cards.show hides the card the layout is showing and shows this one.
    Component newPanel = (Component)compList.elementAt(idx); 
    newPanel.requestFocus();
    userPanel=newPanel;
    cards.show(this,newPanel.getName());
    // Validate user panel
    validate();
    repaint();
    old=idx;
    }

  public Dimension getPreferredSize() {
    // All space available
    Dimension d = getSize();

    Dimension minSize=getMinimumSize();

    return new Dimension( Math.max(d.width, minSize.width),
                          Math.max(d.height, minSize.height) );
    }

  public Dimension getMinimumSize() { return new Dimension(0+20,0+40); }
  
  public void doLayout()
  {
    Rectangle R=getBounds();
    if(userPanel != null) {
      userPanel.setBounds(0, 0, R.width, R.height);
      userPanel.invalidate();
      userPanel.validate();
      // Canvas and Panel children repaint themselves; any other component is redrawn by repainting
      // this container.
      if(userPanel instanceof Canvas || userPanel instanceof Panel) userPanel.repaint();
      else repaint();
      }
  }
  
}
