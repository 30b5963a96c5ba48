/*
 * Reports a task's outcome: onSuccess with no value, or onFailure with a RuntimeException.
 */
package support.core;

public interface TaskCallback {
    void onSuccess();

    void onFailure(RuntimeException failure);
}
