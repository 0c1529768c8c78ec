/*
 * Connects `SelectClassHeadActivity` to its layout: it fills the title and grid by id and sends
 * back and confirm taps to `click`. `unbind` clears these and can be called only once.
 */
package com.torlefen.recite.activity.clazz;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class SelectClassHeadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; `unbind` sets it to null so a repeated call throws.
   */
  private SelectClassHeadActivity target;

  /**
   * Kept so `unbind` can detach the listener from each of these views.
   */
  private View viewBack;

  private View viewConfirm;

  public SelectClassHeadActivity_ViewBinding(final SelectClassHeadActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Required lookup: a missing `rv_head` view fails here rather than later in `setupRecycler`.
    target.mRvHead = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'mRvHead'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    // Debounced, so a quick double tap on confirm opens the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'click'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectClassHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvHead = null;

    // Removing listeners lets the destroyed activity be freed.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
