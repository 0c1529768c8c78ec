/*
 * Fills MainActivity's annotated view fields from the inflated layout and wires the three tab
 * labels to its click method, then undoes all of it in unbind. The constructor finds each required
 * view in source, casts it to the field's type, and keeps the three clickable views so unbind can
 * remove their listeners. Each listener is a ButterKnife debouncing listener that forwards to
 * click, so a rapid repeat tap does not start a second tab switch. unbind may be called only once.
 */
package com.torlefen.recite.activity.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and a null value means the bindings were already cleared.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View viewTabHome;
    private View viewTabClass;
    private View viewTabMe;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        // The same view fills mTvHome and also receives the click listener, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_tab_home, "field 'mTvHome' and method 'click'");
        target.mTvHome = Utils.castView(view, R.id.tv_tab_home, "field 'mTvHome'", TextView.class);
        viewTabHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mIvHome'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_tab_class, "field 'mTvClass' and method 'click'");
        target.mTvClass = Utils.castView(view, R.id.tv_tab_class, "field 'mTvClass'", TextView.class);
        viewTabClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.mIvClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'mIvClass'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_tab_me, "field 'mTvMe' and method 'click'");
        target.mTvMe = Utils.castView(view, R.id.tv_tab_me, "field 'mTvMe'", TextView.class);
        viewTabMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.mIvMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'mIvMe'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlContent = null;
        target.mTvHome = null;
        target.mIvHome = null;
        target.mTvClass = null;
        target.mIvClass = null;
        target.mTvMe = null;
        target.mIvMe = null;

        // Removing each listener drops the anonymous class's reference to the activity.
        viewTabHome.setOnClickListener(null);
        viewTabHome = null;
        viewTabClass.setOnClickListener(null);
        viewTabClass = null;
        viewTabMe.setOnClickListener(null);
        viewTabMe = null;
    }
}
