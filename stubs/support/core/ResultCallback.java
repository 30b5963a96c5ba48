// Stand-in for a result callback.
package support.core;

interface ResultCallback {
    void onResult(Object value, Object extra, boolean delivered);
}
