package support.core;

/** The VPN's state. */
public enum ConnectionStatus {
    DISCONNECTED, CONNECTING, CONNECTED, ERROR
}
