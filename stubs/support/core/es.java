// Stand-in for WorkManager's log level (es).
package support.core;

class es {
    static int a;
}
