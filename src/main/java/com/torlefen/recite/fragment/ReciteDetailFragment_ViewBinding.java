/*
 * Binds ReciteDetailFragment's title, store button, detail list and two layouts. It routes clicks
 * on back, settings and the tv_easy, tv_know and tv_unknown buttons to the fragment's click method
 * through debounced listeners. A missing or mistyped id makes the constructor throw an exception
 * quoting the description. unbind nulls the fragment's fields, detaches each listener through the
 * views kept here, and throws if run again.
 */
package com.torlefen.recite.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.like.LikeButton;

/**
 * 类描述：详情面
 */
public class ReciteDetailFragment_ViewBinding implements Unbinder {
  private ReciteDetailFragment target;

  private View viewIvBack;

  private View viewTvUnknown;

  private View viewIvSet;

  private View viewTvEasy;

  private View viewTvKnow;

  public ReciteDetailFragment_ViewBinding(final ReciteDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mIvStore is a LikeButton rather than an ImageView, so the view with id iv_store must be that
    // widget or the cast throws.
    target.mIvStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'mIvStore'", LikeButton.class);
    target.mRvDetail = Utils.findRequiredViewAsType(source, R.id.rv_word_detail, "field 'mRvDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'click'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'mIvSet' and method 'click'");
    target.mIvSet = Utils.castView(view, R.id.iv_set, "field 'mIvSet'", ImageView.class);
    viewIvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The fragment field named view holds the cl_evaluate layout; it is unrelated to the local
    // variable view in this constructor.
    target.view = Utils.findRequiredViewAsType(source, R.id.cl_evaluate, "field 'view'", ConstraintLayout.class);
    target.mClView = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'mClView'", ConstraintLayout.class);
    // The three buttons from here on have no fragment field, so the references kept here are
    // unbind's only way to clear their listeners.
    view = Utils.findRequiredView(source, R.id.tv_easy, "method 'click'");
    viewTvEasy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_know, "method 'click'");
    viewTvKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unknown, "method 'click'");
    viewTvUnknown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReciteDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second call throws at the check above instead of unbinding
    // twice.
    this.target = null;

    target.mTvTitle = null;
    target.mIvStore = null;
    target.mRvDetail = null;
    target.mIvBack = null;
    target.mIvSet = null;
    target.view = null;
    target.mClView = null;

    // Removing the listeners drops the anonymous listeners, each of which captures the fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSet.setOnClickListener(null);
    viewIvSet = null;
    viewTvEasy.setOnClickListener(null);
    viewTvEasy = null;
    viewTvKnow.setOnClickListener(null);
    viewTvKnow = null;
    viewTvUnknown.setOnClickListener(null);
    viewTvUnknown = null;
  }
}
