/*
 * Connects WordListFragment's mRvWord to R.id.rv_word in the given root view and clears it in
 * unbind.
 */
package com.torlefen.recite.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class WordListFragment_ViewBinding implements Unbinder {
  private WordListFragment target;

  public WordListFragment_ViewBinding(WordListFragment target, View source) {
    this.target = target;

    target.mRvWord = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'mRvWord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WordListFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWord = null;
  }
}
