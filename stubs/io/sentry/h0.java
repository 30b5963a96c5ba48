// Stand-in for Sentry's IOptionsObserver (h0).
package io.sentry;

public interface h0 {
}
