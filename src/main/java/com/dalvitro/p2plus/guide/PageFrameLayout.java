/*
 * Hosts the guide pager. setupPages creates one PageFragment per layout id and gives each its
 * index, the page count and its layout id as arguments. It then builds a ViewPager with a fixed
 * id, backs it with a PageAdapter over those fragments, and adds it as a child view. setPageSelect
 * moves that pager to a given page.
 */
package com.dalvitro.p2plus.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalvitro.p2plus.R;

import java.util.ArrayList;

import support.PageAdapter;

public class PageFrameLayout extends FrameLayout {

    /**
     * Each setupPages call appends to this list, so a second call would give the adapter all the
     * earlier pages plus the new ones.
     */
    public final ArrayList fragments = new ArrayList();
    public ViewPager viewPager;

    public PageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setupPages(Activity context, int[] layoutIds, ViewPager.OnPageChangeListener listener) {
        for (int i = 0; i < layoutIds.length; i++) {
            Fragment pageFragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt("index", i);
            args.putInt("count", layoutIds.length);
            args.putInt("layoutId", layoutIds[i]);
            pageFragment.setArguments(args);
            fragments.add(pageFragment);
        }

        viewPager = new ViewPager(context);
        viewPager.setId(R.id.vp_guide);
        // The activity is cast to GuideActivity, so passing any other Activity throws
        // ClassCastException.
        PageAdapter adapter = new PageAdapter(((GuideActivity)context).getSupportFragmentManager());
        adapter.fragments = fragments;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(listener);
        addView(viewPager);
    }

    public void setPageSelect(int select) {
        // Calls made before setupPages has created the pager are ignored.
        if (null != viewPager) {
            viewPager.setCurrentItem(select);
        }
    }
}
