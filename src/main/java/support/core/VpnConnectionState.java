package support.core;

import androidx.core.util.Consumer;

/** The current VPN state, shared by the services and the screen listening to it. */
public final class VpnConnectionState {
    public volatile ConnectionStatus state = ConnectionStatus.DISCONNECTED;
    public Consumer<ConnectionStatus> listener;
    /** The session's country name, and how long the last ended session lasted in ms. */
    public String country = "";
    public long lastDuration;

    public boolean isConnected() {
        return this.state == ConnectionStatus.CONNECTED;
    }

    public void update(ConnectionStatus newState) {
        this.state = newState;
        Consumer<ConnectionStatus> current = this.listener;
        if (current != null) {
            current.accept(newState);
        }
    }
}
