/*
 * Sorts a slice of a string array in place by insertion sort, comparing with Sort.superCompare; on
 * Windows, two-character entries ending in ':' come before all others. Every method works on the
 * shared static array and flag, so sortList and separeDrives set staticBase first.
 */
package common;

public class SortDir {
	static String [] staticBase = null;
	static boolean separeDrives = false;

	static int staticCompare( int a, int b ) {
		String aa = staticBase[a];
		String bb = staticBase[b];

		if( separeDrives ) {
			boolean aIsD = aa.length() == 2 && aa.charAt(1) == ':';
			boolean bIsD = bb.length() == 2 && bb.charAt(1) == ':';
			if( aIsD != bIsD )
				return aIsD ? -1 : 1;
		}
		return Sort.superCompare( aa, bb );
	}
	static void staticSwap( int a, int b ) {
		String t = staticBase[a];
		staticBase[a] = staticBase[b];
		staticBase[b] = t;
	}
	/**
	 * Sorts slots n through endWalker - 1; the flag is cleared afterward, so later comparisons
	 * made from separeDrives use plain order.
	 */
	static public void sortList(String[] Base, int n, int endWalker) {
		staticBase = Base;
		if( OS.isWindows() ) separeDrives = true;
		staticInsertion( n, endWalker );
		separeDrives = false;
	}
	/**
	 * Moves the drive entries of tb[left..right) to the front and returns the index just past
	 * them; for example, {"a","C:","b"} becomes {"C:","a","b"} and the call returns 1, while off
	 * Windows it returns 0.
	 */
	static int separeDrives(String tb[], int left, int right) {
		if( !OS.isWindows() ) return 0;	// no separation of drives
		int i = left;		// i : next place to put drives
		staticBase = tb;
		int j = i+1;
		while( j < right ) {
			if( staticBase[i].length() == 2 && staticBase[i].charAt(1) == ':' ) {
				if( j == ++i ) j++;
				continue;
			}
			if( staticBase[j].length() == 2 && staticBase[j].charAt(1) == ':' )
				staticSwap(i++,j);
			j++;
		}
		// The loop ends with j past the end, before the last slot i is looked at.
		if( i < right && staticBase[i].length() == 2 && staticBase[i].charAt(1) == ':' ) i++;
		staticInsertion( 0, i );

		return i;	// end of the drives block
	 }
	static void staticInsertion(int min, int max) {
		for (int j = min, i = j++; j < max; i = j++) {
			while (i >= min && staticCompare( i, i + 1) > 0) {
				staticSwap(i, i + 1);
				--i;
			}
		}
	}
	static int countDrives(String[] tb) {
		int count = 0;
		for( int i=tb.length; i-->0; ) {
			if( tb[i].length() == 2 && tb[i].charAt(1) == ':' ) count++;
		}
		return count;
	}
}
