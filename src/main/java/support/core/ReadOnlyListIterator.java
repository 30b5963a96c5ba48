/*
 * Adds backward movement and index queries to ReadOnlyIterator; set and add throw just as remove
 * does.
 */
package support.core;

import java.util.*;

public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    public ReadOnlyListIterator(ReadOnlyList list, int index) {
        super(list);
        // An index equal to size is allowed: the cursor then sits after the last element, and
        // hasNext is false at once.
        if (index < 0 || index > list.size()) {
            throw new IndexOutOfBoundsException("index: " + index);
        }
        this.index = index;
    }

    @Override
    public boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public int nextIndex() {
        return this.index;
    }

    @Override
    public Object previous() {
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrements first, so from index 3 previous returns element 2 and leaves the index at 2.
        return this.list.get(--this.index);
    }

    @Override
    public int previousIndex() {
        return this.index - 1;
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException(AbstractCollectionBase.READ_ONLY);
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException(AbstractCollectionBase.READ_ONLY);
    }
}
