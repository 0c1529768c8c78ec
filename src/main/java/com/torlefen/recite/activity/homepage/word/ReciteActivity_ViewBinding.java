/*
 * Binds ReciteActivity's empty layout and recite frame by view id, and wires the back button to
 * its click method through a debouncing listener. unbind clears those fields and the listener, and
 * a second unbind throws IllegalStateException.
 */
package com.torlefen.recite.activity.homepage.word;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class ReciteActivity_ViewBinding implements Unbinder {
    private ReciteActivity target;

    /**
     * Kept so unbind can remove the listener it set.
     */
    private View backView;

    public ReciteActivity_ViewBinding(final ReciteActivity target, View source) {
        this.target = target;

        View view;
        target.mClEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
        target.mFlRecite = Utils.findRequiredViewAsType(source, R.id.fl_recite, "field 'mFlRecite'", FrameLayout.class);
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
        ReciteActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClEmpty = null;
        target.mFlRecite = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
