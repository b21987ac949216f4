/*
 * The palette panel: a sideways row of the palettes (PseudoColorUtils.getItems), the one in use selected. A tap on a
 * palette is handed to the select listener that the host sets, with the palette's index last.
 */
package com.dalvitro.previewmodule.rs300;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.common.baselibrary.widget.HorizontalScrollPickView;
import com.dalvitro.previewmodule.mode.FakeColor;
import com.energy.commonlibrary.util.PseudocolorType;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import pseudocolor.PseudoColorItem;
import pseudocolor.PseudoColorUtils;

public class FakeColorFragment extends Fragment {

    public HorizontalScrollPickView pickView;
    private FakeColor fakeColor = new FakeColor();
    private HorizontalScrollPickView.SelectListener selectListener;
    private int degree = 0;

    public static FakeColorFragment newInstance(FakeColor fakeColor) {
        FakeColorFragment fragment = new FakeColorFragment();
        Bundle args = new Bundle();
        args.putSerializable("fake_color_data", fakeColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable("fake_color_data") != null) {
            fakeColor = (FakeColor) getArguments().getSerializable("fake_color_data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pickView = new HorizontalScrollPickView(inflater.getContext());
        List<PseudoColorItem> items = PseudoColorUtils.getItems(inflater.getContext(), fakeColor.isDual);
        String key = fakeColor.isDual ? "CURRENT_PSEUDO_COLOR_MODE_FOR_DUAL" : "CURRENT_PSEUDO_COLOR_MODE";
        PseudocolorType current = PseudoColorUtils.fromValue(
                MMKV.defaultMMKV().decodeString(key, PseudocolorType.YP0100.getValue()));
        List<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).name);
            if (items.get(i).type == current) {
                selected = i;
            }
        }
        pickView.setItems(names, selected);
        pickView.setItemRotation(degree);
        pickView.setSelectListener((v, previous, position) -> {
            if (selectListener != null) {
                selectListener.onSelect(v, previous, position);
            }
        });
        return pickView;
    }

    public void setSelectListener(HorizontalScrollPickView.SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void updateOrientation(int degree) {
        this.degree = degree;
        if (pickView != null) {
            pickView.setItemRotation(degree);
        }
    }
}
