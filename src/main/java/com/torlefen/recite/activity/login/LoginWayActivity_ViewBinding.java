/*
 * Connects LoginWayActivity to its layout. The constructor looks up views by id, fills the four
 * view fields of the activity, and gives twelve views a click listener that forwards to
 * target.click. unbind undoes all of it. Lookups throw an exception naming the field or method
 * when a required view is missing, so every id must exist in the layout.
 */
package com.torlefen.recite.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginWayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  private LoginWayActivity target;

  /**
   * One field per clickable id in click's annotation, kept only so unbind can remove that view's
   * listener.
   */
  private View viewSeePwd;

  private View viewLogin;

  private View viewIvWechat;

  private View viewIvQq;

  private View viewIvWeibo;

  private View viewPhoneRegister;

  private View viewHeadBg;

  private View viewLayout;

  private View viewForgetPwd;

  private View viewClWechat;

  private View viewClQq;

  private View viewClWeibo;

  public LoginWayActivity_ViewBinding(final LoginWayActivity target, View source) {
    this.target = target;

    View view;
    // The see-password and login views are both fields and click sources, so each is looked up
    // once and then cast to its type.
    view = Utils.findRequiredView(source, R.id.iv_see_pwd, "field 'mIvSeePwd' and method 'click'");
    target.mIvSeePwd = Utils.castView(view, R.id.iv_see_pwd, "field 'mIvSeePwd'", ImageView.class);
    viewSeePwd = view;
    // DebouncingOnClickListener ignores clicks on any such view until the main thread has run once
    // after the previous click, so a quick double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The two input fields take no clicks, so they only need a typed lookup.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", MaterialEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'click'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The remaining ten views are click-only; each passes the clicked view, so click can switch on
    // its id.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'click'");
    viewIvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'click'");
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'click'");
    viewIvWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_register, "method 'click'");
    viewPhoneRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_bg, "method 'click'");
    viewHeadBg = view;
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
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'click'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_wechat, "method 'click'");
    viewClWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_qq, "method 'click'");
    viewClQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_weibo, "method 'click'");
    viewClWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginWayActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields and then every listener, so no view keeps a reference to
    // the activity after unbind.
    target.mIvSeePwd = null;
    target.mEtAccount = null;
    target.mEtPassword = null;
    target.mTvLogin = null;

    viewSeePwd.setOnClickListener(null);
    viewSeePwd = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewIvWechat.setOnClickListener(null);
    viewIvWechat = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvWeibo.setOnClickListener(null);
    viewIvWeibo = null;
    viewPhoneRegister.setOnClickListener(null);
    viewPhoneRegister = null;
    viewHeadBg.setOnClickListener(null);
    viewHeadBg = null;
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewClWechat.setOnClickListener(null);
    viewClWechat = null;
    viewClQq.setOnClickListener(null);
    viewClQq = null;
    viewClWeibo.setOnClickListener(null);
    viewClWeibo = null;
  }
}
