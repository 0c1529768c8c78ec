/*
 * Connects ListenSpellFragment's bound fields and its click method to the views of its layout. The
 * constructor finds each required view by id and casts it into the fragment's field. For the horn,
 * confirm and unknown views it also installs a debouncing listener that forwards to click. Those
 * three views are kept here so unbind can detach their listeners. unbind may run only once, and it
 * nulls both the fragment's fields and these references.
 */
package com.torlefen.recite.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.shadow.LmShadow;

public class ListenSpellFragment_ViewBinding implements Unbinder {
    private ListenSpellFragment target;

    private View viewIvHorn;
    private View viewTvConfirm;
    private View viewTvUnknown;

    public ListenSpellFragment_ViewBinding(final ListenSpellFragment target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the id is missing from the layout, so a layout
        // change shows up as soon as the view is bound.
        view = Utils.findRequiredView(source, R.id.iv_horn, "field 'mIvHorn' and method 'click'");
        target.mIvHorn = Utils.castView(view, R.id.iv_horn, "field 'mIvHorn'", ImageView.class);
        viewIvHorn = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // rapid double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mEtSpell = Utils.findRequiredViewAsType(source, R.id.et_word_spell, "field 'mEtSpell'", EditText.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLayout'", LinearLayout.class);
        target.mSlComfirm = Utils.findRequiredViewAsType(source, R.id.sl_comfirm, "field 'mSlComfirm'", LmShadow.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'click'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The unknown button has no field; it is kept only so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.tv_unknown, "method 'click'");
        viewTvUnknown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        ListenSpellFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHorn = null;
        target.mEtSpell = null;
        target.mLayout = null;
        target.mSlComfirm = null;
        target.mTvConfirm = null;

        // Clearing the listeners stops the views from holding the fragment through the anonymous
        // classes.
        viewIvHorn.setOnClickListener(null);
        viewIvHorn = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewTvUnknown.setOnClickListener(null);
        viewTvUnknown = null;
    }
}
