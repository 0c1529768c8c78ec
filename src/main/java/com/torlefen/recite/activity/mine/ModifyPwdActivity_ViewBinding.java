/*
 * Butter Knife binding for ModifyPwdActivity. The constructor assigns the title, option button,
 * password field and eye icon. It routes taps on the option, eye and back views to the activity's
 * click method through debouncing listeners. Any missing or mistyped view makes the lookup throw.
 * unbind nulls the fields and detaches all three listeners, and can run once.
 */
package com.torlefen.recite.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    private ModifyPwdActivity target;

    private View backView;
    private View optionView;
    private View seePwdView;

    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // tv_option is both a field and a click target, so one lookup feeds the cast and the
        // listener, and optionView keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.tv_option, "field 'mTvOption' and method 'click'");
        target.mTvOption = Utils.castView(view, R.id.tv_option, "field 'mTvOption'", TextView.class);
        optionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        // The eye icon is bound to the field mIvSet and also receives clicks, so its view is kept
        // in seePwdView.
        view = Utils.findRequiredView(source, R.id.iv_see_pwd, "field 'mIvSet' and method 'click'");
        target.mIvSet = Utils.castView(view, R.id.iv_see_pwd, "field 'mIvSet'", ImageView.class);
        seePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Back has only a handler; backView is the sole reference unbind uses to remove it.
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
        ModifyPwdActivity target = this.target;
        // target is nulled before the fields, so a repeated call throws instead of clearing things
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvOption = null;
        target.mEtPwd = null;
        target.mIvSet = null;

        // Removing each listener drops the anonymous class that captures the activity.
        optionView.setOnClickListener(null);
        optionView = null;
        seePwdView.setOnClickListener(null);
        seePwdView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
