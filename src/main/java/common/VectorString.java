/*
 * A growable, mostly synchronized list of strings kept in a public array, elementData, whose first
 * elementCount slots hold the entries. Adds and inserts first call ensureCapacity, which grows the
 * array by capacityIncrement, or doubles it when that is zero or less. Removals shift later
 * entries down and null the freed slot. An insertion sort orders a range through sortCompare and
 * can put two-character drive names such as "c:" first. A public index field lets callers walk the
 * list once as an enumeration with restart, hasMoreElements and nextElement.
 */
package common;

import java.util.NoSuchElementException;

public class VectorString {
    /**
     * initialCapacity is kept so that clear can rebuild an array of the starting size.
     */
    public VectorString(int initialCapacity, int capacityIncrement) {
        this.elementData = new String[initialCapacity];
		this.capacityIncrement = capacityIncrement;
		this.initialCapacity = initialCapacity;
    }

	public VectorString(int initialCapacity) {
        // An increment of 1 means each add past the current capacity reallocates and copies the
        // whole array to gain one slot.
        this(initialCapacity, 1);
    }

    public VectorString() {
        this(16);
    }
	
    public void clear() {
		// Unlike removeAllElements, this drops the old array and any growth it had, going back to
		// initialCapacity slots.
		elementData = new String[initialCapacity];
		elementCount = 0;
	}
	
    public final synchronized void copyInto(String[] anArray) {
        // anArray needs at least elementCount slots; copying runs from the top index down, and
        // slots past the count are left untouched.
        int i = elementCount;
        while (i-- > 0) {
            anArray[i] = elementData[i];
        }
    }

    public final synchronized void copyInto(VectorString anArray) {
		int l = elementCount;
		// The target is emptied first, so it ends holding exactly these l strings.
		anArray.removeAllElements();
        for (int i = 0; i < l; i++) {
            anArray.addElement(elementData[i]);
        }
    }
	
    public final synchronized String[] toArray() {
        String[] newData = new String[elementCount];
        System.arraycopy(elementData, 0, newData, 0, elementCount);
        return newData;
    }

    /**
     * Returns the backing array itself, not a copy, so its length is the capacity, writes through
     * it change this list, and slots from elementCount on are not entries.
     */
    public final synchronized String[] getArray() {
        return elementData;
    }

    /**
     * Afterwards capacity equals size, so the next add must grow the array again.
     */
    public final synchronized void trimToSize() {
        int oldCapacity = elementData.length;
        if (elementCount < oldCapacity) {
            String[] oldData = elementData;
            elementData = new String[elementCount];
            copy(oldData, elementData, elementCount);
        }
    }
	
    public final synchronized void ensureCapacity(int minCapacity) {
        int oldCapacity = elementData.length;
        if (minCapacity > oldCapacity) {
            String[] oldData = elementData;
            // With capacity 16, an increment of 1 gives 17 and an increment of 0 gives 32; if the
            // request is larger still, for example 40, the array is sized to exactly 40.
            int newCapacity = (capacityIncrement > 0)
                            ? (oldCapacity + capacityIncrement)
                            : (oldCapacity * 2);
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }
            elementData = new String[newCapacity];
    		copy(oldData, elementData, elementCount);
        }
    }

    public final synchronized void setSize(int newSize) {
        // Growing only ensures room, so the new positions read whatever the array already held
        // there; shrinking nulls the dropped slots so their strings are released.
        if (newSize > elementCount) {
			ensureCapacity(newSize);
		} else {
			for (int i = newSize ; i < elementCount ; i++) {
				elementData[i] = null;
			}
		}
		elementCount = newSize;
    }


    public final int capacity() {
        return elementData.length;
    }


    public final int size() {
        return elementCount;
    }

    public final boolean isEmpty() {
        return elementCount == 0;
    }

    public final boolean contains(String elem) {
        return indexOf(elem, 0) >= 0;
    }

    public final int indexOf(String elem) {
        return indexOf(elem, 0);
    }

    public final synchronized int indexOf(String elem, int index) {
        // elem must not be null because equals is called on it; null entries never match.
        for (int i = index; i < elementCount; i++) {
            if (elem.equals(elementData[i])) {
                return i;
            }
        }
        return -1;
    }

	public final int lastIndexOf(String elem){
		// On an empty list the start index is -1, so the loop is skipped and -1 is returned.
		return lastIndexOf(elem, elementCount-1);
	}
	
    public final synchronized int lastIndexOf(String elem, int index) {
        for (int i = index; i >= 0; i--) {
            if (elem.equals(elementData[i])) {
                return i;
            }
        }
        return -1;
    }


    public final synchronized String elementAt(int index) {
        // Only the upper bound is checked here; a negative index fails on the array access itself.
        if (index >= elementCount) {

            throw new ArrayIndexOutOfBoundsException(index + " >= "
						     + elementCount);
        }
        return elementData[index];
    }

    public final synchronized String firstElement() {
        if (elementCount == 0) {
            throw new NoSuchElementException();
        }
        return elementData[0];
    }


    public final synchronized String lastElement() {
        if (elementCount == 0) {
            throw new NoSuchElementException();
        }
        return elementData[elementCount - 1];
    }

    public final synchronized void setElementAt(String obj, int index) {
        if (index >= elementCount) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " +
                                                     elementCount);
        }
        elementData[index] = obj;
    }
	
    public final synchronized void removeElementAt(int index) {
        if (index >= elementCount) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " +
                                                     elementCount);
        } else if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        // j counts the entries after index; removing index 1 of 4 entries moves the 2 entries at 2
        // and 3 down to 1 and 2.
        int j = elementCount - index - 1;
        if (j > 0) {
			copy(elementData, index+1, elementData, index, j);
        }
        elementCount--;
        // Nulling the now unused last slot keeps a stale reference out of the array.
        elementData[elementCount] = null;
    }

	public final synchronized void insertElementAt(String obj, int index) {
        // index may equal elementCount, which appends at the end.
        if (index >= elementCount+1) {
            throw new ArrayIndexOutOfBoundsException(index + " > " +
						     elementCount);
		}
		ensureCapacity(elementCount+1);
		// System.arraycopy copies overlapping ranges as if through a temporary array.
		System.arraycopy(elementData, index, elementData, index+1, elementCount-index);
        elementData[index] = obj;
        elementCount++;
    }

    public final synchronized void addElement(String obj) {
        ensureCapacity(elementCount + 1);
        elementData[elementCount++] = obj;
    }

    public final synchronized void addElement(StringBuffer obj) {
        ensureCapacity(elementCount + 1);
        elementData[elementCount++] = new String(obj);
    }

	public final synchronized boolean addUnicElement(String obj) {
        // The match ignores case, so with "C:" stored, adding "c:" returns false and leaves the
        // list unchanged.
        for (int i = 0; i< elementCount;){
            if (obj.equalsIgnoreCase(elementData[i++])) return false;
        }
        addElement(obj);
		return true;
    }
	
    public final synchronized boolean removeElement(String obj) {
        int i = indexOf(obj);
        if (i >= 0) {
            removeElementAt(i);
            return true;
        }		
        return false;
    }

    public final synchronized void removeAllElements() {
        for (int i = 0; i < elementCount; i++) {
            elementData[i] = null;
        }
        elementCount = 0;
    }

    public final synchronized String toString() {
        // Produces, for example, "[a, b]"; an empty list gives "[]".
        int max = size() - 1;
        StringBuffer buf = new StringBuffer();
        Object obj;
        buf.append("[");
        for (int i = 0; i <= max; i++) {
            obj = elementAt(i);
            buf.append(obj);
            if (i < max) {
                buf.append(", ");
            }
        }
        buf.append("]");
        return buf.toString();
    }

    /**
     * Only slots below elementCount are entries; other code can read and write these public fields
     * directly.
     */
    public String elementData[];
	public int elementCount;
    public int capacityIncrement;
	public int initialCapacity;

// Sorting
//=======================================================
	
	public int compare(int one, int two) {
		// Orders by String.compareTo, that is by UTF-16 char values, so case matters; both slots
		// must be non-null.
		return elementData[one].compareTo(elementData[two]);
	}
	/**
	 * Read by sortCompare; sort(low, high, withDrive) sets it for the length of that one sort.
	 */
	boolean separeDrives = false;
	
	void swap(int i1, int i2){
		String tmp = elementData[i1];
		elementData[i1] = elementData[i2];
		elementData[i2] = tmp;
	}
	
	/**
	 * With separeDrives set, two-character strings ending in ':' sort before all others; ties
	 * within a group go to Sort.superCompare.
	 */
	int sortCompare(int i1, int i2){
		String s1 = elementData[i1], s2 = elementData[i2];
		if(separeDrives){
			boolean b1 = (s1.length() == 2 && s1.charAt(1) == ':');
			boolean b2 = (s2.length() == 2 && s2.charAt(1) == ':');
			if(b1 != b2) 
				return b1?-1:1;
		}
		return Sort.superCompare(s1, s2);
	}
	
	public int separeDrives(){
		return SortDir.separeDrives(elementData, 0, elementCount);
	}
	
    public void sort(boolean withDrive) {
        sort(0, size(), withDrive);
    }
    
	public void sort() {
        sort(0, size());
    }
	
    /**
     * The flag is reset only when sorting returns normally; an exception leaves it set for later
     * sorts.
     */
    public void sort(int low, int high, boolean withDrive) {
		separeDrives = withDrive;
		sort(low, high);
		separeDrives = false;
    }
	
    // insertion sort over [low, high)
    public void sort(int low, int high) {
		// An empty or reversed range returns without touching the array.
		if(high <= low) return;
		int dj;
		int i;
		dj = i = low;
		for(i += 1;i < high; i++){
			// dj starts one below i and moves the new entry down by adjacent swaps until the entry
			// before it is not greater. For b, a, c: at i=1 the pair b, a swaps to give a, b, c
			// and dj drops below low; at i=2, b is not greater than c, so nothing moves.
			for(;(dj >= low) && (sortCompare(dj, dj+1) > 0); dj--) swap(dj, dj+1); 
			dj = i;
		}
    }

	public static void copy(String[] sce, String[] dest, int len){
		for(int i = 0; i<len; i++) dest[i] = sce[i];
	}
	
	public static void copy(String[] sce, int so, String[] dest, int dd, int len){
		// Copies front to back, so within one array it suits moving entries toward lower indices,
		// as removeElementAt does.
		for(int i = 0; i<len; i++) dest[i+dd] = sce[i+so];
	}

// Enumeration
//=======================================================
	public int index=0;
	/**
	 * index is one cursor shared by every caller, and adds or removes do not adjust it, so call
	 * restart before walking the list again.
	 */
	public void restart(){
		index=0;
	}
	
    public boolean hasMoreElements() {
        return index < elementCount;
    }
	
    public String nextElement() {
        // Past the end this throws instead of returning null.
        if (index < elementCount) return elementData[index++];
		throw new NoSuchElementException("StringEnumerator");
    }
	
}
