package support.core;

/** The VPN's state; MainActivity.updateState switches on this order. */
public enum ConnectionStatus {
    DISCONNECTED, CONNECTING, CONNECTED, ERROR
}
