/*
 * Butter Knife binding for InformActivity. The constructor looks up the title, list, empty view
 * and refresh layout in source and stores them in the activity's fields, failing if one is
 * missing. It also routes back-arrow clicks to click through a debouncing listener. unbind clears
 * those fields and the listener and may run only once; a second call throws IllegalStateException.
 */
package com.torlefen.recite.activity.homepage.synthesize;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.LmSwipeRefreshLayout;

public class InformActivity_ViewBinding implements Unbinder {
    private InformActivity target;

    private View ivBackView;

    public InformActivity_ViewBinding(final InformActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvInform = Utils.findRequiredViewAsType(source, R.id.rv_inform, "field 'mRvInform'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_class_fresh, "field 'mSwipeRefreshLayout'", LmSwipeRefreshLayout.class);
        // The back arrow is only a click target, not a field, so it is kept in ivBackView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        InformActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvInform = null;
        target.mLlEmpty = null;
        target.mSwipeRefreshLayout = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
