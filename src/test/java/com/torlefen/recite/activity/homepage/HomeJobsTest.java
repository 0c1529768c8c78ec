package com.torlefen.recite.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.activity.login.LoginWayActivity;
import com.torlefen.recite.activity.mine.SettingActivity;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.dao.entity.Notify;
import com.torlefen.recite.dao.entity.Punch;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.entity.SyncInfo;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.multirv.MascotController;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.ResponseCode;
import com.torlefen.recite.restful.RestModel.CreateClassJson;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.ReciteServer;

/** Jobs 8, 27 and 40: the Home tab, its mascot and the start-up sync after MainActivity opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final Context context = RuntimeEnvironment.getApplication();

    /**
     * What an earlier sign-up left (as StartTest builds it, with a fresh account so that the server's
     * state is this test's own): the active account, its token, and its study on the server (none
     * for a wbPlan of 0; with a wrId, that phrase book too).
     */
    static Account signedUp(int wbPlan, int wrId) throws Exception {
        Account account = AppDriver.signedIn(1, "139" + (10000000 + new java.util.Random().nextInt(89999999)), "recite2019", wbPlan);
        if (wrId > 0) {
            Study study = new Study();
            study.setWrId(wrId);
            study.setWrVersion("1.0.0");
            study.setWrPlan(10);
            ServerReply saved = new ServerReply();
            StudyRestful.updateStudyInfo(context, study, saved);
            assertEquals(0, saved.await().json.getCode());
        }
        return account;
    }

    /** Lets the app run until the condition holds (the sync's own threads wait up to 15 s). */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            Thread.sleep(250);
            AppDriver.follow();
        }
        assertTrue("the app never got there", condition.getAsBoolean());
    }

    static String text(int id) {
        TextView view = AppDriver.top().findViewById(id);
        return view.isShown() ? view.getText().toString() : null;
    }

    /** The shown dialog that holds the text, or null. */
    static Dialog dialogWith(String text) {
        List<Dialog> shown = dialogsWith(text);
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** The shown dialogs that hold the text. */
    private static List<Dialog> dialogsWith(String text) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppDriver.texts(dialog.getWindow().getDecorView()).contains(text)) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The start-up sync has pulled the versions, the plans and (from an earlier device) the fam words. */
    private static boolean synced() {
        return DaoUtils.getSyncInfo() != null && DaoUtils.getSyncInfo().getSyncTime() != null
                && SqliteUtils.getPhrasePlanAmount() == 30 && SpUtils.getLoginSyncComplete();
    }

    /** What another device of the account uploaded: "abandon" mastered. */
    private static void masteredElsewhere() throws Exception {
        String word = "[{\"wid\":10001,\"word\":\"abandon\",\"famLevel\":5,\"famTime\":\"2019-06-02 08:00:00\","
                + "\"studyCount\":1,\"studyTime\":9,\"collect\":0,\"updateTime\":\"2019-06-02 08:00:00\",\"wrType\":\"1\"}]";
        ServerReply uploaded = new ServerReply();
        MeRestful.uploadFamWord(context, Base64.encodeToString(word.getBytes(), Base64.NO_WRAP), uploaded);
        assertEquals(0, uploaded.await().failure);
    }

    @Test
    public void homeShowsBothBooksWithTheirCountsTheBadgeAndTheSkin() throws Exception {
        Account account = signedUp(20, 96001);
        masteredElsewhere();
        assertTrue(AppDriver.launch() instanceof MainActivity);
        waitFor(HomeJobsTest::synced);
        assertEquals("开始学习", text(R.id.tv_start));
        // Neither book was in WORDBOOK: Home fetched both with wookbook/get_book and stored them
        assertEquals("常用英语词组", DaoProvider.getWordbookDao().load(96001L).getWordbookName());
        // After the sync Home asks for the audio packs that are not downloaded, once
        waitFor(() -> dialogWith("音频未下载") != null);
        assertEquals(1, dialogsWith("音频未下载").size());
        // (by name, or as 单词书 / 词组书 while the sync has just emptied WORDBOOK)
        assertTrue(AppDriver.texts(dialogWith("音频未下载").getWindow().getDecorView()).get(1)
                .matches("《(大学英语四级词汇|单词书)》\n《(常用英语词组|词组书)》\n\n是否现在去下载？"));
        assertTrue(AppDriver.click(dialogWith("音频未下载").findViewById(R.id.tv_confirm)) instanceof SettingActivity);
        // Today's punch and an unread notice, then the app is opened again
        DaoProvider.getPunchDao().insert(new Punch(null, account.getLemonId().intValue(), TimeUtils.getCurrentTime(), false, true));
        DaoProvider.getNotifyDao().insert(new Notify(1L, account.getLemonId().intValue(), 1, "通知", "内容", null,
                "2019-06-01 08:00:00", 0, 0, "2019-06-01 08:00:00", "2099-12-31 23:59:59"));
        Activity main = AppDriver.launch();

        assertEquals("大学英语四级词汇", text(R.id.tv_word_name));
        assertEquals("1", text(R.id.tv_grasp_word_num));
        assertEquals("99", text(R.id.tv_word_amount));
        assertEquals("常用英语词组", text(R.id.tv_phrase_name));
        assertEquals("30", text(R.id.tv_phrase_amount));
        assertEquals("1", text(R.id.tv_inform_cnt));
        assertEquals("加量学习", text(R.id.tv_start));
        // The skin button steps through the five themes and wraps round
        int start = SpUtils.getThemeIndex();
        AppDriver.click(R.id.iv_skin);
        assertEquals((start + 1) % 5, SpUtils.getThemeIndex());
        for (int i = 0; i < 5 - (start + 1) % 5; i++) {
            AppDriver.click(R.id.iv_skin);
        }
        assertEquals(0, SpUtils.getThemeIndex());
        assertTrue(main.findViewById(R.id.iv_home_default_planet).isShown());
        AppDriver.click(R.id.iv_skin);
        assertTrue(main.findViewById(R.id.iv_home_spring_flower).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.iv_home_default_planet).getVisibility());
    }

    @Test
    public void theMascotSpeaksItsPriorityLineFirst() throws Exception {
        Account account = signedUp(20, 0);
        Set<Thread> earlier = mascotThreads();
        AppDriver.launch();
        // The lines came with the sync (mascot/speak), stored for this user
        waitFor(() -> "欢迎回来，今天也要加油背单词哦！".equals(text(R.id.tv_study_tip)));
        assertEquals(3, DaoProvider.getMascotShowDao().count());
        assertEquals(account.getLemonId().intValue(), DaoProvider.getMascotShowDao().loadAll().get(1).getLemonId().intValue());
        assertTrue(AppDriver.top().findViewById(R.id.tv_study_tip_arrow).isShown());

        // Leaving the app (back twice) ends the mascot's thread
        Set<Thread> mascot = mascotThreads();
        mascot.removeAll(earlier);
        assertEquals(1, mascot.size());
        AppDriver.back();
        assertNull(AppDriver.back());
        waitFor(() -> !mascot.iterator().next().isAlive());
    }

    /** The threads that run a MascotController's loop. */
    private static Set<Thread> mascotThreads() {
        Set<Thread> threads = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(MascotController.class.getName())) {
                    threads.add(thread);
                }
            }
        });
        return threads;
    }

    @Test
    public void theStartUpSyncStoresWhatTheServerHasNewer() throws Exception {
        Account account = signedUp(20, 96001);
        ReciteServer.get().account(account.getLemonId()).addProperty("nickname", "新名字");
        AppDriver.launch();
        waitFor(() -> SpUtils.getLoginSyncComplete() && DaoProvider.getCommunicateDao().count() == 2
                && DaoUtils.getSyncInfo().getMoscatSpeak() != null);

        SyncInfo versions = DaoUtils.getSyncInfo();
        assertEquals("1.0.1", versions.getWordbook());
        assertEquals("1.0.1", versions.getWordCorrectVersion());
        assertEquals("1.0.1", versions.getBannerVersion());
        assertEquals("1.0.1", versions.getCommunicateVersion());
        assertEquals("2019-06-01 08:00:00", versions.getMoscatSpeak());
        assertEquals(2, DaoProvider.getLmBannerDao().count());
        assertEquals("新名字", DaoUtils.getActivityAccount().getNickname());
        assertEquals(100, SqliteUtils.getWordPlanAmount());
        // the phrase plan, loaded last, reaches Home's phrase card
        waitFor(() -> "30".equals(text(R.id.tv_phrase_amount)));
        // the server's word correction ran on the word database
        Cursor corrected = SqliteUtils.getInstance().rawQuery("select meaning from words where word=?", new String[]{"valuable"});
        assertTrue(corrected.moveToFirst());
        assertEquals("adj. 有价值的，贵重的，宝贵的", corrected.getString(0));
        corrected.close();
    }

    @Test
    public void aFrozenAccountIsSentBackToTheLogin() throws Exception {
        Account account = signedUp(20, 0);
        ReciteServer.get().account(account.getLemonId()).addProperty("accountStatus", 3);
        AppDriver.launch();
        waitFor(() -> dialogWith("该账号无法使用") != null);
        assertTrue(AppDriver.texts(dialogWith("该账号无法使用").getWindow().getDecorView()).contains("账号已被冻结\n详情请联系客服"));

        AppDriver.click(dialogWith("该账号无法使用").findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.top() instanceof LoginWayActivity);
        assertNull(DaoUtils.getActivityAccount());
    }

    @Test
    public void anOldVersionIsWarnedAndADisabledOneStopsStudying() throws Exception {
        signedUp(20, 0);
        Field field = ReciteServer.class.getDeclaredField("version");
        field.setAccessible(true);
        JsonObject version = (JsonObject) field.get(ReciteServer.get());
        try {
            version.addProperty("androidWarning", "1.0");
            AppDriver.launch();
            waitFor(() -> dialogWith("这个版本有点老了") != null);
            // Only a warning: the sync goes on
            waitFor(() -> DaoProvider.getLmBannerDao().count() == 2);

            version.addProperty("androidForbid", "1.0");
            AppDriver.launch();
            waitFor(() -> dialogWith("当前版本已经被禁用") != null);
            AppDriver.click(R.id.tv_start);
            assertTrue(AppDriver.top() instanceof MainActivity);
            assertNotNull(dialogWith("当前版本号已经被禁用"));
        } finally {
            version.addProperty("androidWarning", "0.9");
            version.addProperty("androidForbid", "0.8");
        }
    }

    @Test
    public void theNotificationPullBringsAJoinRequestHome() throws Exception {
        Account signedUp = signedUp(20, 0);
        // (a copy: the session merges the next sign-up into the account it holds)
        Account me = new Gson().fromJson(new Gson().toJson(signedUp), Account.class);
        String token = SpUtils.getToken();
        // Eight days of punches let me open a class that asks for approval; a classmate applies
        StringBuilder punches = new StringBuilder("[");
        for (int day = 10; day < 18; day++) {
            punches.append(day > 10 ? "," : "").append("{\"punchTime\":\"2019-06-").append(day).append(" 08:00:00\"}");
        }
        ServerReply punched = new ServerReply();
        MeRestful.uploadPunchList(context, Base64.encodeToString(punches.append("]").toString().getBytes(), Base64.NO_WRAP), punched);
        assertEquals(0, punched.await().failure);
        ClassInfo info = new ClassInfo();
        info.setClassName("晨读班");
        info.setMotto("每天十个词");
        info.setPassword("1234");
        info.setJoinPremit(20);
        ServerReply created = new ServerReply();
        ClassRestful.createClass(context, info, created);
        int classId = ((CreateClassJson) created.await().json).getData().getClassId();
        signedUp(0, 0);
        ServerReply applied = new ServerReply();
        ClassRestful.applyJoin(context, String.valueOf(classId), "1234", "你好", applied);
        assertEquals(ResponseCode.LEMON_RESP_SUCCESS_APPLY_JOIN_CLASS, applied.await().json.getCode());
        // A notice counts from the second after it takes effect
        Thread.sleep(1100);
        SpUtils.setToken(token);
        DaoUtils.updateAccountAndSetActivity(me);

        AppDriver.launch();
        waitFor(() -> "1".equals(text(R.id.tv_inform_cnt)));
        assertEquals(30, DaoProvider.getNotifyDao().loadAll().get(0).getNotifyType());
        assertNotNull(DaoUtils.getSyncInfo().getNotifyTime());
    }
}
