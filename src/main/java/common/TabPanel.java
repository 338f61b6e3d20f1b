/*
 * Shows one of several child components, chosen by tabs drawn along the top or bottom edge of a
 * frame. Parallel vectors indexed by tab position hold the labels, enabled flags, content
 * components and the clickable tab polygons, and curIndex marks the selected tab. The add and
 * remove calls keep these vectors in step. select records the index and has showPanel swap the
 * visible child, which doLayout then sizes inside the frame. paint draws the tabs and rebuilds
 * vPolys, which Mouse hit-tests to call select, while Action moves firstVisibleTab when the two
 * scroll buttons are pressed.
 */
package common;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

public class TabPanel extends Panel {
	/**
	 * Drawing code tests only for TOP, so any other position value is laid out as BOTTOM.
	 */
	public static final int TOP = 0;	
	public static final int BOTTOM = 1;	

	/**
	 * paint tests for ROUNDED and CUTTED explicitly; any other style value gets the slanted
	 * geometry.
	 */
	public static final int ROUNDED = 0;
	public static final int CUTTED = 1;
	public static final int SLANTED = 2;

	/**
	 * With RAISED, paint draws the frame's left edge and two shadow lines on the right and bottom;
	 * with NONE only the top line is drawn.
	 */
	public static final int NONE = 0;
	public static final int RAISED = 1;
	public int bevel = RAISED;

	/**
	 * Content components, indexed like vLabels; countTabs reports this vector's size rather than
	 * the label count.
	 */
	Vector vPanels; 
	String [] labels = null;
	/**
	 * One Boolean per tab, kept parallel to vLabels by every insert and remove.
	 */
	private Vector vEnabled;
	/**
	 * Rebuilt on every paint with exactly one entry per label, so index i here always matches tab
	 * i when Mouse hit-tests.
	 */
	protected Vector vPolys;
	/**
	 * -1 means nothing is selected; addTab makes the first enabled tab current.
	 */
	protected int curIndex = -1;
	protected transient boolean suppressRepaints = false;
	/**
	 * Index of the leftmost drawn tab; tabs before it are skipped in paint and given nullPoly.
	 */
	protected int firstVisibleTab = 0;
	protected DirButton dbLeft;
	protected DirButton dbRight;
	/**
	 * Degenerate placeholder for tabs that are not drawn; Mouse recognises it by identity and
	 * ignores it.
	 */
	protected Polygon nullPoly;
	protected Vector vLabels;

	protected Color borderDarkerColor = null;
	protected Color borderLightColor = null;
	protected Color borderDarkColor = null;
	protected Color disabledTextColor = null;
	protected Color cachedForeground = null;
	protected Color cachedBackground = null;
	/**
	 * Frame geometry offsets. With tabs on top the content frame starts at y = TF_TOP, and its
	 * height is the panel height minus 24 minus 2, so a 200 px panel gives a 174 px frame.
	 */
	private int TF_LEFT = 0;
	private int TF_RIGHT = 0;
	private int TF_TOP = 24;
	private int TF_BOTTOM = -2; 
	/**
	 * Tab strip height. With BOTTOM it also shifts the frame up: y = 24 - 20 = 4.
	 */
	private int TF_BTN_HEIGHT = 20;
	private Font fReg;
	private Font fSel;
	/**
	 * The child currently shown; showPanel hides it before another one replaces it.
	 */
	private Component userPanel = null;
	private int iTabsPosition = TOP;
	private int iTabsStyle = ROUNDED;
	/**
	 * Added to every label baseline in paint.
	 */
	private transient int osAdjustment;

	/**
	 * Width seen by the previous paint, used to detect growth.
	 */
	private int lastWidth = -1;

	private Insets btpInsets;

	private Mouse mouse = null;
	private Action action = null;

	public TabPanel(int tabsPosition, int tabsStyle) {
		vLabels = new Vector();
		vEnabled = new Vector();
		vPolys = new Vector();
		btpInsets = new Insets(0,0,0,0);
		setTabsInfo(tabsPosition, tabsStyle);
		fReg = tabRegFont;
		fSel = tabSelFont;
		// When the os.name property starts with S, label baselines are drawn one pixel higher.
		if (System.getProperty("os.name").startsWith("S")) {
			osAdjustment = -1;
		} else {
			osAdjustment = 0;
		}
		// No layout manager; doLayout places the content child and paint places the scroll
		// buttons.
		super.setLayout(null);
		dbLeft = new DirButton(DirButton.LEFT);
		dbRight = new DirButton(DirButton.RIGHT);
		dbLeft.setShowFocus(false);
		dbRight.setShowFocus(false);
		// The scroll buttons are the first children, and removeAll re-adds them so they survive
		// clearing.
		super.add(dbLeft, -1);
		super.add(dbRight, -1);
		nullPoly = new Polygon();
		nullPoly.addPoint(0,0);
		nullPoly.addPoint(1,1);
		nullPoly.addPoint(0,0); 
		// paint recomputes the derived border and disabled-text colours only when the current
		// colours differ from these cached values.
		cachedForeground = getForeground();
		cachedBackground = getBackground();
		vPanels = new Vector();
	}

	public TabPanel() {
		this(TOP, ROUNDED);
	}

	public void setBevel(int bevel) {
		this.bevel = bevel;
	}

	/**
	 * Forwards the colour to the scroll buttons; the null checks cover calls made before the
	 * buttons exist.
	 */
	public void setBackground(Color c) {
		super.setBackground(c);
		if (dbLeft != null)
			dbLeft.setBackground(c);
		if (dbRight != null)
			dbRight.setBackground(c);
	}

	/**
	 * Field initializers run before the constructor body, which is why the constructor can copy
	 * these into fReg and fSel.
	 */
	Font tabRegFont=new Font("Dialog", Font.PLAIN , 14);
	Font tabSelFont=new Font("Dialog", Font.BOLD , 14);

	public void setTabFonts(Font reg, Font sel) {
		tabRegFont = fReg = reg;
		tabSelFont = fSel = sel;
		triggerRepaint();
	}

	public void setTabsPosition(int tabsPosition) {
		if (iTabsPosition != tabsPosition) {
			setTabsInfo(tabsPosition, iTabsStyle);
		}
	}

	public int getTabsPosition() {
		return iTabsPosition;
	}

	public void setTabsStyle(int tabsStyle) {
		if (iTabsStyle != tabsStyle) {
			setTabsInfo(iTabsPosition, tabsStyle);
		}
	}

	public int getTabsStyle() {
		return iTabsStyle;
	}

	/**
	 * Only the slanted bottom combination uses a 17 px strip; every other combination uses 20.
	 */
	public void setTabsInfo(int tabsPosition, int tabsStyle) {
		iTabsPosition = tabsPosition;
		iTabsStyle = tabsStyle;

		if (iTabsStyle == SLANTED && iTabsPosition == BOTTOM) { 
			TF_BTN_HEIGHT = 17;
		} else {
			TF_BTN_HEIGHT = 20;
		}

		triggerRepaint();
	}

	/**
	 * Returns the previous flag so a caller can restore it in a finally block, which lets batched
	 * calls nest.
	 */
	public boolean setSuppressRepaints(boolean suppress) {
		boolean oldValue = suppressRepaints;
		suppressRepaints = suppress;
		return oldValue;
	}

	protected void triggerRepaint() {
		if (!suppressRepaints) {
			repaint();
		}		
	}

	/**
	 * Suppresses the repaints that setLabel and setEnabled would each request, then repaints once
	 * at the end.
	 */
	public synchronized void setTab(String label, boolean enabled, int index) {
		boolean oldSR = setSuppressRepaints(true);
		try {
			setLabel(label, index); 
			setEnabled(enabled, index); 
		} finally {
			setSuppressRepaints(oldSR);
		}
		triggerRepaint();
	}

	/**
	 * An out-of-range index is silently ignored.
	 */
	public synchronized void setLabel(String label, int index) {
		try {
			vLabels.setElementAt(label, index);  
			triggerRepaint();
		} catch (ArrayIndexOutOfBoundsException e) {}
	}

	/**
	 * Returns an empty string for an out-of-range index.
	 */
	public synchronized String getLabel(int index) {
		try {
			return (String)(vLabels.elementAt(index));  
		} catch (ArrayIndexOutOfBoundsException e) {
			return "";
		}		
	}

	/**
	 * Stores the array itself, not a copy, then relabels every panel from it.
	 */
	public void setPanelLabels(String [] lbls)		{		
		labels = lbls;
		updatePanelLabels();
	}

	public String [] getPanelLabels()		{
		return labels;
	}

	/**
	 * Refuses to disable the selected tab and ignores indexes outside the label list.
	 */
	public synchronized void setEnabled(boolean enabled, int index) {
	    if ((index < 0) || (index >= vLabels.size())) return;
	    if (index == curIndex && !enabled)
	      return;
		try {
			Boolean b = new Boolean(enabled);
			vEnabled.setElementAt(b, index);  
			triggerRepaint();
		} catch (ArrayIndexOutOfBoundsException e) {}
	}

	/**
	 * Out-of-range indexes count as disabled, which makes select ignore them.
	 */
	public boolean isEnabled(int index) {
		try {
			Boolean b = (Boolean)(vEnabled.elementAt(index));  
			if (b.booleanValue()) {
				return true;
			} else {
				return false;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;  
		}
	}

	public synchronized int getPanelIndex(Component c) {
		return vPanels.indexOf(c);
	}

	public void setPanel(int index) {
		if (index == curIndex) return;
		select(index);		
	}

	/**
	 * Does nothing for a disabled tab. If the tab has a label but no panel, elementAt throws
	 * before setCurrentTab runs, so the selection stays unchanged.
	 */
	public synchronized void select(int index) {
		if (isEnabled(index)) {
			try {
				Component newPanel = (Component)(vPanels.elementAt(index));
				setCurrentTab(index);
				showPanel(newPanel);
			} catch (ArrayIndexOutOfBoundsException e) {}
		} 
	}

	/**
	 * Set by setCurrentTab to the index being left, so backTab can return to it; it starts at 0.
	 */
	public int previousIndex = 0;
 
	/**
	 * Updates only the indexes; showing the matching panel is left to showPanel, as select does.
	 */
	public void setCurrentTab(int index) {
	    if (index == curIndex) return;
	    if (isEnabled(index))
	    try {
	      previousIndex = curIndex;
	      curIndex = index;
	    } finally {
	    }
	}
	
	/**
	 * Adds the component as a child only if it is not one already. validate then lets doLayout
	 * size it. Passing null just hides the old child.
	 */
	public void showPanel(Component newPanel) {
		if (userPanel != null)
			userPanel.setVisible(false);
		userPanel = newPanel;
		if (userPanel != null) {
			Component [] children = getComponents();
			int cnt = children.length;
			int i=0;
			for (; i<cnt; i++) {
				if (children[i] == userPanel)
					break;
			}
			if (i == cnt) {
				super.add(userPanel, -1);
			}
			userPanel.setVisible(true);
			userPanel.requestFocus();
			validate();
			triggerRepaint();
		}
	}

	public void backTab() {
		select(previousIndex);
	}

	public int getCurrentTab() {
		return curIndex;
	}

	public int getTab() {
		return curIndex;
	}

	public int addTab(String label, boolean enabled) {
		return addTab(label, enabled, -1);
	}

	/**
	 * index -1 appends; any other index inserts and shifts later tabs up, curIndex with them.
	 */
	public int addTab(String label, boolean enabled, int index) {
		// With index -1 the tab is appended. Any other index is passed to Vector.insertElementAt,
		// which throws for indexes beyond the size.
		int tabIndex;
		if (index == -1) {
			vLabels.addElement(label);
			vEnabled.addElement(new Boolean(enabled));
			tabIndex = vLabels.size()-1;
		} else {
			vLabels.insertElementAt(label, index);
			vEnabled.insertElementAt(new Boolean(enabled), index);
			tabIndex = index;
			if (index <= curIndex) curIndex++;
		}
		// This only sets curIndex; add() then calls select so that the panel is actually shown.
		if (curIndex == -1 && enabled) {
			setCurrentTab(tabIndex);
		}
		return tabIndex;
	}

	/**
	 * Unlike addTab, an out-of-range index is swallowed here, and a disabled tab cannot be
	 * inserted at the selected position.
	 */
	public synchronized void insertTab(String label, boolean enabled, int index) {
		if (index == curIndex && !enabled)
			return;
		try {
			vLabels.insertElementAt(label, index);  
			vEnabled.insertElementAt(new Boolean(enabled), index);  
			if (index <= curIndex) curIndex++;
			triggerRepaint();
		} catch (ArrayIndexOutOfBoundsException e) {}
	}

	public int addTabPanel(String label, boolean enabled, Component panel) {
		return addTabPanel(label, enabled, panel, -1);
	}

	/**
	 * The panel is stored before addTab runs, so select can find it when the new tab becomes
	 * current.
	 */
	public int addTabPanel(String label, boolean enabled, Component panel, int index) {
		if (index == -1) {
			vPanels.addElement(panel);			
		} else {
			vPanels.insertElementAt(panel, index);			
		}
		return addTab(label, enabled, index);					
	}

	/**
	 * Only inserts before an existing panel; index == size is rejected, so appending needs
	 * addTabPanel.
	 */
	public synchronized void insertTabPanel(String label, boolean enabled, Component newPanel, int index) {
		if ((index < 0) || (index >= vPanels.size())) return;
		if (index == getCurrentTab()) {
			if(!enabled) return;
		}
		try {
			vPanels.insertElementAt(newPanel, index);
			insertTab(label, enabled, index);		
		} catch (ArrayIndexOutOfBoundsException e) {}		
	}

	public synchronized Component add(String label, Component panel) {
		return add(label, panel, -1);
	}

	public Component add(Component panel) {
		// The default label number is the panel count before adding, so the first panel is named
		// "Tab 0".
		return add(createDefaultLabel(vPanels.size()), panel, -1);
	}

	public synchronized Component add(Component panel, int index) {
		add(createDefaultLabel(vPanels.size()), panel, index);
		return panel;
	}

	/**
	 * Tabs added here are always enabled. Example: on an empty panel, addTabPanel returns 0 and
	 * sets curIndex to 0, so select(0) shows the panel. When a labels array is set,
	 * updatePanelLabels then replaces the given label.
	 */
	public synchronized Component add(String label, Component panel, int index) {
		boolean oldSR = setSuppressRepaints(true);
		try {
			int newIndex = addTabPanel(label, true, panel, index);
			if (newIndex == curIndex) {
				select(newIndex);
			}
			updatePanelLabels();
		} finally {
			setSuppressRepaints(oldSR);
		}		
		triggerRepaint();
		return panel;
	}

	public void setPanelLabel(String label, int index) {
		// The array must already be set. The comparison is by reference, so only a different
		// String object triggers relabelling.
		if (index >= 0 && index < labels.length) {
			if (labels[index] != label) {
				labels[index] = label;
				updatePanelLabels();		
			}			
		}
	}

	public String getPanelLabel(int index) {
		if (index >= 0 && index < labels.length)
			return labels[index];
		else
			return null;
	}

	/**
	 * Replaces the panel and label at an existing index; disabling the selected tab this way is
	 * refused.
	 */
	public synchronized void setTabPanel(String label, boolean enabled, Component panel, int index) {
		if ((index < 0) || (index >= vPanels.size())) return;
		if (index == getCurrentTab()) {
			if(!enabled) return;
		}
		try {
			vPanels.setElementAt(panel, index);
			setTab(label, enabled, index);		
		} catch (ArrayIndexOutOfBoundsException e) {}
	}

	public synchronized Component getTabPanel(int index) {
		if ((index < 0) || (index >= vPanels.size())) return null;
		Component c = null;
		try {
			c = (Component)(vPanels.elementAt(index));
		} catch (ArrayIndexOutOfBoundsException e) {}
		return c;
	}

	/**
	 * removeTabPanel refuses the current index, so the selection first moves to a neighbour.
	 * Example: removing tab 0 of 3 selects tab 1, then removal shifts curIndex down to 0. For an
	 * unknown component the index is -1, select(-2) is ignored and removeTabPanel returns.
	 */
	public synchronized void remove(Component comp) {
		int index = getPanelIndex(comp);
		if (countTabs() == 1) {
			removeAllTabPanels();
		} else {
			if (index == 0)
				select(1);
			else 
				select(index - 1);
			removeTabPanel(index);		
		}
	}

	/**
	 * The selected tab is never removed. Removing an earlier tab shifts curIndex down so it keeps
	 * pointing at the same tab.
	 */
	public void removeTab(int index) {
		if (index == curIndex) {
			return;
		}
		try {
			vLabels.removeElementAt(index);
			vEnabled.removeElementAt(index);
			if (index < curIndex) curIndex--;
			triggerRepaint();
		} catch (ArrayIndexOutOfBoundsException e) {}
	}

	/**
	 * Leaves vPanels untouched; removeAllTabPanels clears it first. removeAll keeps the scroll
	 * buttons and forgets userPanel.
	 */
	public void removeAllTabs() {
		vLabels = new Vector();
		vEnabled = new Vector();
		vPolys = new Vector();
		curIndex = -1;
		firstVisibleTab = 0;
		lastWidth = -1;
		removeAll();
		triggerRepaint();
	}

	/**
	 * Detaches the child component first, then drops the label and enabled flag through removeTab.
	 */
	public synchronized void removeTabPanel(int index) {
		if ((index < 0) || (index >= vPanels.size())) return;
		if (index == curIndex) {			
			return;
		}
		try {
			super.remove((Component)vPanels.elementAt(index)); 
			vPanels.removeElementAt(index);
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		removeTab(index);		
	}

	public synchronized void removeAllTabPanels() {
		vPanels = new Vector();
		curIndex = -1;
		removeAllTabs();
	}

	/**
	 * Label i comes from labels[i] when present, otherwise "Tab i"; without a labels array the
	 * tabs keep their own labels. All errors are swallowed so a short array never aborts.
	 */
	public void updatePanelLabels() {
		// The loop runs over the panel count. Array entries missing for a panel get "Tab i", and
		// setLabel ignores indexes that have no label yet.
		if (labels == null) return;
		try {
		  	for (int i=0; i < vPanels.size(); ++i) {
		  		String txt;
		  		if (labels != null)
		  			try {
		  				txt = labels[i];
		  			} catch (ArrayIndexOutOfBoundsException e) {
		  				txt = createDefaultLabel(i);  
		  			}
		  		else
		  			txt = createDefaultLabel(i); 	
		  		setLabel(txt, i);
		  	}
		} catch (Throwable e) {}
	}

	/**
	 * Insets of the content child inside the frame. doLayout adds the left and top values to the
	 * position and subtracts the right and bottom values from the size.
	 */
	int marginl=3;
	int margint=3;
	int marginr=6;
	int marginb=5;

	public void setMargins(int left, int top, int right, int bottom) {
		marginl = left;
		margint = top;
		marginr = right;
		marginb = bottom;
	}

	/**
	 * Example: a 300x200 panel with tabs on top gives the child bounds x 3, y 27, width 294,
	 * height 169. With BOTTOM, y becomes 24 - 20 + 3 = 7.
	 */
	public void doLayout() {
		Rectangle r = getBounds();
		int width = r.width - TF_LEFT + TF_RIGHT;
		if (width < 0) return;
		int height = r.height - TF_TOP + TF_BOTTOM;
		if (height < 0) return;
		int x = TF_LEFT;		
		int y = 0;
		if (iTabsPosition == TOP) {
			y = TF_TOP;
		} else {
			y = TF_TOP - TF_BTN_HEIGHT; 
		}
		if (userPanel != null) {
	        userPanel.setBounds(x+marginl, y+margint, width-marginr, height-marginb);
	        userPanel.invalidate();
			userPanel.validate();
			// Canvases and panels repaint themselves; for any other component the whole tab panel
			// is repainted.
			if (userPanel instanceof Canvas || userPanel instanceof Panel) {
				userPanel.repaint();
			} else {
				triggerRepaint();
			}
		}
	}

	/**
	 * A leading '+' is a marker: an underscore is drawn at the label origin, under the first
	 * character, and the rest of the label is drawn over it.
	 */
	void drawUnderlined(Graphics g, String label, int x, int y) {
		if(label.charAt(0) == '+') {		
			g.drawString("_",x,y);  
		    g.drawString(label.substring(1,label.length()),x,y);  
		} else {
			g.drawString(label,x,y);  
		}
	}

	void drawNoUnderlined(Graphics g, String label, int x, int y) {
		if(label.charAt(0) == '+') {		
		    g.drawString(label.substring(1,label.length()),x,y);  
		} else {
			g.drawString(label,x,y);  
		}
	}

	public synchronized void paint(Graphics g) {
		Rectangle r = getBounds();
		Color fgColor= getForeground();
		Color bgColor= getBackground();

		// Derived colours are recomputed only when the foreground or background has changed since
		// the last paint.
		if (!objectsEqual(fgColor,cachedForeground)) {
		    cachedForeground = fgColor;
		    calculateDisabledTextColor(fgColor);
		}

		if (!objectsEqual(bgColor,cachedBackground)) {
		    cachedBackground = bgColor;
		    calculateBorderColors(bgColor);
		}
	
		int width = r.width - TF_LEFT + TF_RIGHT;
		if (width < 0) return;
		int height = r.height - TF_TOP + TF_BOTTOM;
		if (height < 0) return;
		// A wider panel may fit more tabs, so scrolling is reset to the first tab.
		if (r.width > lastWidth) {
			firstVisibleTab = 0; 
		}
		lastWidth = r.width;
		int x = TF_LEFT;		
		int y = 0;
		int h1 = 0;
		Color oldColor = g.getColor();
		g.setColor(bgColor);
		g.fillRect(0,0, r.width, r.height);
		if (iTabsPosition == TOP) {
			y = TF_TOP;
		} else {
			y = TF_TOP - TF_BTN_HEIGHT; 
		}	
		// Horizontal offset of the label text from a tab's left edge; slanted tabs need more room
		// for the sloped side.
		int truncRight = 8; 
		if (iTabsStyle == SLANTED) {
			truncRight = 14; 
		}
		g.setColor(borderLightColor);		
		g.drawLine(x, y, x+width-1, y);
		if (bevel == RAISED) {		
			g.drawLine(x, y, x, y+height-1);  		
			g.setColor(borderDarkColor);		
			g.drawLine(x+2, y+height-2, x+width-2, y+height-2);  		
			g.drawLine(x+width-2, y+2, x+width-2, y+height-2);  					
			g.setColor(borderDarkerColor);		
			g.drawLine(x+1, y+height-1, x+width-1, y+height-1);  		
			g.drawLine(x+width-1, y+1, x+width-1, y+height-1);  		
		}
		// x is the running position used only by slanted tabs.
		x+=8;
		int left = 0;
		int right = TF_LEFT;
		int bsw = 0;
		int bone = 0;
		String label;
		int components = vLabels.size();
		int i;
		vPolys.removeAllElements();
		int width1;
		Font currentFont = g.getFont();
		FontMetrics fm = getFontMetrics(fReg);
		FontMetrics fmsel = getFontMetrics(fSel);
		// Tabs scrolled off to the left get placeholders so that vPolys indexes still match the
		// tab indexes.
		for (i=0; i < firstVisibleTab; ++i) {
			vPolys.addElement(nullPoly);
		}		
		// After scrolling, the first drawn tab starts 2 px further right.
		if (i > 0) right+=2;
		for (; i < components; ++i) {
			Polygon polyTab = new Polygon();
			try {
				label = (String)vLabels.elementAt(i);
				String drawnLabelText;
				if(label.charAt(0) == '+') {		
					drawnLabelText = label.substring(1,label.length());
				} else {
					drawnLabelText = label;
				}				
				// The selected label is measured in the bold font it is drawn with.
				if (i == curIndex) {
					width1 = fmsel.stringWidth(drawnLabelText);				
				} else {
					width1 = fm.stringWidth(drawnLabelText);				
				}
				// rise is the y of the tab's outer edge and h1 is the y where the tab meets the
				// frame. With tabs on top: rise = 24 - 20 = 4 and h1 = 23.
				int rise = 0;
				if (iTabsPosition == TOP) {
					rise = y-TF_BTN_HEIGHT;		
					h1 = y-1;
				} else {
					rise = r.height + TF_BOTTOM + 1;
					h1 = r.height + TF_BOTTOM - TF_BTN_HEIGHT;
				}
				// Example: for a 40 px label, the first ROUNDED tab spans left 2 to right 55, and
				// the next one starts at 57. CUTTED uses the same widths and adds a 4 px corner
				// cut.
				if (iTabsStyle == ROUNDED) {
					left = right+2;
					right = left+width1+13;
				} else if (iTabsStyle == CUTTED) {
					left = right+2;
					right = left+width1+13;
					bsw = 4;
				} else { 
					// Example: with x = 8 and a 40 px label, left = 1 and right = 69. The next tab
					// starts at 62, so adjacent slanted tabs overlap by 7 px.
					left = x-7;
					right = left+width1+28;
					// the next slanted tab starts from this tab's right edge
					x = right;
				}
				// Tabs stop once one would reach the 36 px kept for the scroll buttons. Example:
				// with a 300 px width, a tab ending at 270 breaks because 306 > 300. i then marks
				// the first undrawn tab.
				if (right+36-TF_RIGHT > r.width) {
					break;
				}
				if (iTabsPosition == TOP) {
					if (iTabsStyle == SLANTED) {
						g.setColor(borderLightColor);
						g.drawLine(left+9, rise, right-9, rise);
						// The first and the selected tab get a full slope down to the frame line;
						// other tabs start their slope higher so that they tuck behind the tab on
						// their left.
						if (i == 0 || i == curIndex) {
							g.drawLine(left, h1, left+9, rise);
							polyTab.addPoint(left, h1);							
						} else {
							g.drawLine(left+4, rise+9, left+9, rise);
							polyTab.addPoint(left+9, h1);							
							polyTab.addPoint(left+4, rise+9);							
						}
						polyTab.addPoint(left+9, rise);
						polyTab.addPoint(right-9, rise);
						g.setColor(borderDarkColor);
						if (i+1 == curIndex) {
							g.drawLine(right-9, rise, right-5, rise+9);						
							polyTab.addPoint(right-9, rise);
							polyTab.addPoint(right-5, h1);							
						} else {
							g.drawLine(right, h1, right-9, rise);
							polyTab.addPoint(right, h1);							
						}
						if (i == 1 || i == curIndex) {
							polyTab.addPoint(left, h1);							
						} else {
							polyTab.addPoint(left+9, h1);							
						}
						g.setColor(borderDarkerColor);						
						if (i+1 == curIndex) {						
							g.drawLine(right-8, rise+1, right-4, rise+9);
						} else {
							g.drawLine(right+1, h1, right-8, rise+1);
						}
					} else {
						// The selected tab is drawn 3 px taller and 2 px wider to the left so it
						// stands out from its neighbours.
						if (i == curIndex) {
							rise = rise-3;
							left = left-2;
						}
						g.setColor(borderLightColor);		
						// When the next tab is selected, this tab's top edge stops 2 px short and
						// its right edge is skipped, so the selected tab's outline overlaps it
						// cleanly.
						if (curIndex == i+1) {
							g.drawLine(left+2+bsw,rise, right-2,rise);
						} else {
							g.drawLine(left+2+bsw,rise, right,rise);
						}
						// bone is the left x of the clickable rectangle; it moves in by 1 when the
						// tab on the left is selected, whose outline covers this tab's left edge.
						if (curIndex == i-1) {
							bone = left+1;
						} else {
							bone = left;
							g.drawLine(left,rise+2+bsw,left,h1);  
						}					
						g.drawLine(left+1,rise+1+bsw,left+1+bsw,rise+1);					
						if (curIndex != i+1) {
							g.setColor(borderDarkColor);
							g.drawLine(right,rise, right,h1);
							g.setColor(borderDarkerColor);
							right+=1;						
							g.drawLine(right,rise+2,right,h1);
							right-=1;
						} else {
							right-=1;						
						}
					}
				} else { 
					// Mirror of the top drawing: the slopes run upward from the frame line, and
					// the darker colours are used because these edges face down.
					if (iTabsStyle == SLANTED) {
						g.setColor(borderDarkColor);
						g.drawLine(left+9, rise, right-9, rise);
						g.setColor(borderDarkerColor);
						if (i == 0 || i == curIndex) {
							g.drawLine(left, h1, left+9, rise);
							polyTab.addPoint(left, h1);							
						} else {
							g.drawLine(left+4, rise-9, left+9, rise);
							polyTab.addPoint(left+9, h1);							
							polyTab.addPoint(left+4, rise-9);							
						}
						polyTab.addPoint(left+9, rise);
						polyTab.addPoint(right-9, rise);
						if (i+1 == curIndex) {
							g.drawLine(right-5, rise-9, right-9, rise);						
							polyTab.addPoint(right-5, rise);
							polyTab.addPoint(right-9, h1);							
						} else {
							g.drawLine(right, h1, right-9, rise);
							polyTab.addPoint(right, h1);							
						}
						if (i == 1 || i == curIndex) {
							polyTab.addPoint(left, h1);							
						} else {
							polyTab.addPoint(left+9, h1);							
						}
					} else {
						if (i == curIndex) {
							rise +=3;
							left = left-2;
						}
						g.setColor(borderLightColor);		
						if (curIndex == i+1) {
							g.drawLine(left+2, rise, right-2, rise);
						} else {
							g.drawLine(left+2, rise, right, rise);
						}
						if (curIndex == i-1) {
							bone = left+1;
						} else {
							bone = left;
							g.drawLine(left, rise-2, left, h1);  				    	
						}					
						g.drawLine(left+1, rise-1, left+1, rise-1);					
						if (curIndex != i+1) {
							g.setColor(borderDarkColor);
							g.drawLine(right, rise, right, h1);
							g.setColor(borderDarkerColor);
							right+=1;						
							g.drawLine(right, rise-2, right, h1);
							right-=1;
						} else {
							right-=1;						
						}
					}
				}
				// The frame line under the selected tab is painted over in the background colour
				// so the tab joins the content area; at the bottom two lines are erased.
				boolean bSel = false;
				if (i == curIndex) {
					bSel = true;
					if (iTabsPosition == TOP) {
						h1++;
					} else {
						h1--;
					}
					g.setColor(bgColor);		
					g.drawLine(left+1,h1, right,h1);
					if (iTabsPosition == BOTTOM) {
						g.drawLine(left+1,h1-1, right,h1-1);						
					}
					g.setFont(fSel);									
				} else {
					g.setFont(fReg);					
				}
				// ROUNDED and CUTTED tabs are clickable over the rectangle from bone to right
				// between rise and h1.
				if (iTabsStyle == ROUNDED || iTabsStyle == CUTTED) {
					polyTab.addPoint(bone, h1);
					polyTab.addPoint(right, h1);
					polyTab.addPoint(right, rise);
					polyTab.addPoint(bone, rise);
					polyTab.addPoint(bone, h1);
				}
				vPolys.addElement(polyTab);								
				// Disabled tabs are drawn in the faded text colour but stay clickable; select
				// ignores them.
				if (((Boolean)(vEnabled.elementAt(i))).booleanValue()) {
					g.setColor(fgColor);
				} else {
					g.setColor(disabledTextColor);
				}
				// Only at the top is the '+' marker interpreted, and the selected tab is drawn
				// without its underscore.
				if (iTabsPosition == TOP) {
					if(bSel) {
						drawNoUnderlined(g, label, left+truncRight, rise+15 + osAdjustment);  
					} else {
						drawUnderlined(g, label, left+truncRight, rise+15 + osAdjustment); 
					}
				} else {
					// Bottom labels are drawn as stored, without the '+' handling used at the top.
					if (iTabsStyle == ROUNDED || iTabsStyle == CUTTED) {
						g.drawString(label,left+truncRight,rise-6 + osAdjustment);  
					} else {
						g.drawString(label,left+truncRight,rise-4 + osAdjustment);  
					}
				}
			} catch (ArrayIndexOutOfBoundsException e) {}
		} 		
		// The scroll buttons are hidden only when nothing is scrolled off on the left and every
		// tab fitted. Each button is enabled only when there are tabs hidden in its direction.
		if (firstVisibleTab <= 0 && i >= components) { 
			dbLeft.setVisible(false);
			dbRight.setVisible(false);
		} else {
			dbLeft.setVisible(true);
			dbRight.setVisible(true);			
			if (firstVisibleTab > 0) { 
				dbLeft.setEnabled(true);					
			} else {
				dbLeft.setEnabled(false);					
			}
			if (i < components) {
				dbRight.setEnabled(true);					
			} else {
				dbRight.setEnabled(false);					
			}
			if (iTabsPosition == TOP) {
				// The buttons are 16x15 and placed side by side at the right end of the tab strip.
				dbLeft.setBounds(r.width-33 + TF_RIGHT,TF_TOP-16,16,15);
				dbRight.setBounds(r.width-16 + TF_RIGHT,TF_TOP-16,16,15);
			} else {
				dbLeft.setBounds(r.width-33 + TF_RIGHT,r.height + TF_BOTTOM - TF_BTN_HEIGHT,16,15);
				dbRight.setBounds(r.width-16 + TF_RIGHT,r.height + TF_BOTTOM - TF_BTN_HEIGHT,16,15);
			}
		}
		// Tabs cut off at the right get placeholders, keeping vPolys the same length as vLabels.
		for (; i < components; ++i) {
			vPolys.addElement(nullPoly);
		}		
		g.setFont(currentFont);
		g.setColor(oldColor);		
	}

	public synchronized void removeAll() {
		super.removeAll(); 
		super.add(dbLeft, -1);
		super.add(dbRight, -1);
		userPanel = null;
	}

	/**
	 * Ignored, so the null layout set by the constructor stays in effect.
	 */
	public void setLayout(LayoutManager layout) {
	}

	/**
	 * Example with zero superclass insets: tabs on top give left 3, right 6, top 27, bottom 7;
	 * tabs at the bottom give top 7, bottom 27.
	 */
	public Insets getInsets () {
		btpInsets = super.getInsets();
		btpInsets.left += TF_LEFT + 3;
		btpInsets.right += 6 - TF_RIGHT;
		if (iTabsPosition == TOP) {
			btpInsets.top += TF_TOP + 3;
			btpInsets.bottom += 5 - TF_BOTTOM;
		} else {
			btpInsets.top += TF_TOP - TF_BTN_HEIGHT + 3;
			btpInsets.bottom += TF_BTN_HEIGHT + 5 - TF_BOTTOM;
		}
		return btpInsets;
	}
	
	/**
	 * Listeners are attached once per peer creation; removeNotify detaches them and clears the
	 * fields so the next addNotify adds them again.
	 */
	public synchronized void addNotify() {
		super.addNotify();
		if (mouse == null) {
			mouse = new Mouse(this);
			addMouseListener(mouse);		
		}
		if (action == null) {
			action = new Action();
			dbLeft.addActionListener(action);		
			dbRight.addActionListener(action);			
		}
	}
	
	public synchronized void removeNotify() {
		if (mouse != null) {
			removeMouseListener(mouse);		
			mouse = null;
		}
		if (action != null) {
			dbLeft.removeActionListener(action);		
			dbRight.removeActionListener(action);			
			action = null;
		}
		super.removeNotify();
	}
	
	/**
	 * Calls select for every drawn polygon containing the click. Overlapping slanted tabs can both
	 * match, and then the last enabled match ends up selected.
	 */
	static class Mouse extends MouseAdapter implements Serializable {
		private final TabPanel tabPanel;   
		
		Mouse(TabPanel tabPanel) {
			this.tabPanel = tabPanel;
		}
		
		public void mousePressed(MouseEvent e) {
			int size = this.tabPanel.vPolys.size();
			Polygon p = null;
			for(int i=0; i<size; i++) {
				try {
					p = (Polygon)this.tabPanel.vPolys.elementAt(i);
					if (p != this.tabPanel.nullPoly && p.contains(e.getX(), e.getY())) {
				    	this.tabPanel.select(i);
					}
				} catch (ArrayIndexOutOfBoundsException ex) {}
			}
		}
	}
	
	/**
	 * Left stops at firstVisibleTab 0 and right stops at the last tab index, and a repaint is
	 * requested only when the value actually changed.
	 */
	class Action implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == dbLeft) {
				--firstVisibleTab;
				if (firstVisibleTab < 0) {
					firstVisibleTab = 0;
				} else {
					triggerRepaint();
				}
			} else if (e.getSource() == dbRight) {
				int size = vLabels.size();
				++firstVisibleTab;
				if (firstVisibleTab == size) {
					--firstVisibleTab;
				} else {
					triggerRepaint();
				}
			} 
		}		
	}

	/**
	 * All three border colours are derived from the background through ColorUtils; the darkest is
	 * the dark colour darkened by a factor of 0.2.
	 */
	protected void calculateBorderColors(Color bg) {
		borderLightColor = ColorUtils.calculateHilightColor(bg); 
		borderDarkColor = ColorUtils.calculateShadowColor(bg); 
		borderDarkerColor = ColorUtils.darken(borderDarkColor,0.2);
	}
	
	/**
	 * If ColorUtils.fade throws IllegalArgumentException, the previous disabled colour is kept.
	 */
	protected void calculateDisabledTextColor(Color fg) {
		try {
			disabledTextColor = ColorUtils.fade( fg, Color.lightGray, 0.5);
		} catch(IllegalArgumentException iae) {
		}
	}

	/**
	 * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
	 */
	public static boolean objectsEqual(Object first, Object second) {
		if(first == null)
		    return (second == null);
		else
		    return first.equals(second);
	}

	public int countTabs() {
		return vPanels.size();
	}

	/**
	 * Never smaller than the current size or the 20x40 minimum.
	 */
	public Dimension getPreferredSize() {
		Dimension d1 = getSize();
		Dimension d2 = getMinimumSize();
		return new Dimension(
	            Math.max(d1.width, d2.width),
	            Math.max(d1.height, d2.height));
	}

	public Dimension getMinimumSize() {
		return new Dimension(20,40);
	}

	/**
	 * Names default tabs by number, for example "Tab 2".
	 */
	private String createDefaultLabel(int num) {
		return "Tab " + num;
	}	
}
