package common;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/** 
 * The class ComboDir is a DComboBox with a popup menu
 * to clear the field and to add or remove list items
*/

public class ComboDir extends DComboBox
{
	MenuItem miClear,miAdd,miRemove;
	/** Popup menu */
	PopupMenu popup=null;
	
    	public ComboDir()
	{
	    this( true, false, 0 );
	}
	
    	public ComboDir(int allow)
	{
	    this(true,false,allow);
	}
	
	public ComboDir
	(
		boolean allowInsert,
		boolean caseSensitive,
		int allowSpecial
	)
	{
	    super(allowInsert,caseSensitive,allowSpecial);
	}
	
	public void setPopupParent(Font f)
	{
	    // Each call builds a new popup and adds it; calling it twice adds a second menu to this
	    // component.
	    popup=new PopupMenu();
	    add(popup);
	    
	    miClear=new MenuItem("Clear field");
	    miClear.addActionListener(this);
	    miClear.setFont(f);
	    popup.add(miClear);

	    miAdd=new MenuItem("Add to list");
	    miAdd.addActionListener(this);
	    miAdd.setFont(f);
	    popup.add(miAdd);
	    
	    miRemove=new MenuItem("Remove from list");
	    miRemove.addActionListener(this);
	    miRemove.setFont(f);
	    popup.add(miRemove);
	}
	
	public void actionPerformed(ActionEvent evt)
	{
	    Object src=evt.getSource();
	    if(src==miClear)
	    {
		editBox.setText("");
	    }
	    else if(src==miAdd)
	    {
		addUnicItem(editBox.getText());
		// After the text is added as a unique item, separeDrives is called on the list.
		separeDrives();
	    }
	    else if(src==miRemove)
	    {
		// Removal is not done here; a "del" action is forwarded to listeners.
		sourceActionEvent("del");
	    }
	    else super.actionPerformed(evt);
	}
	
        public void mousePressed(MouseEvent e)
        {
            // The popup trigger is tested on both press and release, since platforms differ on
            // which event carries it; before setPopupParent there is no popup to show.
            if(e.isPopupTrigger() && popup != null)
	    {
                popup.show(this,e.getX(),e.getY());
		e.consume();
	    }
            else super.mousePressed(e);
        }
        public void mouseReleased(MouseEvent e)
        {
            if(e.isPopupTrigger() && popup != null)
	    {
                popup.show(this,e.getX(),e.getY());
		e.consume();
	    }
            else super.mouseReleased(e);
        }
}
