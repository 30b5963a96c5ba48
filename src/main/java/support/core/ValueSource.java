/*
 * An empty marker interface that declares no methods.
 */
package support.core;

public interface ValueSource {
}
