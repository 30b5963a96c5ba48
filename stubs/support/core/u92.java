// Stand-in for WorkManager's WorkSpecDao (u92).
package support.core;

interface u92 {
    r92 h(String id);
}
