/*
 * Connects WordPickMeanFragment's meaning list, word text and root layout to R.id.rv_mean,
 * R.id.tv_word and R.id.cl_layout, and clears them in unbind.
 */
package com.torlefen.recite.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class WordPickMeanFragment_ViewBinding implements Unbinder {
  private WordPickMeanFragment target;

  public WordPickMeanFragment_ViewBinding(WordPickMeanFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type.
    target.mRvMean = Utils.findRequiredViewAsType(source, R.id.rv_mean, "field 'mRvMean'", RecyclerView.class);
    target.mTvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mTvWord'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WordPickMeanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.mRvMean = null;
    target.mTvWord = null;
    target.layout = null;
  }
}
