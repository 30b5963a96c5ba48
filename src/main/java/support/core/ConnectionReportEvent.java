package support.core;

/** Posted when a connection ends. */
public final class ConnectionReportEvent {
}
