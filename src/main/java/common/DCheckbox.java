/*
 * A lightweight AWT checkbox that paints its own bevelled box, an X mark when checked, and a text
 * label on one side of the box. adjustSize measures the label with the current font.
 * getPreferredSize weighs that measurement against the present size, and addNotify applies it once
 * the component is attached. A mouse press toggles the state, notifies any registered ItemListener
 * chain and repaints. setState and setLabel only repaint and send no event.
 */
package common;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

public class DCheckbox extends Component implements ItemSelectable
{
   protected String label;
   protected boolean state = false;
   protected ItemListener itemListener;

   static final boolean CLEARED = false;
   static final boolean CHECKED = true;

   static final int LEFT = 0;
   static final int RIGHT = 1;

   /**
    * LEFT draws the box at the left edge with the label after it; any other value puts the box at
    * the right edge with the label ending where the box begins.
    */
   public    int position;

   static final int BEVEL_NONE    = 0;
   static final int BEVEL_LINE    = 1;
   static final int BEVEL_RAISED  = 2;
   static final int BEVEL_LOWERED = 3;

   /**
    * Holds one of the BEVEL_ constants; setBevel and setBorder both write it.
    */
   public    int border;

   /**
    * Insets around the box; adjustSize rewrites BORDER_Y, and the new value carries into later
    * size calculations and every paint.
    */
   int BORDER_X = 0;
   int BORDER_Y = 0;
   int checksize = 16;

   public DCheckbox()
   {
      this("", false);
   }

   public DCheckbox(String label)
   {
      this(label, false);
   }

   public DCheckbox(String label, boolean state)
   {
      // Enabling mouse events lets processMouseEvent receive presses even with no MouseListener
      // registered.
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);

      this.label = label;
      this.state = state;
      this.border = BEVEL_NONE;
      this.position = LEFT;
   }

   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      repaint();
   }

   public void setBevel(int bevel)
   {
      this.border = bevel;
   }

   public Dimension getPreferredSize()
   {
      Dimension currentSize = getSize();
      Dimension newSize = adjustSize();

      int curDx = currentSize.width;
      int curDy = currentSize.height;
      int newDx = newSize.width;
      int newDy = newSize.height;

      // Returns the measured size when it is larger in either dimension, even if the other
      // dimension is smaller; otherwise the current size is kept, so the component never shrinks
      // through this method.
      if (newDx > curDx || newDy > curDy)
      {
         return newSize;
      }

      return currentSize;
   }

   public Dimension getMinimumSize()
   {
      return getPreferredSize();
   }

   public synchronized void setLabel(String labelName)
   {
      label = labelName;
      repaint();
   }

   public String getLabel()
   {
      return label;
   }

   public void setState(boolean checked)
   {
      state = checked;
      repaint();
   }

   public boolean getState()
   {
      return state;
   }

   public void setBorder(int width)
   {
      this.border = width;
   }


   protected Dimension adjustSize()
   {
      int minWidth = checksize + 2 * BORDER_X;
      int minHeight = checksize + 2 * BORDER_Y;

      int stringWidth = 0;
      int stringHeight = 0;

      // Before the component has a native parent, getGraphics gives null, so the size is just the
      // box: 16 by 16 with zero insets.
      Graphics g = getGraphics();

      if (g != null)
      {
         FontMetrics metrics = g.getFontMetrics();

         if (label != null)
         {
            stringHeight = metrics.getHeight();

            if (stringHeight > minHeight)
            {
               // Centres the box against taller text: with a font height of 19 and minHeight 16,
               // the gap of 3 becomes (3+1)/2 = 2 pixels top and bottom.
               BORDER_Y = stringHeight - minHeight;
               BORDER_Y = (BORDER_Y + 1) / 2;
            }
            else if (checksize > stringHeight)
            {
               stringHeight = checksize;
            }

            // Label width plus an 8-pixel gap and both horizontal insets.
            stringWidth = 8 + metrics.stringWidth(label) + BORDER_X * 2;
         }
      }

      if (stringHeight > minHeight)
      {
         minHeight = stringHeight;
      }

      return new Dimension(minWidth + stringWidth, minHeight);
   }

   public void addNotify()
   {
      super.addNotify();
      // Runs after super.addNotify so that getGraphics can return a context and the label can be
      // measured.
      setSize(getPreferredSize());
   }

   public void update(Graphics g)
   {
      paint(g);
   }

   public void paint(Graphics g)
   {
      int labelX = 0;
      int labelY = 0;
      int chkX1 = 0;
      int chkX2 = 0;
      int w = getWidth();
      int h = getHeight();

      Color bgColor = getBackground();
      Color brighter = bgColor.brighter();
      Color darker = bgColor.darker();

      // draw the background of the component
      if (border > 0)
      {
         // Any style other than BEVEL_NONE fills the background; with BEVEL_NONE, whatever lies
         // underneath shows through.
         g.setColor(bgColor);
         g.fillRect(0, 0, w, h);
      }

      if (border == BEVEL_LINE)
      {
         g.setColor(getForeground());
         g.drawRect(0, 0, w - 1, h - 1);
      }
      else if (border == BEVEL_RAISED)
      {
         g.setColor(brighter);
         g.drawLine(0, 0, w - 1, 0);
         g.drawLine(0, 1, 0, h - 1);

         g.setColor(darker);
         g.drawLine(1, h - 1, w - 1, h - 1);
         g.drawLine(2, h - 2, w - 2, h - 2);
         g.drawLine(w - 1, 1, w - 1, h - 1);
      }
      else if (border == BEVEL_LOWERED)
      {
         g.setColor(darker);
         g.drawLine(0, 0, w - 1, 0);
         g.drawLine(0, 1, 0, h - 1);

         g.setColor(brighter);
         g.drawLine(1, h - 1, w - 1, h - 1);
         g.drawLine(2, h - 2, w - 2, h - 2);
         g.drawLine(w - 1, 1, w - 1, h - 1);
      }

      if (position == LEFT)
      {
         chkX1 = BORDER_X;
         // Label starts 6 pixels past the box; with zero insets and checksize 16 that is x = 22.
         chkX2 = BORDER_X + checksize + BORDER_X * 2 + 6;
      }
      else
      {
         // Box sits flush right: in a 100-pixel-wide component it starts at x = 83 and ends at 98.
         chkX1 = w - (BORDER_X + checksize + BORDER_X) - 1;
         chkX2 = 6;
      }

      int x2,y2;

      x2 = chkX1 + checksize - 1;
      y2 = BORDER_Y + checksize - 1;

      g.setColor(darker);
      g.drawLine(chkX1, BORDER_Y, x2, BORDER_Y);
      g.drawLine(chkX1, BORDER_Y, chkX1, y2);

      // A second dark line inside the top and left edges, together with the bright bottom and
      // right edges, makes the box look sunken.
      g.drawLine(chkX1+1, BORDER_Y+1, x2-1, BORDER_Y+1);
      g.drawLine(chkX1+1, BORDER_Y+2, chkX1+1, y2-1);

      g.setColor(brighter);
      g.drawLine(x2, BORDER_Y, x2, y2);
      g.drawLine(chkX1, y2, x2, y2);

      g.setColor(darker);
      g.drawLine(x2-1, BORDER_Y+1, x2-1, y2-1);
      g.drawLine(chkX1+1, y2-1, x2-1, y2-1);

      g.setColor(brighter);
      // Bright interior square, checksize - 4 = 12 pixels wide.
      g.fillRect(chkX1+2, BORDER_Y+2, checksize-4, checksize-4);

      // draw the checkbox state.
      if (state == true)
      {
         int x1,x2_;
         int y1,y2_;

         x1  = chkX1+2+2;
         y1  = BORDER_Y+2+2;
         // With checksize 16, chkX1 0 and BORDER_Y 0, the X runs from (4,4) to (10,11).
         x2_ = x1+checksize-8-2;
         y2_ = y1+checksize-8-1;

         g.setColor(Color.black);
         g.drawLine(x1,y1,x2_,y2_);
         g.drawLine(x1,y2_,x2_,y1);

         // Repeats both diagonals one pixel to the right to thicken the mark.
         g.drawLine(x1+1,y1,x2_+1,y2_);
         g.drawLine(x1+1,y2_,x2_+1,y1);
      }

      // draw the label, if any
      if (label != null && label.length() > 0)
      {
         FontMetrics metrics = g.getFontMetrics();

         if (position == RIGHT)
         {
            // On the right layout, the label ends exactly at the box's left edge.
            chkX2 = chkX1 - metrics.stringWidth(label);
         }

         // Fixed baseline 14 pixels below the top inset, independent of the font's ascent.
         labelY = BORDER_Y + 14;
         labelX = chkX2;

         if (isEnabled())
         {
            g.setColor(Color.black);
         }
         else
         {
            g.setColor(Color.gray);
         }

         g.drawString(label, labelX, labelY);
      }
   }

   public void processMouseEvent(MouseEvent e)
   {
      int id = e.getID();

      if (id == MouseEvent.MOUSE_PRESSED)
      {
         if (isEnabled())
         {
            // Toggles on press rather than on release, and only while enabled.
            state = !state;

            if (itemListener != null)
            {
               // The event's item is the label text, not the component.
               int stateChange = (state ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
               itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, label, stateChange));
            }

            repaint();
         }
      }
   }

   public Object[] getSelectedObjects()
   {
      // Returns the component itself whatever the checked state.
      return new Object[]{this};
   }

   public synchronized void addItemListener(ItemListener l)
   {
      // AWTEventMulticaster chains listeners into the single itemListener field.
      itemListener = AWTEventMulticaster.add(itemListener, l);
   }

   public synchronized void removeItemListener(ItemListener l)
   {
      itemListener = AWTEventMulticaster.remove(itemListener, l);
   }
}
