/*
 * Connects StatisticalLearnActivity to its layout. The constructor finds the calendar list, date
 * label, arrow image and two icon-font text views by ID and stores them in the activity's fields.
 * Taps on the date label and the back image go to the activity's click method through listeners
 * that ignore rapid repeat taps. A missing view or a view of the wrong type throws in the
 * constructor, using the description text. unbind nulls every field and detaches both listeners,
 * and a second call throws.
 */
package com.torlefen.recite.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.IconFontView;

public class StatisticalLearnActivity_ViewBinding implements Unbinder {
  private StatisticalLearnActivity target;

  /**
   * The date label is both a field and a click target. It is found once, cast for the field and
   * kept here so unbind can remove its listener.
   */
  private View dateView;

  private View backView;

  @UiThread
  public StatisticalLearnActivity_ViewBinding(final StatisticalLearnActivity target, View source) {
    this.target = target;

    View view;
    target.mRvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'mRvCalendar'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'click'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.tv_punch_amount, "field 'mIconView'", IconFontView.class);
    target.mIfvClockDay = Utils.findRequiredViewAsType(source, R.id.tv_month_punch, "field 'mIfvClockDay'", IconFontView.class);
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
  @CallSuper
  public void unbind() {
    StatisticalLearnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCalendar = null;
    target.mTvDate = null;
    target.mIvArrow = null;
    target.mIconView = null;
    target.mIfvClockDay = null;

    dateView.setOnClickListener(null);
    dateView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
