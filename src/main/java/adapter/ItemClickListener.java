/*
 * A click listener whose three payload objects change type with kind. For kind 0, owner is a
 * SimpleAlbumMediaAdapter, item an Item and pathOrHolder the row's ViewHolder; the click passes
 * the item and the holder's current adapter position to the media click listener, if one is set.
 * For any other kind, owner is a FeedBackCenterActivity, item the FrameLayout of an attached image
 * and pathOrHolder its path; the click removes that view from the image container, drops the path
 * from the feedback image list and refreshes the add button.
 */
package adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.adapter.SimpleAlbumMediaAdapter$OnMediaClickListener;
import com.dalvitro.settingmodule.help.FeedBackCenterActivity;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object pathOrHolder;

    public ItemClickListener(int kind, Object owner, Object item, Object pathOrHolder) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.pathOrHolder = pathOrHolder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:{
                Object object = this.owner;

                SimpleAlbumMediaAdapter$OnMediaClickListener listener = ((SimpleAlbumMediaAdapter)object).mediaClickListener;
                if (listener != null) {
                    int adapterPosition = ((RecyclerView.ViewHolder) this.pathOrHolder).getAdapterPosition();
                    listener.onMediaClick(null, (Item) this.item, adapterPosition);
                    break;
                }
                break;
            }
            default:{
                ((LinearLayout)((FeedBackCenterActivity) this.owner)
                                .binding.imageContainer)
                                .removeView((FrameLayout)this.item);
                ((ArrayList)((FeedBackCenterActivity) this.owner)
                                .feedbackData.images)
                                .remove((String)this.pathOrHolder);
                ((FeedBackCenterActivity) this.owner).updateAddButtonVisibility();
            }
        }
    }
}
