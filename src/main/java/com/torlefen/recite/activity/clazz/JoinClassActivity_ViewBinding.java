/*
 * Connects `JoinClassActivity` to its layout: it fills the title, the three inputs and the join
 * shadow view by id, and sends back, join and background taps to `click`. `unbind` clears them and
 * fails if called a second time.
 */
package com.torlefen.recite.activity.clazz;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.shadow.LmShadow;

public class JoinClassActivity_ViewBinding implements Unbinder {
  /**
   * Kept until `unbind`; null marks the binding as released.
   */
  private JoinClassActivity target;

  /**
   * Stored so `unbind` can remove the click listener from each of these views.
   */
  private View viewBack;

  private View viewJoin;

  private View viewLayout;

  public JoinClassActivity_ViewBinding(final JoinClassActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The number field is bound from the id `et_house_number`. If the view is missing from the
    // layout, the lookup throws at bind time.
    target.mEtClassNum = Utils.findRequiredViewAsType(source, R.id.et_house_number, "field 'mEtClassNum'", EditText.class);
    target.mEtCipher = Utils.findRequiredViewAsType(source, R.id.et_cipher, "field 'mEtCipher'", EditText.class);
    target.mEtNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mEtNote'", EditText.class);
    target.mLsJoin = Utils.findRequiredViewAsType(source, R.id.ls_join, "field 'mLsJoin'", LmShadow.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    // The debouncing listener ignores a repeat tap that arrives before the first is dispatched, so
    // one double tap cannot send two join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'click'");
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_layout, "method 'click'");
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    JoinClassActivity target = this.target;
    // Guards against releasing twice, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtClassNum = null;
    target.mEtCipher = null;
    target.mEtNote = null;
    target.mLsJoin = null;

    // Detaching listeners drops the views' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
  }
}
