/*
 * Binds MyInfoActivity's title, list and head views to its fields and sends clicks on the back,
 * head-tip, logout and save views to its click method. ButterKnife's debouncing listener drops
 * rapid repeat taps. The constructor looks up required views, so a layout that lacks any of these
 * ids fails at bind time. unbind reverses all of it.
 */
package com.torlefen.recite.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.image.LmRadiusImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private MyInfoActivity target;

  private View viewBack;

  private View viewHeadTip;

  private View viewLogout;

  private View viewTitleSave;

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'mRvInfo'", RecyclerView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", LmRadiusImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_tip, "method 'click'");
    viewHeadTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'click'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_save, "method 'click'");
    viewTitleSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvInfo = null;
    target.mIvHead = null;

    // Each listener is removed and its view reference dropped, so the views no longer reach the
    // activity after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHeadTip.setOnClickListener(null);
    viewHeadTip = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewTitleSave.setOnClickListener(null);
    viewTitleSave = null;
  }
}
