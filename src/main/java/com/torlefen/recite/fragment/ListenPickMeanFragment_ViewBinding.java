/*
 * Binds ListenPickMeanFragment's horn image, option list and root layout by id, and sends
 * debounced horn clicks to the fragment's click method. unbind nulls the three fields, detaches
 * the listener, and throws if it is called twice.
 */
package com.torlefen.recite.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class ListenPickMeanFragment_ViewBinding implements Unbinder {
    private ListenPickMeanFragment target;

    /**
     * Held so that unbind can detach the horn listener, which captures the fragment.
     */
    private View viewIvHorn;

    public ListenPickMeanFragment_ViewBinding(final ListenPickMeanFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_horn, "field 'mIvHorn' and method 'click'");
        target.mIvHorn = Utils.castView(view, R.id.iv_horn, "field 'mIvHorn'", ImageView.class);
        viewIvHorn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The fragment's handler checks this field and retries every 100 ms until it is set here,
        // so the options do not appear before this assignment runs.
        target.mRvMean = Utils.findRequiredViewAsType(source, R.id.rv_mean, "field 'mRvMean'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'layout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ListenPickMeanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvHorn = null;
        target.mRvMean = null;
        target.layout = null;

        viewIvHorn.setOnClickListener(null);
        viewIvHorn = null;
    }
}
