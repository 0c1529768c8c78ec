/*
 * Binds PhraseListFragment's single RecyclerView field from rv_word in source, throwing if that
 * view is missing or of another type, and clears the field on unbind, which throws if called
 * twice.
 */
package com.torlefen.recite.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class PhraseListFragment_ViewBinding implements Unbinder {
  private PhraseListFragment target;

  public PhraseListFragment_ViewBinding(PhraseListFragment target, View source) {
    this.target = target;

    target.mRvWord = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'mRvWord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhraseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWord = null;
  }
}
