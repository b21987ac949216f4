/*
 * Holds the label and divider of a month row, found by id when the holder is built;
 * SimpleAlbumMediaAdapter hides the divider on the last row.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.R;

public final class DateMonthViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateText;
    public final View divider;

    public DateMonthViewHolder(View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.tvDateMonth);
        divider  = itemView.findViewById(R.id.divide);
    }
}
