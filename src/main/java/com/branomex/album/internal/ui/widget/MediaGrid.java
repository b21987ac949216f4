/*
 * One cell of the album grid: the thumbnail with its badges (GIF, PDF, video icon and duration) and
 * the check mark. It is the root of media_grid_item and inflates media_grid_content into itself.
 * Taps on the thumbnail and the check mark, and a long press, go to the OnMediaGridClickListener
 * with the cell's item, holder and position.
 */
package com.branomex.album.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branomex.album.R;
import com.branomex.album.internal.entity.Item;

import app.clicks.MediaGridLongClickListener;
import config.AppConfigHolder;
import config.SelectionSpec;
import grid.PreBindInfo;

public class MediaGrid extends FrameLayout implements View.OnClickListener {
    public ImageView thumbnail;
    public CheckView checkView;
    public View gifTag;
    public View pdfTag;
    public View videoIcon;
    public TextView videoDuration;
    public PreBindInfo preBindInfo;
    public Item item;
    public int position;
    public final SelectionSpec spec = AppConfigHolder.selectionSpec;
    public OnMediaGridClickListener clickListener;

    public MediaGrid(Context context) {
        this(context, null);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.media_grid_content, this, true);
        thumbnail = findViewById(R.id.media_thumbnail);
        checkView = findViewById(R.id.check_view);
        gifTag = findViewById(R.id.gif);
        pdfTag = findViewById(R.id.tv_pdf);
        videoIcon = findViewById(R.id.iv_video);
        videoDuration = findViewById(R.id.video_duration);
        thumbnail.setOnClickListener(this);
        checkView.setOnClickListener(this);
        thumbnail.setOnLongClickListener(new MediaGridLongClickListener(this));
    }

    /** Square: as tall as the column is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (clickListener == null) {
            return;
        }
        RecyclerView.ViewHolder holder = preBindInfo == null ? null : preBindInfo.viewHolder;
        if (v == thumbnail) {
            clickListener.onThumbnailClicked(thumbnail, item, holder, position);
        } else if (v == checkView) {
            clickListener.onCheckViewClicked(checkView, item, holder, position);
        }
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
        clickListener = listener;
    }

    public void setCheckEnabled(boolean enabled) {
        checkView.setEnabled(enabled);
    }

    public void setCheckedNum(int checkedNum) {
        checkView.setCheckedNum(checkedNum);
    }

    public void setChecked(boolean checked) {
        checkView.setChecked(checked);
    }

    public interface OnMediaGridClickListener {
        void onThumbnailClicked(ImageView thumbnail, Item item, RecyclerView.ViewHolder holder, int position);

        void onCheckViewClicked(CheckView checkView, Item item, RecyclerView.ViewHolder holder, int position);

        void onThumbnailLongClicked(RecyclerView.ViewHolder holder);
    }
}
