// Stand-in for WorkManager's Result.Failure.
package support.core;

class FailureResult {
}
