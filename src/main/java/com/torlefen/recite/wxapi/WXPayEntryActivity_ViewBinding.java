/*
 * Binds WXPayEntryActivity's annotated fields to views in its layout and sends taps on the confirm
 * text and back icon to its click method; unbind undoes this. The constructor looks up each
 * required view by id and fails if one is missing or of the wrong type. It keeps the two clickable
 * views so their listeners can be cleared later.
 */
package com.torlefen.recite.wxapi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.shadow.LmShadow;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  /**
   * Held only so unbind can remove the listener set on it.
   */
  private View confirmView;

  private View backView;

  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.mIvIconResault = Utils.findRequiredViewAsType(source, R.id.iv_icon_resault, "field 'mIvIconResault'", ImageView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.tv_resault_title, "field 'mIvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_resault_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvComfirm' and method 'click'");
    target.mTvComfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvComfirm'", TextView.class);
    confirmView = view;
    // A debouncing listener drops rapid repeat taps, so a double tap leads to a single click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLmConfirm = Utils.findRequiredViewAsType(source, R.id.sl_comfirm, "field 'mLmConfirm'", LmShadow.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIconResault = null;
    target.mIvTitle = null;
    target.mTvContent = null;
    target.mTvComfirm = null;
    target.mTvTitle = null;
    target.mLmConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
