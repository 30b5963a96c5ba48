package support.core;

/** Starts the system's VPN consent screen (VpnService.prepare's intent) and gives back its result. */
public final class VpnPermissionContract extends ResultContract {
}
