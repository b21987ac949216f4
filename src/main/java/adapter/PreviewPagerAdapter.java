/*
 * Supplies preview pages to a ViewPager2, each one a PreviewItemFragment built from the Item at
 * that position and passed as a Parcelable under "args_item". Callers fill the public items list
 * and must notify the adapter themselves.
 */
package adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.branomex.album.internal.entity.Item;
import com.branomex.album.internal.ui.PreviewItemFragment;

import java.util.ArrayList;
import java.util.List;

/** Adapter for preview pages. */
public final class PreviewPagerAdapter extends FragmentStateAdapter {

  public final ArrayList<Item> items = new ArrayList<>();

  public PreviewPagerAdapter(FragmentActivity fragmentActivity) {
    super(fragmentActivity);
  }

  @Override
  public Fragment createFragment(int position) {
    Item item = items.get(position);

    PreviewItemFragment fragment = new PreviewItemFragment();
    Bundle args = new Bundle();
    args.putParcelable("args_item", item);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public long getItemId(int position) {
    // Ids come from hashCode, so FragmentStateAdapter ties a saved fragment to the item rather
    // than to its position; two items with equal hash codes would share an id.
    return items.get(position).hashCode();
  }

  @Override
  public boolean containsItem(long itemId) {
    // With ids other than positions, FragmentStateAdapter asks which ids are still present, or it
    // drops and rebinds the pages of a changed list wrongly.
    for (Item item : items) {
      if (item.hashCode() == itemId) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(FragmentViewHolder holder, int position, List<Object> payloads) {
    super.onBindViewHolder(holder, position, payloads);
  }
}
