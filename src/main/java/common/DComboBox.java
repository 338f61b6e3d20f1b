package common;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

/**
 * This class is a replacement for the java.awt.Choice. It is built from a
 * text field, an arrow button and a drop-down list. The text field can be
 * editable, and it can be searchable so that typing selects a matching
 * entry of the list.
 */
public class DComboBox extends Panel implements ActionListener, MouseListener {
    public String actionCommand;

    /**
     * MAXITEMS is the ceiling amount of items the combo box can contain.
     */
    public int MAXITEMS;

    /**
     * Index of the first item that may be dropped when the list is full;
     * the items before it are kept.
     */
    public int baseSize;

    /**
     * This is the actionListener for when the button is pushed
     * or an item in the list has been selected.
     */
    public ActionListener actionListener = null;

    /**
     * This is the editable textbox for the combo
     */
    public ComboField editBox;

    /**
     * This is the arrow button that drops the list down and pulls it up
     */
    public ComboButton arrow;

    /**
     * This is a list that holds the possible choices for the combo
     */
    public ComboList list;

    /**
     * This boolean is used to indicate whether or not the mouse is over the
     * list.
     */
    public transient boolean bOverList = false;

    /**
     * This boolean is used to indicate whether or not the list is down.
     */
    public transient boolean bDown = false;

    /**
     * Text of the edit box before the last key press; restored when a search
     * finds no match in a non-editable box.
     */
    public transient String sLastText;

    /**
     * This boolean is used to indicate whether or not the textfield can be
     * edited.
     */
    public boolean bEditable;

    /**
     * This boolean is used to indicate whether or not the textfield can shuffle
     * through the list by typeing different letters.
     */
    public boolean bSearchable;

    /**
     * This boolean is used to indicate whether or not text is case sensitive
     */
    public boolean bCaseSensitive;

    /**
     * This are the interna field values for the size and postion of the control
     */
    public int ix, iy, iwidth, lheight, arrowDim, hPad, vPad;

    /**
     * These are booleans that are used to display the verticle or horizontal
     * scrollbars
     */
    public boolean horizScroll = false;
    public boolean vertiScroll = true;

    /**
     * Cached internal variables 
     */
    public String sSearchText, sSearchItem, sSearchOrig;

    /**
     * Cached internal variables 
     */
    public int searchIndex, searchLen, searchI;

    /**
     * The bOSFlag is a boolean that is false on Windows or Mac
     */
    public static transient boolean bOsFlag =
            !OS.isWindows() && !OS.isMacintosh();

    /**
     * KeyList and KeyBox are the internal keyboard handlers
     */
    private KeyList keyList = null;
    private KeyBox keyBox = null;
    private Item item = null;

    /** Determine if box will accept keyboard focus */
    boolean traversable;
    boolean wasPressed = false;

    public DComboBox () {
        this(
                /**
                 * true if box should be editable
                 */
                true,
                /**
                 * true if box should be searchable
                 */
                false,
                /**
                 * set to maximum number of visible characters in edit box
                 */
                0);
    }

    public DComboBox ( int width) {
        this(
                /**
                 * true if box should be editable
                 */
                true,
                /**
                 * true if box should be searchable
                 */
                false,
                /**
                 * set to maximum number of visible characters in edit box
                 */
                width);
    }

    /**
     * 
     * These are for initializing the combobox; width is the number of
     * columns of the textfield
     */
    public DComboBox (boolean SelfEdit, boolean SmartEdit, int width) {
        // A full box drops its item at baseSize before adding, so 16 distinct entries can be held
        // at once; baseSize starts at 0, so with no setBaseSize call the oldest item goes first.
        MAXITEMS = 16;
        baseSize = 0;
        vPad = 0;
        hPad = 1;
        // Layout is null on purpose because reshapeInternals places every child by hand; the
        // public setLayout override below is empty so nothing can replace it.
        super.setLayout(null);
        editBox = new ComboField(this, "", width);
        editBox.addMouseListener(this);
        arrow = new ComboButton(this, 3);
        arrow.setShowFocus(false);
        arrow.setEnabled(false);
        arrow.setBevelHeight(2);
        arrow.setComboEnabled(false);
        arrow.setBorderEnabled(false);
        arrow.addActionListener(this);
        list = new ComboList(this, true);
        list.setVisible(false);
        list.setComboMode(true);
        list.setShowHorizontalScroll(false);
        list.setShowVerticalScroll(true);
        list.addMouseListener(this);
        list.addActionListener(this);
        Focus focus = new Focus();
        addFocusListener(focus);
        editBox.addFocusListener(focus);
        arrow.addFocusListener(focus);
        // The list is added first so that it is the first child of the panel.
        add(list);
        add(editBox);
        add(arrow);
        lheight = 0;
        traversable = true;
        // setEditable and setSearchable both recompute the text field's editable state from the
        // two flags, so the order of these calls does not matter.
        setEditable(SelfEdit);
        setSearchable(SmartEdit);
        bCaseSensitive = true; //case sensitive listing of directories
    }

    /**
     * Specify whether box should accept keyboard focus
     *  @param newState Should box accept keyboard focus
     */
    public void setShowFocus (boolean newState) {
        traversable = newState;
        arrow.setShowFocus(newState);
    }

    /**
     * Determine if combo box will accept keyboard focus
     *  @return True if box is traversable
     */
    public boolean isFocusable () {
        return traversable;
    }

    public void setArrowStyle (boolean combo, boolean border, int height) {
        arrow.setComboEnabled(combo);
        arrow.setBorderEnabled(border);
        arrow.setBevelHeight(height);
    }

    /* Sets whether or not the textfield can be edited.
     */
    public void setEditable (boolean Editable) {
        bEditable = Editable;
        // The field stays editable when only searching is on, because a search needs typed text; a
        // box that is neither editable nor searchable is read-only and is opened by clicking it.
        editBox.setEditable(bEditable || bSearchable);
    }

    /* Sets whether or not the textfield can shuffle through the list
     */
    public void setSearchable (boolean Searchable) {
        bSearchable = Searchable;
        editBox.setEditable(bEditable || bSearchable);
    }

    /** ******************** ACCESSOR METHODS **************************** */

    /** true if case for directory should be case sensitive
     * @param state a boolean
     */
    public void setCaseSensitive (boolean state) {
        bCaseSensitive = state;
    }

    /**
     * Specify whether scrollbars are drawn if needed
     *  @param newState True if scrollbar should be used
     */
    public void setShowHorizontalScroll (boolean newState) {
        if (horizScroll != newState) {
            horizScroll = newState;
            list.setShowHorizontalScroll(newState);
        }
    }

    /**
     * Determine if auto-decide scroll box option is set
     *  @return True if scroll box should be shown
     */
    public boolean isShowHorizontalScroll () {
        return horizScroll;
    }

    /**
     * Specify whether scrollbars are drawn if needed
     *  @param newState True if scrollbar should be used
     */
    public void setShowVerticalScroll (boolean newState) {
        if (vertiScroll != newState) {
            vertiScroll = newState;
            list.setShowVerticalScroll(newState);
        }
    }

    /**
     * Determine if auto-decide scroll box option is set
     *  @return True if scroll box should be shown
     */
    public boolean isShowVerticalScroll () {
        return vertiScroll;
    }

    public void setListItems (String items[]) {
        reset();
        // reset clears the list and the text, so this replaces the whole list rather than
        // appending; items past MAXITEMS are still added because addItem does not check the limit.
        for (int i = 0; i < items.length; i++) {
            addItem(items[i]);
        }
    }

    public String[] getListItems () {
        int nItems = countItems();
        String[] ret = new String[nItems];
        for (int i = 0; i < nItems; i++) {
            ret[i] = getListText(i);
        }
        return ret;
    }

    @Override
    public synchronized void setFont (Font f) {
        super.setFont(f);
        editBox.setFont(f);
        list.setFont(f);
        repaint();
    }

    public String getListText (int index) {
        return list.getText(index);
    }

    public void setText (String s) {
        editBox.setText(s);
    }

    public String getText () {
        // verify may rewrite the text and selection when searching is on, so the returned text is
        // the completed match rather than the raw keystrokes.
        verify();
        return editBox.getText(); // returns the value in the TextBox
    }

    public String getSelectedItem () {
        return list.getSelectedItem();
    }

    public int getSelectedIndex () {
        return list.getSelectedIndex();
    }

    /**
     * This method is used for a determination of whether or not an item is
     * slected.
     *  @param itemIndex The index in the list of the item
     *  that is being asked about.
     *  @return True if the item is selected.
     */
    public synchronized boolean isSelected (int itemIndex) {
        return list.isSelected(itemIndex);
    }

    /** ********************* ITEM METHODS ******************************* */

    /**
     * This method is the opposite of addLastBottomUp()
     *  @return True if the platform does not draw the first component over the second
     */
    public static boolean addFirstTopDown () {
        return !addLastBottomUp();
    }

    /**
     * This method asks the platform about its drawing order
     *  @return True if the platform draws the first component over the second
     */
    public static boolean addLastBottomUp () {
        return OS.isFirstDrawnOverSecond();
    }

    /**
     * This method will tell you if you need to do extra component specific
     * things in relation to the ComboBox
     *  @return True if extra platform specific code is needed.
     */
    public static boolean needsPlatformHelp () {
        return bOsFlag;
    }

    public void clear () {
        list.clear();
        baseSize = 0;
    }

    public void reset () {
        list.clear();
        editBox.setText("");
    }

    public synchronized void addItem (String item) {
        addItem((Image) null, item, true);
    }

    public synchronized void addItem (String item, boolean enable) {
        addItem((Image) null, item, enable);
    }

    public synchronized void addItem (Image image, String item) {
        addItem(image, item, true);
    }

    public synchronized void addItem (Image image, String item, boolean enable) {
        list.addItem(image, item, enable);
        // Adding any item enables the arrow; delItem and delItems disable it again only when the
        // list becomes empty.
        arrow.setEnabled(true);
    }

    // Adds item but only if it is different from those in the box;
    // when the box is full the item at baseSize is dropped first.
    // returns True if item was added;
    public synchronized boolean addUnicItem (String item) {
        String tst;
        int n = countItems();
        // The duplicate test runs before any eviction, so adding an item that is already present
        // never drops another.
        for (int i = 0; i < n; i++) {
            tst = getListText(i);
            if (Sort.superEquals(tst, item)) {
                return false;
            }
        }
        // With MAXITEMS of 16 and baseSize of 2, a seventeenth distinct item first removes the
        // item at index 2, keeping indexes 0 and 1.
        if (n >= MAXITEMS) {
            delItem(baseSize);
        }
        addItem((Image) null, item);
        return true;
    }

    public int countItems () {
        return list.countItems();
    }

    public void setImage (int index, Image image) {
        list.setImage(index, image);
    }

    /**
     * This method set the text of a specified item.
     *  @param index The index of the item that is being changed
     *  @param text The new text
     */
    public void setListText (int index, String text) {
        list.setText(index, text);
    }

    public void setEnabled (int index) {
        setEnabled(index, true);
    }

    public void setEnabled (int index, boolean enable) {
        list.setEnabled(index, enable);
    }

    public synchronized void delItem (int position) {
        list.delItem(position);
        // When the last item is gone the arrow is disabled and an open list is closed so the box
        // does not stay expanded around an empty list.
        if (list.countItems() == 0) {
            arrow.setEnabled(false);
            setListDown(false);
        }
    }

    public synchronized void delItems (int start, int end) {
        list.delItems(start, end);
        if (list.countItems() == 0) {
            arrow.setEnabled(false);
            setListDown(false);
        }
    }

    public synchronized void delSelectedItem () {
        list.delSelectedItems();
    }

    public synchronized void select (int pos) {
        if (pos >= 0 && pos < list.countItems()) {
            list.setSelectedIndex(pos, true);
            // The text field takes the list's selected item, which keeps the two in step after a
            // programmatic selection.
            editBox.setText(list.getSelectedItem());
            // On platforms other than Windows and Mac an explicit repaint follows the selection.
            if (bOsFlag) {
                repaint();
            }
        }
    }

    public void select (String item) {
        list.setSelectedItem(item, true);
        editBox.setText(list.getSelectedItem());
        if (bOsFlag) {
            repaint();
        }
    }

    public synchronized void deselect (int pos) {
        list.setSelectedIndex(pos, false);
        editBox.setText("");
    }

    /** ************************* DROP-DOWN METHODS ************************* */

    /* This method sets the combo down/up state of the list.
     */
    public void setListDown (boolean setDown) {
        // The guard makes repeated calls with the same state do nothing, so the bounds are not
        // recomputed needlessly.
        if (bDown != setDown) {
            bDown = setDown;
            if (bDown) {
                list.setVisible(true);
                // vPad adds one pixel between the field and the dropped list and is zero while the
                // list is up.
                vPad = 1;
            } else {
                list.setVisible(false);
                vPad = 0;
            }
            // reshapeInternals must run before the resize because it computes lheight and
            // arrowDim, which the new height is built from.
            reshapeInternals();
            // The panel itself grows to cover the list; ix, iy and iwidth come from the last
            // setBounds call, so a box never given bounds drops down at the origin with zero
            // width.
            super.setBounds(ix, iy, iwidth, lheight + arrowDim + vPad);
            invalidate();
        }
    }

    /* Determines whether or not the list is down.
     */
    public boolean isListDown () {
        return bDown;
    }

    /** ******************** LAYOUT MANAGER METHODS ********************** */

    /**
     * This method sets the bounds, remembers the position and width for
     * dropping the list down, and lays out the internal components.
     */
    public synchronized void setBounds (int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        // Position and width are kept so that setListDown can resize the panel later without
        // asking the layout again.
        ix = x;
        iy = y;
        iwidth = w;
        reshapeInternals();
    }

    public void update (Graphics g) {
        paint(g);
    }

    /**
     * This method is a like the other paint method except that it calls the
     * reshape method.
     *  @param g The current Graphics object
     */
    public void paint (Graphics g) {
        super.paint(g);
        // Layout is recomputed on every paint so the children follow any size change that bypassed
        // setBounds.
        reshapeInternals();
    }

    /**
     * The preferred size is the text field plus the arrow, and the list
     * height when the list is down.
     */
    public Dimension getPreferredSize () {
        // Called first so arrowDim and lheight are current before they are used in the size.
        reshapeInternals();
        int width = editBox.getPreferredSize().width;
        if (bDown) {
            return new Dimension(width + arrowDim + hPad, arrowDim + vPad
                    + lheight);
        }
        return new Dimension(width + arrowDim + hPad, arrowDim);
    }

    public Dimension getMinimumSize () {
        return getPreferredSize();
    }

    public void setActionCommand (String actionCommand) {
        this.actionCommand = actionCommand;
    }

    public String getActionCommand () {
        return actionCommand;
    }

    /** *************************** LISTENERS ********************************* */

    /**
     * This method registers the internal key and item listeners.
     */
    public synchronized void addNotify () {
        super.addNotify();
        // The null checks keep a second addNotify from registering the same listener twice.
        if (keyList == null) {
            keyList = new KeyList(this);
            list.addKeyListener(keyList);
        }
        if (keyBox == null) {
            keyBox = new KeyBox(this);
            editBox.addKeyListener(keyBox);
        }
        if (item == null) {
            item = new Item();
            list.addItemListener(item);
        }
    }

    /**
     * This method removes the internal key and item listeners.
     */
    public synchronized void removeNotify () {
        if (keyList != null) {
            list.removeKeyListener(keyList);
            keyList = null;
        }
        if (keyBox != null) {
            editBox.removeKeyListener(keyBox);
            keyBox = null;
        }
        if (item != null) {
            list.removeItemListener(item);
            item = null;
        }
        // The listeners are removed before the peer is released, and the fields are reset so a
        // later addNotify registers them again.
        super.removeNotify();
    }

    /* This is to overwite the default panel layout.
     */
    public void setLayout (LayoutManager lm) {
    }

    public void validate () {
        super.validate();
        reshapeInternals();
    }

    /**
     * Adds the specified action listener to receive anction events from this
     * combobox. Action events are sent to listeners when one of the items
     * in the list is selected or an image is selected.
     *  @param l the action listener.
     */
    public void addActionListener (ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * Removes the specified action listener so it no longer receives action
     * events from this alist.
     *  @param l the action listener.
     */
    public void removeActionListener (ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    /** ******* INTERFACE MOUSELISTENER *********** */
    /**
     * This method is used to turn on the bOverList boolean so that the entire
     * control doesn't lose focus
     *  @param e MouseEvent.
     */
    public void mouseEntered (MouseEvent e) {
        // Only entering the list sets the flag, while leaving any watched component clears it.
        if (e.getSource() == list)
            bOverList = true;
    }

    /**
     * This method is used to turn off the bOverList boolean so that the entire
     * control doesn't lose focus when the mouse leaves the list.
     *  @param e MouseEvent.
     */
    public void mouseExited (MouseEvent e) {
        bOverList = false;
    }

    /**
     * This method remembers whether the press happened in the text field.
     *  @param e MouseEvent.
     */
    public void mousePressed (MouseEvent e) {
        // A release is only treated as a click when the press also began in the text field, so a
        // drag that ends there does not toggle the list.
        wasPressed = (e.getSource() == editBox);
    }

    /**
     * This method toggles the list when a read-only text field is clicked.
     *  @param e MouseEvent.
     */
    public void mouseReleased (MouseEvent e) {
        // Editable or searchable boxes keep clicks for text editing; only read-only boxes toggle
        // the list from the field.
        if (e.getSource() == editBox && wasPressed && !bEditable
                && !bSearchable) {
            setListDown(!bDown);
        }
        wasPressed = false;
    }

    public void mouseClicked (MouseEvent e) {
    } 

    public void actionPerformed (ActionEvent e) {
        // Presses from the arrow toggle the list; the image command from another source is
        // forwarded to this box's own listeners.
        if (e.getSource() instanceof DirButton) {
            setListDown(!bDown);
        } else if (e.getActionCommand().equals("ImageSelected")) {
            sourceActionEvent("ImageSelected");
        }
    }

    // Fire an action event
    public void sourceActionEvent (String command) {
        if (actionListener != null) {
            actionListener.actionPerformed(new ActionEvent(this,
                    ActionEvent.ACTION_PERFORMED, command));
        }
    }

    // Fire an action event to target using stored command
    public void sourceActionEvent () {
        sourceActionEvent(actionCommand);
    }

    public void reshapeInternals () {
        Dimension s = getSize();
        Dimension minarrow = arrow.getPreferredSize();
        Dimension min = editBox.getPreferredSize();
        // The arrow is square, sized by its larger preferred side and at least as tall as the text
        // field, so both line up on one row.
        arrowDim = Math.max(minarrow.width, minarrow.height);
        if (min.height > arrowDim) {
            arrowDim = min.height;
        }
        // On Mac the arrow grows by one pixel and the field moves down by one.
        if (OS.isMacintosh()) {
            arrowDim += 1;
            // The field overlaps the arrow by one pixel because of the "+ 1" in its width.
            editBox.setBounds(0, 1, s.width + 1 - arrowDim - hPad,
                    min.height);
        } else {
            editBox.setBounds(0, 0, s.width + 1 - arrowDim - hPad,
                    min.height);
        }
        arrow.setBounds(s.width - arrowDim, 0, arrowDim, arrowDim);
        if (bDown) {
            if (getParent() != null) {
                // The list is clipped so it does not extend past the bottom of the parent; if that
                // space is smaller than the padding the height can come out negative.
                lheight = Math.min(getParent().getBounds().height - iy
                        - arrowDim - vPad, list.getMinimumSize().height);
            } else
                lheight = list.getMinimumSize().height;
            list.setBounds(0, arrowDim + vPad, s.width, lheight);
        } else {
            lheight = 0;
        }
    }

    public void verify () {
        if (bSearchable) {
            searchIndex = editBox.getSelectionStart();
            // Only the text before the caret is the search key; a match fills the field with the
            // whole entry.
            sSearchOrig = editBox.getText().substring(0, searchIndex);
            if (bCaseSensitive)
                sSearchText = sSearchOrig;
            else
                sSearchText = sSearchOrig.toUpperCase();
            searchLen = list.countItems();
            if (sSearchText.length() > 0) {
                // The first item, in list order, that starts with the key is selected; the caret
                // is put back after the typed prefix.
                for (searchI = 0; searchI < searchLen; searchI++) {
                    if (bCaseSensitive)
                        sSearchItem = list.getText(searchI);
                    else
                        sSearchItem = list.getText(searchI).toUpperCase();
                    if (sSearchItem.startsWith(sSearchText)) {
                        editBox.setText(list.getText(searchI));
                        list.setSelectedIndex(searchI, true);
                        editBox.select(searchIndex, searchIndex);
                        break;
                    }
                }
                // searchI equals searchLen only when the loop ran out without a match; a read-only
                // box then restores the previous text and moves the caret back one character.
                if (!bEditable && searchI == searchLen) {
                    editBox.setText(sLastText);
                    // With an empty key this step is skipped, so clearing the field is always
                    // allowed.
                    editBox.select(searchIndex - 1, searchIndex - 1);
                }
            }
        }
        // The text is saved after each check so the next failed search can fall back to it.
        sLastText = editBox.getText();
    }

    public int setMaxItems (int num) {
        int old = MAXITEMS;
        // Lowering the limit does not remove items already in the box; it only affects later
        // addUnicItem calls.
        MAXITEMS = num;
        return old;
    }

    public void setBaseSize (int num) {
        // baseSize is capped below MAXITEMS so the eviction index is an item addUnicItem can
        // remove when full.
        if (num >= MAXITEMS)
            num = MAXITEMS - 1;
        baseSize = num;
    }

    public int getMaxItems () {
        return MAXITEMS;
    }

    public int getBaseSize () {
        return baseSize;
    }

    /** ********************* INTERIOR CLASS DEFINITION ******************* */

    /**
     * This class keeps the text field in step with keyboard navigation in
     * the list
     */
    public static class KeyList extends KeyAdapter implements Serializable {
        private final DComboBox owner;

        public KeyList (DComboBox ownr) {
            owner = ownr;
        }

        /**
         * This method supports the user controlling scrolling in the list
         *  @param e KeyEvent.
         */
        public void keyReleased (KeyEvent e) {
            switch (e.getKeyCode()) {
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_PAGE_DOWN:
                    // Stepping past either end passes an index outside the list, which is left to
                    // the list to handle.
                    owner.list.setSelectedIndex(
                            owner.list.getSelectedIndex() + 1, true);
                    break;
                case KeyEvent.VK_UP:
                case KeyEvent.VK_PAGE_UP:
                    owner.list.setSelectedIndex(
                            owner.list.getSelectedIndex() - 1, true);
                    break;
                case KeyEvent.VK_HOME:
                    owner.list.setSelectedIndex(0, true);
                    break;
                case KeyEvent.VK_END:
                    owner.list.setSelectedIndex(owner.list.countItems() - 1,
                            true);
                    break;
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_RIGHT:
                default: // None of the above
                    break;
            }
            // Whatever key was released, the field is refilled from the selection and fully
            // selected so the next keystroke replaces it.
            owner.editBox.setText(owner.list.getSelectedItem());
            owner.editBox.selectAll();
            owner.verify();
        }
    }

    /**
     * This method is used to handle keystrokes associated with the TextField in
     * the combo
     */
    public static class KeyBox extends KeyAdapter implements Serializable {
        private final DComboBox owner;

        public KeyBox (DComboBox ownr) {
            owner = ownr;
        }

        /**
         * This method is used to process and convert keystrokes in the TextBox
         * to textchanges
         *  @param e KeyEvent.
         */
        public void keyPressed (KeyEvent e) {
            int code = e.getKeyCode();
            // Ctrl+X clears only the field, Ctrl+Z empties the list and resets baseSize, and
            // Ctrl+A stores the field's text as a new unique entry.
            if (e.isControlDown()) {
                switch (code) {
                    case KeyEvent.VK_X: // Clear textfield
                        owner.editBox.setText("");
                        break;
                    case KeyEvent.VK_Z: // Clear List
                        owner.clear();
                        break;
                    case KeyEvent.VK_A: // Insert into list if not present
                        owner.addUnicItem(owner.editBox.getText());
                        break;
                    default: // Do nothing
                        break;
                }
            }
            switch (code) {
                case KeyEvent.VK_ENTER:
                    break;
                default: // Copy current text to last text field.
                    // Saved on press, before the field changes, so verify can restore the text
                    // from before this key when a search finds nothing.
                    owner.sLastText = owner.editBox.getText();
                    break;
            }
        }
    }

    /**
     * This class copies a list selection to the text field, fires the action
     * event and closes the list
     */
    public class Item implements ItemListener, Serializable {
        public void itemStateChanged (ItemEvent e) {
            editBox.setText(list.getSelectedItem());
            // The event carries the stored action command, and the list closes after every
            // selection change.
            sourceActionEvent();
            setListDown(false);
        }
    }

    /**
     * This class selects the text on focus and closes the list when the
     * focus moves away
     */
    public class Focus implements FocusListener, Serializable {
        public void focusGained (FocusEvent e) {
            Object source = e.getSource();
            if (source instanceof DComboBox && !bDown) {
                editBox.selectAll();
                editBox.requestFocus();
            }
            // For OS where we do not have GUI built-in dropdown, we hide
            // the list if editbox has focus gained
            if (bOsFlag && source == editBox) {
                setListDown(false);
            }
        }

        public void focusLost (FocusEvent e) {
            // Focus that leaves the arrow while the mouse is over the list is going to the list,
            // so the list is kept open in that case.
            if (e.getSource() == arrow && !bOverList) { // list gets focus on mouseover
                setListDown(false);
            }
        }
    }

    /**
     * This is the internal combo list class
     */
    public static class ComboList extends DListBox {
        private final DComboBox owner;

        public ComboList (DComboBox ownr, boolean Scrolls) {
            super();
            owner = ownr;

        }

        public boolean isFocusable () {
            return owner.traversable;
        }
    }

    /**
     * This is a textfield class that holds the selected option in the combo
     */
    public static class ComboField extends TextField {
        private final DComboBox owner;

        public ComboField (DComboBox ownr, String text) {
            super(text);
            owner = ownr;
        }

        public ComboField (DComboBox ownr, String text, int columns) {
            super(text, columns);
            owner = ownr;
        }

        public boolean isFocusable () {
            return owner.traversable;

        }
    }

    /**
     * This is the arrow button for the drop-down menu.
     */
    public static class ComboButton extends DirButton {
        private final DComboBox owner;

        public ComboButton (DComboBox ownr, int direction) {
            super(direction);
            owner = ownr;
        }

        public boolean isFocusable () {
            return owner.traversable;
        }
    }

    public void setBackground (Color color) {
        super.setBackground(color);
        arrow.setBackground(color);
        arrow.setComboColors(color);
        editBox.setBackground(color);
        list.setBackground(color);
    }

    public void setForeground (Color color) {
        super.setForeground(color);
        arrow.setForeground(color);
    }

    public void setFieldsBackground (Color color) {
        editBox.setBackground(color);
        list.setBackground(color);
    }

    public void setFieldsForeground (Color color) {
        editBox.setForeground(color);
        list.setForeground(color);
    }

    public void setButtonBackground (Color color) {
        arrow.setBackground(color);
    }

    public void setStyle (Style style) {
        setFieldsBackground(style.background);
        setFieldsForeground(style.foreground);
        setFont(style.font);
    }

    public void deleteInList () {
        int i;
        String HasName;
        HasName = editBox.getText();
        // The entry matching the field's text is selected so that delSelectedItem removes it.
        list.setSelectedItem(HasName, true);
        i = list.getSelectedIndex();
        delSelectedItem();
        // After removing the last entry the index steps back so the field shows the new last item;
        // it goes to -1 when the list is now empty.
        if (i >= list.countItems()) {
            i--;
        }
        if (i < 0) {
            HasName = "";
        } else {
            HasName = list.getText(i);
        }
        editBox.setText(HasName);
    }

    public void Resize (int MAXITEMS) {
        int i, j;
        int LbaseSize;
        String[] fldrs;
        // On Windows the box's own base size is used; elsewhere it comes from
        // Preferences.MemBaseSize.
        if( OS.isWindows() ) {
            LbaseSize = this.getBaseSize();
        } else {
            LbaseSize = Preferences.MemBaseSize;
        }

        int EbaseSize = this.getBaseSize();

        // Nothing is rebuilt when neither the limit nor the base size would change.
        if (MAXITEMS == this.getMaxItems() && LbaseSize == EbaseSize) {
            return;
        }

        fldrs = this.getListItems();
        j = fldrs.length;
        // separeDrives reorders fldrs in place and returns the count used as the new base size;
        // the list is rebuilt from the reordered array.
        i = SortDir.separeDrives(fldrs, 0, j);
        this.clear();

        // Items beyond the new limit are dropped from the end of the reordered array.
        if (MAXITEMS < j) {
            j = MAXITEMS;
        }
        for (int k = 0; k < j; k++) {
            this.addItem(fldrs[k], true);
        }
        // The limit is set before the base size, since setBaseSize caps against the current
        // MAXITEMS.
        this.setMaxItems(MAXITEMS);
        this.setBaseSize(i);
    }

    void separeDrives () {
        int j, i;
        String[] fldrs;
        fldrs = this.getListItems();
        j = fldrs.length;
        i = SortDir.separeDrives(fldrs, 0, j);
        this.clear();

        for (int k = 0; k < j; k++) {
            this.addItem(fldrs[k], true);
        }
        this.setBaseSize(i);
    }

    void setBaseSize () {
        String[] fldrs;
        fldrs = getListItems();
        this.setBaseSize(SortDir.countDrives(fldrs));
    }

    // This routine does not take in account any base size, index pairing
    public int search (String item) {
        // An empty key never matches, unlike the prefix search in verify.
        if (item.length() < 1) {
            return -1;
        }
        int n = list.countItems();
        for (int i = 0; i < n; i++) {
            if (bCaseSensitive == true) {
                if (list.getText(i).equals(item)) {
                    return i;
                }
            } else {
                if (list.getText(i).equalsIgnoreCase(item)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
