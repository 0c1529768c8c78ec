/*
 * Redeems 16-character codes and lists the codes stored locally for the current user. The server
 * list is fetched page by page with MeRestful.getExchangeList. Each entry is stamped with the
 * user's id and written with insertOrReplace, and a full page of 50 triggers a request for the
 * next page. showLocalInvites ends each load: it resets the page, stops the spinner and reloads
 * the list from the database. A successful redemption reloads the list and sets exchanged, which
 * the back button reports to the caller as RESULT_OK.
 */
package com.torlefen.recite.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.InviteAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.bean.CdkeyDao;
import com.torlefen.recite.dao.entity.Cdkey;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.ExangeListJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.LmLinearLayoutManager;
import com.torlefen.recite.view.LmSwipeRefreshLayout;

import java.util.List;

public class BuzzdoesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_invite)
    RecyclerView mRvInvite;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.swipe_refresh_layout)
    LmSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_confirm)
    TextView mTvComfirm;
    @BindView(R.id.ifv_invitation_code)
    IconFontView mIfvInvitationCode;

    private InviteAdapter inviteAdapter;

    /**
     * Page for the next list request. It grows while full pages arrive and is reset to 1 in
     * showLocalInvites, so the next load starts from the first page.
     */
    private int pageIndex = 1;
    /**
     * Set after any successful redemption and returned as RESULT_OK when the user goes back.
     */
    private boolean exchanged = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            initInviteList();
            initRefreshLayout();
            loadExchangeList(false);
            // The invitation code shown is "LM" followed by the user's id.
            mIfvInvitationCode.setText("LM" + UserSession.getInstance().getLemonId());
            ThemeUtils.setButtonRoundBg(mTvComfirm);
            // The screen starts on the empty view; showLocalInvites switches to the list only if
            // stored codes exist.
            mLlEmpty.setVisibility(View.VISIBLE);
            mRvInvite.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 2 starts the refresh spinner and 3 stops it, letting network callbacks change the
     * spinner through this handler.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    mSwipeRefreshLayout.setRefreshing(true);
                    break;
                case 3:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
            }
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_buzzdoes;
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hands the launching intent back unchanged together with the result code.
                Intent intent = getIntent();
                setResult(exchanged ? RESULT_OK : RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.tv_confirm:
                exchangeCode(mEtCode.getText().toString());
                break;
        }
    }

    private void handleExchangeList(BaseJson baseJson) {
        try {
            final ExangeListJson exangeListJson = (ExangeListJson) baseJson;
            // A null response or null data falls back to the codes already stored.
            if (baseJson == null || exangeListJson.getData() == null) {
                showLocalInvites();
                return;
            }
            List<Cdkey> cdkeys = exangeListJson.getData();
            if (cdkeys.isEmpty()) {
                showLocalInvites();
                return;
            }
            Log.e(TAG, "parserExangeList: " + cdkeys.size());
            // Each code gets the current user's id before it is stored, so the LemonId queries
            // find it; insertOrReplace overwrites codes already stored under the same key.
            for (Cdkey cdkey : cdkeys) {
                cdkey.setLemonId(UserSession.getInstance().getLemonId().longValue());
                DaoProvider.getCdkeyDao().insertOrReplace(cdkey);
            }
            // a full page of 50 means more pages may follow
            if (cdkeys.size() >= 50) {
                // Example: page 1 returns 50, so page 2 is requested; if page 2 returns 30, the
                // chain ends in showLocalInvites.
                pageIndex++;
                loadExchangeList(false);
            } else {
                showLocalInvites();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only non-empty input of exactly 16 characters. On success it shows a toast, reloads
     * the list and sets exchanged; on failure it only closes the loading dialog.
     */
    private void exchangeCode(final String cdkey) {
        try {
            if (TextUtils.isEmpty(cdkey)) {
                ToastUtils.showToast("CDKYE不能为空哦");
                return;
            }
            if (cdkey.length() != 16) {
                ToastUtils.showToast("CDKEY不符合规范");
                return;
            }
            AlertDialogUtils.loading(this, "兑换中...");
            if (TextUtils.isEmpty(cdkey)) {
                ToastUtils.showToast(this, "输入的兑换码或者柠檬学号无效");
                return;
            }
            MeRestful.exchangeCdkey(this, cdkey, new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId restApiId, int statusCode, String ex) {
                    AlertDialogUtils.loadingClose();
                }

                @Override
                public void onSuccess(RestApiId restApiId, BaseJson baseJson) {
                    ToastUtils.showToast(BuzzdoesActivity.this, "兑换成功");
                    AlertDialogUtils.loadingClose();
                    // Reloads from the current pageIndex, which showLocalInvites has left at 1
                    // once an earlier load finished.
                    loadExchangeList(false);
                    exchanged = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isFirst decides whether a loading dialog is shown; every call in this class passes false.
     */
    private void loadExchangeList(boolean isFirst) {
        try {
            if (isFirst) {
                AlertDialogUtils.loading(this, "正在加载数据");
            }
            MeRestful.getExchangeList(this, pageIndex, new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId restApiId, int statusCode, String ex) {
                    AlertDialogUtils.loadingClose();
                    showLocalInvites();
                }

                @Override
                public void onSuccess(RestApiId restApiId, BaseJson baseJson) {
                    handleExchangeList(baseJson);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initInviteList() {
        try {
            // First contents come straight from the database for the current user, unsorted,
            // before any network result arrives.
            List<Cdkey> cdkeys = DaoProvider.getCdkeyDao().queryBuilder().where(CdkeyDao.Properties.LemonId.eq(
                    UserSession.getInstance().getLemonId())).list();
            inviteAdapter = new InviteAdapter(R.layout.adapter_invite, cdkeys);
            inviteAdapter.openLoadAnimation();
            LmLinearLayoutManager linearLayoutManager = new LmLinearLayoutManager(this);
            mRvInvite.setAdapter(inviteAdapter);
            mRvInvite.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initRefreshLayout() {
        try {
            // The pull gesture is disabled; the layout still gets its colours, listener and
            // distances.
            mSwipeRefreshLayout.setEnabled(false);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.color_ffe71c, R.color.color_ff4e4e);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            // The spinner stops at an offset of 180, and a pull of 200 is needed to trigger a
            // refresh.
            mSwipeRefreshLayout.setProgressViewEndTarget(false, 180);
            mSwipeRefreshLayout.setDistanceToTriggerSync(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        handler.sendEmptyMessage(2);
        loadExchangeList(false);
    }

    /**
     * Ends every load chain. It resets the page, hides the spinner, closes the dialog and queries
     * the user's codes ordered by ExpiryTime ascending; the list is shown on the main thread only
     * when that query is non-empty, otherwise the current views stay as they are.
     */
    private void showLocalInvites() {
        try {
            pageIndex = 1;
            handler.sendEmptyMessage(3);
            AlertDialogUtils.loadingClose();
            final List<Cdkey> cdkeys = DaoProvider.getCdkeyDao().queryBuilder().where(CdkeyDao.Properties.LemonId
                    .eq(UserSession.getInstance().getLemonId())).orderAsc(CdkeyDao.Properties.ExpiryTime).list();
            if (!cdkeys.isEmpty()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLlEmpty.setVisibility(View.GONE);
                        mRvInvite.setVisibility(View.VISIBLE);
                        inviteAdapter.setNewData(cdkeys);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
