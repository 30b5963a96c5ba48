/*
 * Presents a range of another ReadOnlyList without copying it: get checks the index against the
 * range and then adds from to it before reading the backing list.
 */
package support.core;

/** View of list's range [from, to); indexes are checked against the view. */
public final class ReadOnlySubList extends ReadOnlyList {
    public final ReadOnlyList list;
    public final int from;
    public final int size;

    public ReadOnlySubList(ReadOnlyList list, int from, int to) {
        // Equal from and to is allowed and gives an empty view; for example (list, 3, 3) has size
        // 0.
        if (from < 0 || to > list.size() || from > to) {
            throw new IndexOutOfBoundsException("from: " + from + ", to: " + to);
        }
        this.list = list;
        this.from = from;
        this.size = to - from;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("index: " + index);
        }
        // Example: with from 2, index 1 reads element 3 of the backing list.
        return this.list.get(this.from + index);
    }

    @Override
    public int size() {
        return this.size;
    }
}
