/*
 * Click on a month row of the key-driven album: opens that month.
 */
package listener;

import android.view.View;

import adapter.SimpleAlbumMediaAdapter;

public final class DateClickListener implements View.OnClickListener {
    public final SimpleAlbumMediaAdapter adapter;
    public final String date;

    public DateClickListener(SimpleAlbumMediaAdapter adapter, String date) {
        this.adapter = adapter;
        this.date = date;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mediaClickListener != null) {
            adapter.mediaClickListener.onMonthDirectoryClick(null, date);
        }
    }
}
