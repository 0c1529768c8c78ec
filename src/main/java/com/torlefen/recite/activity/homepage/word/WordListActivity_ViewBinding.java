/*
 * Connects WordListActivity's annotated fields to views found in the given layout and forwards
 * clicks on the meaning switch and back button to its click method. Each view is looked up by id
 * and checked against its field's type, and a required view that is missing fails during binding.
 * unbind clears the activity's fields and both click listeners, and it can run only once.
 */
package com.torlefen.recite.activity.homepage.word;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.LwSwitchButton;
import com.torlefen.recite.view.tablayout.TabLayout;

public class WordListActivity_ViewBinding implements Unbinder {
  private WordListActivity target;

  private View sbMeanView;

  private View backView;

  public WordListActivity_ViewBinding(final WordListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // sb_mean is both stored in mSbMean and given a click listener, so it is looked up once and
    // then cast to LwSwitchButton.
    view = Utils.findRequiredView(source, R.id.sb_mean, "field 'mSbMean' and method 'click'");
    target.mSbMean = Utils.castView(view, R.id.sb_mean, "field 'mSbMean'", LwSwitchButton.class);
    sbMeanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_word, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_word, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    // The back button has no field; it only forwards clicks, which click maps to setting the
    // result and finishing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    WordListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of touching
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSbMean = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    sbMeanView.setOnClickListener(null);
    sbMeanView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
