// Stand-in for a task saving a deque as one preference.
package support.core;

class ArrayListJoiner {
    Object entries, preferences, separator, key;
}
