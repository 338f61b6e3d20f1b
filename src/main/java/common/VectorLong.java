/*
 * A resizable long array whose contents live in the public elementData and elementCount; only the
 * first elementCount slots are in use. A full array grows by capacityIncrement slots, or by one
 * when the increment is zero or less. clear starts over with a new array of initialCapacity.
 */
package common;

/** Growable array of longs, modelled on VectorString. */
public class VectorLong {
    public VectorLong(int initialCapacity, int capacityIncrement) {
        this.elementData = new long[initialCapacity];
		this.capacityIncrement = capacityIncrement;
		this.initialCapacity = initialCapacity;
    }

    public VectorLong() {
        this(16, 16);
    }

    public void clear() {
		elementData = new long[initialCapacity];
		elementCount = 0;
	}

    /**
     * Copies only the elements in use; the target needs at least size() slots or arraycopy throws.
     */
    public final synchronized void copyInto(long[] anArray) {
        System.arraycopy(elementData, 0, anArray, 0, elementCount);
    }

    public final int size() {
        return elementCount;
    }

    public final synchronized long elementAt(int index) {
        if (index >= elementCount) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + elementCount);
        }
        return elementData[index];
    }

    public final synchronized void removeElementAt(int index) {
        if (index >= elementCount || index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        System.arraycopy(elementData, index + 1, elementData, index, elementCount - index - 1);
        elementCount--;
    }

    public final synchronized void addElement(long obj) {
        if (elementCount == elementData.length) {
            long[] oldData = elementData;
            // With the defaults of 16 and 16, the 17th add grows the array to 32 slots.
            elementData = new long[oldData.length + Math.max(capacityIncrement, 1)];
            System.arraycopy(oldData, 0, elementData, 0, elementCount);
        }
        elementData[elementCount++] = obj;
    }

    public long elementData[];
	public int elementCount;
    public int capacityIncrement;
	public int initialCapacity;
}
