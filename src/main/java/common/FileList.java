/*
 * Keeps a bounded list of directory and file-name pairs, oldest first, with lookup and removal by
 * pair. When the list is full, adding drops the oldest entry. index counts the live entries, and
 * every slot below it is filled.
 */
package common;

import java.awt.Menu;

/**
 *   Keep a list of paths Dir and Filename
 *   Check for already;
 */

public class FileList {

	Menu menu;
	String paths[];
	String names[];
	int index;
	int maxsize;

	public FileList(int ms) {
		// max size
		maxsize = ms;
		paths = new String[maxsize];
		names = new String[maxsize];
		index = 0;
	}

	public FileList() {
		this(8);
	}

	public FileList(Menu menu) {
		this();
		this.menu = menu;
	}

	/**
	 * Shrinking drops the oldest entries; growing enlarges the arrays.
	 */
	public void setSize( int ms ) {
		maxsize = ms;
		if ( ms > paths.length ) {
			paths = java.util.Arrays.copyOf(paths, ms);
			names = java.util.Arrays.copyOf(names, ms);
		}
		
		while ( index > maxsize ) remove(0);
	}

	// return true if added
	public boolean add(String file, String full) {
		// When full, slot 0 is dropped and the rest shift down; with maxsize 8 and index 8, the
		// new pair lands in slot 7.
		if ( index >= maxsize ) remove(0);

			paths[index] = file;
			names[index] = full;
			index++;
		
		return true;
	}

	public boolean add(String fullname) {
		// Path.split leaves its result in Path.ADir and Path.Filename, which are read straight
		// after.
		Path.split(fullname);
		return add( Path.ADir, Path.Filename);
	}

	public boolean already(String f, String name) {
		return find( f, name) != -1;
	}

	public int find(String f, String n) {
		// Both parts must match, ignoring case; the first matching slot is returned.
		for ( int i = 0; i < index; i++ )
			if ( n.equalsIgnoreCase(names[i]) &&
				 f.equalsIgnoreCase(paths[i]) )
			return i;
		return -1;
	}

	public boolean addUnic(String file, String full) {
		if (already(file,full)) return false;
		return add(file,full);
	}

	public void remove(int i) {
		// Out-of-range indexes, including -1 from find, are ignored, so removing a missing pair
		// does nothing.
		if ( i < 0 ) return;
		if ( i >= index ) return;
		int ix = index - 1;
		for ( int k = i; k < ix; k++ ) {
			paths[k] = paths[k+1];
			names[k] = names[k+1];
		}
		index--;
	}

	public void remove(String f, String n) {
		remove( find(f, n) );
	}
	
	public String get( int i ) {
		// The index is not checked against the live count.
		return Path.merge(paths[i],names[i]);	
	}

	public void clear() {
		index = 0;
		for ( int i = 0; i < maxsize; i++ )
			names[i] = "";
	}

	public String getName( int i ) {
		return names[i];
	}

	public String getDir( int i ) {
		return paths[i];
	}
	
	public String getFullPath( int i ) {
		return get( i );
	}
	
}
