/*
 * Shows a screen titled "我的职业" whose only handled action is the back icon, which closes the
 * activity without setting a result; its layout comes from getLayoutId.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;

public class SetOccupationActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("我的职业");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_occupation;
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
