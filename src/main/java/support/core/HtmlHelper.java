package support.core;

import android.text.Spanned;

/** Html.fromHtml in legacy mode (flags 0), API 24+. */
public final class HtmlHelper {
    public static Spanned fromHtml(String html) {
        return LegacyHtml.fromHtmlFlags(html, 0);
    }
}
