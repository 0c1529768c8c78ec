/*
 * Static help page: it sets its title, tints five text views and a background view with the
 * current theme color, and closes when the back arrow is tapped.
 */
package com.torlefen.recite.activity.clazz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.utils.ThemeUtils;

/**
 * 小班说明页
 *
 */
public class ClassExplainActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Each of the five tv_ views gets the same color from ThemeUtils.getShemeColor.
        mTvTitle.setText("小班说明");
        ((TextView) findViewById(R.id.tv_one)).setTextColor(ThemeUtils.getShemeColor());
        ((TextView) findViewById(R.id.tv_two)).setTextColor(ThemeUtils.getShemeColor());
        ((TextView) findViewById(R.id.tv_three)).setTextColor(ThemeUtils.getShemeColor());
        ((TextView) findViewById(R.id.tv_four)).setTextColor(ThemeUtils.getShemeColor());
        ((TextView) findViewById(R.id.tv_five)).setTextColor(ThemeUtils.getShemeColor());

        ThemeUtils.setViewBgColor(findViewById(R.id.view_bg));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_explain;
    }

    /**
     * Back is the only bound click, so the switch has a single case.
     */
    @OnClick({R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
