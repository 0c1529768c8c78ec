/*
 * Hosts three tab fragments (home, class, mine) in one content frame and switches between them by
 * showing one and hiding the others in a single transaction. On the first window focus it builds
 * the home tab and checks the network. With a network it resets local data if a different account
 * has logged in, then posts message 0 one second later. Message 0 runs startSync, which does the
 * sync work on a background thread and reports back through messages 1 and 2 so the fragments
 * refresh on the main thread. Activity results and new intents are routed to fragments by request
 * code, and leaving needs two back presses with no touch in between.
 */
package com.torlefen.recite.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.dao.entity.SyncInfo;
import com.torlefen.recite.fragment.ClassFragment;
import com.torlefen.recite.fragment.HomeFragment;
import com.torlefen.recite.fragment.MineFragment;
import com.torlefen.recite.multirv.NotifyManager;
import com.torlefen.recite.multirv.WordbookSyncManager;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_tab_home)
    TextView mTvHome;
    @BindView(R.id.tv_tab_class)
    TextView mTvClass;
    @BindView(R.id.tv_tab_me)
    TextView mTvMe;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.iv_class)
    ImageView mIvClass;
    @BindView(R.id.iv_me)
    ImageView mIvMe;

    /**
     * Each tab fragment stays null until its tab is first shown or it is found again by tag after
     * recreation, and every null check below relies on that.
     */
    private HomeFragment homeFragment;
    private ClassFragment classFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * Reassigned on each tab switch, because a transaction can be committed only once and a fresh
     * one must be begun each time.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Counts back presses since the last touch event and is compared against backPressLimit.
     */
    private int backPressCount = 0;
    /**
     * Runs startSync's background work, and the cached pool creates threads as they are needed.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private WordbookSyncManager dataSyncer;
    private NotifyManager notifyParser;

    /**
     * Makes sure fragment setup and the sync start run only on the first gain of window focus.
     */
    private boolean initialized = false;

    /**
     * With 2, the first back press only shows a hint toast and the second one exits through
     * super.onBackPressed.
     */
    private int backPressLimit = 2;

    /**
     * A fragment that was never created is skipped, so callers can pass any of the three fields.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (fragment != null) {
            try {
                fragmentTransaction.hide(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After recreation the fragment manager has re-added the fragments under the tags given in
     * add(). Looking them up keeps the fields pointing at those fragments, so a tab click does not
     * add a duplicate. With a null bundle the fields stay null.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            try {
                fragmentManager = getSupportFragmentManager();
                homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("homeFragment");
                classFragment = (ClassFragment) fragmentManager.findFragmentByTag("classFragment");
                mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mineFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares the last stored login id with the current account's id. When they differ and a
     * previous id exists (not -1), it resets every sync timestamp to one fixed value, clears the
     * three synced flags and the user data, and wipes local study info and notifications.
     */
    private void checkAccountChange() {
        try {
            int accountId = SpUtils.getLastLoginLemonId();
            // Another account logged in since last time: reset sync times and local study data
            if (accountId != com.torlefen.recite.app.AccountInfo.getInstance().getLemonId() && accountId != -1) {
                SyncInfo syncInfo = DaoUtils.getSyncInfo();
                if (syncInfo != null) {
                    syncInfo.setSyncTime("2017-12-12 15:30:00");
                    syncInfo.setMoscatSpeak("2017-12-12 15:30:00");
                    syncInfo.setNotifyTime("2017-12-12 15:30:00");
                    syncInfo.setPunchTime("2017-12-12 15:30:00");
                    DaoUtils.updateSyncInfo(syncInfo);
                }

                com.torlefen.recite.app.AccountInfo.getInstance().setDataSynced(false);
                com.torlefen.recite.app.AccountInfo.getInstance().setNotifySynced(false);
                com.torlefen.recite.app.AccountInfo.getInstance().setPunchSynced(false);

                com.torlefen.recite.app.AccountInfo.getInstance().clearUserData();

                SqliteUtils.cleanStudyInfo();
                DaoUtils.cleanAllNotify();
            }
            // This runs even when no switch was found, so the next launch compares against the
            // current account and the reset happens only once per switch.
            SpUtils.setLastLoginLemonId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both managers run one after the other on a single pooled thread. Notify parsing starts only
     * after startLoginSync returns. Their results come back as messages 1 and 2 to messageHandler.
     */
    private void startSync() {
        // On success, message 2 is posted only when the home fragment exists, so the mine stats
        // are not refreshed otherwise, and the class banner is reloaded directly. On failure, home
        // loads study info with false.
        dataSyncer = new WordbookSyncManager(this, new WordbookSyncManager.SyncCallback() {
            @Override
            public void onSyncSuccess() {
                if (homeFragment != null) {
                    messageHandler.sendEmptyMessage(2);
                }
                if (classFragment != null) {
                    classFragment.reloadBanner();
                }
            }

            @Override
            public void onSyncFailed() {
                if (homeFragment != null) {
                    homeFragment.loadStudyInfo(false);
                }
            }
        });
        notifyParser = new NotifyManager(this, new NotifyManager.NotifyCallback() {
            @Override
            public void onResult(boolean result) {
                Log.d(TAG, "parserNotify : callback 1");
                // This is posted whatever the result is, and handler case 1 refreshes the home and
                // mine counts.
                messageHandler.sendEmptyMessage(1);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dataSyncer.startLoginSync();
                notifyParser.requestNotifies();
            }
        });
    }

    /**
     * Runs once, from onWindowFocusChanged. It adds the home fragment under its tag unless it was
     * restored, in which case it shows it, then hides the other two and highlights the home icon
     * after all icons were reset.
     */
    private void initFragments() {
        try {
            loadTabIcons();
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();

            if (homeFragment == null) {
                homeFragment = new HomeFragment(this);
                fragmentTransaction.add(R.id.fl_content, homeFragment, "homeFragment");
            } else {
                fragmentTransaction.show(homeFragment);
            }
            hideFragment(fragmentTransaction, classFragment);
            hideFragment(fragmentTransaction, mineFragment);
            fragmentTransaction.commit();
            ThemeUtils.setIconMenuHome(this, mIvHome);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all three tab icons to their normal image, so it must run before the selected tab's
     * highlight call or the highlight is overwritten.
     */
    private void loadTabIcons() {
        try {
            ImageUtils.load(this, R.mipmap.icon_menu_home_normal, mIvHome);
            ImageUtils.load(this, R.mipmap.icon_menu_class_normal, mIvClass);
            ImageUtils.load(this, R.mipmap.icon_menu_mine_normal, mIvMe);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the themed home icon without touching the other two tabs.
     */
    public void refreshHomeIcon() {
        ThemeUtils.setIconMenuHome(this, mIvHome);
    }

    /**
     * 更新VIP状态: 与支付返回(401)相同, 由我的页面重新获取VIP及扩展包时间
     */
    public void updateVipState(boolean update) {
        if (update && mineFragment != null) {
            mineFragment.onActivityResult(401, RESULT_OK, null);
        }
    }

    /**
     * Only fragment references are restored here, and the fragments themselves are built later in
     * onWindowFocusChanged.
     */
    @Override
    public void initPage(Bundle savedInstanceState) {
        setStatusBarDark(false);
        restoreFragments(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Each branch creates its fragment on first use or else shows it, hides the other two,
     * highlights its own icon and sets the status bar: false for home, true for the others. The
     * single commit at the end applies the show and both hides together.
     */
    @OnClick({R.id.tv_tab_home, R.id.tv_tab_class, R.id.tv_tab_me})
    public void click(View v) {
        loadTabIcons();

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        switch (v.getId()) {
            case R.id.tv_tab_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment(this);
                    fragmentTransaction.add(R.id.fl_content, homeFragment, "homeFragment");
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                hideFragment(fragmentTransaction, classFragment);
                hideFragment(fragmentTransaction, mineFragment);
                ThemeUtils.setIconMenuHome(this, mIvHome);
                setStatusBarDark(false);
                break;

            case R.id.tv_tab_class:
                if (classFragment == null) {
                    classFragment = new ClassFragment();
                    fragmentTransaction.add(R.id.fl_content, classFragment, "classFragment");
                } else {
                    fragmentTransaction.show(classFragment);
                }
                hideFragment(fragmentTransaction, homeFragment);
                hideFragment(fragmentTransaction, mineFragment);
                ThemeUtils.setIconMenuClass(this, mIvClass);
                setStatusBarDark(true);
                break;

            case R.id.tv_tab_me:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.fl_content, mineFragment, "mineFragment");
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                hideFragment(fragmentTransaction, homeFragment);
                hideFragment(fragmentTransaction, classFragment);
                ThemeUtils.setIconMenuMine(this, mIvMe);
                setStatusBarDark(true);
                break;
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 108:
            case 109:
            case 402:
            case 501:
                if (mineFragment != null) {
                    mineFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 208:
            case 209:
                if (data.getBooleanExtra("reload_class", false)) {
                    if (classFragment != null) {
                        classFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            case 104:
                if (homeFragment != null) {
                    homeFragment.onActivityResult(requestCode, resultCode, data);
                }
                if (mineFragment != null) {
                    mineFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backPressCount++;
        if (backPressCount < backPressLimit) {
            ToastUtils.showToast("在按一下退出柠檬单词");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touching the screen means the user went on using the app, so the exit hint starts over.
        backPressCount = 0;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives -1, which matches no case. Codes are passed on with -1, the value
        // of RESULT_OK, as if an activity had returned them.
        int requestCode = intent.getIntExtra("page", -1);
        switch (requestCode) {
            case 203:
                if (classFragment != null) {
                    classFragment.onActivityResult(requestCode, -1, intent);
                }
                break;
            case 401:
                if (mineFragment != null) {
                    mineFragment.onActivityResult(requestCode, -1, intent);
                }
                break;
            case 102:
            case 124:
            case 403:
                if (homeFragment != null) {
                    homeFragment.onActivityResult(requestCode, -1, intent);
                }
                if (mineFragment != null) {
                    mineFragment.onActivityResult(requestCode, -1, intent);
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !initialized) {
            try {
                initialized = true;
                initFragments();
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast("当前网络未链接，数据无法同步");
                    return;
                }
                checkAccountChange();
                // Message 0 arrives 1000 ms later and triggers startSync.
                messageHandler.sendEmptyMessageDelayed(0, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built along with the activity on the main thread, so messages posted from the sync thread
     * are handled on the main thread where the fragments can be touched. 0 starts the sync, 1
     * refreshes the notify and inform counts, and 2 lazy-loads home and refreshes the mine stats.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startSync();
                    break;
                case 1:
                    if (homeFragment != null) {
                        homeFragment.refreshNotifyCount();
                    }
                    if (mineFragment != null) {
                        mineFragment.refreshInformCount();
                    }
                    break;
                case 2:
                    if (homeFragment != null) {
                        homeFragment.tryLazyLoad();
                    }
                    if (mineFragment != null) {
                        mineFragment.refreshStats();
                    }
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well, and for a plain
            // Handler that does nothing.
            return false;
        }
    });
}
