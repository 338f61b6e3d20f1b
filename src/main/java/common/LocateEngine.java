package common;

import java.awt.AWTEventMulticaster;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

//Search in the current directory and sub-directories
public class LocateEngine{

/**
	The list where we will add the result
*/
	List listbox;

/**
	Stop flag: set when the search must end
*/
	boolean sortie;

/** select the entry ?
*/
	boolean selectFlag = false;

	String file_to_locate;
/**
	The file names to locate
*/
	String files[];
/**
	The found file path
*/
	String foundpath;
	String found;
	String basepath;

/**
	Number of occurrences found
*/
	int m_numoccur = 0;
	public boolean MultipleSearch = true;
	boolean diralso = false;

/**
	Display current directory
*/
	boolean dispcurrent = false;

	Label labelDir;

/**
	Constructor: The given path, The string to find, The list to fill
*/
	public LocateEngine(String lafenetre, String moder, List box, boolean dir){
		basepath=lafenetre;
		diralso=dir;
		listbox=box;
		sortie=false;
                files = new String[1];
		// Names are upper-cased when OS.isWindows() is true, and found paths keep that upper-cased
		// name.
		if(OS.isWindows())
                  files[0]=moder.toUpperCase();
                else
                  files[0]=moder;
	}

	public LocateEngine(String lafenetre, String moder[], List box, boolean dir){
		basepath=lafenetre;
		diralso=dir;
		listbox=box;
		sortie=false;
                int n = moder.length;
                files = new String[n];
		if(OS.isWindows()){
    		  for(int i=0;i<n;i++)
                    files[i]=moder[i].toUpperCase();
                }else{
    		  for(int i=0;i<n;i++)
                    files[i]=moder[i];
                }
        }

        public void setLabel(Label label){
          labelDir = label;
        }

/**
	Search a directory, call recursively
*/
	public boolean searchdir(String path){
		File thisfile=null;

		// An interrupted search thread stops too, as when its dialog is closed.
		if (sortie || Thread.currentThread().isInterrupted())
			return true;
		// Replaces the list's first row with the current directory, so the list must already hold
		// a row.
		if (dispcurrent){
			listbox.remove(0);
			listbox.add(path,0);
		}
    // setLabel must be called before searching.
    labelDir.setText(path);
		boolean located = false;
		// At most one hit per directory: the first name in files that exists. A directory matches
		// only when diralso is true.
		for(int ii = 0; ii < files.length; ii++){
                  thisfile=new File(path,files[ii]);
                  if(thisfile.exists()){
                    if(diralso || !(thisfile.isDirectory())){
                      located = true;
                      break;
                    }
                  }
		}
		if(located){
			found=thisfile.getName();
  		foundpath=thisfile.getPath();
    	incOccur();
  		AddIt();
  		// With MultipleSearch false, the first hit sets sortie, and every level of the recursion
  		// returns without scanning further.
  		if (!MultipleSearch){
    			sortie=true;
    			return true;
  		}
  	}

	String[] tbrepertoire=null;
	File thisDir=new File(path,File.separator);
	try{
  		tbrepertoire=thisDir.list();
	}catch(NullPointerException e) { Disp.it("Array not filled");}

	// the directory could not be listed
	if(tbrepertoire==null)
		return sortie;
	int tableaulength=tbrepertoire.length;

	// Depth-first into readable subdirectories, not into linked ones. sortie is checked before each
	// entry so a stop ends the walk.
	for (int i=0;i<tableaulength && !sortie; i++){
		thisfile=new File(path,tbrepertoire[i]);
		if ((thisfile.isDirectory()) && (thisfile.canRead()) && !java.nio.file.Files.isSymbolicLink(thisfile.toPath())){
                        searchdir(path+File.separator+tbrepertoire[i]);
                }
	}
	return sortie;
}

/**
	To search in the path already specified
*/
	public void FindIt(){
		searchdir(basepath);
	}

/**
	Add a record to the list
*/
	public int AddIt(){
		listbox.add(foundpath);
		if (selectFlag)
			listbox.select(listbox.getItemCount()-1);
		// Fires only when the count has just reached 1, so listeners hear once per search if the
		// count was reset to 0.
		if (m_numoccur==1)
			sourceActionEvent();
		return 1;
	}

	public void setOccur(int occur){
		m_numoccur=occur;
	}
	public int getOccur(){
		return m_numoccur;
	}
	public void incOccur(){
		m_numoccur++;
	}

//===========================
//  implement the ActionSource
//===========================
  ActionListener actionListener = null;

  protected void sourceActionEvent(){
    if(actionListener != null)
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "found"));
  }

  public void addActionListener(ActionListener l){
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public void removeActionListener(ActionListener l){
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

}
