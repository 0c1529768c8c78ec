/*
 * Connects an ErrorFeedbackActivity to its layout. The constructor assigns five view fields by id
 * and attaches debounced click listeners to the back and submit views, both forwarding to the
 * activity's click method. unbind nulls those fields and removes both listeners, and it throws if
 * called a second time.
 */
package com.torlefen.recite.activity.homepage.synthesize;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.shadow.LmShadow;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ErrorFeedbackActivity_ViewBinding implements Unbinder {
  private ErrorFeedbackActivity target;

  private View viewIvBack;

  private View viewTvSubmit;

  public ErrorFeedbackActivity_ViewBinding(final ErrorFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mTvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mTvWord'", TextView.class);
    target.mLsSubmit = Utils.findRequiredViewAsType(source, R.id.sl_submit, "field 'mLsSubmit'", LmShadow.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // Back and submit have no activity fields; they are held here only so unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ErrorFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above instead of touching
    // released views.
    this.target = null;

    target.mTvTitle = null;
    target.mFlowLayout = null;
    target.mTvWord = null;
    target.mLsSubmit = null;
    target.mEtContent = null;

    // Detaching the listeners drops their reference to the activity captured by the constructor.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
