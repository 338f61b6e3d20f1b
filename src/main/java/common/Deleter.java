/*
 * Deletes single files and whole directory trees and returns how many files and directories were
 * removed. conditional can first ask the user in a DialogCYN, depending on Preferences flags, and
 * returns -1 when the answer is not Yes. A SecurityException is caught and its text kept in the
 * static message field.
 */
package common;

import java.awt.Frame;
import java.io.File;

/** Deleter.java static methods for to  secure  work with deletion
*
*
*/

public final class Deleter {
 /**
  * Holds the text of the latest failure; nothing here clears it, so it may come from an earlier
  * call.
  */
 public static String message = null;

 Deleter() {}

	public static int deleteDir(String path) {
	    return deleteDir(new File(path));
	}

	public static int deleteDir(File dir) {
	    // list() returns null for a path that is not a readable directory, which then has no
	    // children to delete.
	    String[] children = dir.list();
	    int done=0;
            for (int i=0; children!=null && i<children.length; i++) {
	        File file =new File(dir, children[i]);
	        // Children are removed depth first because File.delete fails on a directory that still
	        // has entries. A folder with two files and a subfolder holding one file yields
	        // 1+1+(1+1)+1 = 5.
	        if (file.isDirectory())
	            done += deleteDir(file);
	        else {
	            try { if(file.delete()) done++;  }
	            catch(SecurityException e){message=e.toString();}
	        }
	    }
	// The directory is now empty so delete it
	try{if(dir.delete()) done++;}
	catch(SecurityException e){message=e.toString();}
	return done;
	}

   public static int conditional(Frame parent, String path, String source) {
   File file =new File(path,source);
   int done=0;
   DialogCYN dialogCYN;
       if (file.isDirectory()){
         // An empty directory is deleted without asking, even when AskDeleteDir is set.
         if(Preferences.AskDeleteDir && !Directory.IsEmpty(file))
         {
         dialogCYN =new DialogCYN(parent,
         "Delete the directory " +source+" ?");
         dialogCYN.setVisible(true);
         // Cancel and No both give -1, so the caller can tell a refusal from a count of 0.
         if(dialogCYN.answer!=KeyDialog.YES) return -1;
         }
       done+= deleteDir(file);
       }
       else{
            if(Preferences.AskDeleteFile)
            {
            dialogCYN =new DialogCYN(parent, "Delete the file "+source+" ?");
            dialogCYN.setVisible(true);
            if(dialogCYN.answer!=KeyDialog.YES) return -1;
            }
       try { boolean success = file.delete();
		  if(success)done++ ;
                 else message =source+" not deleted";
              }
       catch(SecurityException e){message=e.toString();}
            }
      return done;
   }

   static boolean delete(File file) {
     boolean cck=false;
     cck = file.delete();
     return cck;
   }
  static boolean delete(String path) {
     boolean cck=false;
     // The path is split into folder and name and rebuilt as a File relative to that folder.
     String p=Path.splitPath(path);
     String s=Path.splitFile(path);
     File file=new File(p,s);
     cck = file.delete();
     return cck;
   }
 }
