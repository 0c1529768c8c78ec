/*
 * Binds views from ClassSetActivity's layout into its fields and sends taps on the delete text and
 * the back icon to its click method through DebouncingOnClickListener. Every view is required, so
 * a missing id fails at bind time with the quoted description. unbind clears the fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.torlefen.recite.activity.clazz;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class ClassSetActivity_ViewBinding implements Unbinder {
    private ClassSetActivity target;

    /**
     * Kept so unbind can remove the listeners set here.
     */
    private View viewTvDelete;
    private View viewIvBack;

    public ClassSetActivity_ViewBinding(ClassSetActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvSet = Utils.findRequiredViewAsType(source, R.id.rv_class_set, "field 'mRvSet'", RecyclerView.class);
        // tv_delete is both a bound field and a click source, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'click'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind() {
        ClassSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvSet = null;
        target.mTvDelete = null;

        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
