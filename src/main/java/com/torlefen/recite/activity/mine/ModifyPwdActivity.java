/*
 * Changes the password in two steps on a single input. In the first step the old password is
 * typed. The option button stores it and switches to the second step, which clears the field for
 * the new password. Back in the second step returns to the first step and restores the stored
 * text. The option button in the second step, or back in the first step, closes the screen. The
 * eye icon toggles masking of the input.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;

public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.tv_option)
    TextView mTvOption;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_see_pwd)
    ImageView mIvSet;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * False while the old password is entered, true while the new one is.
     */
    private boolean isSecondStep;
    private boolean pwdVisible;
    /**
     * Null until the first next-step tap, so the first-step field shows empty because TextView
     * displays a null text as empty.
     */
    private String oldPassword;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("修改密码");
        refreshViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @OnClick({R.id.iv_back, R.id.tv_option, R.id.iv_see_pwd})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back in the second step returns to the old-password step instead of closing.
                if (isSecondStep) {
                    isSecondStep = false;
                    refreshViews();
                    break;
                }
                finish();
                break;
            case R.id.tv_option:
                if (!isSecondStep) {
                    isSecondStep = true;
                    // Read before refreshViews, because that call clears the field for the second
                    // step.
                    oldPassword = mEtPwd.getText().toString();
                    refreshViews();
                    break;
                }
                finish();
                break;
            case R.id.iv_see_pwd:
                // Masking is applied only when toggled, so until the first tap the field keeps the
                // input type set by the layout.
                pwdVisible = !pwdVisible;
                updatePwdVisibility();
                break;
        }
    }

    private void refreshViews() {
        mTvOption.setText(isSecondStep ? R.string.save : R.string.next_step);
        mEtPwd.setHint(isSecondStep ? "请输入新密码" : "请输入旧密码");
        // For example, after entering "abc" and tapping next, the field is emptied; tapping back
        // restores "abc".
        mEtPwd.setText(isSecondStep ? "" : oldPassword);
    }

    private void updatePwdVisibility() {
        try {
            // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod
            // masks it; the icon background switches to match.
            mEtPwd.setTransformationMethod(pwdVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            mIvSet.setBackgroundResource(pwdVisible ? R.mipmap.icon_pwd_visual : R.mipmap.icon_pwd_disable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
