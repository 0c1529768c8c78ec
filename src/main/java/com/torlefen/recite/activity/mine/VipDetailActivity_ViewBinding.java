/*
 * Connects VipDetailActivity to its layout. The buy label is found once, cast to TextView for the
 * field and given a tap listener. The validity label is only a field, and the back image is only a
 * tap target. Both listeners call the activity's click method and ignore rapid repeat taps. unbind
 * nulls both fields, detaches both listeners and throws on a second call.
 */
package com.torlefen.recite.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class VipDetailActivity_ViewBinding implements Unbinder {
  private VipDetailActivity target;

  /**
   * Kept so unbind can remove the listeners, because it still needs the views after the activity's
   * fields are nulled.
   */
  private View buyView;

  private View backView;

  @UiThread
  public VipDetailActivity_ViewBinding(final VipDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'click'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'mTvValidity'", TextView.class);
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
  @CallSuper
  public void unbind() {
    VipDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBuy = null;
    target.mTvValidity = null;

    buyView.setOnClickListener(null);
    buyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
