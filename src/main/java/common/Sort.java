package common;

/*
 * Index-based sorting of a String array, ignoring case:
 * shell sort, bubble sort, insertion sort and quick sort.
 */

public class Sort {

	int[] idx = null;
	String[] base = null;

	public Sort(int size) {
		base = new String[size];
		makeIndex();
	}

	public Sort(String[] s) {
		base = s;
		makeIndex();
	}

	/**
	 * Uses the caller's index array as given; it must hold valid positions in s.
	 */
	public Sort(String[] s, int[] p) {
		base = s;
		idx = p;
	}

	/**
	 * Case-insensitive ordering by lowercased characters; on an equal prefix the shorter string
	 * sorts first.
	 */
	static int superCompare(String a, String b) {
		int al = a.length(), bl = b.length();
		int baseLength = Math.min(al, bl);
		for (int i = 0; i < baseLength; i++) {
			char ic = Character.toLowerCase(a.charAt(i));
			char jc = Character.toLowerCase(b.charAt(i));
			if (ic != jc) return ic - jc; // first differing character decides
		}
		return al - bl; // otherwise the shorter string comes first
	}

	static boolean superEquals(String a, String b) {
		int al = a.length();
		if (al != b.length()) return false;
		int i = al;
		while (i > 0) {
			i--;
			char ic = Character.toLowerCase(a.charAt(i));
			char jc = Character.toLowerCase(b.charAt(i));
			if (ic != jc) return false;
		}
		return true;
	}

	/** initializes the index array to the identity order
	 */
	protected void makeIndex() {
		idx = new int[base.length];
		for (int i = 0; i < base.length; i++) idx[i] = i;
	}

	/** builds the entries of base[] in index order
	 * @return a new array, base[] is left unchanged
	 */
	String[] rebuild() {
		String[] conn = new String[base.length];
		for (int i = 0; i < conn.length; i++) conn[i] = base[idx[i]];
		return conn;
	}

	/** compares two indexed entries ignoring case
	 * @return <0 if the first sorts before the second, 0 if equal, >0 otherwise
	 */
	int compare(int y, int x) {
		return superCompare(base[idx[y]], base[idx[x]]);
	}

	int compare(String a, String b) {
		return superCompare(a, b);
	}

	/** swap internal indices into base[]
	 */
	void swap(int offset, int index) {
		int tmp = idx[offset];
		idx[offset] = idx[index];
		idx[index] = tmp;
	}

	/** shell sort pass over the first length entries
	 */
	void shell(int length) {
		int gap = 1, offset;
		while (gap < length) gap = 3 * gap + 1;
		while ((gap /= 3) > 0) // increments 1, 4, 13, 40, ...
			for (offset = gap; offset < length; offset++) {
				// Moves the entry at offset back by gap steps until its gap neighbour sorts first.
				for (int index = offset - gap; index >= 0 && compare(index, index + gap) > 0; index -= gap)
					swap(index, index + gap);
			}
	}

	public void insertion() { insertion(0, base.length); }

	/**
	 * length is an exclusive end index, not a count counted from offset.
	 */
	public void insertion(int offset, int length) {
		int begin = offset;
		for (int index = begin + 1; index < length; index++) {
			for (; begin >= offset && compare(begin, begin + 1) > 0; begin--)
				swap(begin, begin + 1);
			begin = index;
		}
	}

	public void bubble() { bubble(0, base.length); }

	/**
	 * Cocktail pass: one forward and one backward sweep per round, each shrinking the range; it
	 * stops as soon as a sweep makes no swap.
	 */
	public void bubble(int i, int length) {
		for (; i < length; i++) {
			length--;
			boolean interchanged = false;
			for (int j = i; j < length; j++)
				if (compare(j, j + 1) > 0) {
					swap(j, j + 1);
					interchanged = true;
				}
			if (!interchanged) return;
			for (int j = length - 1; j >= i; j--)
				if (compare(j, j + 1) > 0) {
					swap(j, j + 1);
					interchanged = true;
				}
			if (!interchanged) return;
		} // end for
	}

	String get(int i) { return base[idx[i]]; }

	/**
	 * Leaves runs of at most Threshold entries unsorted; a pass of insertion() is needed
	 * afterwards to finish.
	 */
	public void quick() { quick(0, base.length); }

	/** quicksort with median-of-three pivot; ranges up to Threshold entries are left as they are
	 * @param l left start offset
	 * @param r right end offset (exclusive)
	 */

	public void quick(int l, int r) {
		while (r - l > Threshold) { // quick is done in given range left..right
			String first = get(l);
			String middle = get(l + (r - l) / 2);
			String last = get(r - 1);
			String pivot;
			if (compare(first, middle) < 0) {
				if (compare(middle, last) < 0) pivot = middle;
				else if (compare(first, last) < 0) pivot = last;
				else pivot = first;
			} else if (compare(first, last) < 0) {
				pivot = first;
			} else if (compare(middle, last) < 0) {
				pivot = last;
			} else {
				pivot = middle;
			}
			int index = l;
			int offset = r;
			// Hoare-style partition on index positions; entries at or below index end up on the
			// left.
			for (;;) {
				if (compare(get(index), pivot) >= 0) {
					offset--;
					while (compare(pivot, get(offset)) < 0) offset--;
					if (index < offset) swap(index, offset);
					else break;
				}
				index++;
			}

			// recurse into the smaller part, loop on the larger one
			if (index - l < r - index) {
				quick(l, index);
				l = index;
			} else {
				quick(index, r);
				r = index;
			}
		}
	}

	static final int Threshold = 16;
}
