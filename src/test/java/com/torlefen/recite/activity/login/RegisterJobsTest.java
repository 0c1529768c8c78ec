/*
 * Drives phone registration and password reset through the app's screens under Robolectric, with
 * the SMS check given a test code. Each test taps from the login screen through AppDriver, types a
 * phone, enters the code into the latest dialog and sets the password on InputPasswordActivity. It
 * then checks the stored Account and what the server answers to a direct login. register and
 * loginCode call LoginRestful outside the UI: one creates an account the screens must then
 * recognise, the other shows which password the server now accepts. The test code is cleared
 * before and after every test, so a test that sets none gets none from an earlier one.
 */
package com.torlefen.recite.activity.login;

import static com.torlefen.recite.activity.login.LoginJobsTest.loginScreen;
import static com.torlefen.recite.activity.login.LoginJobsTest.type;
import static com.torlefen.recite.activity.login.WelcomeRoutesTest.aes;
import static com.torlefen.recite.activity.login.WelcomeRoutesTest.latestDialog;
import static com.torlefen.recite.activity.login.WelcomeRoutesTest.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.activity.homepage.word.SwitchWordActivity;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.ResponseCode;
import com.torlefen.recite.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.smssdk.SMSSDK;

/** Jobs 5 and 6: phone registration and the forgotten password, each through the SMS code and InputPasswordActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    /**
     * Runs both before and after each test, so a code set by one test cannot satisfy the check in
     * the next.
     */
    @Before
    @After
    public void noCode() throws Exception {
        SMSSDK.setVerificationCodeForTest(null);
    }

    /**
     * Depth-first search for the first EditText in a view tree, the view itself first. It returns
     * null when there is none, including for a view that is neither an EditText nor a ViewGroup.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the SMS code into the code dialog the app shows. */
    private static Activity enterCode(String code) {
        // The code view is searched rather than cast, since the EditText may sit inside it. The
        // text must match the code given to SMSSDK.setVerificationCodeForTest for the check to
        // pass.
        field(latestDialog().findViewById(R.id.icv_code)).setText(code);
        return AppDriver.follow();
    }

    /**
     * Both password fields are typed before tv_sure is tapped. The tests show that a mismatch and
     * a too-short password each leave a toast and keep InputPasswordActivity on top.
     */
    private static Activity setPassword(Activity screen, String one, String two) {
        type(screen, R.id.met_one_password, one);
        type(screen, R.id.met_two_passwprd, two);
        return AppDriver.click(R.id.tv_sure);
    }

    /**
     * Creates the account straight on the server with the encrypted password and fails the test
     * unless the reply code is 0, so the UI later meets a phone that is already taken.
     */
    private static void register(String phone, String password) throws Exception {
        ServerReply reply = new ServerReply();
        LoginRestful.phoneRegister(RuntimeEnvironment.getApplication(), phone, aes(password), reply);
        assertEquals(0, reply.await().json.getCode());
    }

    /**
     * Logs in with login type 1 outside the UI. It returns the server's code, or reply.failure
     * when no JSON came back, so a transport failure shows up as its own value instead of a null
     * dereference.
     */
    private static int loginCode(String phone, String password) throws Exception {
        ServerReply reply = new ServerReply();
        LoginRestful.login(RuntimeEnvironment.getApplication(), 1, phone, aes(password), reply);
        reply.await();
        return reply.json == null ? reply.failure : reply.json.getCode();
    }

    @Test
    public void aNewPhoneRegistersThroughTheSmsCodeAndIsLoggedIn() throws Exception {
        SpUtils.setPrivacyProtocol();
        String phone = newPhone();
        loginScreen();
        Activity screen = AppDriver.click(R.id.tv_phone_register);
        assertTrue(screen instanceof PhoneRegisterActivity);

        type(screen, R.id.et_phone_number, phone);
        AppDriver.click(R.id.tv_register);
        // Set after tv_register is tapped and before the code is typed, so the code the dialog
        // checks is 2468.
        SMSSDK.setVerificationCodeForTest("2468");
        screen = enterCode("2468");
        assertTrue(screen instanceof InputPasswordActivity);
        assertEquals("设置密码", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        // Registered, then back on the login page, filled in and logged in: no book yet
        setPassword(screen, "newuser2019", "newuser2019");
        screen = AppDriver.follow();
        assertTrue(screen instanceof SwitchWordActivity);
        // The first row of the local account table is the newly logged-in account, marked with
        // ActivateStat 1, and the server accepts the password just chosen.
        Account account = DaoProvider.getAccountDao().loadAll().get(0);
        assertEquals(phone, account.getPhone());
        assertEquals(1, account.getActivateStat().intValue());
        assertEquals(ResponseCode.LEMON_RESP_SUCCESS_LOGIN, loginCode(phone, "newuser2019"));
    }

    @Test
    public void registrationRefusesAKnownPhoneAWrongCodeAndBadPasswords() throws Exception {
        SpUtils.setPrivacyProtocol();
        String known = newPhone();
        register(known, "known2019x");
        loginScreen();
        Activity screen = AppDriver.click(R.id.tv_phone_register);

        // Seven digits, against the eleven that newPhone produces, is refused for its length.
        type(screen, R.id.et_phone_number, "1371234");
        AppDriver.click(R.id.tv_register);
        assertEquals("手机号长度错误", ShadowToast.getTextOfLatestToast());

        // The phone registered above through the server is refused as already existing.
        type(screen, R.id.et_phone_number, known);
        AppDriver.click(R.id.tv_register);
        assertEquals("该手机号已经存在", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_phone_number, newPhone());
        AppDriver.click(R.id.tv_register);
        SMSSDK.setVerificationCodeForTest("2468");
        // A wrong code keeps PhoneRegisterActivity on screen, and the toast counts the tries left:
        // 2 after one miss. The right code then reaches InputPasswordActivity.
        screen = enterCode("1357");
        assertEquals("验证码输错了，您还有2次机会哦", ShadowToast.getTextOfLatestToast());
        assertTrue(screen instanceof PhoneRegisterActivity);
        screen = enterCode("2468");

        setPassword(screen, "newuser2019", "newuser2018");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // "short" has five characters and is refused for its length even though both fields match.
        setPassword(screen, "short", "short");
        assertEquals("密码长度错误", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.top() instanceof InputPasswordActivity);
    }

    @Test
    public void aCodeAskedForAgainAfterATimeoutGetsAFreshMinute() throws Exception {
        SpUtils.setPrivacyProtocol();
        loginScreen();
        Activity screen = AppDriver.click(R.id.tv_phone_register);
        type(screen, R.id.et_phone_number, newPhone());
        AppDriver.click(R.id.tv_register);
        // Advancing the main looper by 61 seconds passes the one-minute code window, so the
        // timeout toast appears without any code being entered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("验证超时", ShadowToast.getTextOfLatestToast());

        AppDriver.click(R.id.tv_register);
        // The counter reads 59s, so the countdown started anew instead of staying expired, and the
        // new code is then accepted.
        assertEquals("重新发送59s", ((TextView) latestDialog().findViewById(R.id.tv_counter)).getText().toString());
        SMSSDK.setVerificationCodeForTest("2468");
        assertTrue(enterCode("2468") instanceof InputPasswordActivity);
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        SpUtils.setPrivacyProtocol();
        String phone = newPhone();
        register(phone, "forgotten1");
        loginScreen();
        Activity screen = AppDriver.click(R.id.tv_forget_pwd);
        assertTrue(screen instanceof ForgetPwdActivity);

        // A phone nobody registered is refused
        type(screen, R.id.et_phone_number, newPhone());
        // A random number is refused as unknown before any code is asked for.
        AppDriver.click(R.id.tv_confirm);
        assertEquals("该手机号不存在", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_phone_number, phone);
        AppDriver.click(R.id.tv_confirm);
        SMSSDK.setVerificationCodeForTest("8642");
        screen = enterCode("8642");
        assertTrue(screen instanceof InputPasswordActivity);
        // Reset uses the same InputPasswordActivity as registration, told apart here only by its
        // title.
        assertEquals("重置密码", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        setPassword(screen, "remembered2", "remembered2");
        screen = AppDriver.follow();
        assertTrue(screen instanceof SwitchWordActivity);
        assertEquals(phone, DaoProvider.getAccountDao().loadAll().get(0).getPhone());
        // The old password now fails on the server with the password-error code, which shows the
        // reset changed it there and not only on the phone.
        assertEquals(ResponseCode.LEMON_RESP_ACCOUNT_PASSWORD_ERROR, loginCode(phone, "forgotten1"));
    }
}
