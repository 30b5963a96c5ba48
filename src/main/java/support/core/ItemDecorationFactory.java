package support.core;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** The divider between a settings list's rows; both lists (kind 0 excluded IPs, 1 split apps) use the same. */
public final class ItemDecorationFactory extends DividerItemDecoration {
    public ItemDecorationFactory(Context context, int kind) {
        super(context, VERTICAL);
    }
}
