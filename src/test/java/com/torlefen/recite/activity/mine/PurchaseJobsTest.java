/*
 * Robolectric tests for the extension packs and for buying products. They open the pack list and
 * detail screens, start purchases through the WeChat and Alipay choices, and check the latest
 * order ReciteServer records. The payment outcome follows WXAPIFactory.setPayErrCodeForTest: the
 * success test sets 0 around its one payment and puts back -2 in a finally block, and the other
 * tests leave it untouched. SyncJobsTest.mine and row provide the sign-in and list clicks. shown,
 * choose and clickable read window texts and click dialog entries.
 */
package com.torlefen.recite.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.ReciteServer;

/** Jobs 43 and 44: the extension packs and buying them, with the payment stand-ins unpaid unless a test sets them. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    static List<String> shown() {
        // Collects every text in the top activity's window, not only its content view.
        return AppDriver.texts(AppDriver.top().getWindow().getDecorView());
    }

    /** Clicks the entry of the latest dialog that shows the text. */
    static Activity choose(String text) {
        // Unlike ProfileJobsTest.tap, this clicks a view that has a click listener and whose texts
        // contain the given text.
        return AppDriver.click(clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * Children are searched before the view itself, so the deepest clickable match wins over a
     * clickable container. Returns null when nothing in the tree matches.
     */
    private static View clickable(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return view.hasOnClickListeners() && AppDriver.texts(view).contains(text) ? view : null;
    }

    private static JsonObject lastOrder() {
        List<JsonObject> orders = ReciteServer.get().orders();
        // Takes the last entry of the server's order list. With no orders, get(-1) throws
        // IndexOutOfBoundsException.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void thePacksShowTheirEndDatesAndOfferToBuy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver.signedIn(1, "13817000021", "recite2019", 20);
        // Roots and affixes for a month, through a key a test adds and redeems
        ReciteServer.get().addCdkey("ROOTSMONTH170021", "1415001", "词根一个月", "2030-01-01 00:00:00");
        // The test calls the redeem request itself and waits for its reply; code 0 is the expected
        // success.
        ServerReply redeemed = new ServerReply();
        MeRestful.exchangeCdkey(context, "ROOTSMONTH170021", redeemed);
        assertEquals(0, redeemed.await().json.getCode());
        SyncJobsTest.mine("13817000021");

        // Row 0 of rv_option opens the pack list.
        assertTrue(SyncJobsTest.row(R.id.rv_option, 0) instanceof ExpandActivity);
        // The redeemed pack shows its end date, formatted from the session account, next to the
        // renew label. The other two packs show the not-opened label, exactly twice.
        String raEnd = TimeUtils.formatYYYYMMDD(UserSession.getInstance().getAccount().getRaEnd());
        List<String> packs = shown();
        assertTrue(packs.toString(), packs.contains(raEnd) && packs.contains("续费"));
        assertEquals(2, packs.stream().filter("未开通"::equals).count());

        // Pack rows 0 and 2 open detail screens offering to open the pack. Row 1 opens the deposit
        // detail offering renewal.
        assertTrue(SyncJobsTest.row(R.id.rv_expand, 0) instanceof VipDetailActivity);
        assertTrue(shown().contains("未开通") && shown().contains("立即开通"));
        AppDriver.click(R.id.iv_back);
        SyncJobsTest.row(R.id.rv_expand, 2);
        assertTrue(shown().contains("立即开通"));
        AppDriver.click(R.id.iv_back);
        assertTrue(SyncJobsTest.row(R.id.rv_expand, 1) instanceof DepositDetailActivity);
        assertTrue(shown().contains("我要续费"));

        // Renewing from the deposit detail opens the buy screen listing the one-year roots pack.
        Activity buy = AppDriver.click(R.id.tv_confirm);

        assertTrue(buy instanceof BuyProductActivity);
        assertTrue(shown().contains("词根词缀 1年"));
    }

    @Test
    public void bothPaymentsGoThroughTheirStandInsAndFailUnpaid() throws Exception {
        SyncJobsTest.mine("13817000022");
        AppDriver.click(R.id.tv_vip_buy);
        assertTrue(AppDriver.click(R.id.tv_buy) instanceof BuyProductActivity);
        assertTrue(shown().containsAll(Arrays.asList("VIP会员 12个月", "VIP会员 1个月", "超值推荐")));
        // Product row 1 is selected, and the order recorded below carries pid 1.
        SyncJobsTest.row(R.id.rv_product, 1);

        AppDriver.click(R.id.tv_pay);
        // With the default error code, the WeChat path ends on WXPayEntryActivity showing failure,
        // and an unpaid wechat order is recorded.
        Activity result = choose("微信支付");

        assertTrue(result instanceof WXPayEntryActivity);
        assertTrue(shown().contains("支付失败"));
        assertEquals(1, lastOrder().get("pid").getAsInt());
        assertEquals("wechat", lastOrder().get("channel").getAsString());
        assertEquals("unpaid", lastOrder().get("status").getAsString());
        // Confirming the failure returns to the buy screen for the second channel.
        assertTrue(AppDriver.click(R.id.tv_confirm) instanceof BuyProductActivity);

        AppDriver.click(R.id.tv_pay);
        // The Alipay choice also ends on WXPayEntryActivity, records an alipay order, and leaves
        // VIP invalid.
        result = choose("支付宝支付");

        assertTrue(result instanceof WXPayEntryActivity);
        assertTrue(shown().contains("支付失败"));
        assertEquals("alipay", lastOrder().get("channel").getAsString());
        assertTrue(!UserSession.getInstance().isVipValid());
    }

    @Test
    public void aPaymentTheWeChatStandInIsToldIsPaidShowsSuccess() throws Exception {
        SyncJobsTest.mine("13817000023");
        AppDriver.click(R.id.tv_vip_buy);
        AppDriver.click(R.id.tv_buy);
        AppDriver.click(R.id.tv_pay);
        // Error code 0 applies only to this one payment. The finally block restores -2, so a
        // failing click can't leave later payments paid.
        WXAPIFactory.setPayErrCodeForTest(0);
        try {
            choose("微信支付");
        } finally {
            WXAPIFactory.setPayErrCodeForTest(-2);
        }

        assertTrue(shown().contains("支付成功"));
        // The success screen names the product bought, and its confirm leads to MainActivity.
        assertTrue(shown().contains("柠檬单词-VIP-12-月"));
        Activity main = AppDriver.click(R.id.tv_confirm);
        assertTrue(main instanceof MainActivity);
    }

    @Test
    public void anUnknownProductTypeOrNoNetworkLeavesNothingToBuy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Product 99 is started directly. The first dialog shown reports bug code LE000002, and
        // the latest dialog is closed by the time of the check.
        AppDriver.start(new Intent(context, BuyProductActivity.class).putExtra("product", 99));
        String bug = AppDriver.texts(ShadowDialog.getShownDialogs().get(0).getWindow().getDecorView()).toString();
        assertTrue(bug, bug.contains("BUG编码[LE000002]"));
        // the loading spinner closes on the refusal
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // With no product loaded, pay is refused with a toast.
        AppDriver.click(R.id.tv_pay);
        assertEquals("请先选择购买的东西哦", ShadowToast.getTextOfLatestToast());

        // Offline, product 13 shows the empty view cv_empty and hides the product list.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppDriver.start(new Intent(context, BuyProductActivity.class).putExtra("product", 13));
        assertTrue(AppDriver.top().findViewById(R.id.cv_empty).isShown());
        assertTrue(!AppDriver.top().findViewById(R.id.rv_product).isShown());
    }
}
