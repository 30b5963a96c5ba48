package support.core;

/** A dialog the app can close. */
public interface AppDialog {
    void dismiss();
}
