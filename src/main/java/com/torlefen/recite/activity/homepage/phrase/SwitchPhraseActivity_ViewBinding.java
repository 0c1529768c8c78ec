/*
 * Connects SwitchPhraseActivity to its layout. The constructor looks up the title, the list and
 * the shimmer view by id into the activity's fields and sends back-icon taps to click. unbind
 * clears those fields and removes the listener. A missing or mistyped view makes the required
 * lookups fail. The debouncing listener ignores rapid repeat taps.
 */
package com.torlefen.recite.activity.homepage.phrase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.torlefen.recite.R;

public class SwitchPhraseActivity_ViewBinding implements Unbinder {
  private SwitchPhraseActivity target;

  /**
   * Kept so unbind can remove the back icon's click listener.
   */
  private View backView;

  public SwitchPhraseActivity_ViewBinding(SwitchPhraseActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvPhrase = Utils.findRequiredViewAsType(source, R.id.rv_switch_phrase, "field 'mRvPhrase'", RecyclerView.class);
    target.shimmerBook = Utils.findRequiredViewAsType(source, R.id.shimmer_book_view, "field 'shimmerBook'", ShimmerRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchPhraseActivity target = this.target;
    // Calling unbind again throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvPhrase = null;
    target.shimmerBook = null;

    // Prevents a late tap from reaching the activity after its bindings are cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}
