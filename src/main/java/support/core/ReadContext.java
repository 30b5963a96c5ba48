/*
 * Wraps a single value of any type, fixed at construction.
 */
package support.core;

public final class ReadContext {
    public final Object value;

    public ReadContext(Object value) {
        this.value = value;
    }
}
