/*
 * Binds MeanPickWodFragment's two lists and root layout to its layout's views by id, with no click
 * listeners. unbind is allowed once and nulls those fields so the fragment no longer refers to the
 * views.
 */
package com.torlefen.recite.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.MaxHeightRecyclerView;

public class MeanPickWodFragment_ViewBinding implements Unbinder {
    private MeanPickWodFragment target;

    public MeanPickWodFragment_ViewBinding(MeanPickWodFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing or the view has
        // another type.
        target.mRvWord = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'mRvWord'", RecyclerView.class);
        target.mRvMean = Utils.findRequiredViewAsType(source, R.id.rv_mean, "field 'mRvMean'", MaxHeightRecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'layout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        MeanPickWodFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvWord = null;
        target.mRvMean = null;
        target.layout = null;
    }
}
