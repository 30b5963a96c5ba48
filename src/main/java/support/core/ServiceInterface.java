/*
 * Marks a binder interface and fixes the descriptor string that identifies it.
 */
package support.core;

public interface ServiceInterface extends android.os.IInterface {
    String DESCRIPTOR = "support.core.ServiceInterface";
}
