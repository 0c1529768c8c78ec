/*
 * Shows the result of a payment and then refreshes the user's account. The result comes in one of
 * two ways. When the aliPay extra is set, it comes from intent extras. Otherwise the WeChat SDK
 * delivers it to onResp after handleIntent runs in init or onNewIntent. Either way, payResult and
 * barCode are set before showPayResult draws the screen. Separately, refreshAccount fetches the
 * account from the server and stores it. Leaving by back, the back icon or confirm returns to
 * MainActivity only after a successful payment.
 */
package com.torlefen.recite.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.restful.MainRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.AccountJson;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PayUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.view.shadow.LmShadow;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @BindView(R.id.iv_icon_resault)
    ImageView mIvIconResault;
    @BindView(R.id.tv_resault_title)
    TextView mIvTitle;
    @BindView(R.id.tv_resault_content)
    TextView mTvContent;
    @BindView(R.id.tv_confirm)
    TextView mTvComfirm;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sl_comfirm)
    LmShadow mLmConfirm;

    private final String tag = "WXPayEntryActivity";
    private IWXAPI api;

    /**
     * True when started with the aliPay extra; the result then comes from extras and not from the
     * SDK callback.
     */
    private boolean aliPay;
    /**
     * Outcome of the payment, filled from the payReasult extra or by onResp; it drives both what
     * is shown and where exiting leads.
     */
    private boolean payResult;
    /**
     * Code used to look up the success remark, from the barCode extra or the pay response's
     * extData; when null, showPayResult shows an error dialog and does not draw a result.
     */
    private String barCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_resault;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        aliPay = getIntent().getBooleanExtra("aliPay", false);
        payResult = getIntent().getBooleanExtra("payReasult", false);
        barCode = getIntent().getStringExtra("barCode");
        api = WXAPIFactory.createWXAPI(this, "appid");
        // Lets the SDK parse a launch intent carrying a WeChat response; if it holds one, onResp
        // runs and draws the result.
        api.handleIntent(getIntent(), this);
        // Results from extras are drawn here directly because no SDK callback will follow for
        // them.
        if (aliPay) {
            showPayResult();
        }
        mTvTitle.setText("支付结果");
        ThemeUtils.setShadowBgColor(mLmConfirm);
        ThemeUtils.setTvColor((TextView) findViewById(R.id.tv_confirm));
        refreshAccount();
    }

    private void showPayResult() {
        if (barCode == null) {
            AlertDialogUtils.showBug(WXPayEntryActivity.this, "LE001003");
            return;
        }
        ImageUtils.load(this, payResult ? R.mipmap.icon_pay_success : R.mipmap.icon_pay_fail, mIvIconResault);
        if (payResult) {
            mIvTitle.setText("支付成功");
            mIvTitle.setTextColor(Color.parseColor("#38D65D"));
            mTvContent.setText(PayUtils.getRemark(barCode));
            mTvComfirm.setText("去背单词");
        } else {
            mIvTitle.setText("支付失败");
            mIvTitle.setTextColor(Color.parseColor("#FC6767"));
            mTvContent.setText("");
            mTvComfirm.setText("确定");
        }
    }


    /**
     * Shows a loading dialog, then on success caches the account in UserSession and saves it
     * through DaoUtils before switching the dialog to a success message. A failed request, or a
     * response without data, goes to showRefreshFailed, which shows a popup and closes the dialog.
     */
    private void refreshAccount() {
        AlertDialogUtils.loading(this, "正在更新数据...");
        MainRestful.getAccount(this, new OkHttpUtils.ResultCallback() {
            @Override
            public void onFailure(RestApiId apiId, int restCode, String msg) {
                showRefreshFailed();
            }

            @Override
            public void onSuccess(RestApiId apiId, BaseJson response) {
                AccountJson accountJson = (AccountJson) response;
                if (accountJson != null && accountJson.getData() != null) {
                    Account account = accountJson.getData();
                    UserSession.getInstance().setAccount(account);
                    DaoUtils.updateAccountAndSetActivity(account);
                    AlertDialogUtils.loadingSuccess(WXPayEntryActivity.this, "已更新购买信息");
                } else {
                    showRefreshFailed();
                }
            }
        });
    }

    private void showRefreshFailed() {
        PopUtils popUtils = new PopUtils();
        popUtils.showCommonPop(WXPayEntryActivity.this, "更新信息失败", "因网络问题\n更新购买信息失败\n您可以重新登录刷新信息");
        AlertDialogUtils.loadingClose();
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_confirm:
                backToMainAndFinish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backToMainAndFinish();
    }

    /**
     * After a successful payment, CLEAR_TOP with SINGLE_TOP brings an existing MainActivity
     * forward with page 401 rather than stacking a new copy; otherwise only this screen closes.
     */
    private void backToMainAndFinish() {
        if (payResult) {
            Intent intent = new Intent(WXPayEntryActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("page", 401);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one, then hands it to
        // the SDK, which may call onResp again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(tag, "onReq: " + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) return;
        // Only pay-type responses change payResult: an errCode of 0 means success, and any other
        // code is logged and counts as failure.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                payResult = true;
            } else {
                Log.e("java", "onResp: " + resp.errCode + " " + resp.errStr);
                payResult = false;
            }
        }
        // The extData carried back on the pay response becomes barCode for the remark lookup.
        barCode = ((PayResp) resp).extData;
        showPayResult();
    }

}
