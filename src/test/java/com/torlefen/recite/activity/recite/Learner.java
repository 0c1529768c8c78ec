package com.torlefen.recite.activity.recite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.RestModel.LoginJson;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.StringUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import server.ReciteServer;

/**
 * The state StartTest builds (an account logged in, word book 40001 with a daily plan),
 * then the app started: the home tab. The book's words are planned as SetWordTimeActivity does.
 * extras names end dates ("vipEnd", "raEnd", "picEnd") the server's account gets first.
 */
final class Learner {
    static long lemonId;
    private static int accounts;

    private Learner() {
    }

    static Activity home(int wbPlan, String... extras) throws Exception {
        // A new account each time, as the server keeps what earlier tests did; its end dates set before the login
        String phone = String.valueOf(13900000000L + (System.currentTimeMillis() + ++accounts) % 100000000L);
        ServerReply registered = new ServerReply();
        LoginRestful.phoneRegister(RuntimeEnvironment.getApplication(), phone,
                new AesUtils().encryptPlainTextWithRandomIV("recite2019", StringUtils.getP()).trim(), registered);
        lemonId = ((LoginJson) registered.await().json).getData().getAccount().getLemonId();
        for (String end : extras) {
            ReciteServer.get().account(lemonId).addProperty(end, "2099-12-31 00:00:00");
        }
        AppDriver.signedIn(1, phone, "recite2019", wbPlan);
        Activity main = AppDriver.launchHome();
        SqliteUtils.getInstance().execSQL("update words set learn_word=1 where wid<800000");
        return main;
    }

    /** Home's start, then the first word recalled and graded 认识: returns its wid (the app rests on top). */
    static int learnOne() {
        Activity recite = AppDriver.click(R.id.tv_start);
        int wid = ReciteJobsTest.shownWid(recite);
        AppDriver.click(ReciteJobsTest.view(recite, "recall", R.id.cl_layout));
        AppDriver.click(ReciteJobsTest.view(recite, "detail", R.id.tv_know));
        return wid;
    }

    /** The texts a dialog shows. */
    static List<String> texts(Dialog dialog) {
        return AppDriver.texts(dialog.getWindow().getDecorView());
    }

    /** Clicks the view of a tree that shows text. */
    static Activity clickText(View root, String text) {
        if (AppDriver.texts(root).equals(java.util.Collections.singletonList(text))) {
            return AppDriver.click(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (AppDriver.texts(child).contains(text)) {
                    return clickText(child, text);
                }
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Takes the network away (true) or gives it back. */
    static void offline(boolean off) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setActiveNetworkInfo(off ? null : info);
    }

    /** An int column of a word's row. */
    static int column(int wid, String column) {
        Cursor cursor = SqliteUtils.getInstance().rawQuery("select " + column + " from words where wid=?",
                new String[]{String.valueOf(wid)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
