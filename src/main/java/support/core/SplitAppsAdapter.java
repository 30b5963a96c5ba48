/*
 * RecyclerView adapter over the installed applications, fetched once in the constructor. Each row
 * shows the label, the package name and a checkbox that is ticked when checked holds the package.
 * A tap only reports the package to listener, because the adapter never changes checked itself.
 */
package support.core;

import android.app.Application;
import android.content.pm.*;
import android.view.*;
import android.widget.*;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.calnobex.android.R;

import java.util.*;

/** Installed apps, the stored ones ticked. */
public final class SplitAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PackageManager packageManager;
    public final List<ApplicationInfo> apps;
    /**
     * Reassignable, and rows read it at bind time, so a new set shows only once the rows are
     * rebound.
     */
    public Set<String> checked = new HashSet<>();
    public Consumer<String> listener;

    public SplitAppsAdapter(Application application) {
        this.packageManager = application.getPackageManager();
        // Flag 0 asks for no extra metadata. The list is a snapshot taken once and not refreshed
        // after installs.
        this.apps = this.packageManager.getInstalledApplications(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; row views are looked up at
        // bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_split_app, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String packageName = this.apps.get(position).packageName;
        ((TextView) holder.itemView.findViewById(R.id.appName)).setText(this.apps.get(position).loadLabel(this.packageManager));
        ((TextView) holder.itemView.findViewById(R.id.appPackage)).setText(packageName);
        ((CheckBox) holder.itemView.findViewById(R.id.appCheck)).setChecked(this.checked.contains(packageName));
        // The lambda captures this row's packageName, and a recycled holder gets a new lambda on
        // each bind.
        holder.itemView.setOnClickListener(v -> this.listener.accept(packageName));
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }
}
