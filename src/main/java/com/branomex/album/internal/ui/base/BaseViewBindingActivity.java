/*
 * An album screen built from a view binding: onCreate inflates it (inflateBinding) and sets its
 * root as the content before the subclass's own onCreate body runs.
 */
package com.branomex.album.internal.ui.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

public abstract class BaseViewBindingActivity<VB extends ViewBinding> extends BaseActivity {
    private VB binding;

    public abstract ViewBinding inflateBinding();

    public VB getBinding() {
        return binding;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (VB) inflateBinding();
        setContentView(binding.getRoot());
    }
}
