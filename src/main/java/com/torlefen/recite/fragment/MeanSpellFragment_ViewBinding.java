/*
 * Wires a MeanSpellFragment to its inflated layout. The constructor looks up each required view by
 * id, stores five of them in the fragment's fields, and sends clicks on four views to the
 * fragment's single click method through debouncing listeners. Those four clickable views are kept
 * here so that unbind can detach their listeners. Unbind must run once, after construction, and
 * clears both the fragment's fields and these references.
 */
package com.torlefen.recite.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.MaxHeightRecyclerView;
import com.torlefen.recite.view.shadow.LmShadow;

public class MeanSpellFragment_ViewBinding implements Unbinder {
  private MeanSpellFragment target;

  private View viewLayout;

  private View viewHorn;

  private View viewConfirm;

  private View viewUnknown;

  public MeanSpellFragment_ViewBinding(final MeanSpellFragment fragment, View view) {
    this.target = fragment;
    fragment.mRvMean = Utils.findRequiredViewAsType(view, R.id.rv_mean, "field 'mRvMean'", MaxHeightRecyclerView.class);
    fragment.mEtSpell = Utils.findRequiredViewAsType(view, R.id.et_word_spell, "field 'mEtSpell'", EditText.class);

    // This view is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for unbind.
    View layoutView = Utils.findRequiredView(view, R.id.ll_layout, "field 'layout' and method 'click'");
    fragment.layout = Utils.castView(layoutView, R.id.ll_layout, "field 'layout'", ConstraintLayout.class);
    this.viewLayout = layoutView;
    layoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });

    fragment.mLsSure = Utils.findRequiredViewAsType(view, R.id.sl_sure, "field 'mLsSure'", LmShadow.class);

    View hornView = Utils.findRequiredView(view, R.id.iv_horn, "field 'mIvHorn' and method 'click'");
    fragment.mIvHorn = Utils.castView(hornView, R.id.iv_horn, "field 'mIvHorn'", ImageView.class);
    this.viewHorn = hornView;
    hornView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });

    // The confirm and unknown views get only a listener, and no fragment field holds them.
    View confirmView = Utils.findRequiredView(view, R.id.tv_confirm, "method 'click'");
    this.viewConfirm = confirmView;
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });

    View unknownView = Utils.findRequiredView(view, R.id.tv_unknown, "method 'click'");
    this.viewUnknown = unknownView;
    unknownView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeanSpellFragment target = this.target;
    // A second unbind call finds target null and throws, so unbinding works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMean = null;
    target.mEtSpell = null;
    target.layout = null;
    target.mLsSure = null;
    target.mIvHorn = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the fragment.
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewHorn.setOnClickListener(null);
    viewHorn = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewUnknown.setOnClickListener(null);
    viewUnknown = null;
  }
}
