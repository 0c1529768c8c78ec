/*
 * Drives the home screen: it shows the current word book and phrase book with their counts and
 * progress bars, switches among five seasonal skins, and routes button taps to other screens.
 * initView shows the empty panels, loads the study data, starts the talk helper and restores the
 * saved skin. loadStudyInfo is the central refresh: it takes the Study from the session or the
 * database, shows each book from its local copy or fetches it over the network and stores it, then
 * updates the start button and unread badge. A Handler runs the one-time audio download check on
 * message 1 and repeats the autumn train animation on message 2. setTheme also pushes each skin
 * change to the sibling fragments found by tag and to the hosting MainActivity.
 */
package com.torlefen.recite.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.homepage.listen.ListenActivity;
import com.torlefen.recite.activity.homepage.phrase.PhraseListActivity;
import com.torlefen.recite.activity.homepage.phrase.SwitchPhraseActivity;
import com.torlefen.recite.activity.homepage.practice.PractiseActivity;
import com.torlefen.recite.activity.homepage.synthesize.DosageActivity;
import com.torlefen.recite.activity.homepage.synthesize.InformActivity;
import com.torlefen.recite.activity.homepage.synthesize.SearchActivity;
import com.torlefen.recite.activity.homepage.word.ReciteActivity;
import com.torlefen.recite.activity.homepage.word.SetWordTimeActivity;
import com.torlefen.recite.activity.homepage.word.SwitchWordActivity;
import com.torlefen.recite.activity.homepage.word.WordListActivity;
import com.torlefen.recite.activity.mine.SettingActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.entity.Wordbook;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.multirv.MascotController;
import com.torlefen.recite.multirv.SyncVersionManager;
import com.torlefen.recite.restful.MainRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.BookJson;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.ScreenUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.slide.ObjectSlideMeteorView;
import com.torlefen.recite.view.slide.ObjectSlideSnowView;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import pl.droidsonroids.gif.GifImageView;

/**
 * 功能描述: Home页
 */
public class HomeFragment extends BaseFragment {
    /**
     * Set in getLayoutId and used to build Intents and as the context for the network book
     * requests.
     */
    private Context context;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_name_word)
    TextView mTvNameWord;
    @BindView(R.id.tv_name_phrase)
    TextView mTvNamePhrase;
    @BindView(R.id.tv_grasp_word_num)
    TextView mTvGraspWordNum;
    @BindView(R.id.tv_daily_word)
    TextView mTvDailyWord;
    @BindView(R.id.tv_word_amount)
    TextView mTvWordAmount;
    @BindView(R.id.tv_grasp_phrase_num)
    TextView mTvGraspPhraseNum;
    @BindView(R.id.tv_daily_phrase)
    TextView mTvDailyPhrase;
    @BindView(R.id.tv_phrase_amount)
    TextView mTvPhraseAmount;
    @BindView(R.id.pb_grasp)
    ZzHorizontalProgressBar mPbGraspWord;
    @BindView(R.id.pb_phrase_grasp)
    ZzHorizontalProgressBar mPbGraspPhrase;
    @BindView(R.id.iv_talk_arrow)
    ImageView mIvTalkArrow;
    @BindView(R.id.tv_talk)
    TextView mTvTalk;
    @BindView(R.id.tv_study_word)
    TextView mTvStudyWord;
    @BindView(R.id.tv_study_phrase)
    TextView mTvStudyPhrase;
    @BindView(R.id.iv_skin)
    ImageView mIvSkin;
    @BindView(R.id.meteor)
    ObjectSlideMeteorView mMeteor;
    @BindView(R.id.iv_default_planet)
    ImageView mIvDefaultPlanet;
    @BindView(R.id.snow)
    ObjectSlideSnowView mSnow;
    @BindView(R.id.giv_summber_lobster)
    GifImageView mGivSummberLobster;
    @BindView(R.id.giv_spring_flower)
    GifImageView mGivSpringFlower;
    @BindView(R.id.iv_default_board)
    ImageView mIvDefaultBoard;
    @BindView(R.id.iv_master)
    ImageView mIvMaster;
    @BindView(R.id.iv_autumn_top)
    ImageView mIvAutumnTop;
    @BindView(R.id.giv_autumn_sun)
    GifImageView mGivAutumnSun;
    @BindView(R.id.iv_autumn_train)
    ImageView mIvAutumnTrain;
    @BindView(R.id.inform_cnt)
    IconFontView mInformCnt;
    @BindView(R.id.iv_summer)
    ImageView mIvSummer;
    @BindView(R.id.ll_empty_word)
    ConstraintLayout mLlEmptyWord;
    @BindView(R.id.ll_empty_phrase)
    ConstraintLayout mLlEmptyPhrase;
    /**
     * Comes from the one-argument constructor, or is filled from getActivity in initView;
     * runOnUiThread, startActivityForResult and the popup all go through it.
     */
    private Activity activity;
    private final String themeSuffixDefault = "";
    private final String themeSuffixSpring = "_spring";
    private final String themeSuffixSummer = "_summer";
    private final String themeSuffixAutumn = "_autumn";
    private final String themeSuffixWinter = "_winter";
    private Study studyInfo;
    /**
     * The order sets the meaning of themeIndex: 0 default, 1 spring, 2 summer, 3 autumn, 4 winter,
     * matching the visibility blocks in setTheme; the length, five, is the modulus there.
     */
    private String[] themeSuffixes = new String[]{themeSuffixDefault, themeSuffixSpring, themeSuffixSummer, themeSuffixAutumn, themeSuffixWinter};
    /**
     * Stays -1 until the first setTheme call, which initView makes with the saved index.
     */
    private int themeIndex = -1;
    private PopUtils popUtils = new PopUtils();
    // 音频检测只在启动后做一次（同步完成后会多次刷新）
    private boolean audioChecked = false;
    /**
     * Started in initView with the talk views, redrawn by applyTheme, reloaded by refreshTalk and
     * stopped in onDestroy.
     */
    private MascotController talkHelper = new MascotController();
    /**
     * Set in getLayoutId; it picks the layout and, in applyTheme, which add-button views get
     * themed, since the two layouts expose different ids for them.
     */
    private boolean longScreen;

    /**
     * Keeps the passed activity so the runOnUiThread and startActivityForResult calls work before
     * initView.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Leaves activity null; initView then fills it from getActivity.
     */
    public HomeFragment() {

    }

    /**
     * 检测是否已经存在,以及音频是否为新
     */
    private int getDownloadState(int wbId, String version) {
        // Returns 0 when the book is not downloaded, 1 when it is downloaded and its audio version
        // matches, and 2 when it is downloaded but the version check fails. Any exception leaves
        // the result at 0. checkAudioDownload only acts on 0, so a book in state 2 does not
        // prompt.
        int result = 0;
        try {
            boolean isExist = DaoUtils.checkWbIsDownload(wbId);
            if (isExist) {
                //存在的情况下 进行音频版本的查询
                boolean isNew = DaoUtils.checkWbAudioVersion(wbId, version);
                if (isNew) {
                    //版本都存在 说明已经下载
                    result = 1;
                } else {
                    //音频更新
                    result = 2;
                }
            } else {
                //不存在
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 处理音频检测和火车动画的消息
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //检测播放的音频数据文件
                    checkAudioDownload();
                    break;
                case 2:
                    //车运动
                    startTrainAnimation();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 刷新开始按钮的状态
     */
    private void refreshStartButton() {
        // Uses the same todayIsPunch test as the tv_start click, so the label matches the screen
        // that click opens: ReciteActivity before today's punch, DosageActivity after.
        String startStr = "开始学习";
        //判断是否已经存在
        boolean isExist = DaoUtils.todayIsPunch();
        if (isExist) {
            //加量模式
            startStr = "加量学习";
        }
        mTvStart.setText(startStr);
    }

    /**
     * 更换主题
     */
    private void applyTheme() {
        try {
            // Returns early when the fragment is detached or has no view yet, because every step
            // below looks views up in rootView.
            if (getActivity() == null || rootView == null) {
                return;
            }
            //背景色
            if (!longScreen) {
                ThemeUtils.setViewBgColor(rootView.findViewById(R.id.v_add_word_bg));
                ThemeUtils.setViewBgColor(rootView.findViewById(R.id.v_add_phrase_bg));
            } else {
                ThemeUtils.setButtonRoundBg((TextView) rootView.findViewById(R.id.tv_add_word));
                ThemeUtils.setButtonRoundBg((TextView) rootView.findViewById(R.id.tv_add_phrase));
            }
            //主人说
            talkHelper.updateView();
            //更换背景色
            ThemeUtils.loadHomeBg((GifImageView) rootView.findViewById(R.id.iv_home_bg));
            //主人说
            ThemeUtils.loadHomeTipBg(activity, mIvTalkArrow, mTvTalk);
            //开始按钮
            ThemeUtils.setHomeStartBotton(((TextView) rootView.findViewById(R.id.tv_start)));
            //播放
            ThemeUtils.loadIconListen((ImageView) (rootView.findViewById(R.id.iv_listen)));
            ThemeUtils.loadTextListen((TextView) (rootView.findViewById(R.id.tv_listen)));
            //听写
            ThemeUtils.loadIconPractise((ImageView) (rootView.findViewById(R.id.iv_practise)));
            ThemeUtils.loadTextPractise((TextView) (rootView.findViewById(R.id.tv_practise)));
            //标签
            ThemeUtils.loadWordLabel((ImageView) rootView.findViewById(R.id.iv_word));
            ThemeUtils.loadPhraseLabel((ImageView) rootView.findViewById(R.id.iv_phrase));
            //修改
            ThemeUtils.loadBookModify(((TextView) rootView.findViewById(R.id.tv_word_modify)));
            ThemeUtils.loadBookModify(((TextView) rootView.findViewById(R.id.tv_phrase_modify)));
            //天数
            ThemeUtils.loadTextviewColor(((TextView) rootView.findViewById(R.id.tv_study_tip)));
            //掌握单词
            ThemeUtils.loadTextviewColor(((TextView) rootView.findViewById(R.id.tv_grasp_word)));
            ThemeUtils.loadTextviewColor(((TextView) rootView.findViewById(R.id.tv_grasp_word_num)));
            ThemeUtils.loadTextviewPhraseColor(((TextView) rootView.findViewById(R.id.tv_grasp_phrase)));
            ThemeUtils.loadTextviewPhraseColor(((TextView) rootView.findViewById(R.id.tv_grasp_phrase_num)));
            //更换进度条
            ThemeUtils.setWordProgressStyle(((ZzHorizontalProgressBar) rootView.findViewById(R.id.pb_grasp)));
            ThemeUtils.setPhraseProgressStyle(((ZzHorizontalProgressBar) rootView.findViewById(R.id.pb_phrase_grasp)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for autumn only: setTheme starts it, and after that it is driven by message 2. It
     * returns without reposting when the fragment has no activity, which also ends the loop.
     */
    private void startTrainAnimation() {
        try {
            FragmentActivity fa = getActivity();
            if (fa == null) {
                return;
            }
            Animation animation = AnimationUtils.loadAnimation(fa, R.anim.anim_home_train);
            mIvAutumnTrain.startAnimation(animation);
            // Each run posts message 2 again after 12000 ms, so the train repeats every 12 s. The
            // loop ends when setTheme leaves index 3 or the view is destroyed, removing message 2.
            handler.sendEmptyMessageDelayed(2, 12000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测单词书和词组书的音频是否已下载
     */
    private void checkAudioDownload() {
        // Collects the names of the books whose download state is 0 and, when there is at least
        // one, shows a two-button popup whose confirm opens SettingActivity. Example: both books
        // missing gives the body "《A》\n《B》\n\n" followed by the download question. Any exception
        // is swallowed and no popup is shown.
        try {
            String needDownloadBook = null;
            String subTip = "是否现在去下载？";
            //检测是添加的单词和词组的tag 是否存在
            Study study = UserSession.getInstance().getStudy();
            //单词信息
            Integer wbId = study.getWbId();
            // A missing or non-positive book id means no word book is chosen, so nothing is
            // checked for it.
            if (wbId != null && wbId > 0) {
                Wordbook wordbook = DaoUtils.getCurWordbook();
                int state = getDownloadState(wbId, study.getWbVersion());
                if (state == 0) {
                    //不存在
                    String bookName = "单词书";
                    // Name fallback: the current book entity first, then a lookup by id, then the
                    // generic label.
                    if (wordbook != null && wordbook.getWordbookName() != null) {
                        bookName = wordbook.getWordbookName();
                    } else {
                        Wordbook wb = DaoUtils.getWordbookByWid(wbId);
                        if (wb != null && wb.getWordbookName() != null) {
                            bookName = wb.getWordbookName();
                        }
                    }
                    needDownloadBook = "《" + bookName + "》";
                }
            }
            //词组信息
            Integer wrId = study.getWrId();
            if (wrId != null && wrId > 0) {
                Wordbook wordbook = DaoUtils.getCurPhrasebook();
                int state = getDownloadState(wrId, study.getWrVersion());
                if (state == 0) {
                    String bookName = "词组书";
                    if (wordbook != null && wordbook.getWordbookName() != null) {
                        bookName = wordbook.getWordbookName();
                    } else {
                        Wordbook wb = DaoUtils.getWordbookByWid(wrId);
                        if (wb != null && wb.getWordbookName() != null) {
                            bookName = wb.getWordbookName();
                        }
                    }
                    // The first missing book starts the list; the second goes on a new line under
                    // it.
                    if (TextUtils.isEmpty(needDownloadBook)) {
                        needDownloadBook = "《" + bookName + "》";
                    } else {
                        needDownloadBook += ("\n《" + bookName + "》");
                    }

                }
            }
            // No missing book means no popup.
            if (TextUtils.isEmpty(needDownloadBook)) {
                return;
            }
            String content = needDownloadBook + ("\n\n" + subTip);
            popUtils.showCommonPopTwo(activity, "音频未下载", content, new PopUtils.PopComfirm() {
                @Override
                public void onComfirm() {
                    openActivity(SettingActivity.class);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ****************************  下载的数据展示  **************************************

    /**
     * 词组书
     *
     * @param phrasebook
     */
    private void showPhrasebook(Wordbook phrasebook) {
        // Posted to the UI thread because it is also called from the network callback in
        // loadPhrasebook.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mTvStudyPhrase != null) {
                        mTvStudyPhrase.setText(String.valueOf(SqliteUtils.getPhraseLearningAmount()));
                    }
                    mLlEmptyPhrase.setVisibility(View.GONE);
                    //设置书名
                    mTvNamePhrase.setText(phrasebook.getWordbookName());
                    //读取数目
                    mTvGraspPhraseNum.setText(String.valueOf(SqliteUtils.getPhraseCurBookMasterAmount()));
                    mTvDailyPhrase.setText(String.valueOf(SqliteUtils.getTodayPhraseAndReviewAmount()));
                    mTvPhraseAmount.setText(String.valueOf(SqliteUtils.getPhrasePlanReserveAmount()));
                    //设置进度
                    int totalPlan = SqliteUtils.getPhrasePlanAmount();

                    // Both bars are percentages of the plan total, rounded down by integer
                    // division. Example: 30 learning, 12 mastered, plan 120 gives 25 and 10. With
                    // a plan of 0 both stay 0, which also avoids dividing by zero.
                    int innerProgress = 0;
                    int outterProgress = 0;
                    if (totalPlan > 0) {
                        innerProgress = SqliteUtils.getPhraseLearningAmount() * 100 / totalPlan;
                        outterProgress = SqliteUtils.getPhraseCurBookMasterAmount() * 100 / totalPlan;
                    }
                    mPbGraspPhrase.setProgress(innerProgress);
                    mPbGraspPhrase.setSecondProgress(outterProgress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes true, so the one-time audio check may run on this refresh; initView and
     * onActivityResult pass false.
     */
    public void tryLazyLoad() {
        try {
            //更新单词书的显示
            loadStudyInfo(true);
            //刷新talk
            refreshTalk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置一定的皮肤
     *
     * @param index
     */
    private void setTheme(int index) {
        // Any exception is printed and the rest of the switch is skipped.
        try {
            //-1 表示切换到下一个主题
            if (index == -1) {
                // -1 means advance by one. Example: themeIndex 4 becomes 5, and the modulo wraps
                // it to 0.
                themeIndex += 1;
            } else {
                themeIndex = index;
            }
            themeIndex = themeIndex % themeSuffixes.length;
            //存储入sp 以及 session中
            SpUtils.saveThemeIndex(themeIndex);
            UserSession.getInstance().setCurrentIndex(themeIndex);
            //进行一定的主题展示
            applyTheme();


            // Each block shows its own decorations and hides them for any other index, so after a
            // switch only one theme's decorations are visible.
            if (themeIndex == 0) {
                mMeteor.setVisibility(View.VISIBLE);
                mIvDefaultPlanet.setVisibility(View.VISIBLE);
                mIvDefaultBoard.setVisibility(View.VISIBLE);
            } else {
                mMeteor.setVisibility(View.GONE);
                mIvDefaultPlanet.setVisibility(View.GONE);
                mIvDefaultBoard.setVisibility(View.GONE);
            }
            if (themeIndex == 1) {
                mGivSpringFlower.setVisibility(View.VISIBLE);
            } else {
                mGivSpringFlower.setVisibility(View.GONE);
            }
            if (themeIndex == 2) {
                mGivSummberLobster.setVisibility(View.VISIBLE);
            } else {
                mGivSummberLobster.setVisibility(View.GONE);
            }
            if (themeIndex == 3) {
                mIvAutumnTop.setVisibility(View.VISIBLE);
                mIvAutumnTrain.setVisibility(View.VISIBLE);
                // Starts the 12-second train loop that message 2 keeps going.
                startTrainAnimation();
                //加载图片
                ImageUtils.load(getActivity(), R.mipmap.icon_home_autumn_bg_top, mIvAutumnTop);
                ImageUtils.load(getActivity(), R.mipmap.icon_autumn_train, mIvAutumnTrain);
                mGivAutumnSun.setVisibility(View.VISIBLE);
            } else {
                // Pending message 2 is removed first so the loop cannot restart the train after it
                // is cleared and hidden.
                handler.removeMessages(2);
                mIvAutumnTop.setVisibility(View.GONE);
                mGivAutumnSun.setVisibility(View.GONE);
                mIvAutumnTrain.clearAnimation();
                mIvAutumnTrain.setVisibility(View.GONE);
            }
            if (themeIndex == 4) {
                mSnow.setVisibility(View.VISIBLE);
            } else {
                mSnow.setVisibility(View.GONE);
            }
            //其他的fragment刷新
            FragmentManager fm = getFragmentManager();
            ClassFragment classFragment = (ClassFragment) fm.findFragmentByTag("classFragment");
            if (classFragment != null) {
                classFragment.applyTheme();
            }
            MineFragment mineFragment = (MineFragment) fm.findFragmentByTag("mineFragment");
            if (mineFragment != null) {
                mineFragment.lazyLoad();
            }
            //主页的Tab显示
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.refreshHomeIcon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载词组书
     *
     * @param wordbookId
     */
    private void loadPhrasebook(final int wordbookId) {
        try {
            // Fetches one book by id. On failure the empty phrase panel is shown. On success the
            // book is shown and then stored with isVaild set to 1; insertOrReplace overwrites a
            // row with the same key, so repeated fetches do not add copies.
            MainRestful.getBook(context, wordbookId, new OkHttpUtils.ResultCallback() {

                @Override
                public void onFailure(RestApiId restApiId, int errorCode, String reason) {
                    mLlEmptyPhrase.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(RestApiId restApiId, BaseJson response) {
                    //获取数据
                    BookJson bookJson = (BookJson) response;
                    // An empty response changes nothing, so the empty panel from initView stays
                    // visible.
                    if (bookJson == null || bookJson.getData() == null) {
                        return;
                    }
                    Wordbook wordbook = bookJson.getData();
                    //词典轴展示
                    showPhrasebook(wordbook);
                    //进行存储到本地
                    wordbook.setIsVaild(1);
                    DaoProvider.getWordbookDao().insertOrReplace(wordbook);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // context and longScreen are set here, so code that reads them relies on getLayoutId
        // having run first.
        context = getContext();
        //长短屏幕适配
        longScreen = ScreenUtils.isLongScreen(getActivity());
        return longScreen ? R.layout.fragment_home : R.layout.fragment_short_home;
    }

    @Override
    protected void initView() {
        try {
            // The no-argument constructor leaves activity null, and later code calls methods on
            // it.
            if (activity == null) {
                activity = getActivity();
            }
            //空背景
            mLlEmptyWord.setVisibility(View.VISIBLE);
            mLlEmptyPhrase.setVisibility(View.VISIBLE);
            // false skips the audio check here; it is left for tryLazyLoad.
            loadStudyInfo(false);
            //talk
            talkHelper.start(context, mIvTalkArrow, mTvTalk, mIvMaster);
            //主题切换
            setTheme(SpUtils.getThemeIndex());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_listen, R.id.tv_practise, R.id.tv_add_word, R.id.tv_add_phrase,
            R.id.tv_start, R.id.tv_word_modify, R.id.tv_phrase_modify, R.id.iv_phrase,
            R.id.iv_word, R.id.iv_skin, R.id.iv_inform, R.id.v_search
    })
    public void click(View view) {
        // Dispatches every bound view id to its screen or action; ids not listed fall to the empty
        // default.
        switch (view.getId()) {
            case R.id.iv_inform:
                Intent informIntent = new Intent(context, InformActivity.class);
                // 104 is the request code that onActivityResult matches to refresh the unread
                // badge.
                activity.startActivityForResult(informIntent, 104);
                break;
            case R.id.v_search:
                openActivity(SearchActivity.class);
                break;
            case R.id.iv_phrase:
                Intent intent = new Intent(context, PhraseListActivity.class);
                activity.startActivityForResult(intent, 109);
                break;
            case R.id.iv_word:
                Intent wordListIntent = new Intent(context, WordListActivity.class);
                activity.startActivityForResult(wordListIntent, 108);
                break;
            case R.id.tv_listen://播放
                openActivity(ListenActivity.class);
                break;
            case R.id.tv_practise:
                openActivity(PractiseActivity.class);
                break;
            case R.id.tv_add_word:
                openActivity(SwitchWordActivity.class);
                break;
            case R.id.tv_add_phrase:
                openActivity(SwitchPhraseActivity.class);
                break;
            case R.id.tv_start:
                //进行检测账号
                boolean accountOk = SyncVersionManager.getInstance().checkAccountStatus(mIvSkin, activity);
                if (!accountOk) {
                    return;
                }
                //选择今日是否打卡
                Class nextClass = ReciteActivity.class;
                boolean isPunch = DaoUtils.todayIsPunch();
                if (isPunch) {
                    //已经打卡 则进行加量模式
                    nextClass = DosageActivity.class;
                }
                //单词背诵
                openActivity(nextClass);
                break;
            case R.id.tv_word_modify://修改单词词典
                Intent wordbookIntent = new Intent(context, SetWordTimeActivity.class);
                // The word book id and the phrase book id are sent under the same extra key, so
                // SetWordTimeActivity gets whichever book was tapped.
                Integer wbId = UserSession.getInstance().getStudy().getWbId();
                wordbookIntent.putExtra("wordbookNum", wbId);
                startActivity(wordbookIntent);
                break;
            case R.id.tv_phrase_modify://修改词组词典
                Intent phrasebookIntent = new Intent(context, SetWordTimeActivity.class);
                Integer wrId = UserSession.getInstance().getStudy().getWrId();
                phrasebookIntent.putExtra("wordbookNum", wrId);
                startActivity(phrasebookIntent);
                break;
            case R.id.iv_skin://皮肤
                // -1 cycles to the next skin and wraps after winter.
                setTheme(-1);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the talk helper to reload its content; the true argument is passed straight through.
     */
    public void refreshTalk() {
        //talk
        talkHelper.loadContent(true);
    }

    /**
     * Counts unread notices on the UI thread; a count of 0 hides the badge, any other count shows
     * it with the number.
     */
    public void refreshNotifyCount() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int unReadCount = DaoUtils.getNotifyNoReadAmount();
                    Log.d(tag, "parserNotify : callback " + unReadCount);
                    if (unReadCount == 0) {
                        mInformCnt.setVisibility(View.GONE);
                    } else {
                        mInformCnt.setVisibility(View.VISIBLE);
                        mInformCnt.setText(String.valueOf(unReadCount));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Left empty; the refresh work is in the public tryLazyLoad.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        // Removes pending train messages before the views go away, so startTrainAnimation does not
        // run against a destroyed view.
        handler.removeMessages(2);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the talk helper started in initView.
        talkHelper.stop();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // These three request codes reload the study info without the audio check; 104 only
            // recounts unread notices and redraws the badge.
            if (requestCode == 124 || requestCode == 403 || requestCode == 102) {
                loadStudyInfo(false);
            } else if (requestCode == 104) {
                //刷新消息 和 头部信息
                int noReadAmount = DaoUtils.getNotifyNoReadAmount();
                if (noReadAmount == 0) {
                    mInformCnt.setVisibility(View.GONE);
                } else {
                    mInformCnt.setVisibility(View.VISIBLE);
                    mInformCnt.setText(String.valueOf(noReadAmount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**************************** 主动创建环境 并 初始化 **************************************/

    public void loadStudyInfo(final boolean fragmentInit) {
        // Runs on the UI thread because it touches views. The session's Study is used first and
        // the database is the fallback; with neither, both empty panels are shown and nothing else
        // is refreshed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    studyInfo = UserSession.getInstance().getStudy();
                    if (studyInfo == null) {
                        studyInfo = DaoUtils.getStudyInfo();
                    }
                    if (studyInfo == null) {
                        mLlEmptyWord.setVisibility(View.VISIBLE);
                        mLlEmptyPhrase.setVisibility(View.VISIBLE);
                        return;
                    }
                    //本地存在则直接展示, 否则从网络加载
                    if (studyInfo.getWbId() != null && studyInfo.getWbId() > 0) {
                        Wordbook wb = DaoUtils.getCurWordbook();
                        if (wb != null) {
                            showWordbook(wb);
                        } else {
                            loadWordbook(studyInfo.getWbId());
                        }
                    } else mLlEmptyWord.setVisibility(View.VISIBLE);
                    if (studyInfo.getWrId() != null && studyInfo.getWrId() > 0) {
                        Wordbook pb = DaoUtils.getCurPhrasebook();
                        if (pb != null) {
                            showPhrasebook(pb);
                        } else {
                            loadPhrasebook(studyInfo.getWrId());
                        }
                    } else mLlEmptyPhrase.setVisibility(View.VISIBLE);
                    //刷新开始按钮
                    refreshStartButton();
                    //刷新通知数目
                    refreshNotifyCount();
                    //检测音频是否已下载
                    if (fragmentInit && !audioChecked) {
                        audioChecked = true;
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 加载单词书
     *
     * @param wordbookId
     */
    private void loadWordbook(final Integer wordbookId) {
        // Works the same way as loadPhrasebook but for the word panel: failure shows the empty
        // word panel, success shows the book and stores it with isVaild set to 1.
        try {
            MainRestful.getBook(context, wordbookId, new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId restApiId, int errorCode, String reason) {
                    mLlEmptyWord.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(RestApiId restApiId, BaseJson response) {
                    //获取数据
                    BookJson bookJson = (BookJson) response;
                    if (bookJson == null || bookJson.getData() == null) {
                        return;
                    }
                    Wordbook wordbook = bookJson.getData();
                    //单词轴展示
                    showWordbook(wordbook);
                    //进行存储到本地
                    wordbook.setIsVaild(1);
                    DaoProvider.getWordbookDao().insertOrReplace(wordbook);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 词典轴
     *
     * @param wordbook
     */
    private void showWordbook(final Wordbook wordbook) {
        // Posted to the UI thread because the network callback in loadWordbook also calls it.
        // Example: 50 learning, 20 mastered, plan 200 gives progress 25 and second progress 10; a
        // plan of 0 leaves both at 0.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mTvStudyWord != null) {
                        mTvStudyWord.setText(String.valueOf(SqliteUtils.getWordLearningAmount()));
                    }
                    mLlEmptyWord.setVisibility(View.GONE);
                    //设置书名
                    mTvNameWord.setText(wordbook.getWordbookName());
                    //读取数目
                    mTvGraspWordNum.setText(String.valueOf(SqliteUtils.getWordCurBookMasterAmount()));
                    mTvDailyWord.setText(String.valueOf(SqliteUtils.getTodayWordAndReviewAmount()));
                    mTvWordAmount.setText(String.valueOf(SqliteUtils.getWordPlanReserveAmount()));
                    //设置进度
                    int totalPlan = SqliteUtils.getWordPlanAmount();
                    int innerProgress = 0;
                    int outterProgress = 0;
                    if (totalPlan > 0) {
                        innerProgress = SqliteUtils.getWordLearningAmount() * 100 / totalPlan;
                        outterProgress = SqliteUtils.getWordCurBookMasterAmount() * 100 / totalPlan;
                    }

                    mPbGraspWord.setProgress(innerProgress);
                    mPbGraspWord.setSecondProgress(outterProgress);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
