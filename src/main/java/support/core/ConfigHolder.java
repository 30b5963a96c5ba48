/*
 * A marker interface that declares no members.
 */
package support.core;

public interface ConfigHolder {
}
