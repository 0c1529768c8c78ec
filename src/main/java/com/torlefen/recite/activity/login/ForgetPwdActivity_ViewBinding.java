/*
 * Connects ForgetPwdActivity's phone field and confirm button to views in the given layout,
 * checking each against its field type. Clicks on confirm, back and the background layout are
 * forwarded to the activity's click method. unbind clears both fields, removes all three click
 * listeners and throws if called a second time.
 */
package com.torlefen.recite.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View confirmView;

  private View backView;

  private View layoutView;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhone'", EditText.class);
    // tv_confirm is stored in mEtComfirm and also gets a click listener, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mEtComfirm' and method 'click'");
    target.mEtComfirm = Utils.castView(view, R.id.tv_confirm, "field 'mEtComfirm'", TextView.class);
    confirmView = view;
    // A debounced listener drops rapid repeat taps, so a quick double tap on confirm calls click
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_layout, "method 'click'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtComfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
