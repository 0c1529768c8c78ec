/*
 * Lets the user set a new password twice, checks both entries, encrypts the password with AesUtils
 * using a random IV, and sends the result to either the reset-password or the phone-register
 * request, chosen by fromPage. phone and fromPage come from the launching Intent in initData. Both
 * requests report to the shared resultCallback. On success it reopens LoginWayActivity with the
 * phone and the password as entered; on failure it turns the loading dialog into a failure
 * message.
 */
package com.torlefen.recite.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.StringUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * 短信验证后设置密码：fromPage 11 为手机注册，12 为找回密码；成功后带着手机号和密码回到登录页(page 13)登录
 */
public class InputPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.met_one_password)
    MaterialEditText mMetOne;
    @BindView(R.id.met_two_passwprd)
    MaterialEditText mMetTwo;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    private String phone;
    private int fromPage;
    private String password;

    @Override
    public void initData(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        // A missing extra defaults to 11, and every branch here, in submitPassword and in the
        // callback tests only for 12, so any other value is handled as registration.
        fromPage = getIntent().getIntExtra("fromPage", 11);
        mTvTitle.setText(fromPage == 12 ? "重置密码" : "设置密码");
        ThemeUtils.setButtonSquareBg(mTvSure);
        ThemeUtils.setMaterialEdit(mMetOne);
        ThemeUtils.setMaterialEdit(mMetTwo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_password;
    }

    /**
     * One handler serves three views; tapping cl_layout only hides the soft keyboard.
     */
    @OnClick({R.id.iv_back, R.id.tv_sure, R.id.cl_layout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                submitPassword();
                break;
            case R.id.cl_layout:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
        }
    }

    private void submitPassword() {
        try {
            String pwd_1 = mMetOne.getText().toString();
            String pwd_2 = mMetTwo.getText().toString();
            // Both entries must be 8 to 32 characters inclusive, so 7 or 33 characters is
            // rejected. The checks run in order (length, match, content), and the first failure
            // shows its toast and returns before any request or dialog.
            if (pwd_1.length() < 8 || pwd_1.length() > 32 || pwd_2.length() < 8 || pwd_2.length() > 32) {
                ToastUtils.showToast("密码长度错误");
                return;
            }
            if (!pwd_1.equals(pwd_2)) {
                ToastUtils.showToast("两次输入的密码不一致");
                return;
            }
            if (CommonUtils.isContainChinese(pwd_1)) {
                ToastUtils.showToast("密码只能由英文字符组成哦");
                return;
            }
            // The unencrypted password is kept in a field because the success callback later
            // passes it to the login page.
            password = pwd_1;
            AesUtils aes = new AesUtils();
            // Only the encrypted, trimmed value is sent in the request.
            String encryptedPassword = aes.encryptPlainTextWithRandomIV(password, StringUtils.getP()).trim();
            // The dialog opens before the request; the callback closes it with loadingClose on
            // success or replaces it with loadingFailed on failure.
            AlertDialogUtils.loading(this, "正在保存中");
            if (fromPage == 12) {
                MeRestful.updateAccountPassword(this, phone, encryptedPassword, resultCallback);
            } else {
                LoginRestful.phoneRegister(this, phone, encryptedPassword, resultCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The anonymous callback belongs to this activity instance and reads fromPage, phone and
     * password when the response arrives, not when the request is sent.
     */
    OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback() {
        @Override
        public void onFailure(RestApiId id, int code, String message) {
            // The code and message from the server are not shown; the text depends only on
            // fromPage.
            AlertDialogUtils.loadingFailed(InputPasswordActivity.this, fromPage == 12 ? "密码修改失败" : "注册失败");
        }

        @Override
        public void onSuccess(RestApiId id, BaseJson baseJson) {
            AlertDialogUtils.loadingClose();
            // 回到登录页，由它用新密码登录
            Intent intent = new Intent(InputPasswordActivity.this, LoginWayActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing LoginWayActivity in the task has the
            // activities above it removed and receives this Intent through onNewIntent instead of
            // being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("page", 13);
            intent.putExtra("phone", phone);
            intent.putExtra("password", password);
            startActivity(intent);
            // finish removes this page even when no earlier LoginWayActivity exists for CLEAR_TOP
            // to return to.
            finish();
        }
    };
}
