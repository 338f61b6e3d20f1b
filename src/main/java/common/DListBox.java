/*
 * Draws a scrollable AWT list of text rows, each optionally with an image, and keeps per-row
 * selection, enabled, strike-through, tag and dirty flags in a Vector of ListItem objects.
 * Mutators change those flags along with shared counters: countSelected, lastSelected as the
 * selection anchor, lastIndex as the keyboard and hover cursor, and nTopRow as the first visible
 * row. They then request a repaint unless bInternalBlockPaint is set. paint works out row height,
 * visible rows and scrollbar layout from the current font and bounds, then draws the rows that are
 * dirty, or all rows when bAllDirty is set. Mouse, key and scrollbar listeners turn input into the
 * same selection and scroll calls, and report results as action commands such as "Popup", "Enter"
 * or "DoubleClicked" and as item events. A nested Focus adapter turns selected rows into tagged
 * rows when focus is lost and back again when it is gained.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Implements ItemSelectable through getSelectedObjects, and is its own key, mouse and adjustment
 * listener: registered on itself in the constructor and on both scrollbars in addNotify.
 */
public class DListBox extends Panel implements ItemSelectable, KeyListener, MouseListener, AdjustmentListener
{
	public static final int EVT_IMAGE_SELECT = 16388;
	public static final int BORDER_REGULAR = 0;
	public static final int BORDER_NONE = 1;
	/**
	 * Pixel width kept for a row image: paint shifts text right by this plus 2, updateWidth adds
	 * it to the row width, and notifyHelper treats single clicks within this width as image
	 * clicks.
	 */
	public static final int IMAGE_WIDTH = 20;
	/**
	 * Index of the first drawn row; scrollVertical and setTopRow keep it between 0 and size minus
	 * visibleRows.
	 */
	protected     int     nTopRow = 0;
	/**
	 * Width of the text area, which is the panel width less the border and, when shown, the
	 * vertical bar; paint sets it, and it is the clip width, the limit for mouse x hits and the
	 * horizontal page step.
	 */
	protected     int     lWidth  = 0;
	/**
	 * Row height: font height plus 1, or plus 5 with cell borders; getMinimumSize and paint set
	 * it, and mouseCalcIndex divides by it, so it has to be non-zero before a mouse hit is worked
	 * out.
	 */
	protected     int     cellHt  = 0;
	/**
	 * Extra pixels above the first row, added to row positions and subtracted from mouse y; combo
	 * mode and multi-column mode set it.
	 */
	protected     int	  yAdj = 0;
	/**
	 * Border thickness over both sides; halfBorderWidth is the inset on one side, and BORDER_NONE
	 * sets both to 0.
	 */
	protected     int	  borderWidth = 4;
	protected     int	  halfBorderWidth = 2;
	ActionListener actionListener = null;
	ItemListener itemListener = null;

	/**
	 * Padding added to each row's measured width before it is compared with longestLineValue.
	 */
	protected final int LINE_SLOP = 4;
	/**
	 * Passed as the absolute flag of scrollVertical and scrollHorizontal; with !ABSOLUTE the value
	 * is read as an AdjustmentEvent type, not a position.
	 */
	private static final boolean ABSOLUTE = true;
	protected String    ilbLabel;
	protected Scrollbar VBar = null;
	protected Scrollbar HBar = null;
	protected Vector    items;

	protected Font        font;
	protected transient FontMetrics fm = null;
	/**
	 * When true, paint clears the whole area and redraws every visible row; paint sets it back to
	 * false at the end.
	 */
	protected transient boolean     bAllDirty = true;
	protected boolean     bMultipleSelections = false;
	/**
	 * Paint block set by blockPaint; update skips painting while this flag or bInternalBlockPaint
	 * is set.
	 */
	protected boolean	  bBlockPaint = false;
	protected boolean 	  bVBarVisible = false;
	protected boolean 	  bHBarVisible = false;
	/**
	 * Stops the repaint calls inside mutators so a batch such as delItems repaints once at the
	 * end; it also makes update skip painting.
	 */
	protected transient boolean	  bInternalBlockPaint = false;
	/**
	 * Rows used for preferred and minimum size; any value at or below 0, such as the default -1,
	 * makes the size follow the item count.
	 */
	protected           int		  rowsToShow = -1;
	/**
	 * Width in characters for size calculations, counting each column as half the width of "WN".
	 */
	protected           int		  colsToShow = 10;
	/**
	 * Number of whole rows that fit, set in paint; it stays 0 until the first paint that has
	 * items, and scrollVertical pins the top row to 0 while it is 0.
	 */
	protected transient int		  visibleRows = 0,
					      		  visibleCols = -1;
	protected transient int		  fontHeight,
					      		  fontDescent;

	protected transient int		  lastDownModifiers = -1;
	/**
	 * lastSelected is the selection anchor or -1, which shiftSelect extends ranges from. lastIndex
	 * is the cursor moved by keyCalcIndex and by hovering. lastTempIndex holds the row pressed in
	 * single mode so mouseReleased can fall back to it.
	 */
	protected transient int		  lastSelected = -1,
						  lastIndex = -1,
						  lastTempIndex = -1;
	/**
	 * Number of selected rows, kept up to date step by step by each selection method; it sets the
	 * length of the arrays from getSelectedIndexes and getSelectedItems.
	 */
	protected transient int		  countSelected = 0;

	protected int                 borderType = BORDER_REGULAR;
	/**
	 * Widest row in pixels, including LINE_SLOP and the image width; paint compares it with the
	 * panel width to decide on the horizontal bar and uses it as that bar's maximum.
	 */
	protected int                 longestLineValue = 0;

	/**
	 * Scrollbar thickness in pixels, used for both bars' bounds and for the space they take from
	 * the rows and the text width.
	 */
	protected transient int       barSize = 17;
	/**
	 * Horizontal scroll offset, normally 0 or negative: text is drawn at xCoord plus its margin,
	 * and the horizontal bar value is -xCoord.
	 */
	protected           int	      xCoord = 0;

	/**
	 * Time of the last single click counted in mouseReleased, or -1; a second release on the same
	 * row within 250 ms counts as a double click.
	 */
	protected transient long      prevSelectTime = -1;

	/**
	 * Row of that last counted click, or -1; keyboard selection resets it and prevSelectTime
	 * together.
	 */
	protected transient long      prevSelectRow = -1;

	/**
	 * Set by updateWidth and updateWidths and cleared at the end of paint.
	 */
	boolean   listChanged;
	/**
	 * Mouse position of the last popup trigger, stored before the "Popup" action is sent.
	 */
	int popx;
	int popy;
	/**
	 * Running total changed only by setTagged; lastTagged is the last index passed to it.
	 */
	int countTagged;
	int lastTagged;
	/**
	 * When a bar is not allowed, paint never shows it even if the content overflows; bCellBorders
	 * is copied into each new ListItem.
	 */
	protected           boolean   bAllowShowVBar = true,
					      bAllowShowHBar = true,
					      bComboMode = false,
				          bCellBorders = false;

	/**
	 * Bevel colors worked out from PanelColor by calculateBorderColors; paint works them out again
	 * whenever the background differs from cachedBackground.
	 */
	protected           Color     borderLighterColor = null,
						  borderDarkerColor = null,
						  borderLightColor = null,
						  borderDarkColor = null,
						  cachedBackground = null;


	/**
	 * Fixed RGB values on Macintosh, system colors elsewhere; outside Macintosh, setForeground
	 * replaces textHighlightText, enabledColor and disabledColor.
	 */
	protected           Color     textHighlight = OS.isMacintosh() ?
								  new Color(0x00, 0x00, 0x80) :
								  SystemColor.textHighlight;

	protected           Color     textHighlightText = OS.isMacintosh() ?
								  new Color(0xFF, 0xFF, 0xFF) :
								  SystemColor.textHighlightText;

	protected           Color     enabledColor = OS.isMacintosh() ?
								  new Color(0x00, 0x00, 0x00) :
								  SystemColor.textText;

	protected           Color     disabledColor = OS.isMacintosh() ?
								  new Color(0x80, 0x80, 0x80) :
								  SystemColor.textInactiveText;

	/**
	 * Goes up on each non-popup press and down on each release; if it is still above 0 at a
	 * release, because two presses came before their releases, that release counts as a double
	 * click.
	 */
	protected 		  int	   	    fastDownCount = 0;
	/**
	 * Set when a press in multiple mode used shift or control; the matching release then only
	 * notifies listeners and skips the click and double-click logic.
	 */
	protected 		  boolean   bMouseDrawHandled = false;
	private           MouseMotion mouseMotion = null;

	/**
	 * Base color for the bevel; the border colors are worked out from it only when paint sees a
	 * new background.
	 */
	protected         Color       PanelColor = Color.gray;

	/**
	 * Image used by addItem(int imageIndex).
	 */
	public Image 				  image = null;

	public void setImage(Image s)
	{
		image = s;
	}

	/**
	 * Texts looked up by index in the addItem overloads that take an image index.
	 */
	public String arrayModel[];

	public void setModel(String model[])
	{
		arrayModel = model;
	}

	/**
	 * Returning true lets the panel take keyboard focus, which keyPressed needs.
	 */
	public boolean isFocusable() { return true; }

	public DListBox()
	{
	    this(-1, false);
	}

	public DListBox(boolean multipleSelections)
	{
	    this(-1, multipleSelections);
	}

	/**
	 * Uses a null layout because paint places both scrollbars itself with setBounds; both start
	 * hidden, and rows becomes rowsToShow.
	 */
	public DListBox(int rows, boolean multipleSelections)
	{
	    items = new Vector();
	    rowsToShow = rows;
	    bMultipleSelections = multipleSelections;
	    setLayout(null);
	    VBar = new Scrollbar();
	    VBar.setBackground(SystemColor.control);
	    VBar.setVisible(false);
	    add(VBar);
	    HBar = new Scrollbar(Scrollbar.HORIZONTAL);
	    HBar.setBackground(SystemColor.control);
	    HBar.setVisible(false);
	    add(HBar);

	    // Records the starting background so paint works out border colors again only after it
	    // changes.
	    cachedBackground = getBackground();

	    listChanged = false;

	    addKeyListener(this);
		addMouseListener(this);
	}

	public void setShowVerticalScroll(boolean bAllowShowVBar)
	{
	    if (this.bAllowShowVBar != bAllowShowVBar)
	    {
		this.bAllowShowVBar = bAllowShowVBar;
		invalidate();
	    }
	}

	public boolean isShowVerticalScroll()
	{
	    return bAllowShowVBar;
	}

	public void setShowHorizontalScroll(boolean bAllowShowHBar)
	{
	    if (this.bAllowShowHBar != bAllowShowHBar)
	    {
		this.bAllowShowHBar = bAllowShowHBar;
		invalidate();
	    }
	}

	public boolean isShowHorizontalScroll()
	{
	    return bAllowShowHBar;
	}

	/**
	 * In combo mode, moving or dragging the mouse selects the row under the pointer, and a release
	 * never counts as a double click.
	 */
	public void setComboMode(boolean bComboMode)
	{
	    if (this.bComboMode != bComboMode)
	    {
		this.bComboMode = bComboMode;
		yAdj = 0;
		if (OS.isWindows())
			yAdj = 6;
		invalidate();
	    }
	}

	public boolean isComboMode()
	{
	    return bComboMode;
	}

	public void setRowsToShow(int rows)
	{
	    if (rowsToShow != rows)
	    {
		rowsToShow = rows;
		invalidate();
	    }
	}

	public int getRowsToShow()
	{
	    return rowsToShow;
	}

	/**
	 * Any value other than BORDER_REGULAR sets both border widths to 0, and paint draws the bevel
	 * only for BORDER_REGULAR.
	 */
	public void setBorderType(int borderType)
	{
	    if (this.borderType != borderType)
	    {
		this.borderType = borderType;
		if (borderType == BORDER_REGULAR)
		{
	    	borderWidth = 4;
	    	halfBorderWidth = 2;
		}
		else {
	    	borderWidth = 0;
	    	halfBorderWidth = 0;
		}
		invalidate();
	    }
	}

	public int getBorderType()
	{
	    return borderType;
	}

	/**
	 * Changes only this row; the list-wide bCellBorders flag and the row height are left as they
	 * are.
	 */
	public void setCellBorder(int index, boolean bCellBorder)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		if (item.bCellBorder != bCellBorder)
		{
		    item.bCellBorder = bCellBorder;
		    item.bDirty = true;
		    invalidate();
		}
	    }
	}

	/**
	 * Applies to existing rows as well as to rows added later, and forces a full redraw because
	 * the row height changes from font height plus 1 to plus 5.
	 */
	public void setCellBorders(boolean bCellBorders)
	{
	    if (this.bCellBorders != bCellBorders)
	    {
		this.bCellBorders = bCellBorders;
		ListItem item = null;
		for(int i = 0, size = items.size(); i < size; i++)
		{
		    item = (ListItem)items.elementAt(i);
		    item.bCellBorder = bCellBorders;
		}
		bAllDirty = true;
		invalidate();
	    }
	}

	public boolean isCellBorders()
	{
	    return bCellBorders;
	}

	/**
	 * Sets the text color for this row while it is enabled and not selected; null goes back to
	 * enabledColor. No repaint is requested.
	 */
	public void setEnabledTextColor(int index, Color color)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		item.color = color;
	    }
	}

	   /**
	    * Marks the row for the red strike-through line that paint draws; isSelected counts such
	    * rows as selected. No repaint is requested.
	    */
	   public void crossOut(int index)
	   {
	     if (validIndex(index))
	     {
		     ListItem item = (ListItem)items.elementAt(index);
		     item.deleted = true;
		     item.bDirty = true;
	     }
	   }

	   public void crossOut(int index, boolean value)
	   {
	     if (validIndex(index))
	     {
		     ListItem item = (ListItem)items.elementAt(index);
		     item.deleted = value;
		     item.bDirty = true;
	     }
	   }


	/**
	 * Out-of-range indexes report false.
	 */
	public boolean isCrossedOff(int index)
   	{
	    if (validIndex(index))
	    {
		    ListItem item = (ListItem)items.elementAt(index);
		    return item.deleted;
	    }
	    return false;
   	}

	/**
	 * First crossed-out row, or -1 when there is none.
	 */
	public int getCrossedOffIndex()
   {
	   ListItem item = null;
	   for (int i = 0, size = items.size(); i < size; i++)
	   {
	       item = (ListItem)items.elementAt(i);
	       if (item.deleted)
	       {
	           return i;
	       }
	   }
	   return -1;
   }

	public boolean isCrossedOff()
   {
	   return  getCrossedOffIndex() != -1;
   }

	public Color getEnabledTextColor(int index)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		return item.color;
	    }
	    return null;
	}

	/**
	 * Runs only when the cell border state differs from the request. In both directions it turns
	 * off combo mode, removes the panel border and sets yAdj to 2 after setComboMode has reset it;
	 * only the cell borders follow the flag.
	 */
	public synchronized void setMultiColumnMode(boolean bMultiColumnMode)
	{
	    if (isCellBorders() != bMultiColumnMode)
	    {
		setComboMode(false);
		setBorderType(BORDER_NONE);
		setCellBorders(bMultiColumnMode);
		yAdj = 2;
	    }
	}

	/**
	 * Replaces all rows: clear drops selection, scroll and width state, and sa.length becomes the
	 * capacity of the new Vector.
	 */
	public void setListItems(String[] sa)
	{
	    clear(sa.length);
	    for(int i = 0; i < sa.length; i++)
		addItem(sa[i]);
	}

	/**
	 * Texts are returned in row order, one slot per row.
	 */
	public String[] getListItems()
	{
	    int count = countItems();
	    String [] list = new String[count];

	    for (int i = 0; i < count; i++)
	    	list[i] = getText(i);
	    return list;
	}

	public void setEdited(int index, boolean bEdited)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		item.bEdited = bEdited;
	    }
	}

	public boolean isEdited(int index)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		return item.bEdited;
	    }
	    return false;
	}

	/**
	 * Leaving multiple mode deselects while the flag is still true, so deselectAll resets every
	 * row instead of only the anchor row.
	 */
	public void setMultipleSelections(boolean bMultipleSelections)
	{
	    if (this.bMultipleSelections != bMultipleSelections)
	    {
			if (!bMultipleSelections)
				deselectAll();
			this.bMultipleSelections = bMultipleSelections;
	    }
	}

	public boolean isMultipleSelections()
	{
	    return bMultipleSelections;
	}

	/**
	 * Disabling a row also deselects it through setSelectedIndex, which moves the cursor to it and
	 * scrolls it into view.
	 */
	public void setEnabled(int index, boolean enable)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		if (item.bEnabled != enable)
		{
		    item.bEnabled = enable;
		    if (!enable)
			deselect(index);
		    item.bDirty = true;
		    if (!bInternalBlockPaint)
		    {
			repaint();
		    }
		}
	    }
	}

	public boolean isEnabled(int index)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		return item.bEnabled;
	    }
	    return false;
	}

	/**
	 * Measures the row again with the current metrics, but this can only grow longestLineValue; a
	 * shorter text keeps the old maximum until updateWidths runs.
	 */
	public void setText(int index, String s)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		item.sText = s;
		item.bDirty = true;
		item.updateWidth(fm);
		updateWidth(item);
	    }
	}

	public String getText(int index)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		return item.sText;
	    }
	    return null;
	}

	/**
	 * The toolkit may deliver the image later; paint passes this panel as the image observer, so a
	 * late arrival triggers a redraw. The URL is stored even when no image object comes back.
	 */
	public void setImageURL(int index, URL url)
		  throws MalformedURLException
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		Image image = getToolkit().getImage(url);
		if (image != null)
		    setImage(index, image);
		item.url = url;
	    }
	}

	public URL getImageURL(int index)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		return item.url;
	    }
	    return null;
	}

	/**
	 * Does not change longestLineValue, so an image added to an existing row widens the scroll
	 * range only after updateWidths.
	 */
	public void setImage(int index, Image image)
	{
	    if (validIndex(index))
	    {
		ListItem item = (ListItem)items.elementAt(index);
		item.image = image;
		item.bDirty = true;
		if (!bInternalBlockPaint)
		{
		    repaint();
		}
	    }
	}

	public Image getImage(int index)
	{
	    if (validIndex(index))
	    {
	        ListItem item = (ListItem)items.elementAt(index);
	        return item.image;
	    }
	    return null;
	}

	/**
	 * Compares text ignoring case and acts only on the first enabled match; with no match nothing
	 * changes.
	 */
	public synchronized void setSelectedItem(String item, boolean state)
	{
		ListItem i;
	    for(int j = 0, size = items.size(); j < size; j++)
	    {
		i = (ListItem)items.elementAt(j);
		if (i.sText.equalsIgnoreCase(item) && i.bEnabled)
		{
		    setSelectedIndex(j, state);
		    return;
		}
	    }
	}

	/**
	 * Text of the anchor row, or null when there is no anchor.
	 */
	public synchronized String getSelectedItem()
	{
	    return (lastSelected < 0) ? null : getText(lastSelected);
	}

	/**
	 * Moves the anchor without touching row flags or countSelected.
	 */
	public void setLastSelected(int index)
	   {
		   lastSelected = index;
	   }

	public synchronized void setSelectedIndex(int index, boolean state)
	{
		ListItem item = null;
		// In multiple mode every selection and tag is cleared first, so the row ends as the only
		// selected one, or none when state is false; an index outside the list makes elementAt
		// throw here.
		if (bMultipleSelections)
		{
		    item = (ListItem)items.elementAt(index);
		    clearSelected();
		    item.bSelected = state;
		    item.bDirty = true;
		    if (state)
		    {
		        countSelected++;
		    }
		}
		else if ((index < items.size()) && (index > -1))
		{
	    	// Single mode accepts only indexes inside the list; any other index leaves item null
	    	// and returns below.
	    	item = (ListItem)items.elementAt(index);
	    	boolean oldSelected = item.bSelected;

	    	if (state)
	    	{
	    		clearSelected();
				item.bSelected = true;
				// Selecting a row that was already selected leaves it clean, so it is not redrawn
				// unless bAllDirty is set.
				if (oldSelected)
		    		item.bDirty = false;
				countSelected = 1;
	    	}
	    	else {
				// Deselecting also clears the tag, and countSelected drops only if the row was
				// selected.
				item.bSelected = false;
			    item.tagged = false;
				if (oldSelected)
				{
					item.bDirty = true;
					countSelected--;
				}
	    	}
		}
		// A rejected index changes nothing.
		if (item == null)
		    return;
		// Both the anchor and the keyboard cursor follow, and the row is scrolled into view; a
		// deselected row is no longer the anchor.
		lastIndex = index;
		if (state) lastSelected = index; else if (lastSelected == index) lastSelected = -1;
	    setVisibleIndex(index);
		if (!bInternalBlockPaint)
		{
		    repaint();
		}
	}

   /**
    * Clears one row without a repaint and always drops the anchor, even when another row was the
    * anchor.
    */
   public synchronized void setDeselected(int Index)
   {
	   if (!validIndex(Index))
	       return;
	   ListItem item = (ListItem)items.elementAt(Index);
	   if (item.bSelected)
	   {
	       item.bSelected = false;
	       item.bDirty = true;
	       countSelected--;
	   }
	   lastSelected = -1;
   }

   /**
    * Clears the cursor row and repaints.
    */
   public synchronized void setDeselected()
   {
	   setDeselected(lastIndex);
	   repaint();
   }

   public synchronized int getSelectedIndex()
	{
	    return lastSelected;
	}

	/**
	 * The array size is countSelected. With one selected and an anchor, the anchor is returned
	 * without a scan; otherwise the scan stops after countSelected matches.
	 */
	public synchronized int[] getSelectedIndexes()
	{
	    int[] indexes = new int[countSelected];

	    if (countSelected == 1 && lastSelected != -1)
	    {
		indexes[0] = lastSelected;
	    }
	    else if (countSelected > 0)
	    {
		int j = 0;
		ListItem item = null;
		for(int i = 0, size = items.size(); i < size; i++)
		{
		    item = (ListItem)items.elementAt(i);
			// Tagged rows count as selected, so after focus loss has turned the selection into
			// tags the same rows are still returned.
			if (item.bSelected || item.tagged)
		    {
			indexes[j++] = i;
			if (j == countSelected)
			{
			    break;
			}
		    }
		}
	    }
	    return indexes;
	}

	public synchronized String[] getSelectedItems()
	{
	    String[] items_ = new String[countSelected];

	    // In single mode only slot 0 is filled, from the anchor row.
	    if (!bMultipleSelections)
	    {
			if (lastSelected != -1)
			    items_[0] =
				((ListItem)items.elementAt(lastSelected)).sText;
	    }
	    else if (countSelected > 0)
	    {
		int j = 0;
		ListItem item = null;
		for(int i = 0, size = items.size(); i < size; i++)
		{
		    item = (ListItem)items.elementAt(i);
			if (item.bSelected || item.tagged)
		    {
			items_[j++] = item.sText;
			if (j == countSelected)
			{
			    break;
			}
		    }
		}
	    }
	    return items_;
	}

	/**
	 * ItemSelectable view of getSelectedItems.
	 */
	public Object[] getSelectedObjects()
	{
	    return getSelectedItems();
	}

	/**
	 * Crossed-out rows count as selected here.
	 */
	public synchronized boolean isSelected(int index)
	{
		ListItem item;
		if (validIndex(index))
		{
		    item = (ListItem)items.elementAt(index);
		    return item.bSelected || item.deleted;
		}
		return false;
	}

	public synchronized void setLabel(String label)
	{
	    ilbLabel = label;
	}

	public synchronized String getLabel()
	{
	    return new String(ilbLabel);
	}

	/**
	 * Scrolls as little as needed: a row above the window becomes the top row, and a row below it
	 * becomes the bottom row. Example: nTopRow 5, visibleRows 10, index 20 gives top 11, which
	 * shows rows 11 to 20.
	 */
	public synchronized void setVisibleIndex(int visibleIndex)
	{
	    if (visibleIndex < nTopRow)
	    {
		scrollVertical(visibleIndex, ABSOLUTE);
	    }
	    else if (visibleIndex < nTopRow + visibleRows)
	    {
	    }
	    else
	    {
		scrollVertical(visibleIndex - visibleRows + 1, ABSOLUTE);
	    }
	}

	/**
	 * Negative values are ignored, values past the last full page clamp to size minus visibleRows,
	 * and a list shorter than a page starts at 0. Unlike scrollVertical it does not move VBar and
	 * only invalidates.
	 */
	public void setTopRow(int nTopRow)
	{
	    if (nTopRow < 0)
	    {
		return;
	    }

	    int size = items.size();
	    if (size < visibleRows)
	    {
		nTopRow = 0;
	    }
	    else if (nTopRow > (size-visibleRows))
	    {
		nTopRow = size - visibleRows;
	    }

	    if (this.nTopRow != nTopRow)
	    {
		this.nTopRow = nTopRow;
		bAllDirty = true;
		invalidate();
	    }
	}

	public synchronized int getTopRow()
	{
	    return nTopRow;
	}

	public synchronized void setColumns(int cols)
	{
	    if (colsToShow != cols)
	    {
		colsToShow = cols;
		invalidate();
	    }
	}

	public synchronized int getColumns()
	{
	    return colsToShow;
	}

	public int getRows()
	{
	    return visibleRows;
	}

	/**
	 * Measures every row again with the new metrics so longestLineValue fits the new font, then
	 * resets the horizontal scroll.
	 */
	public synchronized void setFont(Font font)
	{
	    super.setFont(font);

	    fm = this.getFontMetrics(font);

	    updateWidths(fm);

	    xCoord = 0; // Reset the horizontal scroller position

	    bAllDirty = true;
	    invalidate();
	}

	public synchronized void setDirty(boolean state)
	{
	    bAllDirty = state;
	}

	public synchronized boolean isDirty()
	{
	    return bAllDirty;
	}

	/**
	 * Compares the counter with the row count, so an empty list reports true.
	 */
	public boolean isAllSelected()
	{
	    return countSelected == items.size();
	}

	// Miscellaneous

	protected void addItem(ListItem item)
	{
	    // Shared append used by the public overloads: it grows longestLineValue and repaints
	    // unless painting is blocked; a null item is ignored.
	    if (item != null)
	    {
		items.addElement(item);
		updateWidth(item);
		if (!bInternalBlockPaint)
		{
		    repaint();
		}
	    }
	}

	/**
	 * Uses the shared image field and the model text at imageIndex.
	 */
	public synchronized void addItem(int imageIndex)
	{
	    addItem(new ListItem(image, arrayModel[imageIndex], true, fm, bCellBorders));
	}

	public synchronized void addItem(Image image, int imageIndex)
	{
		   addItem(new ListItem(image, arrayModel[imageIndex], true, fm, bCellBorders));
	   }

	public synchronized void addItem(String item)
	{
	    addItem(new ListItem(null, item, true, fm, bCellBorders));
	}

	public synchronized void addItem(String item, boolean enable)
	{
	    addItem(new ListItem(null, item, enable, fm, bCellBorders));
	}

	public synchronized void addItem(Image image, String item)
	{
	    addItem(new ListItem(image, item, true, fm, bCellBorders));
	}

	public synchronized void addItem(Image image, String item, boolean enable)
	{
	    addItem(new ListItem(image, item, enable, fm, bCellBorders));
	}

	public synchronized void addItem(Image image, String item, boolean enable, Color color)
	{
	    ListItem listItem = new ListItem(image, item, enable, fm, bCellBorders);
	    listItem.color = color;
	    addItem(listItem);
	}

	/**
	 * An invalid index appends. An insert at or above the anchor moves the anchor up by one, so it
	 * still names the same row.
	 */
	public synchronized void insertItem(int index, Image image, String item, boolean enable)
	{
		ListItem listItem = null;
	    if (validIndex(index))
	    {
		items.insertElementAt(listItem = new ListItem(image, item, enable, fm, bCellBorders), index);
		bAllDirty = true;
		if (lastSelected >= index)
		{
		    lastSelected++;
		}
	    }
	    else
	    {
		items.addElement(listItem = new ListItem(image, item, enable, fm, bCellBorders));
	    }
	    updateWidth(listItem);
	    if (!bInternalBlockPaint)
	    {
		repaint();
	    }
	}

	/**
	 * Inserts the strings in order starting at index, or appends them when index is invalid, then
	 * clears the selection and measures all rows again.
	 */
	public synchronized void insertItems(int index, Vector itemList, Image image, boolean enable)
	{
	    int size = itemList.size();
	    if (validIndex(index))
	    {
			for (int i = 0; i < size; i++)
				items.insertElementAt(new ListItem(image, (String)itemList.elementAt(i), enable, fm, bCellBorders), index++);
	    }
	    else
	    {
			for (int i = 0; i < size; i++)
				items.addElement(new ListItem(image, (String)itemList.elementAt(i), enable, fm, bCellBorders));
	    }
	    deselectAll();

	    bAllDirty = true;
		updateWidths(fm);

	    if (!bInternalBlockPaint)
	    {
		repaint();
	    }
	}

	public int countItems()
	{
	    return items.size();
	}

	public synchronized void clear()
	{
	    clear(16);
	}

	/**
	 * Replaces the Vector instead of emptying it, resets the anchor, the cursors, the click timing
	 * and the selection count, hides both bars and turns painting back on. capacity is the
	 * starting size, and the Vector grows by 16.
	 */
	public synchronized void clear(int capacity)
	{
	    items = new Vector(capacity, 16);
	    nTopRow = 0;
	    lastDownModifiers = -1;
	    lastSelected = -1;
		lastIndex = -1;
		lastTempIndex = -1;
	    countSelected = 0;
	    prevSelectTime = -1;
	    prevSelectRow = -1;
		VBar.setValues(1, 1, 0, 2);
		VBar.setVisible(false);
	    bVBarVisible = false;
		HBar.setValues(1, 1, 0, 2);
		HBar.setVisible(false);
	    bHBarVisible = false;
	    bAllDirty = true;
	    bInternalBlockPaint = false;
	    bBlockPaint = false;
	    longestLineValue = 0;
	    xCoord = 0;
	}

   /**
    * Keeps the counters in step with the shrinking Vector: a selected row lowers countSelected,
    * the anchor is cleared if it was this row or moves down if it came after, and the cursor moves
    * down if it came after. scrollVertical then clamps the top row again and all widths are worked
    * out again.
    */
   public synchronized void delItem(int index)
   {
	    if (validIndex(index))
	    {
		if (((ListItem)items.elementAt(index)).bSelected)
		    countSelected--;
		if (index == lastSelected)
		    lastSelected = -1;
		else if (index < lastSelected)
		    lastSelected--;
		if (index < lastIndex)
		    lastIndex--;
		items.removeElementAt(index);
		bAllDirty = true;
		scrollVertical(nTopRow, ABSOLUTE);
		updateWidths(null);
		if (!bInternalBlockPaint)
		{
		    repaint();
	    }
	}
   }

	/**
	 * Clamps the range to the list before deleting. Example: size 10, start -3 and end 20 delete
	 * rows 0 to 9.
	 */
	public synchronized void delItems(int start, int end)
	{
		int size = items.size();

		if (size <= 0)
			return;

	    // Assure that start and end are valid indexes
	    if (end >= size)
	    	end = size - 1;
	    if (start < 0)
	    	start = 0;
	    if (start > end)
	    	return;

		// run the loop in reverse order so
		//  shifts in the vector do not affect
		//  the results
		bInternalBlockPaint = true;
		for(int i = end; i >= start; i--)
		{
			delItem(i);
		}
		// Painting resumes even if the caller had set bInternalBlockPaint before this call.
		bInternalBlockPaint = false;
		bAllDirty = true;
		scrollVertical(nTopRow, ABSOLUTE);
		updateWidths(null);
		repaint();
	}

	 /**
	  * Moves forward but advances i only when the row stays, because delItem moves the next row
	  * into position i. Example: rows 2 and 3 selected; row 2 is deleted, the old row 3 becomes
	  * row 2 and is checked again.
	  */
	 public synchronized void delSelectedItems()
	 {
	     int size = items.size();
			bInternalBlockPaint = true;
	     for(int i = 0; i < size; )
	     {
 		if ((((ListItem)items.elementAt(i))).bSelected)
		    {
			delItem(i);
			size--;
		    }
		    else
			     i++;
	     }
	     bAllDirty = true;
	     scrollVertical(nTopRow, ABSOLUTE);
	     updateWidths(null);
	     bInternalBlockPaint = false;
	     repaint();
	 }

	/**
	 * In single mode the modifiers are dropped, so every call becomes a plain single selection.
	 */
	public synchronized void selectMultiple(int index, boolean shiftDown, boolean ctrlDown)
	{
	    // Disable modifiers that are not applicable

	    if (!bMultipleSelections)
	    {
		shiftDown = false;
		ctrlDown = false;
	    }

	    // Do selection

	    if (shiftDown)
	    {
		shiftSelect(index, ctrlDown);
	    }
	    else if (ctrlDown)
	    {
		ctrlSelect(index);
	    }
	    else
	    {
		setSelectedIndex(index, true);
	    }
	}

   public synchronized void selectAll()
	{
	    if (!bMultipleSelections)
	    {
		return;
	    }
	    ListItem item = null;
	    int count = 0;
	    for(int i = 0, size = items.size(); i < size; i++)
	    {
		item = (ListItem)items.elementAt(i);
		if (item.bEnabled == true)
		{
		    item.bSelected = true;
		}
		// Disabled rows stay unselected and are not counted.
		if (item.bSelected)
		    count++;
	    }
	    countSelected = count;
	    // The anchor becomes the last row whether or not it is enabled.
	    lastSelected = items.size() - 1;
	    repaint();
	}

	 public synchronized void deselect(int index)
	 {
	     if (validIndex(index))
	     {
		 setSelectedIndex(index, false);
		 if (!bInternalBlockPaint)
		 {
		     repaint();
		 }
	     }
	 }

	/**
	 * Single mode resets only the anchor row, taking it as the only selected one; multiple mode
	 * resets every row. Both also clear strike-through and tags.
	 */
	public synchronized void deselectAll()
	{
	    ListItem item = null;
	    if (!bMultipleSelections)
	    {
			if (lastSelected != -1)
			{
			    item = (ListItem)items.elementAt(lastSelected);
			    item.bSelected = false;
			    item.bDirty = true;
			    item.deleted = false;
				item.tagged = false;
			}
	    }
	    else
	    {
			for(int i = 0, size = items.size(); i < size; i++)
			{
			    item = (ListItem)items.elementAt(i);
			    item.bSelected = false;
			    item.bDirty = true;
			    item.deleted = false;
		        item.tagged = false;
			}
	    }
	    lastSelected = -1;
	    countSelected = 0;
	    if (!bInternalBlockPaint)
	    {
			repaint();
	    }
	}

	/**
	 * Starts one past the last row; crossOut ignores that index through validIndex, so every real
	 * row is cleared. No repaint is requested.
	 */
	public synchronized void uncrossAll()
	{
		for (int i = items.size(); i >=0; i--)
			crossOut(i, false);
	}

   /**
    * Clears selection and tags without a repaint, which callers do afterwards; crossed-out rows
    * are left as they are.
    */
   public synchronized void clearSelected()
   {
    	ListItem item = null;
	    for(int i = 0, size = items.size(); i < size; i++)
	    {
			item = (ListItem)items.elementAt(i);
			if (item.bSelected || item.tagged)
			{
				item.bSelected = false;
				item.tagged = false;
				item.bDirty = true;
			}
	    }
	    lastSelected = -1;
	    countSelected = 0;
   }

	/**
	 * Never smaller than the current size, so a list that is already laid out does not shrink
	 * through its preferred size.
	 */
	public Dimension getPreferredSize(int rows)
	{
	    	Dimension dim = getMinimumSize(rows),
	          ds  = getSize();
	    	return new Dimension(Math.max(dim.width, ds.width), Math.max(dim.height, ds.height));
	}

	public Dimension getPreferredSize()
	{
	    	if (rowsToShow > 0)
			return getPreferredSize(rowsToShow);
	    	return getPreferredSize(items.size());
	}

	/**
	 * Example: "WN" measuring 20 pixels with colsToShow 10 gives width 20*10/2+4 = 104; 5 rows
	 * with cellHt 16, regular border and yAdj 0 give height 5*16+4 = 84. Without a font it falls
	 * back to the border-only size, and as a side effect it updates font, fm, fontHeight and
	 * cellHt.
	 */
	public Dimension getMinimumSize(int rows)
	{
	    font = getFont();
	    if (font != null)
	    {
			fm = getFontMetrics(font);
			if (fm != null)
			{
			    fontHeight = fm.getHeight();
			    if (bCellBorders)
					cellHt = fontHeight + 5;
			    else
					cellHt = fontHeight + 1;
				return new Dimension(fm.stringWidth("WN")*colsToShow/2 + 4, rows*cellHt + borderWidth + yAdj);
			}
	    }
	    return new Dimension(borderWidth+4, borderWidth + yAdj);
	}

	public Dimension getMinimumSize()
	{
	    	if (rowsToShow > 0)
			return getMinimumSize(rowsToShow);
	    	return getMinimumSize(items.size());
	}

	/**
	 * Runs once the peer exists and font metrics are available: it attaches the motion, scrollbar
	 * and focus listeners, then measures every row, including rows added before this point.
	 */
	public synchronized void addNotify()
	{
		super.addNotify();
		if (mouseMotion == null)
		{
	    	mouseMotion = new MouseMotion();
	    	addMouseMotionListener(mouseMotion);
		}
	    VBar.addAdjustmentListener(this);
	    HBar.addAdjustmentListener(this);
	    if (focus == null)
		{
			focus = new Focus(this);
			addFocusListener(focus);
	    }
	    font = getFont();
	    fm = getFontMetrics(font);
	    fontHeight = fm.getHeight();
	    updateWidths(fm);

	}

	   /**
	    * Detaches what addNotify attached and sets the motion and focus helpers to null so a later
	    * addNotify creates them again.
	    */
	   public synchronized void removeNotify()
	   {
	       if (mouseMotion != null)
	       {
	           removeMouseMotionListener(mouseMotion);
	           mouseMotion = null;
	       }
	       VBar.removeAdjustmentListener(this);
	       HBar.removeAdjustmentListener(this);

	       if(focus != null) {
	           removeFocusListener(focus);
	           focus = null;
	       }
	       super.removeNotify();
	   }

	   /**
	    * Releasing the block repaints at once.
	    */
	   public synchronized void blockPaint(boolean b)
	   {
		bBlockPaint = b;
		if(!bBlockPaint) {
		    repaint();
		}
	   }

	   /**
	    * Only flips the flag; turning painting back on does not repaint.
	    */
	   public synchronized void enablePainting(boolean b)
	   {
		bInternalBlockPaint = !b;
	   }


	/**
	 * With absolute set, value is the new top row; otherwise it is an AdjustmentEvent type that
	 * moves the top by one row or one page. Example: 30 rows, 10 visible, top 15 plus
	 * BLOCK_INCREMENT gives 25, which clamps to 20.
	 */
	public synchronized void scrollVertical(int value, boolean absolute)
	{
	    int top = nTopRow;

	    // Before the first paint no rows are known to fit, so the top is pinned to 0.
	    if (visibleRows == 0)
	    {
		top = 0;
	    }
	    else
	    {
			if (absolute)
	    	{
				top = value;
	    	}
	    	else
	    	{
				switch(value)
				{
				case AdjustmentEvent.UNIT_INCREMENT:
					top++;
		    		break;
				case AdjustmentEvent.UNIT_DECREMENT:
					top--;
			    	break;
				case AdjustmentEvent.BLOCK_DECREMENT:
			    	top -= visibleRows;
			    	break;
				case AdjustmentEvent.BLOCK_INCREMENT:
			    	top += visibleRows;
			    	break;
				}
	    	}

	    	if (top < 0)
	    	{
				top = 0;
	    	}
	    	else if (top > items.size() - visibleRows)
	    	{
				top = items.size() - visibleRows;
				if (top < 0)
			    	top = 0;
	    	}
	    }

	    // VBar is moved only when the top changes, which keeps the bar in step with keyboard and
	    // programmatic scrolls.
	    if (nTopRow != top)
	    {
			nTopRow = top;
			VBar.setValue(nTopRow);
			bAllDirty = true;
			if (!bInternalBlockPaint)
			{
			    repaint();
			}
	    }
	}

	/**
	 * Works on the negative offset: an absolute value v becomes xCoord -v, a unit step moves one
	 * pixel and a block step moves lWidth pixels. Example: maximum 500, lWidth 200 and a request
	 * of 400 give -400, which clamps to -300.
	 */
	public synchronized void scrollHorizontal(int value, boolean absolute)
	{
	    int left = xCoord;

	    // Calculate left
	    if (absolute)
	    {
		left = -value;
	    }
	    else
	    {
		switch(value) {
	    case AdjustmentEvent.UNIT_INCREMENT:
			left--;
			break;
	    case AdjustmentEvent.UNIT_DECREMENT:
			left++;
			break;
	    case AdjustmentEvent.BLOCK_DECREMENT:
			left += lWidth;
			break;
	    case AdjustmentEvent.BLOCK_INCREMENT:
			left -= lWidth;
			break;
	    }
	    }

	    // Sanity checks
	    if (left > 0)
	    {
			left = 0;
	    }
	    else if (-left > HBar.getMaximum() - lWidth)
	    {
			left = -(HBar.getMaximum() - lWidth);
	    }

	    // Process scroll command if we have a new position
	    if (xCoord != left)
	    {
		xCoord = left;
		HBar.setValue(-xCoord);
		bAllDirty = true;
		if (!bInternalBlockPaint)
		{
	    	repaint();
		}
	    }
	}

	/**
	 * Replaces the default clear-then-paint, so only rows marked dirty are cleared; nothing is
	 * drawn while either block flag is set.
	 */
	public synchronized void update(Graphics g)
	{
	    if (!bBlockPaint && !bInternalBlockPaint)
	    {
			paint(g);
	    }
	}

	public synchronized void paint(Graphics g)
	{
	    int itemHt = 0,
	        bot  = 0,
	        hgt  = 0,
	        i    = 0,
	        size = 0,
	        maxi = 0;

	    ListItem item = null;
	    Color highBackground = textHighlight;
	    Color highForeground = textHighlightText;

	    Color background = getBackground();
	    // Border colors depend on PanelColor but are worked out again only when the background
	    // changes.
	    if (!Tool.objectsEqual(background, cachedBackground))
	    {
			cachedBackground = background;
			calculateBorderColors(PanelColor);
	    }

	    Rectangle dim = getBounds();
	    // Metrics come from the Graphics font, so the row height follows the font actually drawn.
	    font = g.getFont();
	    fm = g.getFontMetrics(font);
	    fontHeight = fm.getHeight();
	    fontDescent = fm.getDescent();

	    // Recalculate lWidth, visibleRows, VBar, and HBar as necessary

	    if (bCellBorders)
	    	cellHt = fontHeight + 5;
	    else
	    	cellHt = fontHeight + 1;

	    size = items.size();
	    // An empty list resets the scroll state and skips scrollbar layout, so the bars keep their
	    // last visibility.
	    if (size == 0)
	    {
		nTopRow = 0;
		visibleRows = 0;
		xCoord = 0;
	    }
	    else
	    {
	    	boolean bHBarNeeded = false,
	    		  bVBarNeeded = false;
	    	int visibleRows_;
	    	// space taken by the horizontal and the vertical scrollbar
	    	int hBarHeight,
	    	    vBarWidth;

	    	if (bAllowShowHBar && longestLineValue > dim.width - borderWidth)
	    	{
				bHBarNeeded = true;
				hBarHeight = barSize;
	    	}
	    	else
	    	{
				// Without a horizontal bar the horizontal offset goes back to 0.
				hBarHeight = xCoord = 0;
	    	}
	    	// Example: height 100, no horizontal bar, border 4, yAdj 0 and cellHt 16 give 96/16 =
	    	// 6 rows.
	    	visibleRows_ = (dim.height - hBarHeight - borderWidth - yAdj) / cellHt;

	    	if (bAllowShowVBar && size > visibleRows_)
	    	{
				bVBarNeeded = true;
				vBarWidth = barSize;
				if (!bHBarNeeded && bAllowShowHBar && longestLineValue > dim.width - borderWidth - vBarWidth)
				{
				    bHBarNeeded = true;
				    hBarHeight = barSize;
				    visibleRows_ = (dim.height - hBarHeight - borderWidth - yAdj) / cellHt;
				}
	    	}
	    	else
	    	{
				vBarWidth = 0;
	    	}

	    	// A change in the row count makes every row redraw.
	    	if (visibleRows != visibleRows_)
	    	{
				visibleRows = visibleRows_;
				bAllDirty = true;
	    	}

	    	if (bVBarNeeded)
	    	{
				// The vertical bar sits inside the right border and stops above the horizontal
				// bar.
				VBar.setBounds(dim.width - barSize - halfBorderWidth, halfBorderWidth, barSize, dim.height - borderWidth - hBarHeight);
				// The range is the row count with visibleRows as the visible amount, so the bar
				// value maps straight to nTopRow.
				VBar.setValues(nTopRow, visibleRows, 0, size);
				VBar.setBlockIncrement(visibleRows);
				lWidth = dim.width - vBarWidth - borderWidth;
				if (!bVBarVisible)
				{
				    bVBarVisible = true;
				    VBar.setVisible(true);
				}
	    	}
	    	else
	    	{
				lWidth = dim.width - borderWidth;
				if (bVBarVisible)
				{
				    bVBarVisible = false;
				    VBar.setVisible(false);
				}
	    	}
	    	if (bHBarNeeded)
	    	{
				HBar.setBounds(halfBorderWidth, dim.height - barSize - halfBorderWidth, dim.width - borderWidth - vBarWidth, barSize);
				// The value is -xCoord because xCoord is stored as a negative number.
				HBar.setValues(-xCoord, lWidth, 0, longestLineValue);
				HBar.setBlockIncrement(lWidth);
				if (!bHBarVisible)
				{
				    bHBarVisible = true;
				    HBar.setVisible(true);
				}
	    	}
	    	else if (bHBarVisible)
	    	{
				bHBarVisible = false;
				HBar.setVisible(false);
	    	}

	    }

	    // Clear background if necessary

	    if (size == 0 || bAllDirty)
	    {
			// Clears inside the border only, leaving the bevel pixels alone.
			g.clearRect(halfBorderWidth, halfBorderWidth, dim.width - borderWidth - 1, dim.height - borderWidth - 1);
		}

	    // Draw border

	    if (borderType == BORDER_REGULAR)
	    {
			    // Two-pixel bevel: darker and dark lines on the top and left, light and lighter
			    // lines on the bottom and right.
			    g.setColor(borderDarkerColor);
			    // top edge
			    g.drawLine(0, 0, dim.width - 1, 0);
			    // left edge
			    g.drawLine(0, 0, 0, dim.height - 1);

			    g.setColor(borderDarkColor);
			    // top edge
			    g.drawLine(1, 1, dim.width - 2, 1);
			    // left edge
			    g.drawLine(1, 1, 1, dim.height - 2);

			    g.setColor(borderLightColor);
			    // bottom edge
			    g.drawLine(1, dim.height - 2, dim.width - 2, dim.height - 2);
			    // right edge
			    g.drawLine(dim.width - 2, 1, dim.width - 2, dim.height - 2);

			    g.setColor(borderLighterColor);
			    // bottom edge
			    g.drawLine(0, dim.height - 1, dim.width - 1, dim.height - 1);
			    // right edge
			    g.drawLine(dim.width - 1, 0, dim.width - 1, dim.height - 1);
	    }

	    // Set clip region

	    g.clipRect(halfBorderWidth, halfBorderWidth, lWidth, dim.height - borderWidth);

	    // Paint each visible line
	    if (nTopRow >= size)
			nTopRow = Math.max(0, nTopRow - (visibleRows + 1));
	    // Draws rows from nTopRow, at most visibleRows of them; if deletions left nTopRow at or
	    // past the end, the statement before the loop stepped it back a page plus one, not below
	    // 0.
	    for(i=nTopRow, maxi=Math.min(nTopRow + visibleRows, size), hgt = 0; i < maxi; i++, hgt++)
	    {
			// Example: cellHt 16, yAdj 0 and halfBorderWidth 2; the third visible row (hgt 2)
			// covers y 34 to 50, and its text baseline is 50 minus the descent.
			itemHt = hgt * cellHt +  yAdj + halfBorderWidth;
			bot = (hgt + 1) * cellHt + yAdj + halfBorderWidth;
			item = (ListItem)items.elementAt(i);

			// A row's cell is cleared only if it is marked dirty or a full redraw is due.
			if (item.bDirty || bAllDirty)
			{
			    item.bDirty = false;
				g.clearRect(halfBorderWidth, itemHt, lWidth, cellHt);
			}
			int leftMargin = halfBorderWidth;
			int bscLeft = 0;
			int bscMargin = 0;
			// The image column is taken off whether or not the row has an image; because the start
			// moves with xCoord, the right end of the fill stays fixed while scrolling.
			int bscWidth = lWidth - xCoord - IMAGE_WIDTH - 2;

			if (item.image != null)
				leftMargin += IMAGE_WIDTH + 2;

			if (item.bCellBorder)
				bscMargin += 2;

			// Selected rows get a highlight fill and highlight text; other rows use their own
			// color, enabledColor or disabledColor.
			if (item.bSelected)
			{
				g.setColor(highBackground);
				g.fillRect(bscLeft + xCoord + leftMargin + bscMargin, itemHt, bscWidth, cellHt);
				g.setColor(highForeground);
			}
			else if(item.bEnabled)
		    {
				if (item.color == null)
					g.setColor(enabledColor);
				else
				{
					g.setColor(item.color);
				}
			}
			else
				g.setColor(disabledColor);

			g.drawString(item.sText, bscLeft + xCoord + leftMargin + bscMargin + 2, bot - fontDescent);

			if (item.image != null)
			{
				// The image is scaled to IMAGE_WIDTH by cellHt minus 3, two pixels in from the
				// row's left, and scrolls with the text.
				g.drawImage(item.image, bscLeft + xCoord + halfBorderWidth + bscMargin + 2, itemHt + 2, IMAGE_WIDTH, cellHt - 3, this);
			}

			if (item.deleted)
			{
				g.setColor(Color.red);
				// The strike-through runs from the left margin, through the middle of the row, to
				// the right end of the text area.
				int strike_y = itemHt + cellHt/2;
				g.drawLine( xCoord  + halfBorderWidth + bscMargin + 2, strike_y, lWidth, strike_y );
			}

			if (item.bCellBorder)
			{
			    g.setColor(item.cellBorderColor);
			    g.drawRect(halfBorderWidth, itemHt, lWidth, cellHt);
			}

			// A tagged row gets an outline in the highlight color instead of a fill.
			if (item.tagged)
			{
			    g.setColor(highBackground);
			    g.drawRect(bscLeft + xCoord + leftMargin + bscMargin,
					       itemHt + 1,
					       bscWidth,
					       cellHt - 2);
			}
	    }
	    // After a full pass every row is clean, so the next paint clears only rows marked dirty
	    // since then.
	    bAllDirty  =
            listChanged = false;
	}

	public synchronized void setBounds(int x, int y, int width, int height)
	{
	    bAllDirty = true;
	    super.setBounds(x, y, width, height);
	}

	public void addItemListener (ItemListener listener)
	{
	    itemListener = AWTEventMulticaster.add(itemListener, listener);
	}

	public void removeItemListener (ItemListener listener)
	{
	    itemListener = AWTEventMulticaster.remove(itemListener, listener);
	}

	public void addActionListener (ActionListener listener)
	{
	        actionListener = AWTEventMulticaster.add(actionListener, listener);
	}

	public void removeActionListener (ActionListener listener)
	{
	        actionListener = AWTEventMulticaster.remove(actionListener, listener);
	}

	/**
	 * Takes focus, then either reports a popup request or selects the row under the pointer. In
	 * multiple mode shift extends from the anchor, control toggles the row, and both together
	 * extend only over the rows between anchor and pointer; presses outside the text width or
	 * below the last row select nothing.
	 */
	public void mousePressed( MouseEvent e )
	{
		int mouseCalcIndex = -1;
		this.requestFocus();
		int mouseX = e.getX();
		int mouseY = e.getY();
		// A popup trigger stores its position in popx and popy and skips selection and the press
		// count.
		if( e.isPopupTrigger() ) {
			popx = e.getX();
			popy = e.getY();
			sendActionEvent( "Popup" );
			return;
		}
		// Counted before the hit test, so presses outside the rows still count toward the
		// double-click check in mouseReleased.
		fastDownCount++;
		bMouseDrawHandled = false;
		if (mouseX > -1 && mouseX < lWidth)
		{
			mouseCalcIndex = mouseCalcIndex(mouseY);
			if (mouseCalcIndex == -1)
				return;
			if (bMultipleSelections)
			{
				if (e.isShiftDown() && e.isControlDown())
				{
					bMouseDrawHandled = true;
					shiftSelect(mouseCalcIndex, true);
				}
				else if (e.isShiftDown())
				{
					bMouseDrawHandled = true;
					shiftSelect(mouseCalcIndex, false);
				}
				else if (e.isControlDown())
				{
					bMouseDrawHandled = true;
					ctrlSelect(mouseCalcIndex);
				}
				else
				{
					setSelectedIndex(mouseCalcIndex, true);
				}
			}
			else
			{
				// Remembers the pressed row so a release outside the list still finishes this
				// selection.
				lastTempIndex = mouseCalcIndex;
				setSelectedIndex(mouseCalcIndex, true);
			}
			repaint();
		}
	}

	public void keyReleased( KeyEvent e )
	{
	}

	public void keyTyped( KeyEvent e )
	{
	}

	/**
	 * Arrow, Home, End and page keys move the cursor through keyCalcIndex and select the row it
	 * lands on; Left, Delete, Enter and Escape only send action commands. Meta and Alt
	 * combinations are ignored, and so is every key while the panel is hidden.
	 */
	public void keyPressed( KeyEvent e)
	{
		int curIndex = -1;
		int keyCode = e.getKeyCode();

		if (!isVisible())
			return;
		if (e.isMetaDown() || e.isAltDown())
			return;

		// With control, up and down move the cursor and, in multiple mode only, toggle the row
		// there; every other control key ends the call here.
		if ( e.isControlDown() )
		{
			switch (keyCode)
			{
			case KeyEvent.VK_UP:
				curIndex = keyCalcIndex(-1, false);
				break;
			case KeyEvent.VK_DOWN:
				curIndex = keyCalcIndex(1, false);
				break;
			}
			if (curIndex == -1)
				return;
			if (bMultipleSelections)
			{
				this.setVisibleIndex( curIndex );
				ctrlSelect( curIndex );
				this.repaint();
				notifyHelper(-1,-1,curIndex,false);
				prevSelectTime = -1;
				prevSelectRow = -1;
			}
			return;
		}
		switch (keyCode)
		{
		case KeyEvent.VK_DOWN:
			curIndex = keyCalcIndex(1, false);
			break;
		case KeyEvent.VK_UP:
			curIndex = keyCalcIndex(-1, false);
			break;
		case KeyEvent.VK_LEFT:
			sendActionEvent( "Up" );
			this.requestFocus();
			break;
		case KeyEvent.VK_HOME:
			curIndex = keyCalcIndex(0, true);
			break;
		case KeyEvent.VK_END:
			curIndex = keyCalcIndex(items.size() - 1, true);
			break;
		case KeyEvent.VK_PAGE_UP:
			curIndex = keyCalcIndex(-visibleRows, false);
			break;
		case KeyEvent.VK_PAGE_DOWN:
			curIndex = keyCalcIndex(visibleRows, false);
			break;
		case KeyEvent.VK_DELETE:
			sendActionEvent( "Delete" );
			this.requestFocus();
			break;
		case KeyEvent.VK_ENTER:
			sendActionEvent( "Enter" );
			this.requestFocus();
			break;
		case KeyEvent.VK_ESCAPE:
			sendActionEvent( "Esc" );
			break;
		// Space moves the cursor down one row and, in multiple mode, toggles that row, the same as
		// control plus down.
		case KeyEvent.VK_SPACE:
			curIndex = keyCalcIndex(1, false);
			if (curIndex == -1)
				return;
			if (bMultipleSelections)
			{
				this.setVisibleIndex( curIndex );
				ctrlSelect( curIndex );
				this.repaint();
				notifyHelper(-1,-1,curIndex,false);
				prevSelectTime = -1;
				prevSelectRow = -1;
			}
			return;
		default:
			// A letter jumps to the next row after the cursor whose text starts with that letter
			// in either case; the search does not wrap. Example: with the cursor on row 3, B
			// searches rows 4 onward.
			if( keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z )
			{
				int startIndex = lastIndex;
				if (startIndex < 0 || startIndex >= items.size())
					startIndex = -1;
				startIndex++;
				int fpos = moveCursor(keyCode,startIndex);
				if(fpos > -1)
				   curIndex = keyCalcIndex(fpos, true);
			}
			break;
		}
		if (curIndex == -1)
			return;

		// Shift in multiple mode extends the range from the anchor to the cursor and sends no item
		// event.
		if (bMultipleSelections)
		{
			if (e.isShiftDown())
			{
				setVisibleIndex(curIndex);
				shiftSelect(curIndex,false);
				return;
			}
		}

		// Otherwise the cursor row becomes the only selection and an item event follows; the click
		// timing is reset so a later mouse release cannot pair with an earlier click.
		setSelectedIndex(curIndex, true);
		repaint();
		notifyHelper(-1,-1,curIndex,false);
		prevSelectTime = -1;
		prevSelectRow = -1;
	}

/************************************************/
/************************************************/

class MouseMotion implements MouseMotionListener, java.io.Serializable
{

   /**
    * Only combo mode with single selection reacts: hovering selects the row under the pointer, and
    * lastIndex skips repeat work while the pointer stays on the same row.
    */
   public void mouseMoved( MouseEvent e )
   {
		if (bMultipleSelections)
			return;
		int mouseCalcIndex = -1;
		int mouseX = e.getX();
		int mouseY = e.getY();
	if (mouseX > -1 && mouseX < lWidth)
	{
		if (bComboMode)
		{
			mouseCalcIndex = mouseCalcIndex(mouseY);
			if(mouseCalcIndex == -1)
				return;
			else if(mouseCalcIndex == lastIndex)
				return;
			else
				lastIndex = mouseCalcIndex;

			setSelectedIndex(mouseCalcIndex, true);
			repaint();
		}
	}
   }

   /**
    * In combo mode dragging works like hovering. Otherwise dragging to a new row selects it in
    * single mode; in multiple mode it scrolls the row into view with the repaint held back, then
    * extends the range from the anchor.
    */
   public void mouseDragged( MouseEvent e )
   {
		int mouseCalcIndex = -1;
		int mouseX = e.getX();
		int mouseY = e.getY();
		if (mouseX > -1 && mouseX < lWidth)
		{
	    if (bComboMode)
	    {
			mouseCalcIndex = mouseCalcIndex(mouseY);
			if(mouseCalcIndex == -1)
		    	return;
			else if(mouseCalcIndex == lastIndex)
		    	return;
			else
		    	lastIndex = mouseCalcIndex;

			setSelectedIndex(mouseCalcIndex, true);
			repaint();
	    }
	    else
	    {
			mouseCalcIndex = mouseCalcIndex(mouseY);
			if (mouseCalcIndex != -1 && mouseCalcIndex != lastIndex)
			{
		    	if (bMultipleSelections)
		    	{
					// Any non-zero modifiers value stops the range from being extended.
					if (e.getModifiers() != 0)
			    		return;
					bInternalBlockPaint = true;
					setVisibleIndex(mouseCalcIndex);
					bInternalBlockPaint = false;
					shiftSelect(mouseCalcIndex, false);
		    	}
		    	else
				{
					setSelectedIndex(mouseCalcIndex, true);
		    	}
				lastIndex = mouseCalcIndex;
			}
		}
	}
   }
}


	/**
	 * Finishes a click: decides whether it is a double click, makes sure the released row is
	 * selected, and notifies listeners. Combo mode never reports a double click.
	 */
	public void mouseReleased( MouseEvent e )
	{
		int mouseCalcIndex = -1;
		int mouseX = e.getX();
		int mouseY = e.getY();

		if( e.isPopupTrigger() ) {
			popx = e.getX();
			popy = e.getY();
			sendActionEvent( "Popup" );
			this.requestFocus();
			return;
		}

		fastDownCount--;

		// Modifier selections were already made on press, so only an item event is sent; mouseX -1
		// keeps notifyHelper away from the image check.
		if (bMouseDrawHandled)
		{
			notifyHelper(-1,mouseY,-1,false);
	    	return;
		}

		// A release outside the text area or below the last row falls back to the row saved on
		// press, which only single mode sets; without one nothing happens.
		mouseCalcIndex = mouseCalcIndex(mouseY);
		if(mouseCalcIndex == -1 || mouseX < 0 || mouseX >= lWidth)
		{ // positive check for exiting from either side
			fastDownCount = 0;
			mouseCalcIndex = lastTempIndex;
			if (mouseCalcIndex == -1)
				return;
		}
		boolean bTriggerEvent;
		if (bComboMode)
		{
			fastDownCount = 0;
	    	bTriggerEvent = false;
		}
		else
		{
			if (fastDownCount > 0)
	    	{
				fastDownCount = 0;
				bTriggerEvent = true;
				prevSelectTime = -1;
				prevSelectRow = -1;
	    	}
	    	else
	    	{
				long currentTime = System.currentTimeMillis();
				// Example: a release on row 4 at time 1000 stores 1000 and row 4; a release on row
				// 4 at 1200 is a double click, while one at 1250 or on row 5 starts a new pair.
				if (prevSelectTime == -1 ||
					prevSelectRow != mouseCalcIndex ||
					prevSelectTime + 250 <= currentTime)
				{
					bTriggerEvent = false;
					prevSelectTime = currentTime;
					prevSelectRow  = mouseCalcIndex;
				}
				else
				{
					bTriggerEvent = true;
					prevSelectTime = -1;
					prevSelectRow = -1;
				}
	    	}
		}

		// Check if we need to simulate a selection event
		if (lastSelected != mouseCalcIndex)
		{
	    	// Selects the released row when the anchor is elsewhere.
	    	setSelectedIndex(mouseCalcIndex, true);
	    	repaint();
		}

		// In multiple mode listeners get the anchor instead of the released row, and the cursor
		// follows the anchor.
		if (bMultipleSelections)
		{
	    	notifyHelper(mouseX, mouseY, lastSelected, bTriggerEvent);
	    	lastIndex = lastSelected;
		}
		else
		{
	    	notifyHelper(mouseX, mouseY, mouseCalcIndex, bTriggerEvent);
	    	lastIndex = mouseCalcIndex;
		}
		lastTempIndex = -1;
		lastDownModifiers = -1;
	}

	/**
	 * Forgets the hovered row in single combo mode, so coming back in on the same row selects it
	 * again.
	 */
	public void mouseExited(MouseEvent e)
	{
		if (!bMultipleSelections && bComboMode)
			lastIndex = -1;
	}

	public void mouseEntered(MouseEvent e)
	{
	}


	public void mouseClicked( MouseEvent e )
	{
	}


	/**
	 * Dragging the thumb sends TRACK with the new value as an absolute position; arrow and page
	 * clicks send their adjustment type, which the scroll methods turn into a relative step.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e)
	{
	    if (e.getSource() == VBar)
	    {
		if (e.getAdjustmentType() == AdjustmentEvent.TRACK)
		{
		    scrollVertical(e.getValue(), ABSOLUTE);
		}
		else
		{
		    scrollVertical(e.getAdjustmentType(), !ABSOLUTE);
		}
	    }
	    else if (e.getSource() == HBar)
	    {
		if (e.getAdjustmentType() == AdjustmentEvent.TRACK)
		{
		    scrollHorizontal(e.getValue(), ABSOLUTE);
		}
		else
		{
		    scrollHorizontal(e.getAdjustmentType(), !ABSOLUTE);
		}
	    }
	}

	/**
	 * The event carries the list itself as the item, not the row text; listeners read the
	 * selection through the getters.
	 */
	protected void sourceItemEvent()
	{
		if (itemListener != null)
		{
			itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
			       this, ItemEvent.SELECTED));
		}
	}

	/**
	 * Bounds check used by most per-row accessors, which do nothing or return null, false or -1
	 * for rows outside the list.
	 */
	protected boolean validIndex(int index)
	{
	    return index >= 0 && index < items.size();
	}

	/**
	 * True when the row lies in the window from nTopRow to nTopRow plus visibleRows minus 1.
	 */
	protected boolean isVisibleIndex(int index)
	{
	    return index >= nTopRow && index < nTopRow + visibleRows;
	}

	protected String paramString()
	{
		return super.paramString() + ", selected=" + getSelectedItem();
	}

	/**
	 * Selects the range between the anchor and index, both included, without moving the anchor.
	 * Without control every row outside the range is deselected; with control only the rows
	 * between anchor and index are scanned, so selections elsewhere stay. Example: anchor 2 and
	 * index 5 select rows 2 to 5.
	 */
	protected void shiftSelect(int index, boolean ctrlDown)
	{
		int start = 0,
		    end = 0;
	    ListItem item = null;
	    // With no anchor yet this becomes a plain selection, which sets one.
	    if (lastSelected == -1)
	    {
			setSelectedIndex(index, true);
	    }
	    else if (lastSelected == index)
	    {
			// Clicking the anchor itself without control collapses the selection to that row, with
			// painting held so the repaint at the end happens once.
			if (!ctrlDown)
			{
			    bInternalBlockPaint = true;
			    setSelectedIndex(index, true);
			    bInternalBlockPaint = false;
			}
	    }
	    else if (lastSelected < index)
	    {
			// A disabled target row ends the call with nothing changed.
			if (!isEnabled(index))
			    return;
			// With control the scan starts after the anchor, which is already selected. Example:
			// anchor 2 and index 5 scan rows 3 to 5.
			if (ctrlDown)
			{
			    start = lastSelected + 1;
			    end = Math.min(items.size(), index + 1);
			}
			else
			{
			    start = 0;
				end = items.size();
			}
			for(int i = start; i < end; i++)
			{
			    item = (ListItem)items.elementAt(i);
			    if (i >= lastSelected && i <= index)
			    {
					if (item.bSelected != true)
					{
					    item.bDirty = true;
					    item.bSelected = true;
					    countSelected++;
					}
			    }
			    else
			    {
					if (item.bSelected == true)
					{
					    item.bDirty = true;
					    item.bSelected = false;
					    countSelected--;
					}
			    }
			}
	    }
	    else if (lastSelected > index)
	    {
			if (!isEnabled(index))
			    return;
			// Here the scan stops before the anchor. Example: index 1 and anchor 4 scan rows 1 to
			// 3.
			if (ctrlDown)
			{
			    start = index;
			    end = Math.min(items.size(),lastSelected);
			}
			else
			{
				start = 0;
			    end = items.size();
			}
			for(int i = start; i < end; i++)
			{
			    item = (ListItem)items.elementAt(i);
			    if (i >= index && i <= lastSelected)
			    {
					if (item.bSelected != true)
					{
					    item.bDirty = true;
					    item.bSelected = true;
					    countSelected++;
					}
			    }
			    else
			    {
					if (item.bSelected == true)
					{
					    item.bDirty = true;
					    item.bSelected = false;
					    countSelected--;
					}
			    }
			}
	    }
	    if (!bInternalBlockPaint)
	    {
			repaint();
	    }
	}

	/**
	 * Toggles one enabled row: selecting it makes it the anchor, deselecting it clears the anchor.
	 * index has to be inside the list.
	 */
	protected void ctrlSelect(int index)
	{
	    ListItem item = (ListItem)items.elementAt(index);
	    if (!item.bEnabled)
			return;
	    if (item.bSelected)
	    {
			item.bSelected = false;
			countSelected--;
			lastSelected = -1;
	    }
	    else
	    {
			item.bSelected = true;
			countSelected++;
			lastSelected = index;
		}
	    item.bDirty = true;
	    if (!bInternalBlockPaint)
	    {
			repaint();
	    }
	}

	// Calculate selected index based on Y value
	protected int mouseCalcIndex(int y)
	{
	    int index;

	    // A point above the first row's offset maps to the row above the top, which is clamped to
	    // 0 when the top is 0.
	    if (y < yAdj)
	    {
		index = nTopRow - 1; // Get partially visible list item
	    }
	    else
	    {
		// Example: yAdj 0, cellHt 16, nTopRow 10 and y 40 give 40/16+10 = 12; rows past the end
		// give -1, which callers treat as no row.
		index = (y - yAdj) / cellHt + nTopRow;
	    }

	    if (index >= items.size())
	    {
		index = -1;
	    }
	    else if (index < 0)
	    {
		index = 0;
	    }

	    return index;
	}

	/**
	 * Only grows the maximum; a smaller maximum needs updateWidths, which scans every row again.
	 */
	protected void updateWidth(ListItem item)
	{
	    int width = item.lineWidth + LINE_SLOP;

		if (item.image != null)
		{
			width += IMAGE_WIDTH;
		}

	    if (width > longestLineValue)
	    {
		longestLineValue = width;
	    }
	    listChanged = true;
	}

	/**
	 * Measures each row again with fm, which the delete methods pass as null, and works out the
	 * maximum from scratch.
	 */
	protected void updateWidths(FontMetrics fm)
	{
		ListItem item = null;
		int size = items.size();
	    longestLineValue = 0;

	    for(int i = 0; i < size; i++)
	    {
		item = (ListItem)items.elementAt(i);

		item.updateWidth(fm);

		int width = item.lineWidth + LINE_SLOP;

		if (item.image != null)
		{
			width += IMAGE_WIDTH;
		}

		if (width > longestLineValue)
		{
		    longestLineValue = width;
		}
	    }
	    listChanged = true;
	}

	/**
	 * A double click sends only "DoubleClicked". A single click within IMAGE_WIDTH of the scrolled
	 * left edge, on a row with an image, first sends "ImageSelected"; every single click then
	 * sends an item event.
	 */
	protected void notifyHelper(int mouseX, int mouseY, int index,
					boolean bTriggerEvent)
	{
	    if (bTriggerEvent)
	    {
			sendActionEvent( "DoubleClicked" );
	    }
	    else
	    {
			if(mouseX >= 0 && mouseX - xCoord < IMAGE_WIDTH )
			{
				ListItem item = (ListItem)items.elementAt(index);
				if(item.image != null)
					sendActionEvent( "ImageSelected" );
			}
			sourceItemEvent();
	    }
	}

	/**
	 * The outer colors come from Effect.hilight and Effect.shadow of c, and the inner ones from
	 * Effect.darken of those with 0.20.
	 */
	protected void calculateBorderColors(Color c)
	{
	    borderLighterColor = Effect.hilight(c);
	    borderDarkerColor = Effect.shadow(c);
	    borderLightColor = Effect.darken(borderLighterColor, 0.20);
	    borderDarkColor = Effect.darken(borderDarkerColor, 0.20);
	}


	protected int keyCalcIndex(int val, boolean absolute)
	{
	    // This moves the keyboard cursor lastIndex itself and clamps it to 0..size-1. On an empty
	    // list every result clamps to -1, which keyPressed treats as no move.
	    if (absolute)
	    {
			lastIndex = val;
	    }
	    else
	    {
			lastIndex += val;
	    }

	    // Example: 20 rows, cursor 15 and PAGE_DOWN with 10 visible give 25, which clamps to 19.
	    if (lastIndex >= items.size())
	    {
			lastIndex = items.size() - 1;
	    }
	    else if (lastIndex < 0)
	    {
			lastIndex = Math.min(0, items.size() - 1);
	    }
	    return lastIndex;
	}

	/**
	 * Returns the first row from start whose first character matches the key ignoring case, or -1.
	 * VK_A to VK_Z equal the uppercase letter codes, so lowercasing the key code as a char gives
	 * the letter.
	 */
	public int moveCursor( int keyCode, int start )
	{
		String text;
		int size = items.size();
		int i;
		char ch = Character.toLowerCase((char) keyCode );

		for( i = start; i < size; ++i )
		{
			text = getText(i);
			if( Character.toLowerCase(text.charAt(0)) == ch )
				break;
		}
		if( i == size )
			return -1;
		return i;
	}

	 /**
	  * Takes effect at the next background change, since only then does paint work out the border
	  * colors again.
	  */
	 public void setPanelColor(Color c)
	 {
	       PanelColor = c;
	 }

    /**
     * Applies background, foreground and font in that order; setFont measures every row again.
     */
    public void setStyle(Style style)
    {
		setBackground(style.background);
		setForeground(style.foreground);
		setFont(style.font);
	}


	/**
	 * Keeps both scrollbars in the panel's background color.
	 */
	public void setBackground(Color color)
	{
		super.setBackground(color);
		VBar.setBackground(color);
		HBar.setBackground(color);
	}

	/**
	 * Outside Macintosh the foreground becomes the enabled text color, selected text turns white
	 * and disabled text gray.
	 */
	public void setForeground(Color color)
	{
		super.setForeground(color);

		if (OS.isMacintosh())
			return;

		textHighlightText = Color.white;
		enabledColor = color;
		disabledColor = Color.gray;
	}

	/**
	 * Paints at once through getGraphics instead of queueing a repaint, so the block flags checked
	 * by update(Graphics) do not apply; true forces every row to redraw.
	 */
	public synchronized void update(boolean changed)
	{
	    if (changed)
	    {
			bAllDirty = true;
	    }
		paint(getGraphics());
	}

	/**
	 * Same effect as enablePainting.
	 */
	public void setPainting(boolean state)
	{
	    bInternalBlockPaint = !state;
	}

  /**
   * Keeps an explicit owner reference and, as focus changes, turns selected rows into tagged rows
   * and back; paint draws tagged rows as outlines instead of fills.
   */
  static class Focus extends FocusAdapter implements java.io.Serializable
  {
    private final DListBox owner;

    Focus(DListBox owner)
    {
	this.owner = owner;
    }

    public void focusGained(FocusEvent e)
    {
      owner.hasFocus = true;
			owner.showSelection();
    }

    public void focusLost(FocusEvent e)
    {
      owner.hasFocus = false;
			owner.hideSelection();
    }
  }

  /**
   * Created in addNotify and removed in removeNotify.
   */
  protected Focus focus = null;
  /**
   * Kept up to date by Focus.
   */
  public transient boolean hasFocus = false;

  /**
   * Delivers the command to the registered action listeners on the calling thread; with no
   * listeners nothing happens.
   */
  protected void sendActionEvent (String command)
  {
   if (actionListener != null)
	 actionListener.actionPerformed(new ActionEvent(this,
							ActionEvent.ACTION_PERFORMED,
							new String(command)));
  }

  /**
   * First row whose text matches ignoring case, or -1; unlike setSelectedItem it also matches
   * disabled rows.
   */
  public int getIndex(String text)
  {
		ListItem item = null;
     for(int i = 0, size = items.size(); i < size; i++)
	  {
		   item = (ListItem)items.elementAt(i);
	     if (item.sText.equalsIgnoreCase(text))
		      return i;
     }
     return -1;
	}

  /**
   * Moves the cursor to row i, turns painting back on, selects the row, scrolls it into view and
   * takes focus; an invalid row is ignored.
   */
  public void showIt(int i)
	{
		if (validIndex(i))
		{
			int sis = keyCalcIndex(i, true);
			bInternalBlockPaint = false;
			setSelectedIndex(sis, true);
			requestFocus();
		}
	}

	/**
	 * An unknown text gives -1, which the index form ignores.
	 */
	public void showIt(String text)
	{
  	int index = getIndex(text);
		showIt(index);
	}

	/**
	 * Changes the tag flag without a repaint; index has to be inside the list.
	 */
	public synchronized void setTagged(int index, boolean state)
	{
		ListItem item = null;
		item = (ListItem)items.elementAt(index);
		item.tagged = state;
		item.bDirty = true;
		if (state)
			countTagged++;
		else
			countTagged--;
		lastTagged= index;
	}

	public boolean isTagged(int index)
   {
	    if (validIndex(index))
	    {
		    ListItem item = (ListItem)items.elementAt(index);
		    return item.tagged;
	    }
	    return false;
   	}

	public boolean isTagged()
	{
	  return getTaggedIndex() != -1;
	}

	public int getTaggedIndex()
   {
	   ListItem item = null;
	   for (int i = 0, size = items.size(); i < size; i++)
	   {
	       item = (ListItem)items.elementAt(i);
	       if (item.tagged)
	       {
	           return i;
	       }
	   }
	   return -1;
   }

	/**
	 * Returns null when no row is tagged, since getText rejects -1.
	 */
	public String getTaggedItem()
   {
    return(getText(getTaggedIndex()));
   }

	/**
	 * Collects selected and tagged rows alike, in row order.
	 */
	public String[] getTaggedItems()
   {
		VectorString result = new VectorString();
		ListItem item = null;
		for(int i = 0, size = items.size(); i < size; i++)
		{
    		item = (ListItem)items.elementAt(i);
			if (item.bSelected || item.tagged)
				result.addElement(((ListItem)items.elementAt(i)).sText);
		}
    return(result.toArray());
   }

   /**
    * True if any row is selected or crossed out; tags do not count.
    */
   public boolean isSelected()
   {
		ListItem item = null;
	    for (int i = 0, size = items.size(); i < size; i++)
	    {
		    item = (ListItem)items.elementAt(i);
		    if (item.bSelected)
		    	return true;
		    if (item.deleted)
		    	return true;
	    }
	    return  false;
   }


	/**
	 * Used on focus loss: each selected row becomes tagged and unselected. countSelected and the
	 * anchor stay as they were, so getSelectedIndexes, which counts tagged rows, still returns the
	 * same rows.
	 */
	public void hideSelection()
	{
   	ListItem item = null;
	    for (int i = 0, size = items.size(); i < size; i++)
	    {
		    item = (ListItem)items.elementAt(i);
		    if (item.bSelected)
		    {
		    	item.bSelected = false;
				item.bDirty = true;
				item.tagged = true;
			}
	    }
	    bInternalBlockPaint = false;
		repaint();
	}

	/**
	 * Reverses hideSelection on focus gain, turning each tagged row back into a selected one,
	 * including rows tagged through setTagged.
	 */
	public void showSelection()
	{
	   ListItem item = null;
	    for (int i = 0, size = items.size(); i < size; i++)
	    {
		    item = (ListItem)items.elementAt(i);
		    if (item.tagged)
		    {
		    	item.bSelected = true;
				item.tagged = false;
				item.bDirty = true;
			}
	    }
		bInternalBlockPaint = false;
		repaint();
	}

	/**
	 * Turns painting back on and forces a full redraw before deselecting, so the repaint in
	 * deselectAll draws every row.
	 */
	public void clean()
	{
		bInternalBlockPaint = false;
		bAllDirty = true;
		deselectAll();
	}
}
