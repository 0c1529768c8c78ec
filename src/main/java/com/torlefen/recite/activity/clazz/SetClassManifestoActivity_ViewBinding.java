/*
 * Connects SetClassManifestoActivity to its layout. The constructor looks up each required view by
 * id inside source, fills the activity's title, save-button and motto-field fields, and sends
 * clicks from the save button, back button and root layout to the activity's click(View). unbind
 * reverses this by clearing those fields and listeners, and it may run only once per binding.
 */
package com.torlefen.recite.activity.clazz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SetClassManifestoActivity_ViewBinding implements Unbinder {
  private SetClassManifestoActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners; the title and
   * edit field have no listener and are not stored.
   */
  private View saveView;

  private View backView;

  private View layoutView;

  public SetClassManifestoActivity_ViewBinding(final SetClassManifestoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description string goes into the exception message if tv_save is missing or has the
    // wrong type; this one view is both the mTvSave field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'click'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    // Every click, whichever of the three views it comes from, ends in the same click(View), which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mEtMotoo = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtMotoo'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_layout, "method 'click'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetClassManifestoActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of touching listeners on views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and the listeners means the bound views no longer hold
    // references to the activity through this binding.
    target.mTvTitle = null;
    target.mTvSave = null;
    target.mEtMotoo = null;

    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
