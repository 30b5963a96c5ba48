package support.core;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** The divider between a list's rows; both lists (kind 0, 1) use it. */
public final class ItemDecorationFactory extends DividerItemDecoration {
    public ItemDecorationFactory(Context context, int kind) {
        super(context, VERTICAL);
    }
}
