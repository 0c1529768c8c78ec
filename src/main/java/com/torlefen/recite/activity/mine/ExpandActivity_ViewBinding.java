/*
 * Looks up ExpandActivity's RecyclerView into its field and routes taps on the back view to the
 * activity's click method. unbind nulls that field, detaches the back listener and, if called a
 * second time, throws because target has already been cleared.
 */
package com.torlefen.recite.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class ExpandActivity_ViewBinding implements Unbinder {
  private ExpandActivity target;

  private View viewBack;

  public ExpandActivity_ViewBinding(final ExpandActivity target, View source) {
    this.target = target;

    View view;
    target.mRvExpand = Utils.findRequiredViewAsType(source, R.id.rv_expand, "field 'mRvExpand'", RecyclerView.class);
    // The back view has no activity field. It is stored only so that unbind can remove its
    // listener.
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
    ExpandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvExpand = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
