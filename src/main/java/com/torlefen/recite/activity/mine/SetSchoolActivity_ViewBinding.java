/*
 * Binds SetSchoolActivity's list, search box, history area and delete icon. Clicks from the delete
 * icon, cancel text and trash icon go to the activity's click method, which branches on view id.
 * References to the three clickable views are kept so unbind can detach their listeners. unbind
 * also nulls the four fields and throws if run twice.
 */
package com.torlefen.recite.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class SetSchoolActivity_ViewBinding implements Unbinder {
  private SetSchoolActivity target;

  private View viewDelete;

  private View viewCancel;

  private View viewTrash;

  public SetSchoolActivity_ViewBinding(final SetSchoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // has another view type, so a layout mismatch shows up at bind time.
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'mFlHistory'", FrameLayout.class);
    // The delete icon is both the field mIvDelete and a click source, so a single lookup supplies
    // both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'click'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    viewDelete = view;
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
    view = Utils.findRequiredView(source, R.id.iv_trash, "method 'click'");
    viewTrash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared before the fields and listeners are
    // released.
    this.target = null;

    target.mRvSearch = null;
    target.mEtSearch = null;
    target.mFlHistory = null;
    target.mIvDelete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewTrash.setOnClickListener(null);
    viewTrash = null;
  }
}
