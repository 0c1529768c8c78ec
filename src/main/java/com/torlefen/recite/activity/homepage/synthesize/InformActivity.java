/*
 * Shows the current user's notifications as a list read from the local DAO, with date, year,
 * section and end rows placed between them. loadNotifies fills the shared notifies list and calls
 * addDateHeader for each notification, which reads and updates lastIssueTime and sectionStarted.
 * The adapter and the click listeners index that same list by position. A refresh, started by a
 * pull or once when the window first gains focus, asks NotifyManager to fetch, and its callback
 * reloads the list and toasts how many real notifications were added. Clicks open a web page, mark
 * a row read, or send an accept or refuse request for a join application, and then save the read
 * flag.
 */
package com.torlefen.recite.activity.homepage.synthesize;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.clazz.WebActivity;
import com.torlefen.recite.adapter.InformAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.bean.NotifyDao;
import com.torlefen.recite.dao.entity.Notify;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.domain.ApplyJoin;
import com.torlefen.recite.domain.NotifyAddition;
import com.torlefen.recite.multirv.NotifyManager;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.GsonUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.LmLinearLayoutManager;
import com.torlefen.recite.view.LmSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 通知页面
 */

public class InformActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_inform)
    RecyclerView mRvInform;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @BindView(R.id.sl_class_fresh)
    LmSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Built over the list returned by loadNotifies. The positions it reports are used directly as
     * indexes into notifies, so the two must keep the same order.
     */
    InformAdapter adapter;

    /**
     * Rows shown by the list: real notifications plus the header, section, year and end rows this
     * class inserts. loadNotifies clears and refills it in place, and the field is never
     * reassigned.
     */
    List<Notify> notifies = new ArrayList<>();

    /**
     * Created in initList and used by onRefresh, so onRefresh must not run before initList.
     */
    private NotifyManager refreshHelper;

    /**
     * Set on the first window focus, so the automatic refresh in onWindowFocusChanged runs once
     * per activity instance.
     */
    private boolean firstFocusDone;

    /**
     * True from initData until the first refresh result arrives. While it is set, that result's
     * toast is skipped.
     */
    private boolean initialLoad;

    /**
     * Number of real notifications in notifies, header rows excluded, when last counted. The
     * refresh toast reports growth from this value.
     */
    private int lastCount = 0;

    /**
     * Issue time of the latest notification that got a date header in the current load. Null or
     * empty means the next notification always gets a header. loadNotifies resets it to null.
     */
    private String lastIssueTime = null;

    /**
     * Whether the section step has been handled in this load, so the type 6 row is added at most
     * once, before the first older-than-three-days header.
     */
    private boolean sectionStarted = false;

    /**
     * Handles the accept and refuse buttons inside a row. Types 30 and 31 that are already read
     * are refused with a toast. A row with no extra data is only marked read. Otherwise the extra
     * data is parsed as an ApplyJoin and the button id picks the request. Any exception is printed
     * and ignored.
     */
    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                Notify notify = notifies.get(position);
                if ((notify.getNotifyType()==30 || notify.getNotifyType()==31)  && notify.getReadFlag()==1){
                    ToastUtils.showToast("不能重复操作哦");
                    return;
                }
                if (TextUtils.isEmpty(notify.getExtraData())) {
                    markRead(position);
                    return;
                }
                ApplyJoin applyJoin = GsonUtils.GsonToBean(notify.getExtraData(), ApplyJoin.class);
                switch (view.getId()) {
                    case R.id.tv_agree:
                        //同意加入
                        agreeJoin(applyJoin, position, notify.getMid().intValue());
                        break;
                    case R.id.tv_refuse:
                        refuseJoin(applyJoin, position, notify.getMid().intValue());
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();;
            }
        }

    };

    /**
     * Created while the activity is constructed, so messages run on the main thread. 1 shows the
     * spinner, 2 hides it, and 4 toasts msg.obj, which must be a String.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    mSwipeRefreshLayout.setRefreshing(true);
                    break;
                case 2:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                case 4:
                    ToastUtils.showToast(InformActivity.this, (String) msg.obj);
                    break;
            }

            return false;

        }
    });

    /**
     * Adds the rows that must come before notify, and only when its day differs from lastIssueTime
     * or no day has been seen yet. Days within the last three get a type 8 row titled today,
     * yesterday or the day before. Older days get a type 7 row titled with the issue time. That
     * row is preceded by a type 11 year row when timeYearCompare reports a different year and,
     * once per load, by a type 6 section row. Example: today's item followed by one from last year
     * gives 8, item, 6, 11, 7, item.
     */
    private void addDateHeader(Notify notify, boolean first) {
        try {
            String issueTime = notify.getIssueTime();
            if (TextUtils.isEmpty(lastIssueTime) || TimeUtils.timeDayCompare(lastIssueTime, issueTime) != 0) {
                //与上一条通知不在同一天时，插入日期标题
                int index = getDayIndex(notify.getIssueTime());
                Notify dateNotify = new Notify();
                String title;
                switch (index) {
                    case 0:
                        title = "今天";
                        dateNotify.setNotifyType(8);
                        break;
                    case 1:
                        title = "昨天";
                        dateNotify.setNotifyType(8);
                        break;
                    case 2:
                        title = "前天";
                        dateNotify.setNotifyType(8);
                        break;
                    default:
                        // The section row separates older days from the recent ones above them.
                        // When the very first notification is already old there is nothing above
                        // it, so only the flag is set.
                        if (!sectionStarted) {
                            //首个信息不需要section
                            if (!first) {
                                Notify sectionNotify = new Notify();
                                sectionNotify.setNotifyType(6);
                                notifies.add(sectionNotify);
                            }

                            sectionStarted = true;

                        }
                        if (first) {
                            //首条信息在时间和当前时间不同年份内，添加年份
                            if (TimeUtils.timeYearCompare(TimeUtils.getCurrentTime(), issueTime) != 0) {
                                Notify titleNotify = new Notify();
                                titleNotify.setTitle(notify.getIssueTime());
                                titleNotify.setNotifyType(11);
                                notifies.add(titleNotify);
                            }
                        } else {
                            //两个时间年份不同，插入年份通知
                            if (TimeUtils.timeYearCompare(lastIssueTime, issueTime) != 0) {
                                Notify titleNotify = new Notify();
                                titleNotify.setTitle(notify.getIssueTime());
                                titleNotify.setNotifyType(11);
                                notifies.add(titleNotify);
                            }
                        }
                        title = notify.getIssueTime();
                        dateNotify.setNotifyType(7);
                        break;
                }
                dateNotify.setTitle(title);
                notifies.add(dateNotify);
                // Updated only when a header is added. Rows from the same day leave it unchanged,
                // which gives the same result because they share the day.
                lastIssueTime = notify.getIssueTime();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the accept request for the join application at row position with message id mid. A
     * null ApplyJoin shows a bug dialog and a missing network shows a toast. Both happen before
     * the loading dialog opens, so neither leaves a dialog open.
     */
    private void agreeJoin(ApplyJoin joinData, final int position, int mid) {
        try {
            if (joinData == null) {
                AlertDialogUtils.showBug(this, "LE004001");
                return;
            }
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.showToast("当前设备没有连接网络，建议联网后在试哦");
                return;
            }
            AlertDialogUtils.loading(this, "正在处理中");

            ClassRestful.addMember(this, joinData.getClassId(), joinData.getApplyLemonId(), mid, new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId apiId, int errorCode, String errorMessage) {
                    // For error codes 5004 and 5001, this callback neither marks the row read nor
                    // closes the loading dialog. Any other failure is handled like a finished
                    // application.
                    if (errorCode != 5004 && errorCode != 5001) {
                        markRead(position);
                        AlertDialogUtils.loadingClose(InformActivity.this);
                    }
                }

                @Override
                public void onSuccess(RestApiId apiId, BaseJson restModel) {
                    ToastUtils.showToast(InformActivity.this, "已经成功加入班级啦");
                    markRead(position);
                    AlertDialogUtils.loadingClose(InformActivity.this);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sets the read flag on the row at position, writes the row back through the DAO and redraws
     * only that row. The work is posted to the UI thread so callbacks on any thread can call it.
     * The position is looked up when the runnable runs, against the list as it is at that moment.
     */
    private void markRead(final int position) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifies.get(position).setReadFlag(1);
                    DaoProvider.getNotifyDao().update(notifies.get(position));
                    adapter.notifyItemChanged(position);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Works like agreeJoin but sends the refuse request. It has the same guards, the same handling
     * of error codes 5004 and 5001, and a different success toast.
     */
    private void refuseJoin(ApplyJoin joinData, final int position, int mid) {

       try {
           if (joinData == null) {
               com.torlefen.recite.utils.AlertDialogUtils.showBug(this, "LE004001");
               return;
           }
           if (!NetUtils.isNetworkConnected()) {
               ToastUtils.showToast("当前设备没有连接网络，建议联网后在试哦");
               return;
           }
           AlertDialogUtils.loading(this, "正在处理中");

           ClassRestful.refuseJoin(this, joinData.getClassId(), joinData.getApplyLemonId(), mid, new OkHttpUtils.ResultCallback() {
               @Override
               public void onFailure(RestApiId apiId, int errorCode, String errorMessage) {
                   if (errorCode != 5004 && errorCode != 5001) {
                       markRead(position);
                       AlertDialogUtils.loadingClose(InformActivity.this);
                   }
               }

               @Override
               public void onSuccess(RestApiId apiId, BaseJson restModel) {
                   ToastUtils.showToast(InformActivity.this, "听班长的，已经拒绝啦~");
                   markRead(position);
                   AlertDialogUtils.loadingClose(InformActivity.this);
               }
           });
       }catch (Exception e){
           e.printStackTrace();
       }
    }


    /**
     * Turns on pull-to-refresh with two theme colours and routes the gesture to onRefresh. The end
     * target and trigger distance are given in pixels.
     */
    private void initRefresh() {

        mSwipeRefreshLayout.setEnabled(true);

        //设置颜色变化
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_ffe71c,
                R.color.color_ff4e4e);
        //设置刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setProgressViewEndTarget(false, 180);
        mSwipeRefreshLayout.setDistanceToTriggerSync(200);

    }

    /**
     * Sets up the refresh helper, the adapter over the first load, and the click handlers.
     * lastCount is taken right after the first load, so the first refresh reports only what
     * arrived after the screen opened.
     */
    private void initList() {

        try {
            refreshHelper = new NotifyManager(InformActivity.this, new NotifyManager.NotifyCallback() {
                @Override
                public void onResult(final boolean success) {
                    // NotifyManager answers on its own thread; the list and its views are rebuilt on the UI thread.
                    runOnUiThread(new Runnable() { @Override public void run() {
                    // Message 2 hides the spinner first, for success and failure alike.
                    handler.sendEmptyMessage(2);
                    String message = "";
                    if (success){
                        // Rebuilds notifies from the database. The adapter is then pointed at the
                        // same list and fully redrawn, because header rows may have moved.
                        loadNotifies();
                        adapter.setNewData(notifies);
                        adapter.notifyDataSetChanged();
                        // Counts exclude header rows, so only real notifications are reported.
                        int dValue = countMessages() - lastCount;
                        // Example: with lastCount 5 and 7 real rows after the reload, dValue is 2
                        // and the toast is 增加了2消息. With 5 or fewer rows the toast says the list is
                        // up to date, or reports nothing found when the list is empty.
                        if (dValue<=0){
                            if (notifies.isEmpty()){
                                message = "又翻了一回，啥也没有";
                            }else {
                                message = "已经是最新的了";
                            }

                        }else {
                            message = "增加了"+dValue+"消息";
                            // lastCount only moves up. An equal or smaller rebuild keeps the old
                            // baseline.
                            lastCount = countMessages();
                        }
                    }else {
                        message = "刷新失败";
                    }
                    // Only the first result after initData is silent. Every later result shows its
                    // toast.
                    if(!initialLoad){
                        ToastUtils.showToast(message);
                    }else{
                        initialLoad = false;
                    }
                    }});
                }
            });
            // Calling loadNotifies here also sets the empty view, and for an empty result it
            // passes null to the adapter.
            adapter = new InformAdapter(loadNotifies(), this);
            mRvInform.setAdapter(adapter);

            LmLinearLayoutManager layoutManager = new LmLinearLayoutManager(this);
            mRvInform.setLayoutManager(layoutManager);
            lastCount = countMessages();

            // Row clicks: item type 2 does nothing. Types 3 and 4 with extra data open WebActivity
            // when the parsed web URL is not empty. Every row except type 2 is then marked read,
            // whether or not a page opened.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        Notify notify = notifies.get(position);
                        int itemType = notify.getItemType();
                        if (itemType == 2) {
                            return;
                        }
                        if ((itemType == 4 || itemType == 3) && !TextUtils.isEmpty(notify.getExtraData())) {
                            Intent intent = new Intent(InformActivity.this, WebActivity.class);
                            NotifyAddition notifyAddition = GsonUtils.GsonToBean(notify.getExtraData(), NotifyAddition.class);
                            if (!TextUtils.isEmpty(notifyAddition.getWebUrl())) {
                                intent.putExtra("web_url", notifyAddition.getWebUrl());
                                startActivity(intent);
                            }

                        }
                        markRead(position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            adapter.setOnItemChildClickListener(itemChildClickListener);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Queries the current user's notifications whose effect time is before now and whose expire
     * time is after now, newest Mid first. It then rebuilds notifies with header rows and one end
     * row. The header state is reset first, so each load starts as if no notification had been
     * seen.
     */
    private List<Notify> loadNotifies() {
        String currentTime = TimeUtils.getCurrentTime();
        int lemonId = UserSession.getInstance().getLemonId();

        List<Notify> list = DaoProvider.getNotifyDao().queryBuilder().where(NotifyDao.Properties.LemonId.eq(lemonId),
                NotifyDao.Properties.EffectTime.lt(currentTime),
                NotifyDao.Properties.ExpireTime.gt(currentTime)
        ).orderDesc(NotifyDao.Properties.Mid).list();
        // With no match it returns null and clears notifies. The empty view replaces the list.
        if (list.isEmpty()) {
            notifies.clear();
            mLlEmpty.setVisibility(View.VISIBLE);
            mRvInform.setVisibility(View.GONE);
            return null;
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRvInform.setVisibility(View.VISIBLE);
        }
        notifies.clear();

        lastIssueTime = null;
        sectionStarted = false;
        // first lets addDateHeader compare the first row's year with the current time and leave
        // out the section row before it.
        boolean first = true;
        for (Notify notify : list) {
            addDateHeader(notify, first);
            first = false;
            notifies.add(notify);
        }

        // The type 100 row is added only for a non-empty list, because the empty case has already
        // returned above.
        appendEndMarker();
        return notifies;
    }

    /**
     * Counts the rows whose type is none of the inserted row types 6, 7, 8, 11 and 100. Example:
     * rows 8, item, item, 6, 11, 7, item, 100 give a count of 3.
     */
    private int countMessages() {
        int count = 0;
        for (Notify notify : notifies) {
            int type = notify.getNotifyType();
            if (type != 6 && type != 7 && type != 8 && type != 11 && type != 100) {
                count++;
            }
        }
        return count;
    }

    /**
     * Adds a single type 100 row at the end. Checking the last row stops a second call from adding
     * another, and an empty list gets none.
     */
    private void appendEndMarker() {
        try {
            if (notifies==null||notifies.isEmpty()) {
                return;
            }
            int lastIndex = notifies.size()-1;
            if (notifies.get(lastIndex).getNotifyType() == 100){
                return;
            }

            Notify notify = new Notify();
            notify.setNotifyType(100);
            notifies.add(notify);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 返回 0 表示今天，1 表示昨天，2 表示前天，其余返回 3
     */
    public int getDayIndex(String issueTime) {
        // An empty time is treated as older than the day before yesterday.
        if (TextUtils.isEmpty(issueTime)) {
            return 3;
        }
        try {
            Calendar cal = Calendar.getInstance();
            Date issueDate = TimeUtils.strToDateTime(issueTime);
            cal.setTime(issueDate);

            Calendar now = Calendar.getInstance();
            now.setTime(new Date());

            // The boundaries are midnight of tomorrow, today, yesterday and the day before, built
            // from now's date with DATE offsets of +1, 0, -1 and -2. The lenient Calendar rolls an
            // offset past a month edge into the next or previous month.
            Calendar aftertomorrow = Calendar.getInstance();
            aftertomorrow.set(Calendar.YEAR, now.get(Calendar.YEAR));
            aftertomorrow.set(Calendar.MONTH, now.get(Calendar.MONTH));
            aftertomorrow.set(Calendar.DATE, now.get(Calendar.DATE) + 1);
            aftertomorrow.set(Calendar.HOUR_OF_DAY, 0);
            aftertomorrow.set(Calendar.MINUTE, 0);
            aftertomorrow.set(Calendar.SECOND, 0);


            Calendar today = Calendar.getInstance();
            today.set(Calendar.YEAR, now.get(Calendar.YEAR));
            today.set(Calendar.MONTH, now.get(Calendar.MONTH));
            today.set(Calendar.DATE, now.get(Calendar.DATE));
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);

            Calendar yesterday = Calendar.getInstance(); //得到当前日期
            yesterday.set(Calendar.YEAR, now.get(Calendar.YEAR));
            yesterday.set(Calendar.MONTH, now.get(Calendar.MONTH));
            yesterday.set(Calendar.DATE, now.get(Calendar.DATE) - 1);
            yesterday.set(Calendar.HOUR_OF_DAY, 0);
            yesterday.set(Calendar.MINUTE, 0);
            yesterday.set(Calendar.SECOND, 0);

            Calendar beforeyesterday = Calendar.getInstance(); //得到当前日期
            beforeyesterday.set(Calendar.YEAR, now.get(Calendar.YEAR));
            beforeyesterday.set(Calendar.MONTH, now.get(Calendar.MONTH));
            beforeyesterday.set(Calendar.DATE, now.get(Calendar.DATE) - 2);
            beforeyesterday.set(Calendar.HOUR_OF_DAY, 0);
            beforeyesterday.set(Calendar.MINUTE, 0);
            beforeyesterday.set(Calendar.SECOND, 0);

            // Both comparisons are strict. Example: with now on the 15th at 10:00, an issue time
            // on the 14th at 09:00 is before today's midnight and after the 14th's midnight, so
            // the method returns 1.
            boolean isToday = cal.before(aftertomorrow) && cal.after(today);
            if (isToday) {
                return 0;
            }

            boolean isYestoday = (cal.before(today) && cal.after(yesterday));
            if (isYestoday) {
                return 1;
            }

            boolean isBeforeYestoday = (cal.before(yesterday) && cal.after(beforeyesterday));
            if (isBeforeYestoday) {
                return 2;
            }

            return 3;
        }catch (Exception e){
            e.printStackTrace();
            return 3;
        }

    }

    /**
     * Called by the pull gesture and once on first focus. Without a network it only shows a toast
     * and no spinner. Otherwise message 1 shows the spinner and the callback in initList hides it.
     */
    @Override
    public void onRefresh() {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络未连接，无法刷新数据");
            return;
        }
        handler.sendEmptyMessage(1);
        refreshHelper.requestNotifies();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        try {
            mTvTitle.setText("通知");

            // Set before initList, so the first refresh result, which first focus triggers, is
            // applied without a toast.
            initialLoad = true;
            initList();
            initRefresh();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inform;
    }

    /**
     * The back arrow and system back both return RESULT_OK with the launching intent and finish,
     * so the caller gets the same result either way.
     */
    @OnClick({R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    /**
     * Does not call super, because finish closes the activity with the result set above.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * firstFocusDone is set before onRefresh, so a refresh that fails is not retried on later
     * focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !firstFocusDone) {
            try {
                firstFocusDone = true;
                onRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
