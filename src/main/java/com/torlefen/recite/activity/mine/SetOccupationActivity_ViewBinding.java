/*
 * Connects SetOccupationActivity to its layout. The constructor looks up the title view and the
 * back icon inside the given source view and sends back-icon clicks to the activity's click
 * method. unbind later clears those references and removes the listener.
 */
package com.torlefen.recite.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class SetOccupationActivity_ViewBinding implements Unbinder {
  private SetOccupationActivity target;

  private View viewBack;

  public SetOccupationActivity_ViewBinding(final SetOccupationActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetOccupationActivity target = this.target;
    // unbind works only once, because the first call sets target to null and a second call throws
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
