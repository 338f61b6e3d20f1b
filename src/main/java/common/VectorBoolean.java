/*
 * A resizable boolean array whose contents live in the public elementData and elementCount; only
 * the first elementCount slots are in use. Adding to a full array grows it by capacityIncrement
 * slots, or by one when the increment is zero or less. clear starts over with a new array of
 * initialCapacity.
 */
package common;

/** Growable array of booleans, modelled on VectorString. */
public class VectorBoolean {
    public VectorBoolean(int initialCapacity, int capacityIncrement) {
        this.elementData = new boolean[initialCapacity];
		this.capacityIncrement = capacityIncrement;
		this.initialCapacity = initialCapacity;
    }

    public VectorBoolean() {
        this(16, 16);
    }

    public void clear() {
		elementData = new boolean[initialCapacity];
		elementCount = 0;
	}

    public final int size() {
        return elementCount;
    }

    public final synchronized boolean elementAt(int index) {
        // Only the upper bound is checked here; a negative index fails at the array access itself.
        if (index >= elementCount) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + elementCount);
        }
        return elementData[index];
    }

    public final synchronized void removeElementAt(int index) {
        if (index >= elementCount || index < 0) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        // Shifts the later elements down by one. The old last slot keeps its value but now lies
        // beyond elementCount.
        System.arraycopy(elementData, index + 1, elementData, index, elementCount - index - 1);
        elementCount--;
    }

    public final synchronized void addElement(boolean obj) {
        if (elementCount == elementData.length) {
            boolean[] oldData = elementData;
            elementData = new boolean[oldData.length + Math.max(capacityIncrement, 1)];
            System.arraycopy(oldData, 0, elementData, 0, elementCount);
        }
        elementData[elementCount++] = obj;
    }

    public boolean elementData[];
	public int elementCount;
    public int capacityIncrement;
	public int initialCapacity;
}
