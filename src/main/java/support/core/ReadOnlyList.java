/*
 * Base for lists that can be read but not modified. Iteration, list iterators and sub-lists come
 * from read-only helper classes built over this list, so subclasses supply only size and element
 * access. Searches, equals and hashCode walk the iterators, and every positional write throws
 * UnsupportedOperationException.
 */
package support.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends AbstractCollectionBase implements List {
    @Override
    public final Iterator iterator() {
        return new ReadOnlyIterator(this);
    }

    @Override
    public int indexOf(final Object element) {
        Iterator iterator = this.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            // TypeUtils.areEqual is used so a null element can be found as well as non-null ones.
            if (TypeUtils.areEqual(iterator.next(), element)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public int lastIndexOf(final Object element) {
        // The iterator starts just past the last element so the scan runs backwards and finds the
        // last match first.
        ListIterator iterator = this.listIterator(this.size());
        while (iterator.hasPrevious()) {
            if (TypeUtils.areEqual(iterator.previous(), element)) {
                // After previous() returns an element, nextIndex() is that element's index: in [a,
                // b, a], searching a returns 2.
                return iterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public final List subList(final int fromIndex, final int toIndex) {
        // The sub-list is a view over this list, not a copy.
        return new ReadOnlySubList(this, fromIndex, toIndex);
    }

    @Override
    public final ListIterator listIterator(final int index) {
        return new ReadOnlyListIterator(this, index);
    }

    @Override
    public final boolean addAll(final int index, Collection collection) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final Object remove(final int index) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final Object set(final int index, Object element) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final void add(final int index, Object element) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof List)) {
            return false;
        }
        Collection otherCollection = (Collection) other;
        // Comparing sizes first means the loop below never calls next() past the end of the other
        // list.
        if (this.size() != otherCollection.size()) {
            return false;
        }
        Iterator otherIterator = otherCollection.iterator();
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            if (!TypeUtils.areEqual(iterator.next(), otherIterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Iterator iterator = this.iterator();
        int result = 1;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Follows the List hash rule: for [x, null] the result is (31 + x.hashCode()) * 31 +
            // 0, so it matches other List implementations with the same elements.
            result = result * 31 + (item != null ? item.hashCode() : 0);
        }
        return result;
    }
}
