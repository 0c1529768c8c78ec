/*
 * Binds SetUserInfoActivity's view fields from the inflated layout and forwards clicks on the
 * confirm button, the back icon and the root layout to its click method through debouncing
 * listeners. The constructor must run after the layout exists, since each required lookup fails on
 * a missing view. unbind clears the fields and listeners and may be called only once.
 */
package com.torlefen.recite.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
  private SetUserInfoActivity target;

  private View sureView;
  private View backView;
  private View layoutView;

  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'mTvText'", TextView.class);
    View view;
    // The confirm button is both a bound field and a click source, so one lookup serves both.
    view= Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'click'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    sureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mMetText = Utils.findRequiredViewAsType(source, R.id.met_text, "field 'mMetText'", MaterialEditText.class);
    target.mTvPwdHint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_hint, "field 'mTvPwdHint'", TextView.class);

    view= Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });

    view= Utils.findRequiredView(source, R.id.cl_layout, "method 'click'");
    layoutView = view;
    layoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetUserInfoActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvText = null;
    target.mTvSure = null;
    target.mMetText = null;
    target.mTvPwdHint = null;

    // Removing the listeners drops their references to the activity, which they captured from the
    // constructor argument.
    sureView.setOnClickListener(null);
    sureView = null;
    backView.setOnClickListener(null);
    backView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
