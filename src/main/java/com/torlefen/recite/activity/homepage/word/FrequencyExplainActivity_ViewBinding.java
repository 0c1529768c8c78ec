/*
 * Binds the title text and frequency grid into FrequencyExplainActivity and sends back-icon clicks
 * to target.click through a debouncing listener. unbind clears the fields and the listener, and
 * throws if called a second time.
 */
package com.torlefen.recite.activity.homepage.word;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class FrequencyExplainActivity_ViewBinding implements Unbinder {
  private FrequencyExplainActivity target;

  /**
   * Kept only so unbind can remove the back icon's click listener.
   */
  private View viewBack;

  public FrequencyExplainActivity_ViewBinding(final FrequencyExplainActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvFrequency = Utils.findRequiredViewAsType(source, R.id.rv_frequency, "field 'mRvFrequency'", RecyclerView.class);
    // The back icon is required to exist in the layout, though no field holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FrequencyExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvFrequency = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
