/*
 * Tests the Mine tab and the screens its rows and icons open, each test starting from an account
 * signed in through AppDriver. signIn can upload punches to the server before launch, and open
 * launches to MainActivity and taps the Mine tab, so signIn has to run before open. row, confirm
 * and popup act on the top screen or on the latest dialog. The tests check the shown texts, icons,
 * stored settings and files, and sometimes query the server again through MeRestful.
 */
package com.torlefen.recite.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.adapter.DateAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.DateEntity;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestModel.PunchListJson;
import com.torlefen.recite.utils.CacheUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs 33, 34, 36 and 37: the Mine tab and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Signs a new account in as an earlier start left it (a phone account registered with the
     * password recite2019, or a new WeChat one), with a word book and the server's punches given
     * as yyyy-MM-dd HH:mm:ss, then launches and opens the Mine tab.
     */
    static Activity mineTab(int loginType, String key, String... punches) throws Exception {
        signIn(loginType, key, punches);
        return open();
    }

    static void signIn(int loginType, String key, String... punches) throws Exception {
        // The password is always recite2019. Punches are uploaded after sign-in, so the server
        // holds them before the app launches.
        AppDriver.signedIn(loginType, key, "recite2019", 20);
        // With no punches given, nothing is uploaded.
        if (punches.length > 0) {
            StringBuilder list = new StringBuilder();
            for (String time : punches) {
                // Builds a JSON array with one punchTime object per time: t1 and t2 give
                // [{"punchTime":"t1"},{"punchTime":"t2"}].
                list.append(list.length() == 0 ? "[" : ",").append("{\"punchTime\":\"").append(time).append("\"}");
            }
            ServerReply up = new ServerReply();
            // The array is Base64-encoded without line breaks before upload, and the upload must
            // answer code 0.
            MeRestful.uploadPunchList(RuntimeEnvironment.getApplication(), Base64.encodeToString(list.append("]").toString().getBytes(), Base64.NO_WRAP), up);
            assertEquals(0, up.await().json.getCode());
        }
    }

    static Activity open() throws Exception {
        Activity main = AppDriver.launch();
        // The launch must reach the home screen before the tab can be tapped.
        assertTrue(main instanceof MainActivity);
        return AppDriver.click(R.id.tv_tab_me);
    }

    /** Clicks the row at a position of a list on the top screen. */
    static Activity row(int list, int position) {
        RecyclerView rows = AppDriver.top().findViewById(list);
        // The row must be bound by the RecyclerView; a position that is not laid out gives a null
        // holder, and the click then throws.
        return AppDriver.click(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Clicks tv_confirm of the pop-up shown last. */
    static Activity confirm() {
        return AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    static List<String> popup() {
        // Texts of the whole pop-up window in tree order; the tests index into this list, so the
        // layout's order matters.
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void theMineTabShowsTheAccountItsCountsAndOpensItsScreens() throws Exception {
        // a punch of today on the server, pulled on open
        Activity main = mineTab(2, "wx-mine-33", TimeUtils.getCurrentTime());
        // The account's id appears both bare and as lemon_ followed by the id, and "1" is the
        // count from the one punch.
        List<String> shown = AppDriver.texts(main.findViewById(R.id.fl_content));
        long id = DaoUtils.getActivityAccount().getLemonId();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("lemon_" + id, String.valueOf(id), "1", "打卡次数", "学习时长", "开通会员")));
        assertEquals("美式", shown.get(shown.indexOf("发音类型") + 1));
        // Tapping this row flips pronunciation from 美式 to 英式, both on screen and in SpUtils.
        row(R.id.rv_setting, 1);
        // Index 3 is the value text of that row in the settings list.
        assertEquals("英式", AppDriver.texts(main.findViewById(R.id.rv_setting)).get(3));
        assertFalse(SpUtils.isAmericanSymbol());

        // Each screen is closed with back, so the next click happens on the Mine tab.
        assertTrue(row(R.id.rv_option, 2) instanceof StatisticalLearnActivity);
        AppDriver.back();
        assertTrue(row(R.id.rv_setting, 4) instanceof AboutActivity);
        AppDriver.back();
        assertTrue(AppDriver.click(R.id.iv_set) instanceof SettingActivity);
        AppDriver.back();
        assertTrue(AppDriver.click(R.id.iv_head) instanceof MyInfoActivity);
    }

    @Test
    public void theSyncRowMarksPendingPunchesAndSyncsThem() throws Exception {
        signIn(2, "wx-mine-33b");
        // A punch saved locally but not uploaded makes the sync icon show the waiting state.
        DaoUtils.savePunchToLocal();
        Activity main = open();
        ImageView mark = main.findViewById(R.id.iv_sync_status);
        assertEquals(R.mipmap.icon_sync_wait, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // Tapping the sync row uploads the pending punch and switches the icon to success.
        row(R.id.rv_setting, 0);

        assertEquals(R.mipmap.icon_sync_success, shadowOf(((ImageView) main.findViewById(R.id.iv_sync_status)).getDrawable()).getCreatedFromResId());
        List<String> rows = AppDriver.texts(main.findViewById(R.id.rv_setting));
        // The second text of the list now begins with a valid yyyy-MM-dd date.
        assertTrue(rows.get(1), TimeUtils.isValidDate(rows.get(1).substring(0, 10)));
        assertTrue(DaoUtils.getPunchNoUploadList().isEmpty());
        ServerReply list = new ServerReply();
        // Asking the server for punches since an early time returns exactly the one just synced.
        MeRestful.getPunchList(main, "2017-12-12 15:30:00", 1, list);
        assertEquals(1, ((PunchListJson) list.await().json).getData().size());
    }

    @Test
    public void theStatisticsShowThisMonthsPunchDaysAndRefuseMonthsBeforeUse() throws Exception {
        mineTab(2, "wx-mine-34", TimeUtils.getCurrentTime());
        Activity stats = row(R.id.rv_option, 2);
        RecyclerView grid = stats.findViewById(R.id.rv_calendar);
        List<DateEntity> cells = ((DateAdapter) grid.getAdapter()).getData();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int today = -1;
        for (int i = 0; i < cells.size(); i++) {
            // Cells before index 7 are skipped, so the day number is matched only from the eighth
            // cell on, and the last match wins.
            if (String.valueOf(day).equals(cells.get(i).getContent()) && i >= 7) today = i;
        }
        // The cell holding today's punch is expected with item type 3, and both the total and the
        // month's punch counts read 1.
        assertEquals(3, cells.get(today).getItemType());
        assertEquals("1", ((TextView) stats.findViewById(R.id.tv_punch_amount)).getText().toString());
        assertEquals("1", ((TextView) stats.findViewById(R.id.tv_month_punch)).getText().toString());

        // the month picker: this month is chosen back; a month before the account's first use is refused
        AppDriver.click(R.id.tv_date);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the picker unchanged keeps the current month in tv_date.
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(TimeUtils.formatMonthMillis(System.currentTimeMillis()), ((TextView) stats.findViewById(R.id.tv_date)).getText().toString());
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // A register time one month ahead puts the current month before the account's first use,
        // so choosing it is refused.
        UserSession.getInstance().getAccount().setRegisterTime(next.getTime());
        AppDriver.click(R.id.tv_date);
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("没有记录，亲那会还没用这个APP啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAudioPackIsDownloadedUnpackedAndRecorded() throws Exception {
        mineTab(2, "wx-mine-36");
        Activity setting = AppDriver.click(R.id.iv_set);
        assertEquals("未下载", AppDriver.texts(setting.findViewById(R.id.rv_setting)).get(2));
        // no room on the phone, then no network: refused
        row(R.id.rv_setting, 1);
        assertEquals("手机剩余空间太小，无法下载", ShadowToast.getTextOfLatestToast());
        roomy();
        ConnectivityManager net = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // The network is removed, and online keeps it so it can be restored afterwards.
        shadowOf(net).setActiveNetworkInfo(null);
        row(R.id.rv_setting, 1);
        assertEquals("无法链接网络", ShadowToast.getTextOfLatestToast());
        shadowOf(net).setActiveNetworkInfo(online);

        row(R.id.rv_setting, 1);
        // The confirm pop-up's second text gives the pack size, here 400.00KB, before the download
        // starts.
        assertTrue(popup().toString(), popup().get(1).startsWith("音频数据大约有 [400.00KB]"));
        confirm();

        assertEquals("下载音频成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已下载", AppDriver.texts(setting.findViewById(R.id.rv_setting)).get(2));
        File words = new File(CacheUtils.getAudioCacheDirectory() + "/word_en");
        // After unpacking, both the US and the UK audio of a word exist, and the 7z archive is
        // gone.
        assertTrue(new File(words, "10001_word_US_W.mp3").isFile() && new File(words, "10001_word_UK_M.mp3").isFile());
        assertFalse(new File(words, "40001_1_0_0_words.7z").exists());
        // Book 40001 is recorded as downloaded, so a further tap only shows a toast saying so.
        assertTrue(DaoUtils.checkWbIsDownload(40001));
        row(R.id.rv_setting, 1);
        assertEquals("当前单词书音频已经下载啦", ShadowToast.getTextOfLatestToast());

        // the two mobile-data switches (their ids are the rows' aid 3 and 4), stored as they are turned
        AppDriver.click(3);
        assertFalse(SpUtils.getAllowTrafficListen());
        assertTrue(SpUtils.getAllowTrafficDownload());
        AppDriver.click(4);
        assertFalse(SpUtils.getAllowTrafficDownload());
    }

    /** Gives the phone's storage 3.6 GB free. */
    private static void roomy() {
        // registerStats takes the path, the total blocks, the free blocks and the available
        // blocks: 900,000 of 1,000,000 free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 900000, 900000);
    }

    @Test
    public void aboutChecksForAnUpdateAndClearsTheCache() throws Exception {
        mineTab(2, "wx-mine-37");
        Activity about = row(R.id.rv_setting, 4);
        assertTrue(AppDriver.texts(about.getWindow().getDecorView()).contains("V1.0"));
        AppDriver.click(R.id.tv_update);
        // The app's V1.0 already matches the server, so the pop-up says it is the latest.
        assertEquals("经过认真的比对\n确定当前已经是最新版本啦", popup().get(1));
        confirm();

        // an older app: a newer version is offered when there is room for it, and downloaded
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionName = "0.9";
        // With version name 0.9 the server's 1.0 is newer, and without room on the phone the
        // download is refused.
        AppDriver.click(R.id.tv_update);
        assertEquals("手机剩余空间太小，无法下载", ShadowToast.getTextOfLatestToast());
        roomy();
        AppDriver.click(R.id.tv_update);
        // The offer lists the version, its notes and the two buttons, in tree order.
        assertEquals(Arrays.asList("V1.0", "首个版本", "以后再说", "立即更新"), popup());
        confirm();
        File apk = new File(about.getCacheDir(), "recite_1.0.apk");
        // The APK appears asynchronously, so this polls up to 100 times at 50 ms, about five
        // seconds, before checking.
        for (int i = 0; i < 100 && !apk.isFile(); i++) Thread.sleep(50);
        assertTrue(apk.isFile());

        AppDriver.click(R.id.tv_clear_cache);
        // Confirming the clear-cache pop-up empties the cache directory, the downloaded APK
        // included.
        confirm();
        assertEquals(0, about.getCacheDir().list().length);
    }
}
