/*
 * Keeps one browsing location, either a disk folder or the entries of a zip-family archive, and
 * fills a DirBox with it. setPath splits a path into directory and filter, and also takes the
 * filter as the archive name. getList reads the names into Contenu, builds the Idx display order,
 * moves folders to the front with separeDirs, and sorts folders and files apart. dispDir calls
 * getList, classifies each file with getType and setCategory, applies the masks or the name
 * filter, and hands the kept entries to the DirBox. The navigation methods change the path and
 * clear the archive flag, so the next dispDir reads the new location.
 */
package common;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Directory {
								
	//--------------------------------------------------------
	public final int 	MAXINDISKS       =   0;
	/**
	 * Number of folder entries; after separeDirs they fill display positions 0 to MAXINDIRS-1.
	 */
	public int 		MAXINDIRS        =   0;
	/**
	 * Set by separeDirs to MAXINLIST - MAXINDIRS.
	 */
	public int 		MAXINFILES       =   0;
	/**
	 * Number of names read by the last successful getList, masked entries included; getList zeroes
	 * it before reading.
	 */
	public int 		MAXINLIST        =   0;
	//--------------------------------------------------------
	final short		TYPE_DISK        =   0;
	final short		TYPE_FLOPPY      =   1;
	final short		TYPE_CDROM       =   2;
	final short		TYPE_REM         =   3;
	//--------------------------------------------------------
	final short		TYPE_MEDIA       =   8;
	final short		TYPE_DIR         =  16;
	//--------------------------------------------------------
	final short		TYPE_FILE        =  24;
	final short		TYPE_HTML        =  25;
	final short		TYPE_EXE         =  26;
	final short		TYPE_DOC         =  27;
	final short		TYPE_SOUND       =  32;
	final short		TYPE_IMAGE       =  48;
	final short		TYPE_ZIP         =  64;
	//--------------------------------------------------------
	DirBox			dirbox;
	/**
	 * Icon picked by the last setCategory call; dispDir reads it right after that call to draw the
	 * entry.
	 */
	public Image	image;
	/**
	 * Rebuilt by each sortList over the current Contenu and Idx.
	 */
	Sort			sort = null;
	//-------------------------------------------------------- Data
	String []		Contenu;
	/**
	 * Display order: position p shows Contenu[Idx[p]]; getList starts it as the identity, and
	 * separeDirs and sortList then permute it.
	 */
	int []			Idx;
	/**
	 * Filled only in EXTENDED mode and in Contenu order, not display order, so entries are looked
	 * up with Idx[p].
	 */
	VectorLong		EntrySizes;
	VectorLong		EntryTimes;
	int				Index;
	String			path;
	String			directory;
	String			filter;
	/**
	 * Cleared by setPath and by mask or sort changes; set by dispDir once the box has been
	 * refilled.
	 */
	boolean			updated;
	//-------------------------------------------------------- Archives
	public String			arcname = null;
	public boolean			EXTENDED = false;
	public boolean			maskOther = false;
	public boolean			maskImage = false;
	/**
	 * Shared by all instances; it controls sorting of disk listings, while arcSort controls
	 * archive listings.
	 */
	public static boolean	Sorting = true;
	/**
	 * True while Contenu holds archive entry names; it decides how isFolder recognises folders and
	 * turns off the name filter.
	 */
	public boolean			zipMode = false;
	/**
	 * Makes isZip() report an archive whatever arcname says; getList clears it when it opens the
	 * archive.
	 */
	public boolean 			isArchive = false;
	public boolean			isImage = false;
	public boolean 			isOther = false;
	/**
	 * Adds jar, sxw, ico, raw, pal and aaz to the three-letter extensions that getType recognises.
	 */
	public boolean 			jarMask = false;
	/**
	 * Static, so the last constructed Directory sets it for every instance; getList lists new
	 * File(directory, root).
	 */
	public static String 	root;
	static DirIcons			di;
	//======================================================== Init
	static {
		// Built once, when the class loads.
		di = new DirIcons();
	}
	//======================================================== init
	public Directory(boolean extended) {
		EXTENDED = extended;
		if (OS.isWindows()) {
			root = "\\";
		}
		else {
			root = "/";
		}
	}
	//============================================================
	public Directory() {
		this(false);
	}
	//============================================================
	public int getMax() {
		return MAXINLIST;
	}
	//============================================================
	public int getNumber() {
		return MAXINLIST;
    }
    //============================================================
	public String getDir() {
		return directory;
	}
	//============================================================
	public String getDrive() {
		//FIXME UNIX
		return Path.splitDrive(directory);
	}
	//============================================================
	public String getPath() {
		return path;
	}
	//============================================================
	public String getFilter() {
		return filter;
	}
	//============================================================
	public boolean hasFilter() {
		if (filter != null) {
			if (filter.length() > 0) {
				return true;
			}
		}
		return false;
	}
	//============================================================
	void setArchive(boolean state) {
		isArchive = state;
	}
	//============================================================
	void setZipMode(boolean state) {
		zipMode = state;
	}
	//============================================================
	void setFileMask(boolean state) {
		maskOther = state;
		updated = false;
	}
	//============================================================
	void setImageMask(boolean state) {
		maskImage = state;
		updated = false;
	}
	//============================================================
	private boolean arcSort = true;
	public int Displayed;
	public int Masked;
	//============================================================
	void setArcSort(boolean state) {
		if (state != arcSort) {
			arcSort = state;
			updated = false;
		}
	}
	//============================================================
	public void setPath(String astring) {
		try {
			path = astring;
			directory = Path.splitPath(astring);
			filter = Path.splitFile(astring);
			arcname = filter;
			updated = false;
		}
		catch (NullPointerException e) {
			System.out.println("Error directory empty");
		}
	}
	//============================================================
	public void setArcFile(String arcname) {
		try {
			this.arcname = arcname;
		}
		catch (NullPointerException e) {
			e.printStackTrace();
			this.arcname = "";
		}
	}
	//============================================================
	public static boolean createDir(String _directory, String _file) {
		//j'aimerais etre sur que _directory se termine par File.separator
		File myDir = new File(_directory, _file);
		// An existing target counts as success only if it is a folder; otherwise mkdirs builds it
		// along with any missing parents.
		if (myDir.exists()) {
			return myDir.isDirectory();
		}
		else {
			return myDir.mkdirs();
		}
	}
	//============================================================
	public static boolean createDir(String _directory) {
		File myDir = new File(_directory);
		return myDir.mkdirs();
	}
	//============================================================
	public void goDrive(String drive) {
		// Keeps the current path when it is already on that drive; either way the method leaves
		// archive mode.
		if (!directory.startsWith(drive)) {
			setPath(drive);
		}
		setArchive(false);
	}
	//============================================================
	public String nullDir() {
		// The value goParent returns when there is no parent to go to.
		if (OS.isWindows()) {
			return "";
		}
		else {
			return "/";
		}
	}
	//============================================================
	public String goParent() {
		// Holds the name the caller can reselect after going up: the archive name when leaving an
		// archive listing, or the last part of the folder just left.
		String separe = "";
		// A non-empty filter means the path still names a file or archive, so dropping the filter
		// goes up one level without touching directory.
		if (filter.length() > 0) {
			if (zipMode) {
				separe = filter;
			}
			setPath(directory);
		}
		else {
			String parent = new File(directory).getParent();
			// At the top of the tree the path is left unchanged and nullDir() is returned.
			if (parent == null) {
				return nullDir();
			}
			if (parent.length() == 0) {
				return nullDir();
			}
			separe = Path.splitLast(directory);
			// Strips a trailing separator, so a parent such as C:\ becomes C: before setPath.
			int pos = parent.lastIndexOf(File.separator);
			if (pos == parent.length() - 1) {
				parent = parent.substring(0, pos);
			}
			setPath(parent);
		}
		setArchive(false);
		return separe;
	}
	//============================================================
	public void goHome() {
		// On Windows, goes to the current drive when Path.isValidDrive accepts it, else to the
		// separator; elsewhere it goes to /.
		if (OS.isWindows()) {
			String drive = Path.splitDrive(directory);
			if (Path.isValidDrive(drive)) {
				setPath(drive);
			}
			else {
				setPath(File.separator);
			}
		}
		else {
			setPath("/");
		}
		setArchive(false);
	}
	//============================================================
	public static boolean IsEmpty(File f) {
		// Reports empty for a missing path, a folder with no entries or a null list, and a
		// zero-length file.
		if (f.exists()) {
			if (f.isDirectory()) {
				String[] res = f.list();
				if (res != null) {
					if (res.length > 0) {
						return false;
					}
				}
			}
			else {
				if (f.length() > 0) {
					return false;
				}
			}
		}
		return true;
	}
	//============================================================
	public static boolean isArchive(String astring) {
		// Names ending in gz or tgz count here, but isZip() (and therefore getList) opens only the
		// zip, jar and sxw names.
		if(isZip(astring)) {
			return true;
		}
		if(isGZip(astring)) {
			return true;
		}
		return false;
	}
	//============================================================
	public static boolean isZip(String astring) {
		String tmp = astring.toLowerCase();
		// A name containing * is a wildcard pattern and never an archive.
		if (tmp.indexOf("*") != -1 ) {
			return false;
		}
		if (tmp.endsWith(".zip")) {
			return true;
		}
		if (tmp.endsWith(".jar")) {
			return true;
		}
		if (tmp.endsWith(".sxw")) {
			return true;
		}
		return false;
	}
	//============================================================
	public static boolean isGZip(String astring) {
		String tmp = astring.toLowerCase();
		if (tmp.indexOf("*") != -1) {
			return false;
		}
		if (tmp.endsWith(".gz")) {
			return true;
		}
		if (tmp.endsWith(".tgz")) {
			return true;
		}
		return false;
	}
	//============================================================
	public boolean isZip() {
		// isArchive forces archive mode; otherwise the extension of arcname decides, and a null
		// arcname means no archive.
		if(isArchive) {
			return true;
		}
		if (arcname == null) {
			return false;
		}
		return isZip(arcname);
	}
	//============================================================
	private void swapList(int i, int j) {
		int tmp = Idx[i];
		Idx[i] = Idx[j];
		Idx[j] = tmp;
	}
	//============================================================
	/**
	* Moves the directories to the front of the index list
	*/
	public void separeDirs() {
		// pos is the first slot not yet known to hold a folder, and lu scans ahead of it; every
		// step keeps pos < lu <= MAXINLIST, so Idx[pos] stays in range. Example with names f0 d1
		// f2 d3: swap(0,1) gives 1 0 2 3, swap(1,3) gives 1 3 2 0, and MAXINDIRS becomes 2. The
		// files lose their order, and sorting, when it is on, orders them again.
		int  pos = 0;
		int lu = pos + 1;
		while(lu <= MAXINLIST) {
			if (isFolder(Contenu[Idx[pos]])) {
				pos++;
				if (lu == pos) {
					lu++;
				}
			}
			else {
				// Once lu reaches MAXINLIST the bound check skips the read, and the following lu++
				// ends the loop.
				if (lu < MAXINLIST && isFolder(Contenu[Idx[lu]])) {
					swapList(pos, lu);
					pos++;
				}
				lu++;
			}
		}
		MAXINDIRS = pos;
		MAXINFILES = MAXINLIST - MAXINDIRS;
	}
	//============================================================
	/** Inside an archive a folder entry ends with '/'; elsewhere the disk tells. */
	boolean isFolder(String name) {
		return zipMode ? name.endsWith("/") : new File(directory, name).isDirectory();
	}
	//============================================================
	public void sortList() throws Exception {
		// Folders and files are sorted as two separate ranges so that folders stay first; a new
		// Sort is built each time because getList replaces both Contenu and Idx.
		sort = new Sort(Contenu, Idx);
		if (MAXINDIRS > 0) {
			SortRange(0, MAXINDIRS);
		}	
		if (MAXINFILES > 0) {
			SortRange(MAXINDIRS, MAXINLIST);
		}
	}
	//============================================================
	public void SortRange(int begin, int end) {
		// end is exclusive: sortList passes MAXINDIRS both as the end of the folders and as the
		// start of the files.
		sort.insertion(begin, end);
	}
	//============================================================
	/**
	* Lit le repertoire courant
	* en memoire
	*/
	public boolean getList() {
		// The previous listing is dropped first, and the counts are zeroed so that a failed read
		// leaves MAXINLIST at 0.
		Contenu = null;
		System.gc();
		MAXINDIRS = 0;
		MAXINLIST = 0;
		// With no path set yet, reading starts from Path.getSysPath().
		if (directory == null) {
			directory = Path.getSysPath();
		}

		// Only in EXTENDED mode; the new lists get one size and one time per name, appended in
		// Contenu order.
		if (EXTENDED) {
			EntrySizes = new VectorLong(1024, 16);
			EntryTimes = new VectorLong(1024, 16);
		}
		// Archive listing: the file opened is directory merged with arcname, and its entry names,
		// with folder entries ending in '/', become Contenu.
		if (isZip()) {
			//-------------------------------
			// Directory Archive
			//-------------------------------
			zipMode = true;
			// isArchive is a one-time request; later rereads stay inside the archive through
			// arcname.
			isArchive = false;
			String name = null;
			try {
				ZipFile zipFile = new ZipFile(Path.merge(directory, arcname));
				Enumeration list = zipFile.entries();
				VectorString vect = new VectorString(1024, 16);
				ZipEntry tentry = null;
				boolean st = true;
				while (list.hasMoreElements() && st) {
					try {
						name = list.nextElement().toString();
						vect.addElement(name);
						if (EXTENDED) {
							tentry = zipFile.getEntry(name);
							// ZipEntry gives -1 for a size or time the archive does not record.
							EntrySizes.addElement(tentry.getSize());
							EntryTimes.addElement(tentry.getTime());
						}
					}
					catch (NoSuchElementException e) {
						System.out.println("No such element");
						st = false;
					}
				}
				Contenu = vect.toArray();
				zipFile.close(); 
			}
			catch (IOException e) {
				System.out.println("Error in Zip");
				// If the archive cannot be opened or read, zip mode is dropped and getList reports
				// false.
				zipMode = false;
			}
			if (!zipMode) {
				return false;
			}
		}
		else {
			zipMode = false;
			// arcname is cleared so that isZip() stays false on later reads unless isArchive is
			// set.
			arcname = "";
			File adir = new File(directory, root);
			if (!OS.isWindows()) {
				System.out.println(directory);
			}
			try {
				// File.list returns null for a missing or unreadable folder. In EXTENDED mode that
				// null throws at Contenu.length and is caught below; otherwise the null check
				// after the try reports false.
				Contenu = adir.list();
				if (EXTENDED) {
					int i = 0;
					File testf;
					while(i < Contenu.length) {
						testf = new File(directory, Contenu[i]);
						EntrySizes.addElement(testf.length());
						EntryTimes.addElement(testf.lastModified());
						i++;
					}
				}

			}
			catch(SecurityException e) {
				e.printStackTrace();
			}
			catch(NullPointerException e2) {
				System.out.println("Dir list not filled");
			}
			catch(ArrayIndexOutOfBoundsException e3) {
				e3.printStackTrace();
			}
		}
		if (Contenu == null) {
			return false;
		}
		// Idx starts as the identity, so position p shows Contenu[p] until separeDirs and sorting
		// move it.
		MAXINLIST = Contenu.length;
		Idx = new int[MAXINLIST];
		for( int ii = 0; ii < MAXINLIST; ii++) {
			Idx[ii] = ii;
		}
		separeDirs();
		// Archive listings follow arcSort and disk listings the shared Sorting flag; in both cases
		// folders have already been moved to the front.
		if (zipMode) {
			if (arcSort == false) {
				return true;
			}
		}
		else if (Sorting == false) {
			return true;
		}
		try {
			sortList();
		}
		catch (Exception e) {
			// A sort failure leaves the order folders-first but unsorted, and getList still
			// returns true.
			System.out.println("Enable to sort");
		}
		return true;
	}
	//============================================================
	public int getType(int entry) {
		// entry is a display position, not a Contenu index; a negative value means a drive, and a
		// position below MAXINDIRS means a folder.
		if (entry < 0) {
			return TYPE_DISK;
		}
		if (entry < MAXINDIRS) {
			return TYPE_DIR;
		}
		int fidx = Idx[entry];
		int len = Contenu[fidx].length();
		// Only the last dot counts, and the length tests require at least one character before it,
		// so a name that is just .html is a plain file.
		int idot = Contenu[fidx].lastIndexOf('.');
		// Example: page.html has length 9 and its last dot at 4 = 9-5, so ext is html and the
		// result is TYPE_DOC. archive.tar.gz has a two-letter extension other than au and falls
		// through to TYPE_FILE.
		if (len > 5 && idot == len - 5) {
			String ext = Contenu[fidx].substring(len - 4, len);
			if (ext.equalsIgnoreCase("html")) {
				return TYPE_DOC;
			}
			else if (ext.equalsIgnoreCase("php4")) {
				return TYPE_DOC;
			}
			else if (ext.equalsIgnoreCase("php5")) {
				return TYPE_DOC;
			}
			return TYPE_FILE;
		}
		else if (len > 4 && idot == len - 4) {
			String ext = Contenu[fidx].substring(len - 3, len);
			if (ext.equalsIgnoreCase("zip")) {
				return TYPE_ZIP;
			}
			else if (ext.equalsIgnoreCase("gif")) {
				return TYPE_IMAGE;
			}
			else if (ext.equalsIgnoreCase("jpg")) {
				return TYPE_IMAGE;
			}
			else if (ext.equalsIgnoreCase("pcx")) {
				return TYPE_IMAGE;
			}
			else if (ext.equalsIgnoreCase("png")) {
				return TYPE_IMAGE;
			}
			else if (ext.equalsIgnoreCase("wav")) {
				return TYPE_SOUND;
			}
			else if (ext.equalsIgnoreCase("exe")) {
				return TYPE_EXE;
			}
			else if (ext.equalsIgnoreCase("doc")) {
				return TYPE_DOC;
			}
			else if (ext.equalsIgnoreCase("rtf")) {
				return TYPE_DOC;
			}
			else if (ext.equalsIgnoreCase("hlp")) {
				return TYPE_DOC;
			}
			else if (ext.equalsIgnoreCase("htm")) {
				return TYPE_DOC;
			}
			else if (ext.equalsIgnoreCase("php")) {
				return TYPE_DOC;
			}
			else if (ext.equalsIgnoreCase("asp")) {
				return TYPE_DOC;
			}
			else if (ext.equalsIgnoreCase("wri")) {
				return TYPE_DOC;
			}
			else if (ext.equalsIgnoreCase("mid")) {
				return TYPE_SOUND;
			}
			// These extra extensions are recognised only when jarMask is set.
			if (jarMask) {
				if (ext.equalsIgnoreCase("jar")) {
					return TYPE_ZIP;
				}
				else if (ext.equalsIgnoreCase("sxw")) {
					return TYPE_ZIP;
				}
				else if (ext.equalsIgnoreCase("ico")) {
					return TYPE_IMAGE;
				}
				else if (ext.equalsIgnoreCase("raw")) {
					return TYPE_IMAGE;
				}
				else if (ext.equalsIgnoreCase("pal")) {
					return TYPE_IMAGE;
				}
				else if (ext.equalsIgnoreCase("aaz")) {
					return TYPE_ZIP;
				}
			}
			return TYPE_FILE;
		}
		else if (len > 3 && idot == len - 3) {
			String ext = Contenu[fidx].substring(len - 2, len);
			if (ext.equalsIgnoreCase("au")) {
				return TYPE_SOUND;
			}
		}
		return TYPE_FILE;
	}
	//============================================================
	public String getFile(int entry) {
		// entry is a display position; positions at or past MAXINLIST give null.
		if (entry < MAXINLIST) {
			return Contenu[Idx[entry]];
		}
		return null;
	}
	//============================================================
	void setCategory(int entry) {
		// Both flags are reset first because they still hold the previous entry's result. Sounds
		// and archives count as images here, so the image mask keeps them; drives, folders and
		// plain files fall to the default case and count as other.
		isImage = false;
		isOther = false;
		switch(getType(entry)) {
			case TYPE_DOC:
				image = DirIcons.IconDoc;
				break;
			case TYPE_EXE:
				image = DirIcons.IconExe;
				break;
			case TYPE_SOUND:
				image = DirIcons.IconWav;
				isImage = true;
				break;
			case TYPE_IMAGE:
				image = DirIcons.IconPic;
				isImage = true;
				break;
			case TYPE_ZIP:
				image = DirIcons.IconZip;
				isImage = true;
				break;
			default:
				isOther = true;
				image = DirIcons.IconFile;
				break;
		}
	}
	//============================================================
	public void dispDir(DirBox box, String newFilter) {
		dispDir(box, newFilter, 0);
	}
	//============================================================
	/**
	* @param newFilter Peut etre nul
	*/
	public void dispDir(
		DirBox box, 
		String newFilter, 
		int topRow
	) 
	{
		String 	fname = null;
		String 	fext = null;
		boolean filterOn = false;
		boolean keep = true;
		int 	entry;
		int 	lastfile;
		//--------------------------
		dirbox = box;
		// Read before getList rereads the entries, so that the same position can be reselected at
		// the end.
		lastfile = dirbox.getSelectedIndex();
		//--------------------------
		if (!getList()) {
			dirbox.clear(0);
			dirbox.setVisible(false);
			dirbox.setVisible(true);
			updated = true;
			return;
		}
		//--------------------------
		if (newFilter != null && !zipMode) {
			fname = Path.splitNode(newFilter);
			fext  = Path.getExtension(newFilter);
			if (newFilter.length() > 0) {
				filterOn = true;
			}
		}
		//--------------------------
		Displayed = 0;
		Masked    = 0;
		// The box gets the whole Contenu array and is then fed Contenu indexes, not display
		// positions.
		dirbox.clear(Contenu.length);
		dirbox.setModel(Contenu);
		dirbox.setImage(DirIcons.IconDir);
		//---------------------------------------
		for(entry = 0; entry < MAXINDIRS; entry++) {
			dirbox.addItemDir(Idx[entry]);
		}
		//---------------------------------------
		for (entry = MAXINDIRS; entry < MAXINLIST; entry++) {
			setCategory(entry);
			keep = true;
			//----------------------------
			if (maskImage && !isImage ) {
				keep = false;
			}
			if (maskOther && isOther) {
				keep = false;
			}
			//----------------------------
			int fidx = Idx[entry];
			// When a filter is on, its result replaces the mask decision above.
			if (filterOn) {
				String aname = Contenu[fidx];
				String msk = aname;
				String msk_ext = "";
				//----------------------------
				int idot = msk.indexOf('.');
				if (idot != -1) {
					msk = aname.substring(0, idot);
					msk_ext = aname.substring(idot + 1);
				}
				//----------------------------
				keep = (
					(fname.equals("*") || fname.equalsIgnoreCase(msk))
					&& 
					(fext.equals("*") || fext.equalsIgnoreCase(msk_ext))
				);
			}
			if (keep) {
				// EntrySizes and EntryTimes exist only in EXTENDED mode.
				dirbox.addItemFile(
					image, 
					fidx, 
					EXTENDED ? EntrySizes.elementAt(fidx) : 0L, 
					EXTENDED ? EntryTimes.elementAt(fidx) : 0L
				);
				Displayed++;
			}
			else {
				Masked++;
			}
		}
		// The box is hidden while its top row and selection are restored, then shown again.
		dirbox.setVisible(false);
		dirbox.setTopRow(topRow);
		dirbox.setLastSelected(lastfile);
		dirbox.setVisible(true);
    	updated = true;
	}
}
