/*
 * Replaces VpnService.Builder's methods under Robolectric so that each one appends a readable line
 * to the static calls list and returns the real builder for chaining. establish also records the
 * builder's session and returns a descriptor over a new temp file as the interface.
 */
package com.calnobex;

import android.net.*;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.*;

import org.robolectric.annotation.*;
import org.robolectric.util.ReflectionHelpers;

/** The system's side of VpnService.Builder: records the tunnel's settings and gives an interface. */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /**
     * The list is static and nothing here clears it, so entries from every builder in a run
     * accumulate together.
     */
    public static final List<String> calls = new ArrayList<>();
    @RealObject
    private VpnService.Builder real;

    private VpnService.Builder call(String call) {
        calls.add(call);
        // Returning the real builder lets chained calls keep reaching the other shadowed methods.
        return this.real;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefix) {
        return call("address " + address + "/" + prefix);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return call("dns " + address);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefix) {
        return call("route " + address + "/" + prefix);
    }

    @Implementation
    protected VpnService.Builder excludeRoute(IpPrefix prefix) {
        return call("exclude " + prefix);
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) {
        return call("allow " + packageName);
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        return call("disallow " + packageName);
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
        // Reads session out of the builder's private mConfig field by reflection.
        call("session " + ReflectionHelpers.getField(ReflectionHelpers.getField(this.real, "mConfig"), "session"));
        return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
