// Stand-in for WorkManager's WorkSpec (r92).
package support.core;

class r92 {
}
