// Stand-in for Sentry's b2.
package io.sentry;

public class b2 {
    public static final ThreadLocal a = new ThreadLocal();
}
