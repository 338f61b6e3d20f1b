/*
 * Holds the search and replace state shared by the dialogs and FindReplaceEngine: find and
 * replacement strings, options, current search offset, match count and found flag. The engine
 * reads the body text from it and writes back the match end, count and result. The index helpers
 * read the caret and selection from the TextModel, which only the (TextComponent, TextModel)
 * constructor sets; setIndexAtSelection uses the body instead.
 */
package common;

import java.awt.TextComponent;

/**
 * hold Search and replace text and indexes 
 */

public class FindReplace {

	String m_findme;
	String m_replace;
	boolean m_matchCase;
	boolean m_selectedArea;
	boolean m_replaceAll;
	boolean m_cancel;
	boolean m_foundIt;
	boolean m_replaceIt;
	boolean confirm;
	boolean edited;
	
	/**
	 * Counts matches since the last reset; setSelection sets it back to 0.
	 */
	int m_numoccur = 0;
	/**
	 * Offset where the next search starts; the engine advances it to the end of each match.
	 */
	int m_current_index = 0;
	TextComponent m_body;
	
	TextModel tm;

	public FindReplace(String f, String r, TextComponent b) {
		setFind(f);
		setReplace(r);
		setBody(b);
		setCase(false);
		// New instances ask for confirmation and count as unedited until a replace runs.
		setConfirm(true);
		setEdited(false);
	}

	public FindReplace(String f, TextComponent b) {
		this(f,null,b);
    }
	
	public FindReplace( TextComponent tc, TextModel tm ) {
		this( null, null, tc);
		this.tm = tm;
	}   
	  
	public void setReplaceIt(boolean f) { m_replaceIt = f; }
	public boolean isReplaceIt() { return m_replaceIt; }	
	public void setBody(TextComponent b) { m_body = b; }
	public TextComponent getBody() { return m_body; }	
	public void setFind(String f) { m_findme = f; }
	public String getFind() { return m_findme; }	
	public void setReplace(String f) { m_replace = f; }
	public String getReplace() { return m_replace; }	
	public void setIndex(int f) { m_current_index = f; }
	public int getIndex() { return m_current_index; }
	public void setFoundIt(boolean f) { m_foundIt = f; }
	public boolean isFoundIt() { return m_foundIt; }
	public void setOccur(int f) { m_numoccur = f; }
	public int getOccur() { return m_numoccur; }
	public void incOccur() { m_numoccur++; }		
	public void setCase(boolean f) { m_matchCase = f; }
	public boolean isCase() { return m_matchCase; }
	public void setConfirm(boolean f) { confirm = f; }
	public boolean isConfirm() { return confirm; }
	public void setSelectArea(boolean f) { m_selectedArea = f; }
	public boolean isSelectArea() { return m_selectedArea; }
	public void setReplaceAll(boolean f) { m_replaceAll = f; }
	public boolean isReplaceAll() { return m_replaceAll; }	
	public void setCancel(boolean f) { m_cancel = f; }
	public boolean isCancel() { return m_cancel; }	
	public void setEdited(boolean f) { edited = f; }
	public boolean isEdited() { return edited; }
	
	public void setIndexAtSelection() {
		setIndex( m_body.getSelectionStart() );	
	}
	
	
	public void setIndexAtCaret() {
		int p = tm.getCaretPosition();
		// A negative caret position is treated as the start of the text.
		if ( p < 0 ) p = 0;
		setIndex( p );
	}
	
	/**
	 * Starting after the selection skips the match already selected; a selection of 10..15 starts
	 * the search at 15.
	 */
	public void setIndexToFind() {
		if ( tm.isSelected() ) 
			setIndex( tm.getSelectionEnd() );
		else
			setIndexAtCaret();
	}	
	
	/**
	 * Starting at the selection start lets the selected match be found again and then replaced.
	 */
	public void setIndexToReplace() {
		if ( tm.isSelected() ) 
			setIndex( tm.getSelectionStart() );
		else
			setIndexAtCaret();	
	}
	 
	/**
	 * The parameter shadows the tm field, so this works on whichever model is passed in.
	 */
	public boolean setSelection( TextModel tm ) {
		  int ss = tm.getSelectionStart();
		  int se = tm.getSelectionEnd();

		  int len = se - ss;
		  boolean found = false;
		  // Only a selection of 1 to 32 characters becomes the find text; a longer one still moves
		  // the index to its end and resets the count.
		  if ( len > 0 && len <= 32 ) // limit
		  {
			setFind(tm.getSelectedText().trim());
            found = true;
		  }  
		  setIndex( se );
		  setOccur(0);
		  return found;
	}

}
