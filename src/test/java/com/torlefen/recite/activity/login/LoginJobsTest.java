/*
 * Runs the login screens against the in-process ReciteServer under Robolectric, clearing the
 * ShareSDK Platform test user before and after each test. registeredWithBook makes a server
 * account with a chosen word book. loginScreen launches the app onto LoginWayActivity, type fills
 * a field, and dialogShowing finds an open dialog by its text. The tests cover the privacy consent
 * dialog, phone login with its input checks and server refusals, third-party login for a user the
 * server has never seen, and launches where the first sync sends an account back to login.
 */
package com.torlefen.recite.activity.login;

import static com.torlefen.recite.activity.login.WelcomeRoutesTest.aes;
import static com.torlefen.recite.activity.login.WelcomeRoutesTest.allTexts;
import static com.torlefen.recite.activity.login.WelcomeRoutesTest.dialogTexts;
import static com.torlefen.recite.activity.login.WelcomeRoutesTest.latestDialog;
import static com.torlefen.recite.activity.login.WelcomeRoutesTest.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.activity.clazz.WebActivity;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.homepage.word.SwitchWordActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.RestModel.LoginJson;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import server.ReciteServer;

/** Jobs 2, 3, 4 and 7: the privacy consent, phone and third-party login, the forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The application context that the REST calls in registeredWithBook are made with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void nobodySignedIn() throws Exception {
        // Clearing the platform user makes a third-party login find nobody signed in unless a test
        // sets one. Clearing it after each test as well keeps a user that a test set from reaching
        // the next test.
        Platform.setUserForTest(null, null, null, null);
    }

    /** A new account on the server with a word book chosen there. */
    private String registeredWithBook(String password) throws Exception {
        // A fresh phone number each time, so the registration never collides with an account made
        // by an earlier test.
        String phone = newPhone();
        ServerReply registered = new ServerReply();
        // The password is sent through aes, and the reply is awaited before the account is read
        // from it.
        LoginRestful.phoneRegister(context, phone, aes(password), registered);
        Account account = ((LoginJson) registered.await().json).getData().getAccount();
        // The account is placed in the session before the study update, so the update is sent for
        // this user.
        UserSession.getInstance().setAccount(account);
        Study study = new Study();
        study.setLemonId(account.getLemonId());
        // Book 40001, version 1.0.0 and a plan of 20 are what phone login must later bring back
        // into the local Study table.
        study.setWbId(40001);
        study.setWbVersion("1.0.0");
        study.setWbPlan(20);
        ServerReply saved = new ServerReply();
        StudyRestful.updateStudyInfo(context, study, saved);
        // The update must answer code 0 before the test goes on to log in.
        assertEquals(0, saved.await().json.getCode());
        return phone;
    }

    /** The login page as the user reaches it: the start, past the guide, with no account. */
    static Activity loginScreen() throws Exception {
        // With the guide status saved as false and no account stored, the launch must land on
        // LoginWayActivity.
        SpUtils.saveGuideStatus(false);
        Activity screen = AppDriver.launch();
        assertTrue(screen instanceof LoginWayActivity);
        return screen;
    }

    static Activity type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        return screen;
    }

    private static Dialog dialogShowing(String text) {
        // Only dialogs that are still showing are considered. The first one whose texts include
        // the given text is returned, or null if none matches.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && allTexts(dialog.getWindow().getDecorView(), new ArrayList<String>()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void thePrivacyConsentLinksItsTermsAndRemembersTheConfirm() throws Exception {
        Activity screen = loginScreen();
        // On a fresh start, consent has not been given, so the latest dialog is the consent
        // dialog, and it is open.
        Dialog consent = latestDialog();
        assertTrue(consent.isShowing());

        // Each link opens WebActivity with its page in web_url. Going back returns with the
        // consent dialog still present, so its other views can still be clicked.
        screen = AppDriver.click(consent.findViewById(R.id.tv_privacy_protocol));
        assertTrue(screen instanceof WebActivity);
        assertEquals("http://www.app-site.example/privacy/privacy_protocol.html", screen.getIntent().getStringExtra("web_url"));
        AppDriver.back();
        screen = AppDriver.click(consent.findViewById(R.id.tv_use_protocol));
        assertEquals("http://www.app-site.example/privacy/use_protocol.html", screen.getIntent().getStringExtra("web_url"));
        AppDriver.back();

        AppDriver.click(consent.findViewById(R.id.tv_confirm));
        assertFalse(consent.isShowing());
        assertFalse(SpUtils.getPrivacyProtocol());
    }

    @Test
    public void phoneLoginSavesTheAccountAndStudyAndOpensTheHomeTab() throws Exception {
        // Consent is recorded beforehand so that no consent dialog covers the login screen.
        SpUtils.setPrivacyProtocol();
        String phone = registeredWithBook("login2019x");
        Activity screen = loginScreen();

        type(screen, R.id.et_account, phone);
        type(screen, R.id.et_pwd, "login2019x");
        AppDriver.click(R.id.tv_login);
        // Login completes asynchronously, so the activity it opens is picked up with follow.
        screen = AppDriver.follow();
        assertTrue(screen instanceof MainActivity);
        // A token is saved, the account is stored with activate stat 1, and the study comes back
        // from the server with book 40001.
        assertFalse(SpUtils.getToken().isEmpty());
        Account account = DaoProvider.getAccountDao().loadAll().get(0);
        assertEquals(phone, account.getPhone());
        assertEquals(1, account.getActivateStat().intValue());
        Study study = DaoProvider.getStudyDao().loadAll().get(0);
        assertEquals(40001, study.getWbId().intValue());
    }

    @Test
    public void phoneLoginRulesAndARefusedPassword() throws Exception {
        SpUtils.setPrivacyProtocol();
        String phone = registeredWithBook("login2019x");
        // The lemon id is kept so that the server account can be changed later in this test.
        long lemonId = UserSession.getInstance().getAccount().getLemonId();
        Activity screen = loginScreen();

        // An 11-digit number the app rejects as a phone number, then a password of non-English
        // characters, then a 5-character password. Each is refused with its own toast.
        type(screen, R.id.et_account, "12345678901");
        type(screen, R.id.et_pwd, "login2019x");
        AppDriver.click(R.id.tv_login);
        assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_account, phone);
        type(screen, R.id.et_pwd, "密码密码密码密码");
        AppDriver.click(R.id.tv_login);
        assertEquals("密码只能由英文字符组成哦", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_pwd, "short");
        AppDriver.click(R.id.tv_login);
        assertEquals("密码长度错误", ShadowToast.getTextOfLatestToast());

        // The server refuses a wrong password: nothing is saved
        type(screen, R.id.et_pwd, "login2019y");
        // The server refuses the wrong password. The screen stays on LoginWayActivity with the
        // failure dialog, the toast carries the server's code in brackets, and no account is
        // stored.
        screen = AppDriver.click(R.id.tv_login);
        assertTrue(screen instanceof LoginWayActivity);
        assertTrue(dialogTexts().contains("登录失败"));
        assertEquals("[1506] 账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(DaoProvider.getAccountDao().loadAll().isEmpty());

        // A frozen account (status 3, as check_account reports it) is refused with the app's message
        ReciteServer.get().account(lemonId).addProperty("accountStatus", 3);
        type(screen, R.id.et_pwd, "login2019x");
        AppDriver.click(R.id.tv_login);
        assertEquals("[1502] 账号暂时被冻结", ShadowToast.getTextOfLatestToast());
        assertTrue(DaoProvider.getAccountDao().loadAll().isEmpty());
        ReciteServer.get().account(lemonId).addProperty("accountStatus", 1);

        // The token's login time is more than a day from this phone's clock: the sync pop-up, no account
        ReciteServer.clockSkew = -25 * 3600 * 1000L;
        type(screen, R.id.et_pwd, "login2019x");
        AppDriver.click(R.id.tv_login);
        assertTrue(dialogTexts().contains("时间不同步"));
        // On this path the session counter reads 5, and still no account is stored.
        assertEquals(5, UserSession.getInstance().getCounter());
        assertTrue(DaoProvider.getAccountDao().loadAll().isEmpty());
    }

    @Test
    public void thirdPartyLoginFailsWithNobodySignedInAndRegistersANewUser() throws Exception {
        SpUtils.setPrivacyProtocol();
        Activity screen = loginScreen();

        // No platform user is set, so this login fails and stays on the login screen with the
        // failure dialog.
        screen = AppDriver.click(R.id.iv_wechat);
        assertTrue(screen instanceof LoginWayActivity);
        assertTrue(dialogTexts().contains("登录失败"));

        // A QQ user the server has never seen: code 2, the profile goes up, then the word-book choice
        String qqId = "qq" + newPhone();
        Platform.setUserForTest(qqId, "小柠檬", "http://img.example/head.png", "w");
        AppDriver.click(R.id.iv_qq);
        // An unknown user is registered and led to choosing a word book, so the flow ends on
        // SwitchWordActivity with an active local account.
        screen = AppDriver.follow();

        assertTrue(screen instanceof SwitchWordActivity);
        Account account = DaoProvider.getAccountDao().loadAll().get(0);
        assertEquals(1, account.getActivateStat().intValue());
        JsonObject onServer = ReciteServer.get().account(account.getLemonId());
        assertEquals(qqId, onServer.get("thirdKey").getAsString());
        // The server stores loginType 3 for this login, along with the nickname and the head image
        // address taken from the platform user.
        assertEquals(3, onServer.get("loginType").getAsInt());
        assertEquals("小柠檬", onServer.get("nickname").getAsString());
        assertEquals("女", onServer.get("gender").getAsString());
        assertEquals("http://img.example/head.png", onServer.get("imgUrl").getAsString());
    }

    /** A logged-in start whose server account the test changes first; the pop-up the sync shows is confirmed. */
    private void forcedBackToLogin(String property, String value, String title, String content) throws Exception {
        // signedIn stores an active account. The server copy is then changed before launch, so the
        // first sync at start receives the change.
        SpUtils.setPrivacyProtocol();
        Account account = AppDriver.signedIn(1, newPhone(), "forced2019", 20);
        ReciteServer.get().account(account.getLemonId()).addProperty(property, value);

        AppDriver.launch();

        // The pop-up is found by its title among the dialogs still showing, and its body must
        // contain the expected text.
        Dialog pop = dialogShowing(title);
        assertNotNull(pop);
        assertTrue(allTexts(pop.getWindow().getDecorView(), new ArrayList<String>()).toString().contains(content));
        // Confirming leads to LoginWayActivity, and every stored account is then left with
        // activate stat 0.
        Activity screen = AppDriver.click(pop.findViewById(R.id.tv_confirm));
        assertTrue(screen instanceof LoginWayActivity);
        for (Account stored : DaoProvider.getAccountDao().loadAll()) {
            assertEquals(0, stored.getActivateStat().intValue());
        }
    }

    @Test
    public void aFrozenAccountIsSentBackToLoginWithEveryAccountDeactivated() throws Exception {
        // accountStatus is written as the text "1502" on the server copy.
        forcedBackToLogin("accountStatus", "1502", "该账号无法使用", "账号已被冻结");
    }

    @Test
    public void anAccountFetchThatFailsOnTheFirstSyncIsSentBackToLogin() throws Exception {
        // The account the server sends can't be read (a number field holds text)
        forcedBackToLogin("loginType", "x", "获取登录信息失败", "当前网络不稳定");
        assertEquals(7, UserSession.getInstance().getCounter());
    }
}
