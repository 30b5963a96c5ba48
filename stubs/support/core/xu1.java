// Stand-in for WorkManager's Trackers (xu1).
package support.core;

class xu1 {
}
