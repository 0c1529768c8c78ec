package com.torlefen.recite.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.DaoManager;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.RestModel.LoginJson;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.StringUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowDialog;

/** The demo account logged in with a word book (as StartTest builds it), the app launched to Home. */
public final class LoggedIn {

    private LoggedIn() {
    }

    /**
     * Launches to Home with the word book 40001 and the phrase book 96001 (the server, shared by
     * the run, keeps a phrase book once chosen).
     */
    public static MainActivity home() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each test is a new start of the app: the app-wide DaoManager and session begin anew
        Field instance = DaoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            DaoManager.getInstance().getDaoSession().getDatabase().close();
            instance.set(null, null);
        }
        Field session = UserSession.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled"); // an earlier test's last click
        clicks.setAccessible(true);
        clicks.set(null, true);
        SpUtils.saveGuideStatus(false);
        ServerReply login = new ServerReply();
        String password = new AesUtils().encryptPlainTextWithRandomIV("recite2019", StringUtils.getP()).trim();
        LoginRestful.login(context, 1, "13800000000", password, login);
        LoginJson json = (LoginJson) login.await().json;
        Account account = json.getData().getAccount();
        SpUtils.setToken(json.getData().getToken());
        DaoUtils.updateAccountAndSetActivity(account);
        Study study = new Study();
        study.setLemonId(account.getLemonId());
        study.setWbId(40001);
        study.setWbVersion("1.0.0");
        study.setWbPlan(20);
        study.setWrId(96001);
        study.setWrVersion("1.0.0");
        study.setWrPlan(10);
        ServerReply saved = new ServerReply();
        StudyRestful.updateStudyInfo(context, study, saved);
        assertEquals(0, saved.await().json.getCode());
        Activity screen = AppDriver.launch();
        for (int wait = 0; wait < 50 && !(screen instanceof MainActivity); wait++) {
            Thread.sleep(100); // the start's server calls may still be on their way
            screen = AppDriver.follow();
        }
        for (int wait = 0; wait < 100 && syncing(); wait++) {
            Thread.sleep(100); // the start's word-book sync holds Home until it is done
            screen = AppDriver.follow();
        }
        assertTrue(String.valueOf(screen), screen instanceof MainActivity && !syncing());
        return (MainActivity) screen;
    }

    private static boolean syncing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && AppDriver.texts(dialog.getWindow().getDecorView()).contains("正在同步数据");
    }

    /** Sets words' progress in the word database: fam level, collect, planned. */
    public static void words(String set, int... wids) {
        for (int wid : wids) {
            SqliteUtils.getInstance().execSQL("update words set " + set + " where wid=?", new Object[]{wid});
        }
    }

    /** Clicks the view showing exactly this text in the latest dialog (a pop-up or action sheet). */
    public static Activity clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shows", dialog != null && dialog.isShowing());
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.texts(dialog.getWindow().getDecorView()));
        }
        return AppDriver.click(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
