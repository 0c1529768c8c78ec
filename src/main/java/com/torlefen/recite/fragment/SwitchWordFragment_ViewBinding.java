/*
 * Connects SwitchWordFragment's three view fields to views found by id in the given root view, and
 * clears them in unbind.
 */
package com.torlefen.recite.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.torlefen.recite.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SwitchWordFragment_ViewBinding implements Unbinder {
  private SwitchWordFragment target;

  public SwitchWordFragment_ViewBinding(SwitchWordFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type, and the field name is
    // given in the message.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mRvWord = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'mRvWord'", RecyclerView.class);
    target.shimmerBook = Utils.findRequiredViewAsType(source, R.id.shimmer_book_view, "field 'shimmerBook'", ShimmerRecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchWordFragment target = this.target;
    // A second unbind throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.mRvWord = null;
    target.shimmerBook = null;
  }
}
