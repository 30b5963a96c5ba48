// Stand-in for WorkConstraintsTracker (q82); no constraints, so all are met.
package support.core;

class q82 {
    q82(xu1 trackers, Object callback) {
    }

    void c(Iterable specs) {
    }

    boolean a(String id) {
        return true;
    }
}
