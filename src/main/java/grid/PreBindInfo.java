/*
 * What a grid cell needs to know of its binding: whether checks are numbered and the holder it is
 * bound to.
 */
package grid;

import androidx.recyclerview.widget.RecyclerView;

public final class PreBindInfo {
    public boolean countable;
    public RecyclerView.ViewHolder viewHolder;
}
