// Stand-in for a task saving a deque as one preference.
package support.core;

class ArrayListJoiner {
    java.util.ArrayDeque<String> entries;
    android.content.SharedPreferences preferences;
    String separator, key;
}
