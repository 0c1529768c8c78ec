/*
 * Binds MineFragment's lists, header images and text fields to the views in source, and routes
 * clicks on five of those views to the fragment's click method. The constructor looks up each id
 * and casts it where the field has a specific type. It keeps every clickable view in a private
 * field so that unbind can remove its listener later. unbind may run only once, after the views
 * are no longer needed.
 */
package com.torlefen.recite.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.tablayout.ArcImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as already cleared.
   */
  private MineFragment target;

  private View viewIvSet;

  private View viewIvHead;

  private View viewTvNick;

  private View viewIvNotify;

  private View viewTvVipBuy;

  /**
   * Each lookup throws an IllegalStateException quoting the described field or method if the id is
   * missing from source or the view has the wrong type, so the layout must contain every id used
   * below.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mRvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'mRvOption'", RecyclerView.class);
    target.mRvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'mRvSetting'", RecyclerView.class);
    target.mRvStat = Utils.findRequiredViewAsType(source, R.id.rv_stat, "field 'mRvStat'", RecyclerView.class);
    target.mIvUserBg = Utils.findRequiredViewAsType(source, R.id.iv_user_bg, "field 'mIvUserBg'", ArcImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'mIvSet' and method 'click'");
    target.mIvSet = Utils.castView(view, R.id.iv_set, "field 'mIvSet'", ImageView.class);
    viewIvSet = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap reaches target.click once; every handler passes the clicked view, and the
    // fragment branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'click'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'mTvNick' and method 'click'");
    target.mTvNick = Utils.castView(view, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    viewTvNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_notify, "field 'mIvNotify' and method 'click'");
    target.mIvNotify = Utils.castView(view, R.id.iv_notify, "field 'mIvNotify'", ImageView.class);
    viewIvNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mIfvInformCnt = Utils.findRequiredViewAsType(source, R.id.tv_inform_cnt, "field 'mIfvInformCnt'", IconFontView.class);
    // tv_vip_buy has no field on the fragment, so viewTvVipBuy is the only reference kept, and
    // unbind uses it to remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_vip_buy, "method 'click'");
    viewTvVipBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target before the fields makes a second call fail at this check instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOption = null;
    target.mRvSetting = null;
    target.mRvStat = null;
    target.mIvUserBg = null;
    target.mIvSet = null;
    target.mIvHead = null;
    target.mIvVip = null;
    target.mTvNick = null;
    target.mTvUserId = null;
    target.mIvNotify = null;
    target.mIfvInformCnt = null;

    // Listeners are removed through the views stored here because tv_vip_buy has no fragment field
    // and the fragment's fields were just nulled; each anonymous listener captures the fragment.
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvNick.setOnClickListener(null);
    viewTvNick = null;
    viewIvNotify.setOnClickListener(null);
    viewIvNotify = null;
    viewTvVipBuy.setOnClickListener(null);
    viewTvVipBuy = null;
  }
}
