/*
 * Builds the user's personal page: a profile header with nickname, id, avatar and VIP badge, a
 * four-column statistics grid, a four-item option grid and a five-row settings list. initView
 * draws the header and lists, starts a punch sync whose failure result hands off to a word sync,
 * and shows the unread notice count. Screens opened for a result use request codes, and
 * onActivityResult maps codes to refreshes of the profile, VIP time, statistics, sync hint or
 * notice badge. UI updates from the sync and network callbacks go through runOnUiThread or
 * messageHandler, whose message 1 drives VIP-time polling and message 3 a delayed statistics
 * rebuild.
 */
package com.torlefen.recite.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.homepage.synthesize.InformActivity;
import com.torlefen.recite.activity.mine.AboutActivity;
import com.torlefen.recite.activity.mine.BuzzdoesActivity;
import com.torlefen.recite.activity.mine.ExpandActivity;
import com.torlefen.recite.activity.mine.FeedBackActivity;
import com.torlefen.recite.activity.mine.ImportWordActivity;
import com.torlefen.recite.activity.mine.LemonOfficialActivity;
import com.torlefen.recite.activity.mine.MyInfoActivity;
import com.torlefen.recite.activity.mine.SettingActivity;
import com.torlefen.recite.activity.mine.StatisticalLearnActivity;
import com.torlefen.recite.activity.mine.StudyShareActivity;
import com.torlefen.recite.activity.mine.VipDetailActivity;
import com.torlefen.recite.adapter.MeSettingAdapter;
import com.torlefen.recite.adapter.MeStatAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.domain.MineSetting;
import com.torlefen.recite.domain.StatInfo;
import com.torlefen.recite.multirv.PunchManager;
import com.torlefen.recite.multirv.SyncVersionManager;
import com.torlefen.recite.multirv.WordSyncManager;
import com.torlefen.recite.restful.MainRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.AccountJson;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.tablayout.ArcImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The bound views, the two adapters and the settings list are shared state: initView fills them,
 * and the click listeners, result handling and message handler read or update them by position.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_notify)
    ImageView mIvNotify;
    @BindView(R.id.iv_set)
    ImageView mIvSet;
    @BindView(R.id.iv_user_bg)
    ArcImageView mIvUserBg;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;

    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_nick)
    TextView mTvNick;

    @BindView(R.id.rv_stat)
    RecyclerView mRvStat;

    @BindView(R.id.rv_option)
    RecyclerView mRvOption;

    @BindView(R.id.rv_setting)
    RecyclerView mRvSetting;
    @BindView(R.id.ifv_inform_cnt)
    IconFontView mIfvInformCnt;

    //Adapter
    private MeStatAdapter statAdapter;
    private MeSettingAdapter settingAdapter;

    /**
     * Indexed by option position, so the order must match buildOptionList (expand pack, redeem
     * code, study statistics, official account); position 1 is handled separately so
     * BuzzdoesActivity is started with request code 402.
     */
    private Class[] optionTargets = {ExpandActivity.class, BuzzdoesActivity.class,
            StatisticalLearnActivity.class, LemonOfficialActivity.class};

    /**
     * Indexed by setting row position; settingClickListener reads only positions 2 to 4, which
     * line up with StudyShareActivity, FeedBackActivity and AboutActivity in buildSettingList's
     * order.
     */
    private Class[] settingTargets = {SettingActivity.class, ImportWordActivity.class, StudyShareActivity.class,
            FeedBackActivity.class, AboutActivity.class};

    /**
     * Number of VIP-time responses counted since the last reset in onActivityResult; fetchVasTime
     * stops once it exceeds 3, so a reset allows at most four requests (counts 0, 1, 2 and 3 each
     * send one).
     */
    private int updateCount = 0;
    /**
     * Stored in initView before syncData runs; the click handlers and listeners start activities
     * through these fields, so they stay null until initView reaches that step.
     */
    private Context context;
    private Activity activity;
    /**
     * Created on the first syncData call and reused afterwards, so the callback is bound only
     * once.
     */
    private PunchManager syncManager;
    private WordSyncManager wordSyncManager;
    /**
     * The same list object the settings adapter holds, so editing an item and notifying the
     * adapter redraws that row; index 0 is the sync row and index 1 the pronunciation row.
     */
    private List<MineSetting> settings;
    private PopUtils popUtils = new PopUtils();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 501:
                //刷新用户信息
                try {
                    refreshUserProfile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 401:
            case 402:
                //重新获取VIP时间
                try {
                    // Resetting the counter reopens the polling window in fetchVasTime; the first
                    // request goes out as message 1 one second later.
                    updateCount = 0;
                    Log.d(tag, "mUpdateCnt : " + updateCount);
                    messageHandler.sendEmptyMessageDelayed(1, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 102:
            case 124:
            case 403:
                //刷新统计数据
                try {
                    refreshStats();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 108:
            case 109:
                try {
                    updateSyncHint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 104:
                try {
                    refreshInformCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Order matters: the header and lists are built first, and context and activity are stored
        // before syncData, whose loading dialog and callbacks use the activity field.
        try {
            //绘制用户UI
            initUserViews();
            //初始化界面
            initRecyclers();
            //全局变量
            context = getContext();
            activity = getActivity();
            //同步一次数据
            syncData(true);
            //刷新通知数量
            refreshInformCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.iv_head, R.id.iv_notify, R.id.iv_set, R.id.tv_vip_buy})
    public void click(View v) {
        // The avatar and notice screens are started through the host activity with codes 501 and
        // 104, the codes onActivityResult maps to a profile refresh and an unread-count refresh;
        // settings and VIP purchase open without a result.
        switch (v.getId()) {
            case R.id.iv_head://头像(个人信息)
                Intent infoIntent = new Intent(context, MyInfoActivity.class);
                activity.startActivityForResult(infoIntent, 501);
                break;
            case R.id.iv_notify://通知
                Intent notifyIntent = new Intent(context, InformActivity.class);
                activity.startActivityForResult(notifyIntent, 104);
                break;
            case R.id.iv_set://设置
                openActivity(SettingActivity.class);
                break;
            case R.id.tv_vip_buy://vip充值
                openActivity(VipDetailActivity.class);
                break;
        }
    }

    /**
     * 同步数据
     */
    public void syncData(boolean isNeedLoading) {
        try {
            // The dialog is shown only when isNeedLoading is false, as when the sync row is
            // tapped; the automatic sync from initView passes true and shows none here.
            if (!isNeedLoading) AlertDialogUtils.loading(activity, "正在同步数据");
            if (syncManager == null) {
                // On success the statistics grid is rebuilt on the UI thread from fresh counts;
                // otherwise checkInCount is handed to showSyncProgress, which starts the word
                // sync.
                syncManager = new PunchManager(getContext(), new PunchManager.PunchCallback() {
                    @Override
                    public void onResult(boolean isSuccess, int checkInCount) {
                        if (isSuccess) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //更新界面
                                    List<StatInfo> settings = buildStatList();
                                    statAdapter.setNewData(settings);
                                }
                            });
                        } else {
                            //需要同步数据库
                            showSyncProgress(checkInCount);
                        }
                    }
                });
            }
            syncManager.sync(isNeedLoading);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新通知数量
     */
    public void refreshInformCount() {
        try {
            // Zero hides the badge entirely; any other count, for example 3, shows the badge with
            // the text "3".
            int unReadCnt = DaoUtils.getNotifyNoReadAmount();
            if (unReadCnt == 0) {
                mIfvInformCnt.setVisibility(View.GONE);
            } else {
                mIfvInformCnt.setVisibility(View.VISIBLE);
                mIfvInformCnt.setText(String.valueOf(unReadCnt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新同步设置项的内容及状态
     */
    private void updateSyncContent(String syncContent, int syncStatus) {
        try {
            // Posted to the UI thread because it touches the settings adapter; callers are the
            // word-sync finish callback and handler message 4.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //设置项 - 重新绘制
                    if (!TextUtils.isEmpty(syncContent)) {
                        settings.get(0).setContent(syncContent);
                    }
                    // Status 1 marks the row as needing sync; any other value, such as the 0
                    // passed after a finished sync, clears it.
                    settings.get(0).setNeedSync(syncStatus == 1 ? true : false);
                    settingAdapter.notifyItemChanged(0);
                    //通知HomeFragment更新
                    HomeFragment homeFragment = (HomeFragment) getFragmentManager().findFragmentByTag("homeFragment");
                    if (homeFragment != null) homeFragment.loadStudyInfo(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更换声音类型
     *
     * @param pos 位置
     */
    private void toggleVoiceType(int pos) {
        try {
            // Flips the row text: "美式" becomes "英式" and any other text becomes "美式"; the
            // preference stores true only for "美式", which is how buildSettingList reads it back.
            MineSetting setting = settings.get(pos);
            String newVoice = setting.getContent().equals("美式") ? "英式" : "美式";
            setting.setContent(newVoice);
            SpUtils.savePhoneticSymbolWay("美式".equals(newVoice));
            ToastUtils.showToast(getContext(), newVoice);
            settingAdapter.notifyItemChanged(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选项列表
     */
    com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener optionClickListener = new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            try {
                // Position 1 (redeem code) is started for result 402 so onActivityResult restarts
                // VIP-time polling; every other position opens optionTargets at the same index
                // without a result.
                if (position == 1) {
                    //兑换码需要返回刷新
                    Intent intent = new Intent(context, BuzzdoesActivity.class);
                    activity.startActivityForResult(intent, 402);
                } else
                    openActivity(optionTargets[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 设置列表
     */
    com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener settingClickListener = new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            // Positions follow buildSettingList's order; position 0 syncs only after
            // SyncVersionManager accepts the account, and calls syncData(false) so the loading
            // dialog appears.
            switch (position) {
                case 0://数据同步
                    //同步之前检查账号是否正常
                    if (SyncVersionManager.getInstance().checkAccountStatus(mTvUserId, activity))
                        syncData(false);
                    break;
                case 1://发音类型
                    // The row index is passed so toggleVoiceType edits and redraws that same item,
                    // which in this case is always 1.
                    toggleVoiceType(position);
                    break;
                case 2://学习交流
                case 3://我要反馈
                case 4://关于
                    openActivity(settingTargets[position]);
                    break;
            }
        }
    };

    /**
     * 用户信息
     */
    private void initUserViews() {
        // Draws the badge, background and text colors first, then loads the profile text and
        // avatar, and finally tells MainActivity to refresh its VIP state.
        try {
            //VIP标识
            loadVipBadge(R.mipmap.icon_vip, R.mipmap.icon_vip_gray, mIvVip);
            //背景图片
            ImageUtils.load(getContext(), UserSession.getInstance().isVipValid() ? R.mipmap.icon_me_bg_vip : R.mipmap.icon_me_bg_normal, mIvUserBg);
            applyNickColor(mTvNick);
            applyNickColor(mTvUserId);
            //初始化用户信息
            refreshUserProfile();
            //计划任务
            loadPlanTask();
            //更新Vip
            refreshMainVip();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPlanTask() {
    }

    //更新Vip
    private void refreshMainVip() {
        try {
            FragmentActivity activity = getActivity();
            // Returns while the fragment is detached; otherwise the host is treated as
            // MainActivity and asked to update its VIP state.
            if (activity == null) return;
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.updateVipState(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserProfile() {
        try {
            Account account = UserSession.getInstance().getAccount();
            //昵称
            mTvNick.setText((account.getNickname() != null) ? account.getNickname() : "lemon_" + UserSession.getInstance().getLemonId());
            //用户ID
            mTvUserId.setText(String.valueOf(account.getLemonId()));
            //头像
            String headName = UserSession.getInstance().getLemonId() + "_head_image.jpg";
            ImageUtils.lmLoadImage(getContext(), mIvHead, account.getImgUrl(), headName, R.mipmap.icon_default_portrait);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclers() {
        try {
            FragmentActivity activity = getActivity();
            // Nothing is built while the fragment is detached.
            if (activity == null) return;
            //统计
            List<StatInfo> stats = buildStatList();
            statAdapter = new MeStatAdapter(R.layout.adapter_me_stat, stats);
            // Both grids use four columns with vertical scrolling turned off; the settings list
            // below keeps scrolling on.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvStat.setLayoutManager(gridLayoutManager);
            mRvStat.setAdapter(statAdapter);

            //选项
            List<MineSetting> options = buildOptionList();
            MeSettingAdapter optionAdapter = new MeSettingAdapter(options);
            optionAdapter.setOnItemClickListener(optionClickListener);
            GridLayoutManager optionLayoutManager = new GridLayoutManager(activity, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvOption.setLayoutManager(optionLayoutManager);
            mRvOption.setAdapter(optionAdapter);

            //设置
            settings = buildSettingList();
            settingAdapter = new MeSettingAdapter(settings);
            settingAdapter.setOnItemClickListener(settingClickListener);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            mRvSetting.setLayoutManager(linearLayoutManager);
            mRvSetting.setAdapter(settingAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSyncProgress(int checkInCount) {
        try {
            // The word-sync manager is created once with its listener; each call sets the new
            // check-in count and starts another sync.
            if (wordSyncManager == null) {
                wordSyncManager = new WordSyncManager(activity, new WordSyncManager.SyncListener() {
                    @Override
                    public void onSyncFailed() {
                        // A failure only shows the failure dialog; the sync row keeps its
                        // need-sync flag.
                        AlertDialogUtils.loadingFailed(activity, "同步失败");
                    }

                    @Override
                    public void onProgress(int successSize) {
                    }

                    @Override
                    public void onSyncFinished(String content) {
                        // On finish the dialog reports success and updateSyncContent gets status
                        // 0, clearing the row's need-sync flag and writing the returned content as
                        // its subtitle.
                        AlertDialogUtils.loadingSuccess(activity, "同步完成");
                        //更新同步信息
                        updateSyncContent(content, 0);
                    }
                });
            }
            wordSyncManager.setCheckInCount(checkInCount);
            wordSyncManager.startSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选项
     */
    private List<MineSetting> buildOptionList() {
        // This order defines the option positions used by optionClickListener and optionTargets.
        List<MineSetting> options = new ArrayList<>();
        try {
            options.add(new MineSetting(R.mipmap.icon_me_expand, "扩展包", 1));
            options.add(new MineSetting(R.mipmap.icon_me_recommend, "兑换码", 1));
            options.add(new MineSetting(R.mipmap.icon_me_statistics, "学习统计", 1));
            options.add(new MineSetting(R.mipmap.icon_me_money, "公众号", 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * 统计数据
     */
    private List<StatInfo> buildStatList() {
        // Punch count comes from DaoUtils, mastered words, phrases and study seconds from
        // SqliteUtils, with the seconds formatted by TimeUtils.formatTimeSec; if a query throws,
        // the items added so far are still returned.
        List<StatInfo> stats = new ArrayList<>();
        try {
            String punchAmount = String.valueOf(DaoUtils.getPunchAmount());
            stats.add(new StatInfo("打卡次数", punchAmount));
            String wordMasterAmount = String.valueOf(SqliteUtils.getWordMasterAmount());
            stats.add(new StatInfo("掌握单词", wordMasterAmount));
            String phraseMasterAmount = String.valueOf(SqliteUtils.getPhraseMasterAmount());
            stats.add(new StatInfo("掌握词组", phraseMasterAmount));
            int time = SqliteUtils.getStudyTimeAmount();
            stats.add(new StatInfo("学习时长", TimeUtils.formatTimeSec(time)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stats;
    }

    /**
     * 设置页面
     */
    private List<MineSetting> buildSettingList() {
        List<MineSetting> settings = new ArrayList<>();
        try {
            //同步信息
            String lastSyncTime = TimeUtils.dateToStr(UserSession.getInstance().getAccount().getSyncTime());
            if (TextUtils.isEmpty(lastSyncTime))
                lastSyncTime = TimeUtils.dateToStr(UserSession.getInstance().getAccount().getRegisterTime());
            if (lastSyncTime.isEmpty()) lastSyncTime = "未同步";
            MineSetting mineSetting = new MineSetting(R.mipmap.icon_me_syn, "同步数据", lastSyncTime, false, 3);
            //同步状态
            int needUploadWords = SqliteUtils.getQueryCount("SELECT COUNT(*) FROM words where need_upload =1");
            int needUploadPuchinList = DaoUtils.getPunchNoUploadList().size();
            if (needUploadWords > 0 || needUploadPuchinList > 0) mineSetting.setNeedSync(true);
            else mineSetting.setNeedSync(false);
            settings.add(mineSetting);
            //发音类型
            String symbol = SpUtils.isAmericanSymbol() ? "美式" : "英式";
            settings.add(new MineSetting(R.mipmap.icon_me_leading, "发音类型", symbol, false, 2));
            settings.add(new MineSetting(R.mipmap.icon_me_study, "学习交流", 2));
            settings.add(new MineSetting(R.mipmap.icon_me_feedback, "我要反馈", 2));
            settings.add(new MineSetting(R.mipmap.icon_me_about, "关于", 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settings;
    }

    /**
     * handler
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message codes: 0 shows a sync error with msg.obj appended, 1 polls VIP time, 2 shows
            // msg.obj as a toast, 3 rebuilds statistics without syncing, 4 updates the sync row
            // from msg.obj and arg1; returning false lets the Handler's own handleMessage run too.
            switch (msg.what) {
                case 0:
                    ToastUtils.showError("同步失败，" + ((String) msg.obj));
                    break;
                case 1: //请求VIP时间
                    fetchVasTime();
                    break;
                case 2: //提示
                    ToastUtils.showToast((String) msg.obj);
                    break;
                case 3: //刷新统计(不同步数据)
                    // Rebuilding reads fresh counts, and setNewData replaces the grid's whole data
                    // list.
                    List<StatInfo> settings = buildStatList();
                    statAdapter.setNewData(settings);
                    break;
                case 4:
                    String content = (String) msg.obj;
                    int hint = msg.arg1;
                    updateSyncContent(content, hint);
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 更新VIP标志
     */
    private void loadVipBadge(int vipBadgeNormal, int vipBadgeGray, ImageView imageView) {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            // Picks the normal badge when UserSession reports a valid VIP and the gray one
            // otherwise.
            int vipBadge = UserSession.getInstance().isVipValid() ? vipBadgeNormal : vipBadgeGray;
            ImageUtils.load(activity, vipBadge, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新统计信息
     */
    public void refreshStats() {
        // Posts message 3 after one second, so the grid is rebuilt then rather than immediately.
        messageHandler.sendEmptyMessageDelayed(3, 1000);
    }

    /**
     * 更新提示数量并刷新UI
     */
    public void updateSyncHint() {
        // Worked example: 5 pending words and 2 pending punches give "5个单词/2个打卡" with arg1 1; 5
        // and 0 give "5个单词".
        int needSynWordsCount = SqliteUtils.getQueryCount("SELECT COUNT(*) FROM words where need_upload =1");
        int needSynPunchesCount = DaoUtils.getPunchNoUploadList().size();
        String hint = null;
        if (needSynWordsCount > 0 && needSynPunchesCount > 0)
            hint = needSynWordsCount + "个单词/" + needSynPunchesCount + "个打卡";
        else if (needSynWordsCount > 0) hint = needSynWordsCount + "个单词";
        else if (needSynPunchesCount > 0) hint = needSynPunchesCount + "个打卡";
        int needSync = needSynWordsCount > 0 || needSynPunchesCount > 0 ? 1 : 0;
        // With nothing pending the hint stays null and no message is sent, so the sync row is left
        // as it was.
        if (hint != null) {
            Message msg = Message.obtain();
            msg.obj = hint;
            msg.arg1 = needSync;
            msg.what = 4;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * 获取 VIP 及扩展包时间
     */
    private void fetchVasTime() {
        try {
            // The cap ends polling once four responses or failures have been counted since the
            // last reset.
            if (updateCount > 3) return;
            MainRestful.getVasTime(getContext(), new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId restApiId, int statusCode, String msg) {
                    // Failures count toward the cap and retry after two seconds.
                    updateCount += 1;
                    Log.d(tag, "mUpdateCnt : " + updateCount);
                    messageHandler.sendEmptyMessageDelayed(1, 2000);
                }

                @Override
                public void onSuccess(RestApiId restApiId, BaseJson result) {
                    updateCount += 1;
                    // syncVipInfo decides whether another poll is scheduled; its return value
                    // changes nothing further here.
                    if (syncVipInfo(result)) return;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean syncVipInfo(BaseJson result) {
        try {
            // isTransfer records whether any of the three end dates in the response compares as
            // newer than the stored one.
            boolean isTransfer = false;
            Log.d(tag, "mUpdateCnt : " + updateCount);
            AccountJson accountJson = (AccountJson) result;
            // A missing body or missing account data schedules another poll after one second.
            if (accountJson == null || accountJson.getData() == null) {
                messageHandler.sendEmptyMessageDelayed(1, 1000);
                return false;
            }
            Account newAccount = accountJson.getData();
            Account oldAccount = UserSession.getInstance().getAccount();

            // A newer end date counts as a change, but is copied into the stored account only if
            // its day is today or later; a newer date already in the past is counted yet not
            // stored.
            if (TimeUtils.timeCompare(oldAccount.getVipEnd(), newAccount.getVipEnd()) < 0) {
                if (TimeUtils.timeDayCompare(TimeUtils.formatYYYYMMDD(newAccount.getVipEnd()), TimeUtils.formatYYYYMMDD(new Date())) >= 0) {
                    // Only the VIP date also sets the session's VIP flag and redraws the badge on
                    // the UI thread.
                    UserSession.getInstance().setVipValid(true);
                    oldAccount.setVipEnd(newAccount.getVipEnd());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //更新vip图标
                            loadVipBadge(R.mipmap.icon_vip, R.mipmap.icon_vip_gray, mIvVip);
                        }
                    });
                }
                isTransfer = true;
            }
            if (TimeUtils.timeCompare(oldAccount.getRaEnd(), newAccount.getRaEnd()) < 0) {
                if (TimeUtils.timeDayCompare(TimeUtils.formatYYYYMMDD(newAccount.getRaEnd()), TimeUtils.formatYYYYMMDD(new Date())) >= 0)
                    oldAccount.setRaEnd(newAccount.getRaEnd());
                isTransfer = true;
            }
            if (TimeUtils.timeCompare(oldAccount.getPicEnd(), newAccount.getPicEnd()) < 0) {
                if (TimeUtils.timeDayCompare(TimeUtils.formatYYYYMMDD(newAccount.getPicEnd()), TimeUtils.formatYYYYMMDD(new Date())) >= 0)
                    oldAccount.setPicEnd(newAccount.getPicEnd());
                isTransfer = true;
            }
            // When no date compares as newer, another poll is posted after one second.
            if (!isTransfer) {
                messageHandler.sendEmptyMessageDelayed(1, 1000);
                return true;
            }

            Log.d(tag, "get vastime success : " + updateCount);
            // Saves the merged account to the session and through DaoUtils; polling stops here
            // because no further message 1 is sent.
            UserSession.getInstance().updateAccount(oldAccount);
            DaoUtils.updateAccountAndSetActivity(oldAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 设置颜色
     */
    private void applyNickColor(TextView textView) {
        // Used for both the nickname and the id text so they share color_22.
        textView.setTextColor(getColor(R.color.color_22));
    }
}
