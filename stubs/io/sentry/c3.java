// Stand-in for Sentry's SentryOptions (c3).
package io.sentry;

import io.sentry.protocol.q;
import java.util.*;

public class c3 {
    public final List<h0> observers = new ArrayList<>();
    public String release, proguardUuid, dist, environment;
    public q sdkVersion;
    public final Map<String, String> tags = new HashMap<>();

    public List<h0> getOptionsObservers() {
        return this.observers;
    }

    public String getRelease() {
        return this.release;
    }

    public String getProguardUuid() {
        return this.proguardUuid;
    }

    public q getSdkVersion() {
        return this.sdkVersion;
    }

    public String getDist() {
        return this.dist;
    }

    public String getEnvironment() {
        return this.environment;
    }

    public Map<String, String> getTags() {
        return this.tags;
    }
}
