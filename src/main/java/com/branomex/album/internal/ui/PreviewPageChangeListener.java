/*
 * Keeps BasePreviewActivity in step with the ViewPager2: on each page selection it loads that
 * page's item and records the new index.
 */
package com.branomex.album.internal.ui;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.branomex.album.internal.entity.Item;

public final class PreviewPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final BasePreviewActivity activity;

    public PreviewPageChangeListener(BasePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("", "onPageSelected pos=" + position);
        BasePreviewActivity activity = this.activity;
        int previousIndex = activity.currentIndex;
        // -1 means no page has been recorded yet, so the first selection does not call updateItem,
        // and neither does reselecting the same index; moving from 2 to 3 calls updateItem with
        // items[3].
        if (previousIndex != -1 && previousIndex != position) {
            activity.updateItem((Item) activity.pagerAdapter.items.get(position));
        }

        activity.currentIndex = position;
        // Focus returns to the temp delete button after every page change.
        activity.tempDeleteButton.requestFocus();

    }
}
