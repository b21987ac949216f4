/*
 * The category list of the other-devices screen: each DeviceCategoryItem is a row with its name, the selected
 * one highlighted (layoutRes item_devices_title). setItems replaces the rows.
 */
package devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.p2plus.R;
import com.dalvitro.settingmodule.device.OtherDevicesActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceTitleAdapter extends RecyclerView.Adapter<DeviceTitleAdapter.DeviceTitleViewHolder> {

    public final int layoutRes;
    /**
     * Must be set before the list creates or binds any row, because both onCreateViewHolder and
     * onBindViewHolder use it as the Context.
     */
    public OtherDevicesActivity activity;
    /**
     * Starts empty, so getItemCount reports 0 rows until setItems is called.
     */
    private List<DeviceCategoryItem> items = new ArrayList<>();

    public DeviceTitleAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List items) {
        // The caller's list is kept as is, not copied, and its elements are cast to
        // DeviceCategoryItem only when bound; null clears the rows.
        this.items = items == null ? new ArrayList<>() : (List<DeviceCategoryItem>) items;
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeviceTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        return new DeviceTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceTitleViewHolder holder, int position) {
        DeviceCategoryItem item = items.get(position);
        holder.title.setText(item.name);
        // The selected category gets white text and every other one gets gray; for example, with
        // two items where only the second has selected true, row 1 is gray and row 2 is white.
        holder.title.setTextColor(ContextCompat.getColor(activity, item.selected ? R.color.white : R.color.gray));
        // Marks the row view itself as selected, so any selected-state drawable in the row layout
        // also follows the item.
        holder.itemView.setSelected(item.selected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class DeviceTitleViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        DeviceTitleViewHolder(View itemView) {
            super(itemView);
            // layoutRes must contain a tvDeviceTitle view, because onBindViewHolder writes to
            // title without a null check.
            title = itemView.findViewById(R.id.tvDeviceTitle);
        }
    }
}
