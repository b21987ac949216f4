/*
 * Makes date header rows of the album grid fill a whole row, while every other item takes one
 * column. The adapter supplies each position's view type and the layout manager supplies the
 * current span count.
 */
package adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AlbumMediaAdapter adapter;
    public final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(AlbumMediaAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        boolean isSectionHeader;
        // With a span count of 4, a header at any position returns 4 and a media cell returns 1.
        isSectionHeader =
              adapter.getItemViewType(position) == AlbumMediaAdapter.VIEW_TYPE_ALBUM_DATE;
        //通过判断列表中的position对应的item的view type是否是time这个类型来判断是不是应该占满一行
        return isSectionHeader ? layoutManager.getSpanCount() : 1;
    }
}
