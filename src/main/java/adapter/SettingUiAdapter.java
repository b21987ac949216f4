/*
 * RecyclerView adapter of a settings list: each SettingUiBean is a row with its icon, its name, its
 * value (hidden when it has none) and the mark that it opens something. A tap on a row is handed to
 * the item click listener with the row's position. title names the group of rows, for a text copy of
 * the list. The rows are inflated in the list's own context.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.rootbaselibrary.bean.SettingUiBean;
import com.dalvitro.p2plus.R;

import java.util.List;

public class SettingUiAdapter extends RecyclerView.Adapter<SettingUiAdapter.SettingUiViewHolder> {

    /** Told which row was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final Context context;
    public List<SettingUiBean> settingUiBeans;
    public String title;
    private OnItemClickListener onItemClickListener;

    public SettingUiAdapter(Context context, List<SettingUiBean> settingUiBeans) {
        this.context = context;
        this.settingUiBeans = settingUiBeans;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public SettingUiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_ui, parent, false);
        return new SettingUiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingUiViewHolder holder, int position) {
        SettingUiBean bean = settingUiBeans.get(position);
        holder.icon.setImageResource(bean.iconRes);
        holder.name.setText(bean.uiName);
        holder.value.setText(bean.uiValue);
        holder.value.setVisibility(TextUtils.isEmpty(bean.uiValue) ? View.GONE : View.VISIBLE);
        holder.next.setVisibility(bean.showNext ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return settingUiBeans == null ? 0 : settingUiBeans.size();
    }

    static final class SettingUiViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView value;
        final ImageView next;

        SettingUiViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivSettingUiIcon);
            name = itemView.findViewById(R.id.tvSettingUiName);
            value = itemView.findViewById(R.id.tvSettingUiValue);
            next = itemView.findViewById(R.id.ivSettingUiNext);
        }
    }
}
