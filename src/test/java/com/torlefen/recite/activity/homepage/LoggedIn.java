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
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.SqliteUtils;

import org.robolectric.RuntimeEnvironment;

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
        Account account = AppDriver.signedIn(1, "13800000000", "recite2019", 0);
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
        return (MainActivity) AppDriver.launchHome();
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
