/*
 * Butter Knife binding for IllustrationDetailActivity. The constructor looks each view up in
 * source and assigns it to the activity's package-visible fields. It routes taps on the confirm
 * and back views to the activity's click method through debouncing listeners. The required lookups
 * throw if an id is missing or has the wrong type. unbind clears the fields and listeners and can
 * run once.
 */
package com.torlefen.recite.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.ObservableScrollView;

public class IllustrationDetailActivity_ViewBinding implements Unbinder {
    private IllustrationDetailActivity target;

    private View confirmView;
    private View backView;

    public IllustrationDetailActivity_ViewBinding(final IllustrationDetailActivity target, View source) {
        this.target = target;

        View view;
        // tv_confirm is both a field and a click target, so it is found once, cast for the field,
        // and kept in confirmView so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'click'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mOsvScrollView = Utils.findRequiredViewAsType(source, R.id.osv_scroll_view, "field 'mOsvScrollView'", ObservableScrollView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        // The header background is bound as a plain View with no cast, because only its background
        // color is changed.
        target.view = Utils.findRequiredView(source, R.id.v_head_background, "field 'view'");
        // The back view has only a click handler and no field, so backView is the only reference
        // unbind has to it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        IllustrationDetailActivity target = this.target;
        // Clearing target first makes a second unbind call fail instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvConfirm = null;
        target.mOsvScrollView = null;
        target.mTvTitle = null;
        target.mIvHead = null;
        target.view = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        confirmView.setOnClickListener(null);
        confirmView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
