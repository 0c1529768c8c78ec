/*
 * Tests cdkey redemption on the screen that Mine's option row 1 opens, with keys placed on the
 * test server by ReciteServer.addCdkey. redeem types a key, taps confirm and returns the toast,
 * and refused builds the text expected for a server refusal code. A redeemed key is listed at
 * once, while the session's VIP state is picked up only after going back from the screen.
 */
package com.torlefen.recite.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.restful.ResponseCode;
import com.torlefen.recite.utils.DaoUtils;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ReciteServer;

/** Job 42: redeeming a cdkey from Mine's 兑换码, the list of redeemed keys and the VIP dates picked up after. */
@RunWith(RobolectricTestRunner.class)
public class CdkeyJobsTest {

    private static String redeem(String cdkey) {
        ((EditText) AppDriver.top().findViewById(R.id.et_invitation_code)).setText(cdkey);
        AppDriver.click(R.id.tv_confirm);
        // String.valueOf gives "null" when no toast was shown, so a missing toast fails the
        // comparison instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String refused(int code) {
        // The expected refusal text is the code in brackets, then the message that ResponseCode
        // maps it to, for example "[2003] " followed by that code's message.
        return "[" + code + "] " + ResponseCode.getMsgbyCode(code);
    }

    @Test
    public void aKeyAddedOnTheServerIsRedeemedListedAndItsVipPickedUp() throws Exception {
        SyncJobsTest.mine("13817000011");
        Activity screen = SyncJobsTest.row(R.id.rv_option, 1);
        assertTrue(screen instanceof BuzzdoesActivity);
        // The screen shows the user's id prefixed with LM, and the empty view shows while nothing
        // has been redeemed.
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains("LM" + UserSession.getInstance().getLemonId()));
        assertTrue(screen.findViewById(R.id.ll_empty).isShown());
        ReciteServer.get().addCdkey("VIPMONTH17000011", "1215001", "VIP一个月", "2030-01-01 00:00:00");

        assertEquals("兑换成功", redeem("VIPMONTH17000011"));

        assertTrue(screen.findViewById(R.id.rv_invate).isShown());
        assertTrue(AppDriver.texts(screen.findViewById(R.id.rv_invate)).contains("VIPMONTH17000011"));
        assertTrue(AppDriver.texts(screen.findViewById(R.id.rv_invate)).contains("VIP1月"));
        // Redeeming the same key a second time is refused with 2003.
        assertEquals(refused(2003), redeem("VIPMONTH17000011"));
        // The session still holds no valid VIP right after redeeming.
        assertTrue(!UserSession.getInstance().isVipValid());

        // Leaving the screen is what brings the new VIP into the session and into the stored
        // account.
        AppDriver.click(R.id.iv_back);

        assertTrue(UserSession.getInstance().isVipValid());
        assertTrue(DaoUtils.getActivityAccount().getVipEnd().after(new Date()));
    }

    @Test
    public void keyRulesAndServerRefusals() throws Exception {
        SyncJobsTest.mine("13817000012");
        SyncJobsTest.row(R.id.rv_option, 1);
        // Its end time is already past, so redeeming it is refused with 2002.
        ReciteServer.get().addCdkey("OLDKEY0017000012", "1415001", "词根一个月", "2020-01-01 00:00:00");

        assertEquals("CDKYE不能为空哦", redeem(""));
        // Fifteen letters, one short of the sixteen-character keys used here, fails the check made
        // on the phone.
        assertEquals("CDKEY不符合规范", redeem("ABCDEFGHIJKLMNO"));
        assertEquals(refused(2001), redeem("NOSUCHKEY0000000"));
        assertEquals(refused(2002), redeem("OLDKEY0017000012"));
        // No key was redeemed, so the empty view is still shown.
        assertTrue(AppDriver.top().findViewById(R.id.ll_empty).isShown());
    }
}
