/*
 * Wires ClockActivity's views: the constructor looks up each id in the inflated source, fills the
 * target's fields and routes clicks on tv_sure, tv_clock_in and iv_back to target.click through
 * debouncing listeners. unbind reverses this and may run only once.
 */
package com.torlefen.recite.activity.homepage.word;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners; the content view has no
   * listener and is not kept.
   */
  private View viewSure;

  private View viewClockIn;

  private View viewBack;

  public ClockActivity_ViewBinding(final ClockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'click'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clock_in, "field 'mTvClockIn' and method 'click'");
    target.mTvClockIn = Utils.castView(view, R.id.tv_clock_in, "field 'mTvClockIn'", TextView.class);
    viewClockIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_back has no field, only a click route.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClockActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSure = null;
    target.mTvContent = null;
    target.mTvClockIn = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
    viewClockIn.setOnClickListener(null);
    viewClockIn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
