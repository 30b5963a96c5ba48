// Stand-in for a view controller.
package support.core;

abstract class ViewStateController {
    abstract void update(boolean animate);
}
