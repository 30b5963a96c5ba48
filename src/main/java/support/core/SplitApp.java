package support.core;

/** A row of split_apps: an app whose traffic split tunnelling allows or excludes. */
public final class SplitApp {
    public int id;
    public final String packageName;

    public SplitApp(String packageName) {
        this.packageName = packageName;
    }
}
