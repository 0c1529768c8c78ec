package com.torlefen.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.torlefen.recite.activity.GuideActivity;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.login.LoginWayActivity;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.RestModel.LoginJson;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher activity routes as the app's state says. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aFirstRunOpensTheGuide() throws Exception {
        assertTrue(AppDriver.launch() instanceof GuideActivity);
    }

    @Test
    public void withNoAccountTheLoginOpens() throws Exception {
        SpUtils.saveGuideStatus(false);
        assertTrue(AppDriver.launch() instanceof LoginWayActivity);
    }

    @Test
    public void anActiveAccountWithItsWordBookOpensTheHomeTab() throws Exception {
        SpUtils.saveGuideStatus(false);
        // What an earlier login left: the active account, its token, and its word book on the server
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
        ServerReply saved = new ServerReply();
        StudyRestful.updateStudyInfo(context, study, saved);
        assertEquals(0, saved.await().json.getCode());

        Activity screen = AppDriver.launch();

        assertTrue(screen instanceof MainActivity);
        Fragment home = ((MainActivity) screen).getSupportFragmentManager().findFragmentByTag("homeFragment");
        assertTrue(home.isVisible());
    }
}
