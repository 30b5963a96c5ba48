// Stand-in for Sentry's SdkVersion (q).
package io.sentry.protocol;

public class q {
}
