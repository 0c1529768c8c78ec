/*
 * Shows the user's VIP status and opens the purchase screen. initData compares the account's VIP
 * end date with now. A date that has already passed shows the open-now label and a not-opened
 * status; otherwise the screen shows the renew label and the end date with an expiry suffix. Any
 * exception leaves the labels as the layout set them.
 */
package com.torlefen.recite.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.utils.TimeUtils;

import java.util.Date;

public class VipDetailActivity extends BaseActivity {
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_validity)
    TextView mTvValidity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            setUseEventBus(false);
            Date validDate = UserSession.getInstance().getAccount().getVipEnd();
            int result = TimeUtils.timeCompareNow(validDate);
            if (result < 0) {
                mTvBuy.setText("立即开通");
                mTvValidity.setText("未开通");
            } else {
                mTvBuy.setText("我要续费");
                mTvValidity.setText(TimeUtils.formatYYYYMMDD(validDate) + "到期");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back,R.id.tv_buy})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_buy:
                Intent intent = new Intent(this, BuyProductActivity.class);
                // Passes 12 under the product key. The case then falls through to iv_back, so this
                // screen closes after starting the purchase.
                intent.putExtra("product",12);
                startActivity(intent);
                //break故意不写，下面的一起执行
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
