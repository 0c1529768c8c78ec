/*
 * Shows a notice page whose confirm button depends on UserSession.isVipValid. With a valid VIP
 * status, the button acknowledges the notice and closes the page. Otherwise it opens
 * VipDetailActivity without finishing, so going back returns to this page.
 */
package com.torlefen.recite.activity.clazz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.mine.VipDetailActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.utils.ThemeUtils;

public class CreateClassUnableActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @Override
    public void initView(Bundle savedInstanceState) {

        mTvTitle.setText("创建小班");
        mTvConfirm.setText(UserSession.getInstance().isVipValid() ? "明白了" : "成为会员");

        ThemeUtils.setButtonRoundBg(mTvConfirm);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_class_unable;
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // VIP status is read again at click time rather than cached from initView, so the
                // action follows the current session.
                if (UserSession.getInstance().isVipValid()) {
                    finish();
                } else {
                    gotoActivity(VipDetailActivity.class);
                }
                break;

            default:
                break;
        }
    }
}
