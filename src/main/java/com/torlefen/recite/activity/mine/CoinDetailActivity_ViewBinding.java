/*
 * Looks up the title TextView and the coin RecyclerView in CoinDetailActivity's layout and stores
 * them in its fields. Back taps are routed to the activity's click method, and unbind reverses all
 * of this exactly once.
 */
package com.torlefen.recite.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class CoinDetailActivity_ViewBinding implements Unbinder {
  private CoinDetailActivity target;

  private View viewBack;

  public CoinDetailActivity_ViewBinding(final CoinDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvCoin = Utils.findRequiredViewAsType(source, R.id.rv_coin, "field 'mRvCoin'", RecyclerView.class);
    // The back view has no activity field. It is kept only so that unbind can clear its listener.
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
    CoinDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvCoin = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
