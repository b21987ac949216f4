/*
 * Holds the text view of a date header row, setting the configured typeface once when the holder
 * is built so that each bind only changes the text.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.R;

import config.AppConfigHolder;

public final class PhotoDateViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateText;

    public PhotoDateViewHolder(View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.tv_photo_date);
        dateText.setTypeface(AppConfigHolder.selectionSpec.typeface);
    }
}
