// Stand-in for AbstractFuture's Cancellation.
package support.core;

class CancellationMarker {
}
