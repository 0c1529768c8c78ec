/*
 * Connects CreateClassActivity to its layout. The constructor finds each required view in source,
 * assigns the annotated fields, and attaches debouncing listeners that all forward to click,
 * keeping references to the clickable views. unbind undoes this once, clearing the fields and
 * listeners; a second call throws IllegalStateException.
 */
package com.torlefen.recite.activity.clazz;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.shadow.LmShadow;

public class CreateClassActivity_ViewBinding implements Unbinder {
  private CreateClassActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewTvPermission;

  private View viewIvBack;

  private View viewTvHeadTip;

  private View viewTvCreate;

  private View viewClLayout;

  public CreateClassActivity_ViewBinding(final CreateClassActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_permission is both a bound field and a click target, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_permission, "field 'mTvPermission' and method 'click'");
    target.mTvPermission = Utils.castView(view, R.id.tv_permission, "field 'mTvPermission'", TextView.class);
    viewTvPermission = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which helps keep a quick double tap on create from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCipher = Utils.findRequiredViewAsType(source, R.id.et_cipher, "field 'mEtCipher'", EditText.class);
    target.mEtManifesto = Utils.findRequiredViewAsType(source, R.id.et_manifesto, "field 'mEtManifesto'", EditText.class);
    target.mLsCreate = Utils.findRequiredViewAsType(source, R.id.ls_create, "field 'mLsCreate'", LmShadow.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_tip, "method 'click'");
    viewTvHeadTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'click'");
    viewTvCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_layout, "method 'click'");
    viewClLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateClassActivity target = this.target;
    // target is cleared first, so a second unbind fails at this check instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvPermission = null;
    target.mIvHead = null;
    target.mEtName = null;
    target.mEtCipher = null;
    target.mEtManifesto = null;
    target.mLsCreate = null;

    viewTvPermission.setOnClickListener(null);
    viewTvPermission = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvHeadTip.setOnClickListener(null);
    viewTvHeadTip = null;
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
    viewClLayout.setOnClickListener(null);
    viewClLayout = null;
  }
}
