// Stand-in for the tunnel engine (the XRay core, which also takes WireGuard configs here): it checks the config and reports running/stopped; it moves no packets.
package tunnel;

import androidx.core.util.Consumer;

import java.nio.file.*;

public final class CorePoint {
    public final Consumer<Boolean> callback;
    public volatile boolean running;

    public CorePoint(Consumer<Boolean> callback) {
        this.callback = callback;
    }

    /** Starts on the config file at configName (a WireGuard ini or an XRay JSON) for server configId. */
    public void startPS(String configName, String configId, boolean debug) throws Exception {
        String config = new String(Files.readAllBytes(Paths.get(configName))).trim();
        if (!(config.startsWith("{") && config.contains("outbounds")) && !(config.startsWith("[Interface]") && config.contains("[Peer]"))) {
            throw new IllegalArgumentException("not a tunnel config for " + configId);
        }
        this.running = true;
        this.callback.accept(true);
    }

    public void stopLoop() {
        if (this.running) {
            this.running = false;
            this.callback.accept(false);
        }
    }
}
