/*
 * Butter Knife binding for ImportWordActivity. The constructor assigns the title and word-input
 * fields, then wires the back and entry-tip views to the activity's click method through
 * debouncing listeners. unbind reverses the binding once: it nulls the fields and detaches both
 * listeners.
 */
package com.torlefen.recite.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class ImportWordActivity_ViewBinding implements Unbinder {
    private ImportWordActivity target;

    private View backView;
    private View enterTipView;

    public ImportWordActivity_ViewBinding(final ImportWordActivity target, View source) {
        this.target = target;

        View view;
        // Both lookups throw if the id is absent or is not the expected widget type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mEtWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'mEtWord'", EditText.class);
        // The back and tip views have handlers but no fields, so they are kept here only so unbind
        // can clear their listeners.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_enter_tip, "method 'click'");
        enterTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        ImportWordActivity target = this.target;
        // A second unbind call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtWord = null;

        // Detaching the listeners releases the anonymous classes that capture the activity.
        backView.setOnClickListener(null);
        backView = null;
        enterTipView.setOnClickListener(null);
        enterTipView = null;
    }
}
