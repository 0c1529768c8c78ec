/*
 * Connects StudyShareActivity to its layout. The constructor finds the avatar image, group list
 * and empty-state layout by ID and stores them in the activity's fields. Taps on the back and copy
 * images go to the activity's click method through listeners that ignore rapid repeat taps. The
 * copy image has no field and serves only as a click target. unbind nulls the fields, detaches
 * both listeners and throws if called twice.
 */
package com.torlefen.recite.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class StudyShareActivity_ViewBinding implements Unbinder {
  private StudyShareActivity target;

  /**
   * These views are held only so unbind can detach their listeners. The activity's click switch
   * tells the two apart by view ID.
   */
  private View backView;

  private View wechatCopyView;

  @UiThread
  public StudyShareActivity_ViewBinding(final StudyShareActivity target, View source) {
    this.target = target;

    View view;
    target.mIvWechatHead = Utils.findRequiredViewAsType(source, R.id.iv_wechat_head, "field 'mIvWechatHead'", ImageView.class);
    target.mCommunicateGroup = Utils.findRequiredViewAsType(source, R.id.rv_qq_group, "field 'mCommunicateGroup'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_copy, "method 'click'");
    wechatCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWechatHead = null;
    target.mCommunicateGroup = null;
    target.mLlEmpty = null;

    backView.setOnClickListener(null);
    backView = null;
    wechatCopyView.setOnClickListener(null);
    wechatCopyView = null;
  }
}
