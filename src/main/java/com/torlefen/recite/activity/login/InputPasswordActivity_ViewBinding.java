/*
 * ButterKnife view binding for InputPasswordActivity. The constructor assigns the four view fields
 * and attaches a DebouncingOnClickListener to tv_sure, iv_back and cl_layout, each forwarding to
 * target.click. The three clickable views are kept in fields so that unbind can remove their
 * listeners. unbind clears the target first, so a second call throws, then nulls the activity's
 * fields and detaches every listener.
 */
package com.torlefen.recite.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class InputPasswordActivity_ViewBinding implements Unbinder {
  private InputPasswordActivity target;

  private View viewBack;

  private View viewSure;

  private View viewLayout;

  public InputPasswordActivity_ViewBinding(final InputPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mMetOne = Utils.findRequiredViewAsType(source, R.id.met_one_password, "field 'mMetOne'", MaterialEditText.class);
    target.mMetTwo = Utils.findRequiredViewAsType(source, R.id.met_two_passwprd, "field 'mMetTwo'", MaterialEditText.class);
    // tv_sure is both a field and a click target, so it is found once as a View, cast to TextView
    // for the field (failing on any other type), and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'click'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    viewSure = view;
    // The debouncing listener ignores a second tap that comes before the main thread re-enables
    // clicks, so a quick double tap on tv_sure starts only one submitPassword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // iv_back and cl_layout have click handlers but no field in the activity.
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
    InputPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mMetOne = null;
    target.mMetTwo = null;
    target.mTvSure = null;

    // Removing the listeners drops their references to the activity.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
  }
}
