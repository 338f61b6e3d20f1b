/*
 * Copies a file or a whole folder tree, asks before overwriting an existing file, and keeps the
 * source's modification time. The static flags success, always and cancel are shared by every
 * instance: copy and copyRename clear cancel before a run and always after it. copyRLoop recurses
 * into subfolders through copyLoop, and each file goes through copyFile, which tells action
 * listeners which file is being copied.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copy file or folder.
 * Ask replace if file exists if not always.
 * Keep last modified time.
 */

public class FileCopy extends DDialog {

	public static boolean success;
	/**
	 * When true, the replace prompt is skipped; copy and copyRename reset it to false after each
	 * run.
	 */
	public static boolean always = false;
	public static boolean cancel = false;
	Frame fParent = null;

	public FileCopy(Frame parent) {
		super(parent);
		fParent = parent;
	}

	public static boolean success() {
		return success;
	}

	// return 0 no, 1 yes, 2 cancel
	public int testReplace( File dest ) {
		// The prompt appears only when the preference asks for it, always is false and the
		// destination exists; otherwise the answer is YES.
		if (Preferences.AskReplace && !always) {
			if ( dest.exists() ) {
				DialogCYN dlg = new DialogCYN(fParent, dest.getName()+" exists, replace?");
				dlg.setVisible(true);
				return dlg.answer;
			}	
		}
		return KeyDialog.YES;
	}

	public boolean testSame( File src, File dest ) {
		String name = src.getPath();
   		// Paths are compared ignoring case, so copying "A.txt" onto "a.txt" in the same folder is
   		// refused with a message.
   		if ( name.equalsIgnoreCase( dest.getPath() )  ) {
   			String filename = Path.getFile(name);
			DialogMessage dlg = new DialogMessage(fParent,	"Can't copy "+filename+" over itself");
			dlg.setVisible(true);
			return true;
   		}
   		return false;
	}
				

	// return count copied
	public int copyFile(File src, File dest) {
		// cancel and success start true so that an early return for a self-copy or a cancelled
		// replace leaves cancel set, which stops copyRLoop's directory loop; No skips this file only.
		cancel = true;
		success = true;

    	// test if src equal dest
		if ( testSame(src,dest) ) return 0;
		
		// test replace
		if ( !always ) {
			int ans = testReplace(dest);
			if (ans==KeyDialog.NO) { cancel = false; return 0; }
			if (ans==KeyDialog.CANCEL) return 0;
		}

		success = false;
		cancel = false;

		FileInputStream in = null;
		FileOutputStream out = null;

		int count = 0;
		long total = 0;
		// Success means the bytes written equal the source length; a 5000-byte file read as 2048,
		// 2048 and 904 gives a total of 5000.
		long bytesOut = src.length();
		
		sourceAction(src.getPath()+"  to  "+dest.getPath());
		
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[2048];		
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer,0,read);
				total += read;
			}		
		} catch (Exception e) {}		
		// The streams are closed after the try block whether or not the copy loop threw.
		if(in!=null) try { in.close(); } catch(IOException i) { }			
		if(out!=null) try { out.close(); } catch(IOException i) { }

		success = (bytesOut == total);
		if ( success ) {	
			count++;
			long time = src.lastModified();
			// lastModified returns 0 when the time is unknown, so the destination time is left as
			// it is.
			if ( time != 0 )
				dest.setLastModified(time);
		}
		return count;
	}

	public int copy(File src,File dst) throws IOException {
		cancel = false;
		int count = copyLoop(src,dst);
		always = false;
		return count;
	}

	public int copyLoop(File src,File dst) throws IOException {
		return copyRename( src,dst, src.getName());
	}

	public int copyRename(File src,File dst,String name) throws IOException {
		cancel = false;
		int count = copyRLoop(src,dst,name);
		always = false;
		return count;
	}

	public int copyRLoop(File src,File dst,String name) throws IOException {
		int count=0;
		if ( cancel ) return count;
		// The destination must be an existing directory unless Path.isDrive accepts its name.
		if (!Path.isDrive(dst.getName()) && dst.isDirectory() == false)
			throw new IOException(dst + " not found");
		if (src.exists() == false)
			throw new IOException(src + " not found");
		if (src.canRead() == false)
			throw new IOException(src + " is unreadable");
		if ( src.isFile() ) {
			// A single source file is written as dst/name, creating dst first if it is missing.
			if (dst.exists() == false) { 	dst.mkdirs(); }
			count += copyFile(src, new File(dst,name)); 
		}
		else if ( src.isDirectory() ) {
			String files[] = src.list();
			// A folder is recreated as dst/name, and its entries are copied into it one by one.
			File  df = new File( dst, name );

			if ( !df.exists() ) { df.mkdirs(); }
			
			for ( int i=0; i < files.length; i++ ) {
				String name1 = files[i];
				String f1 = src+File.separator+name1;
				String f2 = df+File.separator+name1;
				File sf = new File( f1 );
				if ( sf.isDirectory() ) {
					// The nested copyLoop goes through copyRename, which clears cancel on entry
					// and always on return.
					count += copyLoop(new File(f1),df);	
				} else {
					count += copyFile(new File(f1), new File(f2));
				}
				// Checked after each entry so a cancel stops the remaining files in this folder.
				if ( cancel ) return count;
			}
		} else
			System.out.println("Source is nothing!");

		return count;
	}

	private static File parent(File f) {
		String s = f.getParent();
		if (s == null) {
			if (f.isAbsolute())
				return new File(File.separator);
			else
				return new File(System.getProperty("user.dir"));

		}
		return new File(s);
	}

	/// action events
	ActionListener actionListener = null;
	public String actionCommand;

	public void sourceAction(String cmd) {
		if (actionListener != null) {
			actionCommand = cmd;
			// Listeners receive the command "source  to  destination" just before the file's bytes
			// are copied.
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
		}
	}

	public void addActionListener(ActionListener l) {
		// AWTEventMulticaster chains several listeners into one reference.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

}
