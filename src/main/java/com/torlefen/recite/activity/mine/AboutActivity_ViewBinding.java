/*
 * Connects AboutActivity's layout views to its fields and click handler, and detaches them again.
 * The constructor looks up the update, clear-cache and version text views and the back button, and
 * each lookup fails if its view is absent. The three tappable views go through debounced listeners
 * to target.click. Those three are kept so unbind can remove their listeners; unbind then clears
 * the target's fields and may run only once.
 */
package com.torlefen.recite.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View updateView;

  private View clearCacheView;

  private View backView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Update and clear-cache views each fill a field and carry a click listener, so each is cast
    // to TextView and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate' and method 'click'");
    target.mTvUpdate = Utils.castView(view, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'mTvClearCache' and method 'click'");
    target.mTvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The version label only receives text, so it is bound as a field with no click listener.
    target.mTvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'mTvCurVersion'", TextView.class);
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
    AboutActivity target = this.target;
    // The first call clears target, so a second unbind fails here instead of acting on views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUpdate = null;
    target.mTvClearCache = null;
    target.mTvCurVersion = null;

    updateView.setOnClickListener(null);
    updateView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
