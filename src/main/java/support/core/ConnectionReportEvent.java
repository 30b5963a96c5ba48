package support.core;

/** Posted on Bus when a connection ends; the report reads the session from VpnConnectionState. */
public final class ConnectionReportEvent {
}
