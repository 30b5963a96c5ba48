/*
 * Forwards to the platform Html.fromHtml and returns its styled Spanned text.
 */
package support.core;

import android.text.*;

/** Html.fromHtml with flags (API 24+). */
public final class LegacyHtml {
    public static Spanned fromHtmlFlags(String html, int flags) {
        return Html.fromHtml(html, flags);
    }
}
