/*
 * Builds a dialog on the first show, with five NumberPickers for year, month, day, hour and
 * minute, and keeps the chosen moment in selected. Each wheel change rebuilds selected from all
 * the wheels and calls refresh. refresh clamps selected into begin..end and resets each wheel's
 * range and value. The confirm button passes selected's milliseconds to the listener. The setters
 * only store flags that show applies, so they take effect on the next show call.
 */
package com.torlefen.recite.view.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 日期选择弹框：年、月、日（以及可选的时、分）滚轮，只能选 begin 到 end 之间的时间，
 * 点“确定”回调所选时间的毫秒数
 */
public class DatePicker implements NumberPicker.OnValueChangeListener {

    public interface OnTimeSelectListener {
        void onTimeSelected(long timestamp);
    }

    /** 各滚轮对应的字段：年 月 日 时 分 */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * refresh clamps it into begin..end before any wheel is set.
     */
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private AlertDialog dialog;
    private boolean cancelable = true;
    private boolean showAnim = true;
    private boolean dateLoop = true;
    private boolean timeLoop = true;
    private boolean showTime;
    private boolean showDay = true;

    public DatePicker(Context context, OnTimeSelectListener listener, long beginMillis, long endMillis) {
        this.context = context;
        this.listener = listener;
        begin.setTimeInMillis(beginMillis);
        end.setTimeInMillis(endMillis);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        setShowAnim(canShowAnim);
    }

    /**
     * 滚轮是否首尾循环
     */
    public void setScrollLoop(boolean loop) {
        setScrollLoop(loop, loop);
    }

    public void setScrollLoop(boolean dateLoop, boolean timeLoop) {
        this.dateLoop = dateLoop;
        this.timeLoop = timeLoop;
    }

    /**
     * 是否显示时、分
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setShowTime(boolean showTime, boolean showDay) {
        this.showTime = showTime;
        this.showDay = showDay;
    }

    /**
     * 以 date（yyyy-MM-dd 或 yyyy-MM-dd HH:mm）为初始值弹出，超出范围时取最近的边界
     */
    public void show(String date) {
        long millis = DatePickerUtils.dateStrToMillis(date, showTime);
        // Falls back to the date-only pattern, so a plain date still parses when showTime is true;
        // if both fail, begin is used.
        if (millis == -1) {
            millis = DatePickerUtils.dateStrToMillis(date, false);
        }
        selected.setTimeInMillis(millis == -1 ? begin.getTimeInMillis() : millis);
        // The dialog and wheels are built once and reused until release clears dialog.
        if (dialog == null) {
            createDialog();
        }
        pickers[2].setVisibility(showDay ? View.VISIBLE : View.GONE);
        pickers[3].setVisibility(showTime ? View.VISIBLE : View.GONE);
        pickers[4].setVisibility(showTime ? View.VISIBLE : View.GONE);
        dialog.setCancelable(cancelable);
        // A value of 0 turns the window animation off.
        dialog.getWindow().setWindowAnimations(showAnim ? android.R.style.Animation_Dialog : 0);
        refresh();
        dialog.show();
    }

    private void createDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(context);
            // Keeps the wheels' inner text field from taking focus, so values change by scrolling.
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setOnValueChangedListener(this);
            // Zero width with weight 1 shares the row equally among the visible wheels.
            layout.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择日期")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // Reads selected at click time, after the latest refresh.
                            listener.onTimeSelected(selected.getTimeInMillis());
                        }
                    }
                })
                .create();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // The day is read before selected is reset, since the set call below puts day 1 first.
        int day = pickers[2].getValue();
        // The month wheel shows 1 to 12, while Calendar counts months from 0.
        selected.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1, pickers[3].getValue(), pickers[4].getValue());
        // Caps the day at the month's length: 31 January moved to February of a non-leap year
        // becomes 28 February.
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
    }

    /**
     * 把所选时间限制在范围内，并让每个滚轮只能滚到范围内的值：
     * 前面的字段都等于 begin（end）时，这一字段的下限（上限）取 begin（end）的值
     */
    private void refresh() {
        // Clamping comes first so that every value set below lies inside the range being set.
        if (selected.before(begin)) {
            selected.setTimeInMillis(begin.getTimeInMillis());
        }
        if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atBegin = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            // Adds 1 to the month for display and 0 to every other field.
            int shown = field == Calendar.MONTH ? 1 : 0;
            int value = selected.get(field);
            NumberPicker picker = pickers[i];
            // While all earlier fields equal begin's, this field cannot go below begin's value;
            // with begin 15 March 2020 and selected 2 May 2020, the month wheel starts at March
            // but the day wheel at 1.
            picker.setMinValue((atBegin ? begin.get(field) : selected.getActualMinimum(field)) + shown);
            // Applies the same rule from the end side, otherwise the field's real maximum, such as
            // 30 days in April.
            picker.setMaxValue((atEnd ? end.get(field) : selected.getActualMaximum(field)) + shown);
            picker.setValue(value + shown);
            // Year, month and day use dateLoop; hour and minute use timeLoop.
            picker.setWrapSelectorWheel(i < 3 ? dateLoop : timeLoop);
            atBegin &= value == begin.get(field);
            atEnd &= value == end.get(field);
        }
    }

    /**
     * 关闭弹框并释放
     */
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing dialog makes the next show build a new dialog and new wheels.
            dialog = null;
        }
    }

    public void destroy() {
        release();
    }
}
