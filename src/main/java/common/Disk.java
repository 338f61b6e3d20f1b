/*
 * Static helpers that read and write whole files named by a folder and a short name, most of them
 * joined with Path.merge. The readers fill a TextArea, a TextModel, a String or a VectorString;
 * the writers return a character or line count, or -1 when a write fails. saveProtect, also
 * reached through saveBlock, writes to a .tmp file first and only then replaces the original,
 * keeping it as .bak when Preferences.MakeBak is set.
 */
package common;

import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Disk {
	/**
	 * Modes for saveProtect: TEXT writes through saveText, while BINARY and AREA write through
	 * save.
	 */
	public static final int BINARY = 0;
	public static final int TEXT   = 1;
	public static final int AREA   = 2;
	//===================================================== Size
	public static int size(String sPath) {
		// The length is what available() reports on a freshly opened stream; a missing or
		// unreadable file gives 0 after the stack trace is printed.
		FileInputStream	fIStream;
		//------------------------------------
		int fsize = 0;
		try {
			fIStream = new FileInputStream(sPath);
			fsize = fIStream.available();
			fIStream.close();
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		return fsize;
	}
	//===================================================== Open
	public static int open(String sDir, String sFile, TextArea area) {
		//------------------------------------
		int				fUsed = 0;
		String			sPath;
		int				fLen;
		int				cLen;
		int				fLeft;
		byte[]			jStore;
		boolean 		boContinue;
		FileInputStream	fIStream;
		//------------------------------------
		sPath = Path.merge(sDir, sFile);
		System.gc();
		//------------------------------------
		try {
			fIStream = new FileInputStream( sPath );
			boContinue = true;
			fLen = fIStream.available();
			fLeft = fLen;
			// An empty file leaves the area unchanged and returns 0.
			if (fLen > 0) {
				java.io.ByteArrayOutputStream sb = new java.io.ByteArrayOutputStream( fLen );
				while ( boContinue ) {
					cLen = Math.min(fLeft, 32768);
					if (cLen > 0) {
						fUsed += cLen;
						fLeft -= cLen;
						//----------------------------------
						jStore = new byte[cLen];
						cLen = fIStream.read( jStore );
						// Bytes are decoded once at the end, so a character split between reads stays whole.
						sb.write( jStore, 0, Math.max(cLen, 0) );
						// A read that returns 0 or -1 stops the loop early.
						boContinue = cLen > 0;
					}
					else {
						boContinue = false;
					}
				}
				// The bytes are decoded with the platform default charset.
				area.setText(sb.toString());
			}
			fIStream.close();
		}
		catch ( IOException e ) {
			System.out.println("Error reading file: " + sPath);
		}
		return fUsed;
	}
	//===================================================== Open
	public static String loadText( String sDir, String sFile ) {
		//------------------------------------
		String 				line;
		String 				sPath;
		FileReader 			fReader;
		BufferedReader 		fReadBuf;
		int 				fLen = 0;
		int 				lineLen;
		String 				sEol;
		int 				eolLen;
		StringBuffer 		sb;
		//------------------------------------
		sPath = Path.merge(sDir, sFile);
		// Each line read gets the platform separator appended, the last one included, so CR LF or
		// LF endings become the platform's own, and non-empty text always ends with one.
		sEol = System.getProperty("line.separator");
		eolLen = sEol.length();
		fLen = Disk.size(sPath);
		// Zero covers both an empty file and a file that size could not open.
		if (fLen == 0) {
			return "";
		}
		line = "";
		System.gc();
		//------------------------------------
		sb = new StringBuffer( fLen );
		try {
			fReader = new FileReader( sPath );
			fReadBuf = new BufferedReader( fReader );
			while(line != null ) {
				line = fReadBuf.readLine();
				if (line != null) {
					sb.append(line);
					sb.append(sEol);
					lineLen = line.length();
					fLen += (lineLen + eolLen);
				}
			}
			fReadBuf.close();
		}
		catch ( IOException e ) {
			// On a read error, the text read so far is returned.
			System.out.println("Enable to read " + sPath);
		}
		return sb.toString();
	}
	//===================================================== Open
	public static int insert( String sDir, String sFile, TextModel tm ) {
		//------------------------------------
		int					fUsed = 0;
		String				sPath;
		int					fLen;
		int					cLen;
		FileInputStream		fIStream;
		byte[]				jStore;
		boolean 			boContinue;
		//------------------------------------
		sPath = sDir + java.io.File.separator + sFile;
		System.gc();
		//------------------------------------
		try {
			fIStream = new FileInputStream( sPath );
			fLen = fIStream.available();
			if ( fLen > 0 ) {
				boContinue = true;
				while ( boContinue ) {
					// Each read asks for as many bytes as available() first reported, decodes the
					// whole buffer with the default charset and passes it to tm.insert; the count
					// adds buffer lengths until a read returns 0 or -1.
					cLen = fLen;
					jStore = new byte[ cLen ];
					cLen = fIStream.read( jStore );
					if (cLen > 0 ) {
						tm.insert(new String( jStore ));
						fUsed += jStore.length;
					}
					else {
						boContinue = false;
					}
				}
			}
			fIStream.close();
		}
		catch ( IOException e ) {
			System.out.print("Error reading file: " + sPath);
		}
		return fUsed;
	}
	//===================================================== Save
	/**
	* @param sDir Directory
	* @param sFile Short Name
	* @param sText Text
	*/
	public static int save( String sDir, String sFile, String sText ) {
		String 			sPath;
		int 			fLen;
		FileOutputStream fOStream;
		//------------------------------------
		sPath = Path.merge(sDir, sFile);
		fLen = 0;
		try {
			fOStream = new FileOutputStream( sPath );
			fLen = sText.length();
			fOStream.write( sText.getBytes() );
			fOStream.close();
		}
		catch ( IOException e ) {
			System.out.println("Error writing file " + sFile);
			fLen = -1;
		}
		return fLen;
    }
	//===================================================== Save Text
	public static int saveText( String sDir, String sFile, String sText ) {
		String 				sPath;
		int 				mLen;
		int 				fLen = 0;
		int 				mLeft = 0;
		int 				lineLen = 0;
		boolean 			endLine;
		String 				line;
		FileWriter 			fWriter;
		BufferedWriter 		bWriter;
		String 				sEol;
		//------------------------------------
		sPath = Path.merge(sDir, sFile);
		sEol = System.getProperty("line.separator");
		//------------------------------------
		System.gc();
		try {
			fWriter = new FileWriter( sPath );
			bWriter = new BufferedWriter( fWriter );
			lineLen = sText.length();
			mLen = sEol.length();
			mLeft = 0;
			// An empty sText creates or truncates the file and returns 0.
			while( mLeft < lineLen ) {
				endLine = true;
				mLen = sText.indexOf( sEol, mLeft );
				if ( mLen == -1 ) {
					mLen = lineLen;
					endLine = false;
				}
				line = sText.substring( mLeft, mLen );
				bWriter.write( line , 0, line.length() );
				if ( endLine == true ) {
					bWriter.newLine();
					fLen += sEol.length();
				}
				// Steps past the separator; after the last piece this passes lineLen and ends the
				// loop.
				mLeft = mLen + sEol.length();
				fLen += line.length();
			}
			bWriter.close();
		}
		catch ( IOException e ) {
			System.out.println("Error writing " + sPath);
			fLen = -1;
		}
		return fLen;
    }
	//===================================================== Save Extension
	public static String changeExtension(String sFile, String sExt) {
		//-------------------------------
		String s;
		// sExt includes its dot, and only a dot after the first character counts: a.txt with .bak
		// gives a.bak, while .profile gives .profile.bak.
		int idot = sFile.lastIndexOf( "." );
		if ( idot > 0 ) {
			s = sFile.substring( 0, idot ) + sExt;
		}
		else {
			s = sFile + sExt;
		}
		return s;
	}
	//===================================================== Save
	/**
	* @param sDir Directory
	* @param sFile Short Name
	* @param iType Type of file
	* @param sText Text
	*/
	public static int saveProtect(
			String 		sDir, 
			String 		sFile, 
			int 		iType, 
			String 		sText 
		) 
	{
		//-------------------------------
		File 			oldFile;
		File 			tmpFile;
		File 			bakFile;
		//-------------------------------
		oldFile = new File( sDir, sFile );
		int fLen = 0;
		// An existing file that cannot be written is left alone and 0 is returned; a
		// SecurityException raised by the check is only printed, and saving goes on.
		if ( oldFile.exists() ) {
			try {
				if (!oldFile.canWrite()) {
					//FIXME readOnly and warn
					return 0;
				}
			}
			catch (SecurityException e) {
				System.out.println("Security exception for " + sFile);
			}
		}
		//-------------------------------
		String 	tmpName;
		String	bakName;
		//-------------------------------
		tmpName = changeExtension( sFile, ".tmp" );
		bakName = changeExtension( sFile, ".bak" );
		//-------------------------------
		tmpFile = new File( sDir, tmpName );
		// A tmp file already present under that name is removed first.
		if ( tmpFile.exists() ) {
			tmpFile.delete();
		}
		//-------------------------------
		switch (iType) {
			case Disk.BINARY:
				fLen = Disk.save( sDir, tmpName, sText );
				break;
			case Disk.TEXT:
				fLen = Disk.saveText( sDir, tmpName, sText );
				break;
			case Disk.AREA:
				fLen = Disk.save( sDir, tmpName, sText );
				break;
		}
		//-------------------------------
		// A failed write leaves the original in place.
		if ( fLen < 0 ) {
			tmpFile.delete();
			return fLen;
		}
		// When Preferences.MakeBak is set, the original is renamed to the bak name, replacing any
		// existing bak; otherwise it is deleted. The tmp file then takes the original name.
		if ( oldFile.exists() ) {
			if ( Preferences.MakeBak ) {
				bakFile = new File( sDir, bakName );
				if ( bakFile.exists() ) {
					//FIXME Clean up
					bakFile.delete();
				}
				oldFile.renameTo(bakFile);
			}
			else {
				oldFile.delete();
			}
		}
		//------------------------------------
		tmpFile.renameTo(oldFile);
		return fLen;
	}
	//===================================================== Save Text
	public static int saveBlock(String sDir, String sFile, String sText ) {
		// Text-mode save through a tmp file.
		return Disk.saveProtect(sDir, sFile, Disk.TEXT, sText);
	}
	//===================================================== Read Extension
	/**
	* @param sFile Short Name
	* @param vectStr Vector
	*/
	public static int loadLines( String sDir, String sFile, VectorString vectStr ) {
		// Appends to vectStr without clearing it and returns the number of lines added. A missing
		// file prints a message and gives 0; a read error ends the loop and keeps the lines
		// already read.
		int 				mLen = 0;
		String 				line;
		BufferedReader		bReader;
		FileReader			fReader;
		String 				sPath;
		//-------------------------------
		sPath = Path.merge(sDir, sFile);
		//-------------------------------
		try {
			fReader = new FileReader(sPath);
			bReader = new BufferedReader(fReader);
			line = "";
			while (line != null) {
				try {
					line = bReader.readLine();
					if (line != null) {
						vectStr.addElement(line);
						mLen++;
					}
				}
				catch (IOException e) {
					e.printStackTrace();
					line = null;
				}
			}
			try {
				bReader.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		catch (FileNotFoundException e) {
			System.out.println(sPath + " not found");
		}
		return mLen;
	}
	//===================================================== Read Extension
	/**
	* @param sFile Short Name
	* @param vectStr Vector
	*/
	public static int loadUnicLines(String sDir, String sFile, VectorString vectStr) {
		int 				mLen = 0;
		String 				line;
		BufferedReader		bReader;
		FileReader			fReader;
		String 				sPath;
		//-------------------------------
		sPath = Path.merge(sDir, sFile);
		//-------------------------------
		try {
			fReader = new FileReader(sPath);
			bReader = new BufferedReader(fReader);
			line = "";
			while (line != null) {
				try {
					line = bReader.readLine();
					if (line != null) {
						// Only lines for which addUnicElement returns true are counted; a read
						// error ends the loop without printing a trace.
						if (vectStr.addUnicElement(line)) {
							mLen++;
						}
					}
				}
				catch (IOException e) {
					line = null;
				}
			}
			try {
				bReader.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		catch (FileNotFoundException e) {
			System.out.println(sPath + " not found");
		}
		return mLen;
	}
	//===================================================== Save Extension
	/**
	* @param sFile Short Name
	* @param vectStr Vector
	*/
	public static int saveLines(String sDir, String sFile, VectorString vectStr) {
		int 				vLen;
		int 				mLen = 0;
		String 				sLine;
		FileWriter 			fWriter;
		BufferedWriter 		bWriter;
		String 				sPath;
		//-------------------------------
		sPath = Path.merge(sDir, sFile);
		//-------------------------------
		try {
			// Every element, the last one included, is followed by the platform line separator;
			// the result is the number of lines written, or -1 if writing fails.
			fWriter = new FileWriter( sPath );
			bWriter = new BufferedWriter( fWriter );
			vLen = vectStr.size();
			for( int count = 0; count < vLen; count++ ) {
				sLine = vectStr.elementAt(count);
				bWriter.write( sLine, 0, sLine.length() );
				bWriter.newLine();
				mLen++;
			}
			bWriter.close();
		}
		catch ( IOException e ) {
			System.out.println("Error writing " + sPath);
			mLen = -1;
		}
		return mLen;
	}
}
