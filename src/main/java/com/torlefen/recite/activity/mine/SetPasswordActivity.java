/*
 * Lets the user either set a first password or change an existing one, and picks the mode from
 * whether the stored account password is empty. The confirm button runs submitPassword. It checks
 * the phone and the 8 to 32 character length of both fields, then hands off to checkNewPasswords
 * or confirmPasswordChange. Both paths end in savePassword, which encrypts the password and sends
 * it to the server. On success the returned token and the encrypted password are stored locally
 * and the activity closes with RESULT_OK. The phone and encryptedPassword fields carry values from
 * submitPassword and savePassword into the later network callback.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.CommonJson;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.StringUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.met_one_password)
    MaterialEditText mMetOne;
    @BindView(R.id.met_two_passwprd)
    MaterialEditText mMetTwo;
    @BindView(R.id.tv_pwd_hint)
    TextView mTvPwdHint;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    /**
     * True when the account has no stored password, in which case the two fields mean new password
     * and repeat; refreshPasswordState sets it.
     */
    private boolean isSettingNewPassword = false;
    private String phone;
    /**
     * Holds the ciphertext that was sent to the server, so saveAccountPassword can write that same
     * value into the local account once the request succeeds.
     */
    private String encryptedPassword;

    /**
     * Runs from initData. An empty stored password selects set mode, with two entry hints and the
     * rule text shown. Otherwise update mode is used, where the first field is the old password
     * and the second the new one. If an exception occurs, such as a missing account, it is only
     * printed and isSettingNewPassword keeps its default of false.
     */
    private void refreshPasswordState() {
        try {
            Account account = UserSession.getInstance().getAccount();
            String password = account.getPassword();
            if (TextUtils.isEmpty(password)) {
                mTvTitle.setText("设置密码");
                isSettingNewPassword = true;
                mMetOne.setHint("请输入密码");
                mMetTwo.setHint("请在次输入密码");
                mTvPwdHint.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setText("更新密码");
                isSettingNewPassword = false;
                mMetOne.setHint("请输入旧密码");
                mMetTwo.setHint("请输入新密码");
                mTvPwdHint.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void savePassword(final String inputPwd) {
        try {
            //密码加密存储
            AesUtils aes = new AesUtils();
            // The server request and later local storage receive only this ciphertext, never the
            // plain password.
            encryptedPassword = aes.encryptPlainTextWithRandomIV(inputPwd, StringUtils.getP()).trim();
            AlertDialogUtils.loading(this, "正在保存中");
            // phone was filled in by submitPassword before this call. On failure only the loading
            // dialog closes, and no message is shown.
            MeRestful.updateAccountPassword(this, phone, encryptedPassword, new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId id, int code, String message) {
                    AlertDialogUtils.loadingClose();
                }

                @Override
                public void onSuccess(RestApiId id, BaseJson baseJson) {
                    CommonJson json = (CommonJson) baseJson;
                    AlertDialogUtils.loadingClose();
                    // The response counts as success only when the code is 0 and a data object is
                    // present. The data value is then stored as the new token before the local
                    // account is updated.
                    if (json == null || json.getCode() != 0 || json.getData() == null) {
                        ToastUtils.showToast("密码修改失败");
                        return;
                    }

                    SpUtils.setToken((String) json.getData().getValue());
                    saveAccountPassword();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置新密码
     *
     * @param pwd1 第一次输入
     * @param pwd2 第二次输入
     */
    private void checkNewPasswords(String pwd1, String pwd2) {
        try {
            // submitPassword has already checked both lengths, so only equality and the character
            // rule remain before pwd1 is saved.
            if (!pwd1.equals(pwd2)) {
                ToastUtils.showToast("两次输入的密码不一致");
                return;
            }

            if (CommonUtils.isContainChinese(pwd1)){
                ToastUtils.showToast("密码只能由英文字符组成哦");
                return;
            }
            //保存设置的新密码
            savePassword(pwd1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 密码更新
     *
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     */
    private void confirmPasswordChange(final String oldPwd, final String newPwd) {
        try {
            Account account = UserSession.getInstance().getAccount();
            //本地存储的加密密码
            String localPassword = account.getPassword();
            //解密
            AesUtils aes = new AesUtils();
            String decryptedPassword = aes.decryptCipherTextWithRandomIV(localPassword, StringUtils.getP()).trim();

            // Either an empty stored password or an empty decryption result stops the change and
            // asks the user to reopen the page.
            if (TextUtils.isEmpty(localPassword) || TextUtils.isEmpty(decryptedPassword)) {
                ToastUtils.showToast("密码设置错误，请尝试重新进入该页面");
                return;
            }

            // decryptedPassword was trimmed, while oldPwd is compared exactly as typed.
            if (!decryptedPassword.equals(oldPwd)) {
                ToastUtils.showToast("输入的旧密码有误");
                return;
            }

            if (oldPwd.equals(newPwd)) {
                ToastUtils.showToast("设置的新密码不能等于旧密码");
                return;
            }

            if (CommonUtils.isContainChinese(newPwd)){
                ToastUtils.showToast("密码只能由英文字符组成哦");
                return;
            }

            PopUtils popUtils = new PopUtils();
            // savePassword runs only from the confirm callback of this popup, so nothing is sent
            // until the user confirms.
            popUtils.showCommonPop(this, "修改密码确认", "您确定要做以下修改吗？\n" + newPwd, new PopUtils.PopComfirm() {
                @Override
                public void onComfirm() {
                    savePassword(newPwd);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the success callback. It writes the encrypted password into the session account
     * and persists it through the account DAO. runOnUiThread makes setResult and finish run on the
     * main thread, whichever thread delivered the callback.
     */
    private void saveAccountPassword() {
        try {
            Account account = UserSession.getInstance().getAccount();
            account.setPassword(encryptedPassword);
            ToastUtils.showToast("保存成功");
            DaoProvider.getAccountDao().update(account);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化密码设置选项
        refreshPasswordState();
        ThemeUtils.setButtonSquareBg(mTvSure);
        ThemeUtils.setMaterialEdit(mMetOne);
        ThemeUtils.setMaterialEdit(mMetTwo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    /**
     * Back returns RESULT_CANCELED; a tap on the background layout only hides the soft keyboard.
     */
    @OnClick({R.id.iv_back, R.id.tv_sure, R.id.cl_layout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                setResult(RESULT_CANCELED, getIntent());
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
            Account account = UserSession.getInstance().getAccount();
            // Kept in a field because savePassword's request reads it later.
            phone = account.getPhone();
            if (TextUtils.isEmpty(phone)) {
                AlertDialogUtils.showBug(this, "错误编码：100007");
                return;
            }

            String pwd_1 = mMetOne.getText().toString();
            String pwd_2 = mMetTwo.getText().toString();
            // Both fields must be 8 to 32 characters long. For example, a 7 or 33 character entry
            // in either field is rejected here, before any mode-specific check.
            if (pwd_1.length() < 8 || pwd_1.length() > 32 || pwd_2.length() < 8 || pwd_2.length() > 32) {
                ToastUtils.showToast("密码长度错误");
                return;
            }

            // The mode was fixed by refreshPasswordState when the screen opened.
            if (isSettingNewPassword) {
                checkNewPasswords(pwd_1, pwd_2);
            } else {
                confirmPasswordChange(pwd_1, pwd_2);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
