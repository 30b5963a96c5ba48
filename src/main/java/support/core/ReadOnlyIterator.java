/*
 * Walks a ReadOnlyList forward by index and rejects removal.
 */
package support.core;

import java.util.*;

public class ReadOnlyIterator implements Iterator {
    public final ReadOnlyList list;
    public int index;

    public ReadOnlyIterator(ReadOnlyList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        // Checked against the current size on each call, so the iterator follows the list's
        // length.
        return this.index < this.list.size();
    }

    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        return this.list.get(this.index++);
    }

    @Override
    public void remove() {
        // Removal always throws, so the list is left unchanged.
        throw new UnsupportedOperationException(AbstractCollectionBase.READ_ONLY);
    }
}
