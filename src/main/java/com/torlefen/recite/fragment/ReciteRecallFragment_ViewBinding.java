/*
 * Binds ReciteRecallFragment's views and wires five views to its click method through debounced
 * listeners. The constructor requires every listed id in source and throws an exception quoting
 * the field or method when one is missing or has the wrong type. The clickable views are kept in
 * private fields so unbind can remove their listeners after nulling the fragment's view fields.
 * unbind may run only once.
 */
package com.torlefen.recite.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class ReciteRecallFragment_ViewBinding implements Unbinder {
  private ReciteRecallFragment target;

  private View viewClLayout;

  private View viewTvMark;

  private View viewTvWord;

  private View viewIvHorn;

  private View viewIvBack;

  public ReciteRecallFragment_ViewBinding(final ReciteRecallFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_word, tv_mark and iv_horn are stored on the fragment and are also clickable; the
    // fragment's click method plays the word's audio for each of them.
    view = Utils.findRequiredView(source, R.id.tv_word, "field 'mTvWord' and method 'click'");
    target.mTvWord = Utils.castView(view, R.id.tv_word, "field 'mTvWord'", TextView.class);
    viewTvWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mark, "field 'mTvMark' and method 'click'");
    target.mTvMark = Utils.castView(view, R.id.tv_mark, "field 'mTvMark'", TextView.class);
    viewTvMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_horn, "field 'mIvHorn' and method 'click'");
    target.mIvHorn = Utils.castView(view, R.id.iv_horn, "field 'mIvHorn'", ImageView.class);
    viewIvHorn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_recite, "field 'progressBar'", ProgressBar.class);
    target.mTvSlash = Utils.findRequiredViewAsType(source, R.id.tv_slash, "field 'mTvSlash'", TextView.class);
    target.mIvPhonetic = Utils.findRequiredViewAsType(source, R.id.iv_phonetic, "field 'mIvPhonetic'", ImageView.class);
    target.mTvWordRecord = Utils.findRequiredViewAsType(source, R.id.tv_word_record, "field 'mTvWordRecord'", TextView.class);
    // Bound as a plain View without a cast, matching the field's View type.
    target.mViewSeparator = Utils.findRequiredView(source, R.id.v_separator, "field 'mViewSeparator'");
    // iv_back and cl_layout get only listeners; they have no fragment field and are reachable here
    // only through viewIvBack and viewClLayout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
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
    ReciteRecallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above before any field is
    // touched.
    this.target = null;

    target.mTvTitle = null;
    target.mTvWord = null;
    target.mTvMark = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
    target.mIvHorn = null;
    target.progressBar = null;
    target.mTvSlash = null;
    target.mIvPhonetic = null;
    target.mTvWordRecord = null;
    target.mViewSeparator = null;

    // Each stored view loses its listener, so it no longer reaches the fragment through the
    // anonymous listener that captured it.
    viewClLayout.setOnClickListener(null);
    viewClLayout = null;
    viewTvMark.setOnClickListener(null);
    viewTvMark = null;
    viewTvWord.setOnClickListener(null);
    viewTvWord = null;
    viewIvHorn.setOnClickListener(null);
    viewIvHorn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
