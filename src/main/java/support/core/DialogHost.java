/*
 * Holds a dialog and a flag recording whether it was created.
 */
package support.core;

public final class DialogHost {
    public android.app.Dialog dialog;
    public boolean dialogCreated;
}
