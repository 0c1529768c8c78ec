/*
 * Connects PhraseListActivity to its layout. The constructor looks up four required views by id
 * into the activity's fields and sends back-icon taps to click. unbind clears those fields and
 * detaches the click listener. The required lookups fail when an id is missing or its view is the
 * wrong type. The debouncing listener drops rapid repeat taps.
 */
package com.torlefen.recite.activity.homepage.phrase;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.LwSwitchButton;
import com.torlefen.recite.view.tablayout.TabLayout;

public class PhraseListActivity_ViewBinding implements Unbinder {
  private PhraseListActivity target;

  /**
   * The back view is kept here so unbind can remove its listener.
   */
  private View backView;

  public PhraseListActivity_ViewBinding(PhraseListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbMean = Utils.findRequiredViewAsType(source, R.id.sb_mean, "field 'mSbMean'", LwSwitchButton.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_word, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_word, "field 'mViewPager'", ViewPager.class);
    // The description string names the target method and is only used in the error raised when the
    // view is missing.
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
    PhraseListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSbMean = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Detaching the listener stops later taps from calling back into a cleared activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
