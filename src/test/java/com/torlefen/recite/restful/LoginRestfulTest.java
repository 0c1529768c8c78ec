/*
 * Registers phone accounts on the test server and logs in through LoginRestful, reading each reply
 * through ServerReply's await. Passwords are AES-encrypted with a random IV using StringUtils.getP
 * for both registration and login. The token in a login reply is decrypted with StringUtils.getT
 * and parsed with Gson into a Token. Each test registers its own phone number.
 */
package com.torlefen.recite.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torlefen.recite.ServerReply;
import com.torlefen.recite.domain.Token;
import com.torlefen.recite.restful.RestModel.LoginJson;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.GsonUtils;
import com.torlefen.recite.utils.StringUtils;
import com.torlefen.recite.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Phone login against the replacement server, as LoginWayActivity sends and reads it. */
@RunWith(RobolectricTestRunner.class)
public class LoginRestfulTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * trim drops any surrounding whitespace from the encrypted text before it is sent.
     */
    private String aes(String password) throws Exception {
        return new AesUtils().encryptPlainTextWithRandomIV(password, StringUtils.getP()).trim();
    }

    private void register(String phone, String password) throws Exception {
        ServerReply reply = new ServerReply();
        LoginRestful.phoneRegister(context, phone, aes(password), reply);
        // Registration reports success as code 0, while a successful login reports 1.
        assertEquals(0, reply.await().json.getCode());
    }

    @Test
    public void loginGivesTheAccountAndATokenOfItsLemonId() throws Exception {
        register("13900000001", "secret2019");

        ServerReply reply = new ServerReply();
        LoginRestful.login(context, 1, "13900000001", aes("secret2019"), reply);
        LoginJson login = (LoginJson) reply.await().json;

        assertEquals(1, login.getCode());
        assertEquals("13900000001", login.getData().getAccount().getPhone());
        // The account's lemonId is unboxed with intValue so it can be compared with the data's own
        // lemonId.
        assertEquals(login.getData().getLemonId(), login.getData().getAccount().getLemonId().intValue());
        Token token = GsonUtils.GsonToBean(new AesUtils().decryptCipherTextWithRandomIV(login.getData().getToken(), StringUtils.getT()), Token.class);
        assertEquals(login.getData().getLemonId(), token.getLemonId());
        // The token's login time must be within 60 of the current time, in
        // TimeUtils.getTimeInterval's unit; abs accepts either order.
        assertTrue(Math.abs(TimeUtils.getTimeInterval(TimeUtils.getCurrentTime(), token.getLoginTime())) < 60);
    }

    @Test
    public void wrongPasswordReachesOnFailureWith1506() throws Exception {
        register("13900000002", "secret2019");

        ServerReply reply = new ServerReply();
        // The wrong password brings the reply through the failure callback with the password-error
        // code.
        LoginRestful.login(context, 1, "13900000002", aes("secret2018"), reply);

        assertEquals(ResponseCode.LEMON_RESP_ACCOUNT_PASSWORD_ERROR, reply.await().failure);
        // json stays null, so a failed login leaves no parsed body.
        assertNull(reply.json);
    }
}
