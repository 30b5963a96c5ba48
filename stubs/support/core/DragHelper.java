// Stand-in for ViewDragHelper.
package support.core;

public abstract class DragHelper {
    abstract boolean isSettling();
}
