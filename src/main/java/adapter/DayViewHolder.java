/*
 * Holds a day row's label and divider; both stay null until SimpleAlbumMediaAdapter assigns them
 * after inflating the row.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DayViewHolder extends RecyclerView.ViewHolder {
    public TextView dayText;
    public View divider;

    public DayViewHolder(View itemView) {
        super(itemView);
    }
}
