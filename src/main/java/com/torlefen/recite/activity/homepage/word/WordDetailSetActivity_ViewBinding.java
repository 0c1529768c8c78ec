/*
 * Binds WordDetailSetActivity's five view fields from source. It attaches a debounced click
 * listener to the back arrow, the pronunciation row and the example row, each forwarding to the
 * activity's click method, which switches on the view id. The three clickable views are kept in
 * fields so that unbind can detach their listeners. unbind also clears the target's fields and
 * throws if it is called a second time.
 */
package com.torlefen.recite.activity.homepage.word;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.LwSwitchButton;

public class WordDetailSetActivity_ViewBinding implements Unbinder {
  private WordDetailSetActivity target;

  private View backView;

  private View pronWayView;

  private View exampleShowView;

  public WordDetailSetActivity_ViewBinding(final WordDetailSetActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvSet = Utils.findRequiredViewAsType(source, R.id.rv_word_show_set, "field 'mRvSet'", RecyclerView.class);
    target.mTvPronWay = Utils.findRequiredViewAsType(source, R.id.tv_pron_way, "field 'mTvPronWay'", TextView.class);
    target.mTvExampleWay = Utils.findRequiredViewAsType(source, R.id.tv_example_way, "field 'mTvExampleWay'", TextView.class);
    target.mLsbSound = Utils.findRequiredViewAsType(source, R.id.lsb_sound, "field 'mLsbSound'", LwSwitchButton.class);
    View view;
    // This id has no field in the activity, so it is looked up only for its click handler;
    // findRequiredView throws if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_word_pronunciation, "method 'click'");
    pronWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example_show, "method 'click'");
    exampleShowView = view;
    // All three handlers pass the clicked view on, so click must keep a case for each id bound
    // here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WordDetailSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvSet = null;
    target.mTvPronWay = null;
    target.mTvExampleWay = null;
    target.mLsbSound = null;

    // Listeners are removed before the references are dropped, so these views no longer point at
    // the old activity.
    backView.setOnClickListener(null);
    backView = null;
    pronWayView.setOnClickListener(null);
    pronWayView = null;
    exampleShowView.setOnClickListener(null);
    exampleShowView = null;
  }
}
