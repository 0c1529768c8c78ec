/*
 * Displays a layout with no setup in initData; the only behaviour is the back view finishing the
 * activity.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;

public class LemonOfficialActivity extends BaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lemon_official;
    }

    @OnClick({R.id.iv_back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
