package support.core;

/** Starts the VPN consent screen. */
public final class VpnPermissionContract extends ResultContract {
}
