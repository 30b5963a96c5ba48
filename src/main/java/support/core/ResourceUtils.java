package support.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Resource lookups that work on every API level. */
public final class ResourceUtils {
    /** Throws Resources.NotFoundException for an id that names no drawable. */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
