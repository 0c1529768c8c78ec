/*
 * Robolectric tests for syncing words and punches from the Mine tab. Each test signs in its own
 * phone number, changes local rows directly in SQLite or through DaoProvider, seeds the server
 * through the app's own REST calls, then clicks the sync row of rv_setting. The checks cover the
 * resulting toast, the local flags and the server data. The static helpers mine, row, count and
 * serverWords are shared with PurchaseJobsTest and StaticScreensTest in the same package.
 * ServerReply.await is what the tests call to wait for each REST reply before reading its json.
 */
package com.torlefen.recite.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.SqliteUtils;

import android.net.ConnectivityManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Punch;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.domain.FamWord;
import com.torlefen.recite.restful.RestModel.FamWordJson;
import com.torlefen.recite.restful.RestModel.PunchListJson;
import com.torlefen.recite.multirv.SyncVersionManager;
import com.torlefen.recite.restful.MainRestful;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 39 and 41: the word and punch sync from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    /** Logs an account of its own in as an earlier start left it, launches the app and opens the Mine tab. */
    static Activity mine(String phone) throws Exception {
        // Signs in, launches the app, and returns the activity from clicking the Mine tab.
        AppDriver.signedIn(1, phone, "recite2019", 20);
        AppDriver.launch();
        return AppDriver.click(R.id.tv_tab_me);
    }

    static Activity row(int list, int position) {
        RecyclerView rows = AppDriver.top().findViewById(list);
        // getChildAt counts only the child views the RecyclerView currently has, not adapter
        // positions. A position past them yields null, and that null is what gets clicked.
        return AppDriver.click(rows.getChildAt(position));
    }

    static int count(String sql) {
        return SqliteUtils.getQueryCount(sql);
    }

    /** What another device sent to the server: words of the demo account, as a test's own call. */
    static void serverWords(String json) throws Exception {
        ServerReply sent = new ServerReply();
        // The JSON is Base64-encoded with NO_WRAP before upload, and code 0 confirms the server
        // took it.
        MeRestful.uploadFamWord(RuntimeEnvironment.getApplication(), Base64.encodeToString(json.getBytes(), Base64.NO_WRAP), sent);
        assertEquals(0, sent.await().json.getCode());
    }

    @Test
    public void theSyncRowMergesServerWordsAndUploadsChangedOnes() throws Exception {
        mine("13817000001");
        // 10004 changed here, 10005 on the server, 10006 on both (later here)
        SqliteUtils.getInstance().execSQL("update words set fam_level=2, fam_time='2030-01-01 10:00:00', study_count=1, need_upload=1 where wid=10004");
        SqliteUtils.getInstance().execSQL("update words set fam_level=4, fam_time='2031-01-01 10:00:00', study_count=2, need_upload=1 where wid=10006");
        Thread.sleep(1100);
        serverWords("[{\"wid\":10005,\"word\":\"abstract\",\"famLevel\":3,\"famTime\":\"2030-01-02 10:00:00\",\"studyCount\":4,\"wrType\":\"1\"},"
                + "{\"wid\":10006,\"famLevel\":1,\"famTime\":\"2030-01-02 10:00:00\",\"studyCount\":5,\"wrType\":\"1\"}]");

        // Row 0 of rv_setting runs the sync.
        row(R.id.rv_setting, 0);

        String toast = ShadowToast.getTextOfLatestToast().toString();
        // every word marked here counts as uploaded, 10006 too, whose later change here goes up as well
        assertTrue(toast, toast.equals("上传2个，下载2个"));
        // 10005 takes the server's level 3 and count 4. For 10006, the local fam_time (2031-01-01)
        // is later than the server's (2030-01-02), so it keeps the local level 4.
        assertEquals(1, count("select count(*) from words where wid=10005 and fam_level=3 and study_count=4"));
        assertEquals(1, count("select count(*) from words where wid=10006 and fam_level=4"));
        // After the sync no word is left flagged for upload.
        assertEquals(0, count("select count(*) from words where need_upload=1"));
        ServerReply onServer = new ServerReply();
        MainRestful.downloadFamWord(RuntimeEnvironment.getApplication(), 0, "2017-12-12 15:30:00", 1, onServer);
        // Downloading from the server confirms that 10004 was uploaded, and that exactly one 10006
        // entry has level 4.
        assertTrue(new Gson().toJson(onServer.await().json).contains("\"wid\":10004,"));
        int later = 0;
        for (FamWord word : ((FamWordJson) onServer.json).getData()) {
            later += word.getWid() == 10006 && word.getFamLevel() == 4 ? 1 : 0;
        }
        assertEquals(1, later);
        // The stored sync time must begin with today's date, the first 10 characters of the
        // current time.
        assertTrue(SyncVersionManager.getInstance().getSyncTime().startsWith(TimeUtils.getCurrentTime().substring(0, 10)));
    }

    @Test
    public void aBlockedAccountOrNoNetworkSyncsNothing() throws Exception {
        mine("13817000002");
        SqliteUtils.getInstance().execSQL("update words set fam_level=2, fam_time='2030-01-01 10:00:00', need_upload=1 where wid=10007");
        // Status 2 blocks the sync with a toast.
        UserSession.getInstance().getAccount().setAccountStatus(2);
        row(R.id.rv_setting, 0);
        assertEquals("亲的账号异常，禁止同步数据", ShadowToast.getTextOfLatestToast());

        UserSession.getInstance().getAccount().setAccountStatus(1);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With status 1 but no network, the sync fails with a toast, and the one word flagged
        // above stays flagged.
        shadowOf(network).setActiveNetworkInfo(null);
        row(R.id.rv_setting, 0);
        assertTrue(ShadowToast.showedToast("同步失败，亲要先联网才能同步哦"));
        assertEquals(1, count("select count(*) from words where need_upload=1"));
    }

    @Test
    public void punchesArePulledIntoTheTableAndUnsentOnesUploaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver.signedIn(1, "13817000003", "recite2019", 20);
        ServerReply sent = new ServerReply();
        String day = "2026-11-02 08:00:00";
        // A punch on a past day is uploaded for this account, then the server's punch list is read
        // to find the pid it was given.
        MeRestful.uploadPunchList(context, Base64.encodeToString(("[{\"punchTime\":\"" + day + "\"}]").getBytes(), Base64.NO_WRAP), sent);
        sent.await();
        ServerReply list = new ServerReply();
        MeRestful.getPunchList(context, "2017-12-12 15:30:00", 1, list);
        Long serverPid = null;
        for (Punch punch : ((PunchListJson) list.await().json).getData()) {
            if (punch.getPunchTime().equals(day)) serverPid = punch.getPid();
        }
        // Today's punch, not yet sent, under the id the server gave that other day
        DaoProvider.getPunchDao().insert(new Punch(serverPid, UserSession.getInstance().getLemonId(), TimeUtils.getCurrentTime(), false, false));

        Activity main = AppDriver.launch();
        AppDriver.click(R.id.tv_tab_me);

        // Opening Mine pulls the server's punch for the past day into the local table, and rv_stat
        // shows the punch total.
        assertTrue(DaoUtils.checkIsPunch(day));
        assertTrue(AppDriver.texts(main.findViewById(R.id.rv_stat)).contains(String.valueOf(DaoUtils.getPunchAmount())));
        assertEquals(1, DaoUtils.getPunchNoUploadList().size());

        row(R.id.rv_setting, 0);

        // The sync toast reports one punch record. Afterwards the local unsent list is empty, and
        // the server has exactly one punch since midnight today.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("打卡记录1条"));
        assertEquals(0, DaoUtils.getPunchNoUploadList().size());
        ServerReply total = new ServerReply();
        MeRestful.getPunchList(context, TimeUtils.getCurrentTime().substring(0, 10) + " 00:00:00", 1, total);
        assertEquals(1, ((PunchListJson) total.await().json).getData().size());
    }
}
