/*
 * Carries the single value an encoder writes; TaskAdapter sets it to null for null instances.
 */
package support.core;

public final class WriteContext {
    public Object value;
}
