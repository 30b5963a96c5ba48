// Stand-in for WorkManager's Result.Retry.
package support.core;

class RetryResult {
}
