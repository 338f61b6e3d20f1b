/*
 * Reads and writes zip archives through java.util.zip and writes gzip files. Most state lives in
 * static fields shared by every call: the last message text, the error flag, the entry time for
 * the next extracted file, the byte count of the last extraction, and the source root and archive
 * name used while archiving. Extraction streams each entry to disk through extract, which refuses
 * absolute names or names with a parent step when paths are kept. Archiving opens one
 * ZipOutputStream, walks the given names with recurse and copies each file through putFile.
 * unArchive and the tip and message events are instance members and report to the listener added
 * on that instance.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Application-specific extraction from and archiving into Zip files.
 */
public final class Archiver  {
static String archiveName;  // Archive en cours de création, à ne pas re-archiver
public static String  messagetext = null;
static boolean error = false, insidePath = false;
static long lastModified = -1;	// Quick and dirty, should be an object

	/**
	 * Zip entry names use '/', and these two methods convert between that and the platform
	 * separator.
	 */
	public static String zipToJava(String name) {
		return name.replace('/', File.separatorChar);
	}
	public static String javaToZip(String name) {
		return name.replace(File.separatorChar, '/');
	}

/**
 * Codes left in messageNum by extraction. The switch at the end of each public extraction method
 * turns them into message text.
 */
static final int	ZNR = 1, ETW = 2, IOE = 3, ETU = 4;
static int messageNum = 0;

static int written = 0;
/**
 * Copies the stream's current entry into directory, below the entry's own path when keepPath is
 * set and flat otherwise, and counts the bytes in written. If the file exists and
 * Preferences.ArcReplace is off, it returns true with written at 0, so a caller comparing written
 * with a known entry size sees a mismatch.
 */
private static boolean extract(ZipInputStream zipInputStream, 
		String directory, String unzipEntryName, boolean keepPath) {
		boolean sortie = true;

	/*
	 * Split the fileName into a relative path and a simple filename;
	 * recreate the directory if needed.
	 */
	written = 0;
	// Absolute names and names with .. are refused only when the path is kept. Without it, only
	// the file name part is used.
	if (keepPath && !isRelativeEntry(unzipEntryName)) return false;
	Path.split(unzipEntryName);
	String path = Path.Dir;
	String simpleFilename = Path.Filename;
	// Extracted to be zipped (absolute path) or not
	String absolutePath;
	if (keepPath) absolutePath = Path.merge(directory, path); 
	else absolutePath = directory;
	if (!(new File(absolutePath)).exists()) Directory.createDir(absolutePath);
	File file = new File(absolutePath, simpleFilename);
    int nbytes = 1;
	written = 0;
	if (Preferences.ArcReplace || (!file.exists())) {
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			byte bytes[] = new byte[2048];
			// nbytes starts at 1 so the loop is entered, and the -1 returned at the end of the
			// entry stops it.
			while (nbytes > 0) {
				try {
				    nbytes = zipInputStream.read(bytes);
				    if (nbytes > 0) {
						fileOutputStream.write(bytes, 0, nbytes);
						written += nbytes;
					}
				}
				catch (InternalError e) { messageNum = ZNR; sortie = false; nbytes = 0; }
			}
			fileOutputStream.close();
			// The time comes from ZipEntry.getTime, which the callers store just before
			// extracting. It is -1 when the entry has none.
			if (lastModified != -1) file.setLastModified(lastModified);
		}
		catch (IOException e) { messageNum = IOE; sortie = false; }
	}
	return sortie;
}

/**
 * For example, "a/b.txt" passes, while "/x", "..\\x" and, on Windows, "C:x" are refused. Both
 * separators are checked on every platform.
 */
private static boolean isRelativeEntry(String name) {
	if (name.startsWith("/") || name.startsWith("\\") || new File(name).isAbsolute())
		return false;
	if (File.separatorChar == '\\' && name.length() > 1 && name.charAt(1) == ':')
		return false;
	String[] parts = name.split("[/\\\\]");
	for (int i = 0; i < parts.length; i++) {
		if (parts[i].equals("..")) return false;
	}
	return true;
}

 /**
  * Replaces every character other than letters, digits and _ + ! # ? - / \ * with an underscore,
  * for use in messages. For example, "my file.txt" becomes "my_file_txt".
  */
 public static String  makeName(String fileName) {
  StringBuffer fileNameBuffer = new StringBuffer(fileName);
  char c;
  for (int i = 0; i < fileNameBuffer.length(); i++) {
   c = fileNameBuffer.charAt(i);
   if (Character.isLetterOrDigit(c)
    || (c == '_')
    || (c == '+')
    || (c == '!')
    || (c == '#')
    || (c == '?')
    || (c == '-')
    || (c == '/')
    || (c == '\\')
    || (c == '*'))
     ;
   else fileNameBuffer.setCharAt(i, '_');
  }
  return fileNameBuffer.toString();
 }

/**
 * Extracts only entries whose zip name equals unzipEntryName exactly, scanning the whole archive;
 * false when none matched.
 */
public static boolean extractFile(String zipFilename, 
	String unzipEntryName, String directory, boolean keepPath) {
	// Stays false unless a matching entry is processed.
	boolean sortie = false;
    ZipInputStream zipInputStream;

    ZipEntry zipEntry = null;
    messageNum = 0;
	try {
	  FileInputStream fileInputStream = new FileInputStream(zipFilename);
	  BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
	  zipInputStream = new ZipInputStream(bufferedInputStream);
      while ((zipEntry = zipInputStream.getNextEntry()) != null) {
        String nameEntry = zipEntry.getName();
        // Set for every entry, so extract stamps the matched file with that entry's own time.
        lastModified = zipEntry.getTime();
        if (nameEntry.equals(unzipEntryName)) {
          // The name is converted to the platform separator only after the match, because the
          // archive stores it with '/'.
          unzipEntryName = zipToJava(unzipEntryName);
          if (zipEntry.isDirectory()) {
	          sortie = isRelativeEntry(unzipEntryName)
	          	&& Directory.createDir(directory, unzipEntryName);
          }
          else {
			// getSize returns -1 when the header does not give a size, and that value skips the
			// length check below.
			int rootLength = (int) zipEntry.getSize();
	        sortie = extract(zipInputStream, directory, unzipEntryName, keepPath);
	        // A later matching entry overwrites sortie, so the result reflects the last match,
	        // while ETU stays set once any match fails.
	        if (!sortie) messageNum = ETU;
			// Control of extraction (if rootLength != -1)
			if ((rootLength != -1) && (written != rootLength)) sortie = false;

	      }
		}
	  }
      zipInputStream.close();
      bufferedInputStream.close();
      fileInputStream.close();
    }
    catch (IOException e) { messageNum = IOE; }
    catch (InternalError e) { messageNum = ZNR; }

	// Any code set during the scan forces false. With code 0, the previous message is kept.
	switch (messageNum) {
		case ZNR: setMessage("Zip format not recognized"); sortie = false; break;
		case ETW: setMessage("Enable to write"); sortie = false; break;
		case IOE: setMessage("Enable to extract into " +
			directory); sortie = false; break;
		case ETU: setMessage("Enable to extract " + makeName
			(unzipEntryName)); sortie = false; break;
	}
	return (sortie);
}

/**
 * Extracts every entry into directory, keeping paths and creating directory entries only when
 * Preferences.ArcRestore is set. It returns x as the number of file entries seen and y as the
 * number extracted, so x=5 and y=4 mean one file failed.
 */
public Point unArchive(String zipFilename,String directory) {
  ZipInputStream zipInputStream;

  ZipEntry zipEntry = null;
  int count = 0, countMax = 0, rootLength;
  error = false;
  messageNum = 0;
  try {
    FileInputStream fileInputStream = new FileInputStream(zipFilename);
    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
    zipInputStream = new ZipInputStream(bufferedInputStream);
    while ((zipEntry = zipInputStream.getNextEntry()) != null) {
			String fileName = zipEntry.getName();
			fileName = zipToJava(fileName);
			if (zipEntry.isDirectory()) {
				if (Preferences.ArcRestore) {
					if (!isRelativeEntry(fileName)
						|| !Directory.createDir(directory, fileName)) error = true;
				}
			} else {
				countMax++;
				rootLength = (int) zipEntry.getSize();
				lastModified = zipEntry.getTime();
				boolean b = extract(zipInputStream, directory, fileName, Preferences.ArcRestore);
				// Control
				if ((rootLength != -1) && (rootLength != written)) error = true;
				if (b) {
					count++;
					dispTip(fileName + " extracted");
				} else {
					message("Error on " + makeName(fileName));
					error = true;
				}
			}
    }
    zipInputStream.close();
    bufferedInputStream.close();
    fileInputStream.close();
  }
  catch (IOException e) { messageNum = IOE; }
  catch (InternalError e) { messageNum = ZNR; }
	// With code 0 the message is a count such as "4 unarchived", even when single entries set
	// error.
	switch (messageNum) {
		case ZNR: setMessage("Zip format not recognized"); error = true; break;
		case ETW: setMessage("Enable to write"); error = true; break;
		case IOE: setMessage("Error while extracting into " + directory);error = true; break;
		default: setMessage(String.valueOf(count) + " unarchived"); 
	}
	return (new Point(countMax, count));
}

/**
 * Every archive written here uses DEFLATED compression.
 */
static int getMethod() {
// ZipEntry.DEFLATED: compressed entries
	return (ZipEntry.DEFLATED);
}
/**
 * Writes one entry into a stream that the caller opens and closes. A missing or unreadable file
 * returns false with a message and adds no entry.
 */
private static boolean putFile(ZipOutputStream out, ZipEntry ze, File zipFile) {
	if (!zipFile.exists()) {
		setMessage(zipFile + " not found");
		return false;
	}
	if (!zipFile.canRead()) {
		setMessage(zipFile + " is unreadable");
		return false;
	}
	try {
		FileInputStream fileInputStream = new FileInputStream(zipFile);
		out.putNextEntry(ze);
			int nbytes = 1;
			byte bytes[] = new byte[2048];
			while (nbytes > 0) {
			    nbytes = fileInputStream.read(bytes);
				if (nbytes > 0) {
					out.write(bytes, 0, nbytes);
				}
			}
		out.closeEntry();
		out.flush();
		fileInputStream.close();
	}
	catch (IOException e) {
		setMessage(e.toString());
		return false;
	}
	return true;
}

/**
 * Writes a zip holding only filename, named by its relative path when Preferences.ArcInclude is
 * set and by its bare name otherwise. An existing zipFilename is replaced.
 */
public static boolean archiveFile(String filename, String zipFilename) {
	File file = new File(filename), zipFile = new File(zipFilename);
	ZipEntry ze = null;
	boolean error = false;
	String simpleFilename;
	if (Preferences.ArcInclude) simpleFilename = Path.getRelativePath(filename);
	else simpleFilename = Path.getFile(filename);
	try {
		ze = new ZipEntry(simpleFilename);
		ze.setTime(file.lastModified());
	}
	catch (NullPointerException e) {
		setMessage(simpleFilename + " forms bad zip entry " + ze.getName());
		error = true;
	}
	if (error) return false;
	boolean success;
	try {
		FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
		ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
		// ZipEntry.STORED, ZipEntry.DEFLATED
		zipOutputStream.setMethod(getMethod());
		success = putFile(zipOutputStream, ze, file);
		zipOutputStream.close();
		fileOutputStream.close();
	}
	catch (IOException e) {
		setMessage(e.toString());
		success = false;
	}
	return success;
}
/**
 * Root directory for recurse, set by archive before each walk.
 */
static String source ="";
/**
 * Names are relative to Archiver.source plus path; a missing file is skipped.
 */
private static int recurse(String path, String filenames[], ZipOutputStream zipOutputStream) {
	// Returns the number of files added at this level and below. A bad entry name ends this level
	// with 0, which drops the count so far.
	int count = 0;
	int length = filenames.length;
	for (int i = 0; i < length; i++) {
		try {
			String filename = filenames[i];
			String absolutePath = Path.merge(source, path);
			File file = new File(absolutePath, filename);
			if (!file.exists()) {
				System.out.println(file + " not found");
				continue;
			}
			// Verifie si l'on tente de re-archiver le nom de l'archive
			// en cours de création. Car, en le faisant, il sera corrompu
			if (insidePath && (Path.merge(absolutePath, filename).equals(archiveName)))
				continue;
			String unzipEntryName;
			// With full paths, path "docs" and file "a.txt" give "docs" merged with "a.txt".
			// Otherwise the entry is just "a.txt".
			if (Preferences.ArcInclude) unzipEntryName = Path.merge(path, filename);
			else unzipEntryName = filename;
			ZipEntry ze = null;
			boolean error = false;
			try {
				ze = new ZipEntry(unzipEntryName);
				ze.setTime(file.lastModified());
			}
			catch (NullPointerException e) {
				setMessage(unzipEntryName + " forms bad zip entry ");
				error = true;
				Archiver.error = true;
			}
			if (error) return (0);
			// Recurse?
			if (file.isDirectory()) {
				// Directories add no entry of their own, and without ArcRecurse they are skipped
				// entirely.
				if (Preferences.ArcRecurse) count += recurse(Path.merge(path, filename), file.list(), zipOutputStream);
			}
			else {
				if (putFile(zipOutputStream, ze, file)) count++;
			}
		}
		catch (Exception e) { setMessage("Archive error - " + e.toString()); Archiver.error = true; }
	}
	return(count);
}
/**
 * @param files Names relative to source
 */
public static int archive(String source, String files[], String zipFilename) {

	// Verifier que l'on ne tente pas de s'archiver!
	// Ce qui est neutralisé dans recurse ensuite.
	if (Path.splitPath(zipFilename).indexOf(source) != -1) {
		insidePath = true;
		archiveName = zipFilename;
	}
	else {
		insidePath = false;
		archiveName = "";
	}
	int count = 0;
	File zipFile = new File(zipFilename);
	error = false;
	try {
		// An existing file at zipFilename is truncated here, before any entry is written.
		FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
		ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
		// ZipEntry.STORED, ZipEntry.DEFLATED
		zipOutputStream.setMethod(getMethod());
		// Stored in the static field because recurse resolves every name against it.
		Archiver.source = source;
		count += recurse("", files, zipOutputStream);
		zipOutputStream.close();
		fileOutputStream.close();
	}
	catch (IOException e) {
		setMessage(e.toString());
		error = true;
	}
	// Counts only files actually written. Failures set error and leave a message.
	return (count);
}

public static boolean archiveAnyFile(String filename, String zipFilename) {
	// Zip and gzip output are handled; other names return false without setting a message.
	if (Directory.isZip(zipFilename)) return(archiveFile(filename, zipFilename));
	if (Directory.isGZip(zipFilename)) return(gzipFile(filename, zipFilename));
	return false;
}

static boolean gzipFile(String filename, String gzFilename) {
	try {
		FileInputStream in = new FileInputStream(filename);
		// Only the bytes are copied. Unlike archiveFile, the file's time is not applied.
		GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(gzFilename));
		byte[] buffer = new byte[2048];
		int read;
		while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
		in.close();
		out.close();
	}
	catch (IOException e) {
		setMessage(e.toString());
		return false;
	}
	return true;
}

ActionListener	actionListener = null;
/**
 * Events carry "t" for a tip and "m" for a message, and the text goes into messagetext, read with
 * getMessage. With no listener registered, not even the text is recorded.
 */
protected void dispTip(String mess) {
    if (actionListener == null)	return;
	String  string = "t";
	setMessage(mess);
	actionListener.actionPerformed(new ActionEvent(this,
		ActionEvent.ACTION_PERFORMED, string));
}
protected void message(String mess) {
    if (actionListener == null)	return;
	String  string = "m";
	setMessage(mess);
	actionListener.actionPerformed(new ActionEvent(this,
		ActionEvent.ACTION_PERFORMED, string));
}
public static String  getMessage() {
	return (messagetext);
}
public static void  setMessage(String mess) {
		messagetext = mess;
}

public void addActionListener(ActionListener l) {
    // Several listeners can be chained, and each one receives every tip and message event.
    actionListener = AWTEventMulticaster.add(actionListener, l);
}
}	// End of Archiver
