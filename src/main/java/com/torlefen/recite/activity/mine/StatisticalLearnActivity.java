/*
 * Shows a month calendar of the user's punch-in days. initData builds a seven-column grid, shows
 * the total from DaoUtils.getPunchAmount, draws the current month and prepares a month picker; the
 * first window focus loads the current month again. Each load, whether from that focus or from a
 * picker choice, checks the month against the registration month and turns it into start and end
 * strings. It then queries that month's punches, reads the day number from each punch time and
 * rebuilds the grid as weekday headers, leading blanks and one cell per day. The shared calendar
 * field decides which month the grid draws.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.DateAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Punch;
import com.torlefen.recite.domain.DateEntity;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.datepicker.DatePicker;
import com.torlefen.recite.view.datepicker.DatePickerUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StatisticalLearnActivity extends BaseActivity {
    @BindView(R.id.rv_calendar)
    RecyclerView mRvCalendar;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.tv_punch_amount)
    IconFontView mIconView;
    @BindView(R.id.tv_month_punch)
    IconFontView mIfvClockDay;

    private DatePicker datePicker;
    private DateAdapter dateAdapter;
    /**
     * Month the grid draws. loadData moves it before calling loadMonthPunch, and showCurrentMonth
     * relies on its initial value being the current time.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Guards onWindowFocusChanged so that later focus changes do not reset the grid to the current
     * month after the user has picked another one.
     */
    private boolean hasLoaded = false;  //是否打开时加载一次数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistical_learn;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the adapter must exist before showCurrentMonth fills it, and the picker
        // is built last. Any exception is only printed, so a failure part way leaves the later
        // steps undone.
        try {
            initCalendarView();
            showCurrentMonth();
            initDatePicker();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initCalendarView(){
        try {
            List<DateEntity> dateEntities = new ArrayList<>();
            dateAdapter = new DateAdapter(dateEntities);
            mRvCalendar.setAdapter(dateAdapter);
            // Seven columns match the seven weekday headers, so each row is one week. Vertical
            // scrolling is turned off so the grid itself never scrolls.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 7) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvCalendar.setLayoutManager(layoutManager);
            mRvCalendar.setFocusableInTouchMode(false);
            mRvCalendar.requestFocus();
            int amount = DaoUtils.getPunchAmount();
            mIconView.setText(String.valueOf(amount));
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @OnClick({R.id.tv_date,R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                try {
                    // The date label holds text in this pattern, so parsing it recovers the shown
                    // month as the picker's starting point.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
                    Date date = sdf.parse(mTvDate.getText().toString());
                    datePicker.show(TimeUtils.formatTimeMillis(date.getTime()));
                }catch (ParseException e){
                    e.printStackTrace();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker created in initDatePicker.
        datePicker.destroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !hasLoaded) {
            hasLoaded = true;
            loadData(System.currentTimeMillis());
        }
    }

    private void loadData(long millTime) {
        // Formats the time as a month label and parses it back. Parsing with a month-only pattern
        // yields the first day of that month at midnight, so any time inside a month maps to that
        // month's day 1.
        String currentMonth = TimeUtils.formatMonthMillis(millTime);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
            final Date date = sdf.parse(currentMonth);
            boolean isValid = checkDateValid(date);
            if (isValid){
                // Compares the chosen month with the first day of the current month. Earlier
                // months set the calendar to their day 1; the current month sets it to now, so
                // that fillCalendar can mark the days after today.
                int result = TimeUtils.timeMonthCompare(date,TimeUtils.strToDateTime(TimeUtils.getBeginDayofMonth(new Date())));
                if (result < 0){
                    calendar.setTime(date);
                }else {
                    calendar.setTime(new Date());
                }
                loadMonthPunch(date);
                // The label changes only when the month passes checkDateValid. A refused month
                // leaves the previous text and grid in place.
                mTvDate.setText(currentMonth);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cells in grid order: seven weekday headers starting with Sunday, type 1 blanks,
     * then one cell per day. Type 2 is a plain day and type 4 is a day after today in the current
     * month. Type 3 marks a punched day and overrides both.
     */
    private void fillCalendar(Calendar calendar,List<Integer> punchTime){
        try {
            List<DateEntity> dateEntities = new ArrayList<>();
            Calendar nowCalendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            int nowYear = nowCalendar.get(Calendar.YEAR);
            int nowMonth = nowCalendar.get(Calendar.MONTH);
            boolean isCurrentMonth = year == nowYear && month == nowMonth;
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            String[] days = new String[]{"日","一","二","三","四","五","六"};
            for (String item : days){
                DateEntity dateEntity = new DateEntity();
                dateEntity.setContent(item);
                dateEntities.add(dateEntity);
            }
            int dayAmount = calendar.getActualMaximum(calendar.DAY_OF_MONTH);
            // The loop adds weekIndex minus one blanks before day 1. For example, an index of 4
            // gives three blanks, so day 1 sits under the fourth header (三).
            int weekIndex = TimeUtils.getWeekIndexOfDate(TimeUtils.strToDateTime(TimeUtils.getBeginDayofMonth(calendar.getTime())));

            for (int i = 1; i<weekIndex; i++){
                DateEntity dateEntity = new DateEntity();
                dateEntity.setType(1);

                dateEntities.add(dateEntity);
            }
            for (int i=1;i <= dayAmount;i++) {
                DateEntity dateEntity = new DateEntity();
                if (isCurrentMonth) {
                    // currentDay comes from the calendar that loadData or the field initializer
                    // set to now, so only days after today get type 4.
                    if (i > currentDay) {
                        dateEntity.setType(4);
                    }else{
                        dateEntity.setType(2);
                    }
                }else {
                    dateEntity.setType(2);
                }
                // Each punch day is compared with the day number. Two punches on the same day just
                // set type 3 twice.
                for (Integer punch : punchTime) {
                    if (punch == i){
                        dateEntity.setType(3);
                    }
                }
                dateEntity.setContent(String.valueOf(i));
                dateEntities.add(dateEntity);
            }
            dateAdapter.setNewData(dateEntities);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void loadMonthPunch(Date date){
        try {
            // The start and end strings bound the month query. Each punch time is read at
            // characters 8 and 9, which hold the day in a yyyy-MM-dd layout.
            String start = TimeUtils.getBeginDayofMonth(date);
            String end = TimeUtils.getEndDayofMonth(date);
            List<Integer> punchTimes = new ArrayList<>();
            List<Punch> punches = DaoUtils.getMonthPunch(start,end);
            if (punches != null || !punches.isEmpty()) {
                // Shows the month's punch count. Each punch's day becomes an Integer for
                // fillCalendar.
                mIfvClockDay.setText(String.valueOf(punches.size()));
                for (Punch item : punches) {
                    punchTimes.add(Integer.valueOf(item.getPunchTime().substring(8,10)));
                }
            }
            // Draws from the shared calendar field, so callers must first set it to the month
            // being loaded.
            fillCalendar(calendar,punchTimes);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 做一些基本检查
     */
    private boolean checkDateValid(Date date){
        // Compares the year-month strings of the chosen date and the registration time. A month
        // before registration shows a warning and returns false; the same month or later returns
        // true. Any exception, for example from a missing account, also ends in true.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM",Locale.getDefault());
            String timeSelected = sdf.format(date);
            String timeRegister = sdf.format(UserSession.getInstance().getAccount().getRegisterTime());

            //注册之前不允许查看
            int result = TimeUtils.timeMonthCompare(timeSelected,timeRegister);
            if (result < 0){
                ToastUtils.showWarning("没有记录，亲那会还没用这个APP啦");
                return false;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return true;

    }

    private void showCurrentMonth() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
            String currentMonth = sdf.format(new Date());
            mTvDate.setText(currentMonth);
            // Loads while the calendar field still holds its initial value of now.
            loadMonthPunch(new Date());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initDatePicker (){

        try {
            // The picker spans from the registration day to the first day of the current month.
            // When there is no registration time, it starts from the fixed fallback string.
            Date registerTime = UserSession.getInstance().getAccount().getRegisterTime();
            String registerString = "2010-10-24";

            if (registerTime != null) {
                String registerTimeString = TimeUtils.dateToStr(registerTime);
                registerString = TimeUtils.formatYYYYMMDD(registerTimeString);
            }

            long begin = DatePickerUtils.dateStrToMillis(registerString, false);
            // The end is the current month string with -01 appended, so the last selectable point
            // is day 1 of this month.
            long end = DatePickerUtils.dateStrToMillis(TimeUtils.formatTimeMillis(System.currentTimeMillis()) + "-01", false);
            datePicker = new DatePicker(this, new DatePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelected(long time) {
                    // A chosen time goes through loadData, which checks it against registration
                    // and then redraws the grid.
                    loadData(time);
                }
            }, begin, end);
            datePicker.setShowTime(true);
            datePicker.setScrollLoop(false, false);
            datePicker.setCancelable(false);
            datePicker.setCanShowAnim(false);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
