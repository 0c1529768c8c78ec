/*
 * Connects a DosageActivity to its layout. The constructor finds six views by id and stores them
 * in the activity's fields, and it attaches debounced click listeners to the confirm, review and
 * back views, each forwarding to the activity's click method. unbind nulls those fields and
 * removes the three listeners; calling it twice throws.
 */
package com.torlefen.recite.activity.homepage.synthesize;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.shadow.LmShadow;

public class DosageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DosageActivity target;

  private View viewTvConfirm;

  private View viewTvReview;

  private View viewIvBack;

  public DosageActivity_ViewBinding(final DosageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvDosage = Utils.findRequiredViewAsType(source, R.id.rv_dosage, "field 'mRvDosage'", RecyclerView.class);
    // Confirm and review are both bound fields and click sources, so a single lookup serves the
    // field cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'click'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mSlComfirm = Utils.findRequiredViewAsType(source, R.id.sl_comfirm, "field 'mSlComfirm'", LmShadow.class);
    view = Utils.findRequiredView(source, R.id.tv_review, "field 'mTvReview' and method 'click'");
    target.mTvReview = Utils.castView(view, R.id.tv_review, "field 'mTvReview'", TextView.class);
    viewTvReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mIcfContent = Utils.findRequiredViewAsType(source, R.id.icf_content, "field 'mIcfContent'", IconFontView.class);
    // Back has no activity field. It is looked up only to take a listener and is kept in
    // viewIvBack so unbind can remove it.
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
    DosageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvDosage = null;
    target.mTvConfirm = null;
    target.mSlComfirm = null;
    target.mTvReview = null;
    target.mIcfContent = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity captured from the
    // constructor.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvReview.setOnClickListener(null);
    viewTvReview = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
