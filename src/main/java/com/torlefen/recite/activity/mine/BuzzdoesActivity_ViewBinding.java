/*
 * Connects BuzzdoesActivity to its layout by looking up each required view in the source tree by
 * resource id and storing it in the activity's fields. Taps on the confirm and back views are
 * routed to the activity's click method through debouncing listeners. The two clickable views are
 * also kept in this object so that unbind can detach their listeners. The constructor must run
 * before unbind. A second unbind throws, because the first one clears target.
 */
package com.torlefen.recite.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.LmSwipeRefreshLayout;

public class BuzzdoesActivity_ViewBinding implements Unbinder {
  private BuzzdoesActivity target;

  private View viewConfirm;

  private View viewBack;

  public BuzzdoesActivity_ViewBinding(final BuzzdoesActivity target, View source) {
    this.target = target;

    View view;
    // The confirm view is looked up once. It then serves both as the mTvComfirm field and as a
    // click source, so a wrong id or type fails here with the given description.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvComfirm' and method 'click'");
    target.mTvComfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvComfirm'", TextView.class);
    viewConfirm = view;
    // Butter Knife's debouncing listener filters out rapid repeated taps before target.click runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'mEtCode'", EditText.class);
    target.mIfvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mIfvInvitationCode'", IconFontView.class);
    target.mRvInvite = Utils.findRequiredViewAsType(source, R.id.rv_invate, "field 'mRvInvite'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_cdkey_fresh, "field 'mSwipeRefreshLayout'", LmSwipeRefreshLayout.class);
    // The back view gets no field on the activity. It is kept only in viewBack so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuzzdoesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call hit the
    // IllegalStateException above.
    this.target = null;

    target.mTvComfirm = null;
    target.mEtCode = null;
    target.mIfvInvitationCode = null;
    target.mRvInvite = null;
    target.mLlEmpty = null;
    target.mSwipeRefreshLayout = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
