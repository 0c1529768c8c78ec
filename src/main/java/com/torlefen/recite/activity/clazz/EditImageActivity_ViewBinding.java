/*
 * Connects `EditImageActivity` to its layout: it looks up the image view and crop panel by id and
 * routes the four buttons to `click`. `unbind` undoes all of this and can only be called once per
 * instance.
 */
package com.torlefen.recite.activity.clazz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.image.CropImageView;
import com.torlefen.recite.view.image.ImageViewTouch;

public class EditImageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until `unbind`. Null afterwards marks the binding as cleared.
   */
  private EditImageActivity target;

  /**
   * Each clicked view is kept so `unbind` can remove its listener.
   */
  private View viewComplete;

  private View viewIvRestore;

  private View viewCancel;

  private View viewTvRestore;

  public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing or has the wrong type, ButterKnife throws instead of
    // leaving the field null.
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'mainImage'", ImageViewTouch.class);
    target.mCropPanel = Utils.findRequiredViewAsType(source, R.id.crop_panel, "field 'mCropPanel'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'click'");
    viewComplete = view;
    // `DebouncingOnClickListener` drops a second click that arrives before the first has been
    // dispatched, which stops double taps from starting two crops.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_restore, "method 'click'");
    viewIvRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restore, "method 'click'");
    viewTvRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditImageActivity target = this.target;
    // A second `unbind` fails loudly, because the fields it would clear are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainImage = null;
    target.mCropPanel = null;

    // Removing listeners stops the views from keeping a reference to the activity after it is
    // destroyed.
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewIvRestore.setOnClickListener(null);
    viewIvRestore = null;
    viewTvRestore.setOnClickListener(null);
    viewTvRestore = null;
  }
}
