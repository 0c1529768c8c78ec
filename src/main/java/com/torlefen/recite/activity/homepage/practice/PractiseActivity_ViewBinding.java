/*
 * Connects a PractiseActivity to its inflated layout. The constructor looks up six views by id and
 * stores them in the activity's fields, then attaches click listeners to the settings and back
 * icons, and both listeners forward to the activity's click method. unbind reverses this and may
 * run only once, after which the activity's view fields are null.
 */
package com.torlefen.recite.activity.homepage.practice;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.progress.FloatTextProgressDownBar;

public class PractiseActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is set to null on unbind, which is how a second
   * unbind is detected.
   */
  private PractiseActivity target;

  private View viewIvSet;

  /**
   * The back icon gets no activity field, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View viewIvBack;

  public PractiseActivity_ViewBinding(final PractiseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or the view has another type, so a layout change fails here rather than as a later null.
    target.mIfvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mIfvProgress'", IconFontView.class);
    target.mPdbProgress = Utils.findRequiredViewAsType(source, R.id.pdb_listen, "field 'mPdbProgress'", FloatTextProgressDownBar.class);
    target.mIfvEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'mIfvEmptyImage'", ImageView.class);
    target.mIfvEmptyWord = Utils.findRequiredViewAsType(source, R.id.tv_empty_word, "field 'mIfvEmptyWord'", IconFontView.class);
    target.mCLEmpay = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'mCLEmpay'", ConstraintLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // The settings icon is looked up once as a plain view and then cast for the field, so the same
    // instance carries both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'mIvSet' and method 'click'");
    target.mIvSet = Utils.castView(view, R.id.iv_set, "field 'mIvSet'", ImageView.class);
    viewIvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    PractiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIfvProgress = null;
    target.mPdbProgress = null;
    target.mIfvEmptyImage = null;
    target.mIfvEmptyWord = null;
    target.mCLEmpay = null;
    target.mFlContent = null;
    target.mIvSet = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity captured by the
    // constructor.
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
