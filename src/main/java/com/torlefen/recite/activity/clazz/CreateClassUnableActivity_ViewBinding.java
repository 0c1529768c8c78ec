/*
 * Binds CreateClassUnableActivity's title and confirm views and sends clicks on the confirm and
 * back views through debouncing listeners to click. unbind clears the fields and detaches both
 * listeners, and throws IllegalStateException if it is called a second time.
 */
package com.torlefen.recite.activity.clazz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class CreateClassUnableActivity_ViewBinding implements Unbinder {
  private CreateClassUnableActivity target;

  private View viewIvBack;

  private View viewTvConfirm;

  public CreateClassUnableActivity_ViewBinding(final CreateClassUnableActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_confirm is looked up once and used both as the mTvConfirm field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'click'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateClassUnableActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of touching
    // views whose listeners were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvConfirm = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
