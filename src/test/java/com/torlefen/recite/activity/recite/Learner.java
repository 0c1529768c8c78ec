package com.torlefen.recite.activity.recite;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.ServerReply;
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

import org.robolectric.RuntimeEnvironment;

import server.ReciteServer;

/**
 * The state StartTest builds (the demo account logged in, word book 40001 with a daily plan),
 * then the app started: the home tab. The book's words are planned as SetWordTimeActivity does.
 * extras names end dates ("vipEnd", "raEnd", "picEnd") the server's account gets first.
 */
final class Learner {
    static long lemonId;

    private Learner() {
    }

    static Activity home(int wbPlan, String... extras) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.saveGuideStatus(false);
        String password = new AesUtils().encryptPlainTextWithRandomIV("recite2019", StringUtils.getP()).trim();
        LoginJson json = null;
        for (int round = extras.length > 0 ? 0 : 1; round < 2; round++) {
            ServerReply login = new ServerReply();
            LoginRestful.login(context, 1, "13800000000", password, login);
            json = (LoginJson) login.await().json;
            lemonId = json.getData().getAccount().getLemonId();
            for (String end : extras) {
                ReciteServer.get().account(lemonId).addProperty(end, "2099-12-31 00:00:00");
            }
        }
        Account account = json.getData().getAccount();
        SpUtils.setToken(json.getData().getToken());
        DaoUtils.updateAccountAndSetActivity(account);
        Study study = new Study();
        study.setLemonId(account.getLemonId());
        study.setWbId(40001);
        study.setWbVersion("1.0.0");
        study.setWbPlan(wbPlan);
        ServerReply saved = new ServerReply();
        StudyRestful.updateStudyInfo(context, study, saved);
        saved.await();
        Activity main = AppDriver.launch();
        SqliteUtils.getInstance().execSQL("update words set learn_word=1 where wid<800000");
        return main;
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
