package support.core;

/** The sync answer: an alert (HTML) and login required. */
public final class AlertInfo {
    public String title = "";
    public String message = "";
    public boolean hasUpdate;
    public boolean loginRequired;
}
