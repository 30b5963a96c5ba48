package support.core;

/** A purchase request waiting for its result (request code 6745). */
public final class PendingRequest {
}
