/*
 * Shows excluded IPs in a RecyclerView; the owner supplies items and listener, and the delete
 * button on each row passes that row's entry on.
 */
package support.core;

import android.view.*;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.calnobex.android.R;

import java.util.*;

/** Rows of excluded IPs, each with a delete button that tells the listener. */
public final class ExcludedIpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ExcludedIpEntry> items = new ArrayList<>();
    public Consumer<ExcludedIpEntry> listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder suffices, since each bind looks up the row's views again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_excluded_ip, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExcludedIpEntry entry = this.items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.ipText)).setText(entry.ip);
        // Rebinding replaces the click lambda, so a recycled row deletes its current entry;
        // listener must be non-null before any tap.
        holder.itemView.findViewById(R.id.deleteBtn).setOnClickListener(v -> this.listener.accept(entry));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
