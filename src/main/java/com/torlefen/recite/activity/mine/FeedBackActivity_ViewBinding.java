/*
 * Looks up FeedBackActivity's title, the two input fields, the submit button and its shadow
 * layout, and stores them in the activity's fields. Debouncing listeners send taps on submit and
 * back to the activity's click method. Those two views are kept here so that unbind can null the
 * fields and remove both listeners. unbind may run only once.
 */
package com.torlefen.recite.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.shadow.LmShadow;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewSubmit;

  private View viewBack;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    // The submit view is both a field and a click source. It is found once, cast to TextView, and
    // kept in viewSubmit.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'click'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mSlShadow = Utils.findRequiredViewAsType(source, R.id.sl_submit, "field 'mSlShadow'", LmShadow.class);
    // The back view has no field on the activity and is stored only so that its listener can be
    // cleared.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of touching views that have
    // already been released.
    this.target = null;

    target.mTvTitle = null;
    target.mEtFeedback = null;
    target.mEtContact = null;
    target.mTvSubmit = null;
    target.mSlShadow = null;

    // Detaching the listeners stops later taps from calling click on an activity whose fields are
    // now null.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
