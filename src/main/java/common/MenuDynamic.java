package common;

import java.awt.AWTEventMulticaster;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Menu made of fixed items plus a rebuilt list of recent files. Selecting a recent file fires an
 * event whose command is the file's index in dynList.
 */
public class MenuDynamic extends DMenu implements ActionListener {
	 /**
	  * Kept apart from the AWT menu so restore can put them back after removeAll.
	  */
	 Vector permanents;  // statiques menuItems
	 int maxsize;		// contient taille permise
	public FileList dynList;  // contient noms fichiers  influence par add REMOVE
	
    public MenuDynamic(String text, int maxsize) {	// Creer instance
        super(text);
        permanents = new Vector(8);
        // The list limit starts equal to maxsize. setSize keeps the two in step.
        dynList = new FileList(maxsize);
        this.maxsize = maxsize;
        }
    
    public MenuDynamic(String text) {	// Creer instance avec nombre items par defaut
        this(text,8);}

    public MenuDynamic(String text, Font font, int maxsize) {
    	this(text,maxsize);
    	// DMenu.font is static, so this changes the font for every DMenu, not just this menu.
    	DMenu.font = font;
    	this.setFont(font);
    }
    
    /**
     * Resizes the file list and rebuilds the menu so it shows the new number of entries.
     */
    public void setSize (int newSize) {	// Modifie number of items from dynList
    	maxsize = newSize;
    	dynList.setSize(maxsize);
    	restore();
    }

    // conserve les items permanents d'options
    public MenuItem add(MenuItem mItem) {	// Surcharge MenuItem.ADD
        mItem.setFont(font);
        permanents.addElement(mItem);
        super.add(mItem);
        return mItem;
    }

    public boolean addDynamic(String fullPath,String shortName) {
    	MenuItem mItem=new MenuItem(shortName);
    	mItem.setActionCommand(Integer.toString(dynList.index));
        mItem.addActionListener(this);
        mItem.setFont(font);
        // The menu is rebuilt only when addUnic accepts the entry, so duplicates leave the menu
        // unchanged.
        boolean ok = dynList.addUnic(fullPath,shortName);
        if(ok) restore();
        return(ok);
    }


    public void clear() {  removeAll();    // vider le menu et liste
    						dynList.clear();}
    					
    /**
     * Permanent items always come first and dynamic entries follow. The indices in the action
     * commands are therefore counted only among the dynamic entries.
     */
    public void restore() {  // efface tout le menu dynamique - met a jour nombre
    	removeAll();
        for(int i = 0; i < permanents.size(); i++ ) super.add((MenuItem)permanents.elementAt(i));
        addList();
    }


    public void addList() {	// Ajoute des items a partir des noms contenus dans dynList
    	for(int i = dynList.index; i-- > 0; ) {	// newest on top
    		MenuItem mItem=new MenuItem(dynList.names[i]);	// Affichage nomShort
          	// This index is what listeners receive; get(i) and getName(i) turn it back into the
          	// path or the short name.
          	mItem.setActionCommand(Integer.toString(i));
            mItem.addActionListener(this);
            mItem.setFont(font);
            super.add(mItem);
    		}
    }

	public String get(int i) {	// Retourne chemin long demande
		return(dynList.get(i)); }

	public String getName(int i) {	// Retourne nom court demande
			return(dynList.getName(i)); }
	
	public boolean already(String fullPath,String shortName) {
		return(dynList.already(fullPath,shortName)); }

	public void remove(String fullPath,String shortName) {
		dynList.remove(fullPath,shortName);
		restore();
		}
       
/*---------------------------------- Events stuff ------------------------------------*/
    public void actionPerformed(ActionEvent e) {
    // Re-sent with this menu as the source, so listeners need not register on every item.
    sendSource(e.getActionCommand());
	}


    ActionListener actionListener = null;        
    
    public void addActionListener(ActionListener l) {
     	// The multicaster allows several listeners; the reference starts null while none is
     	// registered.
     	actionListener = AWTEventMulticaster.add(actionListener, l);
    }

	public void sendSource(String cause) {
        if(actionListener != null)
            	actionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,cause));
    	}

}

/*EOF*/
