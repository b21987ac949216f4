/*
 * List adapter whose rows depend on kind. Kind 2 is the other-devices list: each DeviceItem is a row
 * with the model's picture and name (layoutRes item_device_content). setItems replaces the rows; a
 * tap on a row goes to the item click listener with the row's position.
 * Kind 0 is the report's result list: each ReportSection is a row (item_temp_data) holding one
 * title/value cell (item_report_value) per ReportItem. The no-argument adapter (kind 1) is the
 * report's condition grid: each ReportItem is one such cell.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.p2plus.R;

import devices.DeviceItem;
import java.util.ArrayList;
import java.util.List;

import report.ReportItem;
import report.ReportSection;

public class DeviceContentAdapter extends RecyclerView.Adapter<DeviceContentAdapter.DeviceContentViewHolder> {

    /** Told which row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(DeviceContentAdapter adapter, View view, int position);
    }

    public final int layoutRes;
    public final int kind;
    private List<Object> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public DeviceContentAdapter(int layoutRes, int kind) {
        this.layoutRes = layoutRes;
        this.kind = kind;
    }

    public DeviceContentAdapter() {
        this(R.layout.item_report_value, 1);
    }

    @SuppressWarnings("unchecked")
    public void setItems(List items) {
        this.items = items == null ? new ArrayList<>() : (List<Object>) items;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public DeviceContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new DeviceContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceContentViewHolder holder, int position) {
        if (kind == 2) {
            DeviceItem item = (DeviceItem) items.get(position);
            holder.image.setImageResource(item.imageRes);
            holder.name.setText(item.name);
        } else if (kind == 0) {
            ViewGroup cells = (ViewGroup) holder.itemView;
            cells.removeAllViews();
            for (ReportItem item : ((ReportSection) items.get(position)).items()) {
                View cell = LayoutInflater.from(cells.getContext()).inflate(R.layout.item_report_value, cells, false);
                bindReportItem(cell, item);
                cells.addView(cell);
            }
        } else if (kind == 1) {
            bindReportItem(holder.itemView, (ReportItem) items.get(position));
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getBindingAdapterPosition());
            }
        });
    }

    private static void bindReportItem(View cell, ReportItem item) {
        ((TextView) cell.findViewById(R.id.tvItemTitle)).setText(item.title);
        ((TextView) cell.findViewById(R.id.tvItemValue)).setText(item.value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class DeviceContentViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        DeviceContentViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivDeviceImage);
            name = itemView.findViewById(R.id.tvDeviceName);
        }
    }
}
