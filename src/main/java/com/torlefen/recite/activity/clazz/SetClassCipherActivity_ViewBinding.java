/*
 * Connects `SetClassCipherActivity` to its layout. The save view is bound both as a field and as a
 * click target, and back and the background layout also route to `click`. `unbind` clears the
 * fields and listeners and throws on a second call.
 */
package com.torlefen.recite.activity.clazz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SetClassCipherActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until `unbind` runs.
   */
  private SetClassCipherActivity target;

  /**
   * Kept so `unbind` can remove the listener from each of these views.
   */
  private View viewSave;

  private View viewBack;

  private View viewLayout;

  public SetClassCipherActivity_ViewBinding(final SetClassCipherActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'click'");
    // The same `tv_save` view is cast into the field after the required lookup, so one lookup
    // serves both the field and the click listener.
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewSave = view;
    // The debouncing listener drops a repeat tap that arrives before the first is dispatched, so
    // one double tap cannot send two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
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
    SetClassCipherActivity target = this.target;
    // Calling `unbind` again throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSave = null;
    target.mEtPassword = null;

    // Detaching listeners releases the views' hold on the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
  }
}
