package support.core;

/** A row of excluded_ips: an address kept out of the tunnel. */
public final class ExcludedIpEntry {
    public int id;
    public String ip;
}
