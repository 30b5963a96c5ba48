package support.core;

/** The account sync answer: the server's alert (HTML message) and whether login is required. */
public final class AlertInfo {
    public String title = "";
    public String message = "";
    public boolean hasUpdate;
    public boolean loginRequired;
}
