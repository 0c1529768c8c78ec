/*
 * Shows the "导入单词" (import words) screen, where the word input is made visible when the entry-tip
 * view is tapped and the back view closes the screen.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;

public class ImportWordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_word)
    EditText mEtWord;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("导入单词");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_word;
    }

    @OnClick({R.id.iv_back,R.id.tv_enter_tip})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_enter_tip:
                // The click only sets the input to visible, so later taps change nothing; ids
                // other than the two handled ones are ignored.
                mEtWord.setVisibility(View.VISIBLE);
                break;
        }
    }
}
