/*
 * Connects PracticeSetActivity to its layout. The constructor looks up each required view under
 * source by id and stores it in the activity's matching field. It gives the nine clickable views a
 * listener that forwards to target.click. The switches and the title are only assigned, because
 * their listeners come from the activity itself. The clickable views are also kept here so unbind
 * can detach their listeners and null every field; unbind may run once, and a second call throws.
 */
package com.torlefen.recite.activity.homepage.practice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.LwSwitchButton;

public class PracticeSetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks bindings that are already released.
   */
  private PracticeSetActivity target;

  private View backView;

  private View rangeChooseView;

  private View typeChooseView;

  private View pickWordView;

  private View meanSpellWordView;

  private View imageTypeView;

  private View imageRangeView;

  private View listenPickWordView;

  private View pickMeanView;

  public PracticeSetActivity_ViewBinding(final PracticeSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the description string when the id is absent
    // from the layout, and castView checks the view's type the same way.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'click'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, then passes
    // the view to target.click, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_range_choose, "field 'mTvRange' and method 'click'");
    target.mTvRange = Utils.castView(view, R.id.tv_range_choose, "field 'mTvRange'", TextView.class);
    rangeChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_choose, "field 'mTvType' and method 'click'");
    target.mTvType = Utils.castView(view, R.id.tv_type_choose, "field 'mTvType'", TextView.class);
    typeChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The switches get no listener here; PracticeSetActivity.setSwitchListeners attaches
    // switchListener during initView.
    target.mSwitchSound = Utils.findRequiredViewAsType(source, R.id.iv_switch_sound, "field 'mSwitchSound'", LwSwitchButton.class);
    target.mIvWordPickMean = Utils.findRequiredViewAsType(source, R.id.iv_switch_word_pick_mean, "field 'mIvWordPickMean'", LwSwitchButton.class);
    target.mIvMeanPick = Utils.findRequiredViewAsType(source, R.id.iv_switch_pick_word, "field 'mIvMeanPick'", LwSwitchButton.class);
    target.mIvMeanSpell = Utils.findRequiredViewAsType(source, R.id.iv_switch_mean_spell_word, "field 'mIvMeanSpell'", LwSwitchButton.class);
    target.mIvListenPick = Utils.findRequiredViewAsType(source, R.id.iv_switch_listen_pick_word, "field 'mIvListenPick'", LwSwitchButton.class);
    // These ids are bound for clicks only and have no activity field, so only the local copy is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pick_word, "method 'click'");
    pickWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mean_spell_word, "method 'click'");
    meanSpellWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_type, "method 'click'");
    imageTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_range, "method 'click'");
    imageRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_listen_pick_word, "method 'click'");
    listenPickWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pick_mean, "method 'click'");
    pickMeanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled so the fields can still be cleared. The null
    // check makes a second unbind throw instead of failing on the nulled fields.
    PracticeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRange = null;
    target.mTvType = null;
    target.mSwitchSound = null;
    target.mIvWordPickMean = null;
    target.mIvMeanPick = null;
    target.mIvMeanSpell = null;
    target.mIvListenPick = null;

    // Listeners are removed before the views are dropped, because each anonymous listener holds
    // target and would otherwise keep pointing back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    rangeChooseView.setOnClickListener(null);
    rangeChooseView = null;
    typeChooseView.setOnClickListener(null);
    typeChooseView = null;
    pickWordView.setOnClickListener(null);
    pickWordView = null;
    meanSpellWordView.setOnClickListener(null);
    meanSpellWordView = null;
    imageTypeView.setOnClickListener(null);
    imageTypeView = null;
    imageRangeView.setOnClickListener(null);
    imageRangeView = null;
    listenPickWordView.setOnClickListener(null);
    listenPickWordView = null;
    pickMeanView.setOnClickListener(null);
    pickMeanView = null;
  }
}
