/*
 * Binds SwitchWordActivity's title, tab layout, pager and back arrow from source by id. Clicks on
 * the back arrow are routed to the activity's click method. unbind reverses every step and may be
 * called only once.
 */
package com.torlefen.recite.activity.homepage.word;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.tablayout.TabLayout;

public class SwitchWordActivity_ViewBinding implements Unbinder {
  private SwitchWordActivity target;

  private View backView;

  public SwitchWordActivity_ViewBinding(final SwitchWordActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_switch_word, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_switch_word, "field 'mViewPager'", ViewPager.class);
    View view;
    // One lookup serves both the mImageView field and the click handler. The view is kept in
    // backView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImageView' and method 'click'");
    target.mImageView = Utils.castView(view, R.id.iv_back, "field 'mImageView'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchWordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mImageView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
