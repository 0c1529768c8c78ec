/*
 * Looks up the views DepositDetailActivity needs from its layout and assigns them to its fields.
 * The confirm and back views get debouncing click listeners that call the activity's click method.
 * Those two views are also stored here so that unbind can later null the activity's fields and
 * detach both listeners. unbind works once only.
 */
package com.torlefen.recite.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.ObservableScrollView;

public class DepositDetailActivity_ViewBinding implements Unbinder {
  private DepositDetailActivity target;

  private View viewConfirm;

  private View viewBack;

  public DepositDetailActivity_ViewBinding(final DepositDetailActivity target, View source) {
    this.target = target;

    View view;
    // The confirm view is both a bound field and a click source, so it is found once and cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'click'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mOsvScrollView = Utils.findRequiredViewAsType(source, R.id.osv_scroll_view, "field 'mOsvScrollView'", ObservableScrollView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // This field is typed as a plain View, so it is assigned without a cast.
    target.view = Utils.findRequiredView(source, R.id.v_head_background, "field 'view'");
    // The back view is needed only for its click listener and is not stored on the activity.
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
    DepositDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an IllegalStateException instead of a
    // second cleanup.
    this.target = null;

    target.mTvConfirm = null;
    target.mOsvScrollView = null;
    target.mTvTitle = null;
    target.mIvHead = null;
    target.view = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
