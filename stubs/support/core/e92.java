// Stand-in for WorkManagerImpl (e92), which knows no work.
package support.core;

class e92 {
    final Database r = new Database();
    final xu1 y = new xu1();

    static e92 c0(android.content.Context context) {
        return new e92();
    }

    static class Database {
        u92 v() {
            return id -> null;
        }
    }
}
