/*
 * Binds WebActivity's loading GIF and web view fields from the layout and routes back-button
 * clicks to its click(View). unbind clears both fields, detaches the listener and throws if it is
 * called a second time.
 */
package com.torlefen.recite.activity.clazz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.shuyu.action.web.CustomActionWebView;

import pl.droidsonroids.gif.GifImageView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Only the back view has a listener, so it is the only view kept for unbind to detach.
   */
  private View backView;

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Both fields must exist with these types under source, otherwise the lookup throws using the
    // quoted description.
    target.mLadingView = Utils.findRequiredViewAsType(source, R.id.gtv_loading, "field 'mLadingView'", GifImageView.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.cwv_web, "field 'mWeb'", CustomActionWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind throw rather than clear views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLadingView = null;
    target.mWeb = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
