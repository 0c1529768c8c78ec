/*
 * Binds GuideFragment's four views by id from the inflated layout and sends debounced clicks on
 * the enter button to the fragment's click method. unbind nulls those fields, detaches the
 * listener, and throws if it is called a second time.
 */
package com.torlefen.recite.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    /**
     * Held so that unbind can remove the click listener, which captures the fragment, after the
     * fragment's own field has been cleared.
     */
    private View viewTvEnter;

    public GuideFragment_ViewBinding(final GuideFragment target, View source) {
        this.target = target;

        View view;
        target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mIvGuide'", ImageView.class);
        // Found once as a View and then cast, so the field and the listener share one instance. A
        // missing id or wrong type throws an IllegalStateException naming the field.
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'mTvEnter' and method 'click'");
        target.mTvEnter = Utils.castView(view, R.id.tv_enter, "field 'mTvEnter'", TextView.class);
        viewTvEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvcontent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvcontent'", TextView.class);
    }

    @Override
    public void unbind() {
        GuideFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvGuide = null;
        target.mTvEnter = null;
        target.mTvTitle = null;
        target.mTvcontent = null;

        viewTvEnter.setOnClickListener(null);
        viewTvEnter = null;
    }
}
