/*
 * Base for read-only collections: subclasses supply iterator and size. Each mutating method
 * inherited from AbstractCollection is overridden to throw UnsupportedOperationException, and they
 * are final so no subclass can make them writable.
 */
package support.core;

import java.util.*;

/** Read-only collection: every mutator throws. */
public abstract class AbstractCollectionBase extends AbstractCollection {
    static final String READ_ONLY = "Operation is not supported for read-only collection";

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException(READ_ONLY);
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException(READ_ONLY);
    }
}
