package support.core;

/** Posted on Bus when VpnMainService's start-up call fails. */
public final class RegisterFailEvent {
}
