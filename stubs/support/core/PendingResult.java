// Stand-in for a result waiting for its callback.
package support.core;

class PendingResult {
    ResultCallback callback;
    Object value, extra;
}
