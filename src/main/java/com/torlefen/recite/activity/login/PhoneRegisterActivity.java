/*
 * Collects a phone number for registration, spacing it as the user types and, on the register tap,
 * checking it and starting SMS verification. The text watcher set up from initView rewrites the
 * field at lengths 4 and 9, which gives a 3-4-4 layout, and requestVerifyCode strips those spaces
 * out again before checking for 11 digits. Length errors go through the handler, which shows the
 * hint and then posts a second message to shake the register button. A successful verification
 * opens InputPasswordActivity with the number and closes this screen.
 */
package com.torlefen.recite.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.SMSUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.ToastUtils;

/**
 * 手机号注册
 */
public class PhoneRegisterActivity extends BaseActivity {
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.et_phone_number)
    EditText mEtPhone;
    /**
     * Digits-only number from the last register tap. The success callback reads it, so it must be
     * set before verification starts.
     */
    private String phoneNumber;
    /**
     * Created on the first request that passes both checks, then reused for later taps.
     */
    private SMSUtils smsUtils;

    /**
     * 格式化手机号
     */
    private void setupPhoneFormatting() {
        try {
            mEtPhone.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Runs after every edit, including the setText below, which calls this method
                // again. That nested call sees length 3, 5, 8 or 10 and falls to default, so the
                // rewrite does not loop.
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String phoneText = s.toString();

                    switch (s.length()) {
                        // Typing "1381" leaves a digit in the fourth place, so a space goes before
                        // it and the text becomes "138 1". Deleting from "138 1" back to "138 "
                        // leaves a trailing space, which is dropped to give "138".
                        case 4:
                            String last = phoneText.substring(3);
                            if (last.equals(new String(" ")))
                                phoneText = phoneText.substring(0, 3);
                            else
                                phoneText = phoneText.substring(0, 3) + " " + phoneText.substring(3);

                            break;
                        // Same rule at the second gap: "138 12345" becomes "138 1234 5", and "138
                        // 1234 " after a delete becomes "138 1234".
                        case 9:
                            String more = phoneText.substring(8);
                            if (more.equals(new String(" ")))
                                phoneText = phoneText.substring(0, 8);
                            else
                                phoneText = phoneText.substring(0, 8) + " " + phoneText.substring(8);

                            break;
                        default:
                            // Other lengths are left as they are, so a pasted full number or a
                            // mid-string edit gets no spaces added.
                            return;
                    }

                    mEtPhone.setText(phoneText);
                    // Replacing the text resets the cursor, so it is put back at the end.
                    mEtPhone.setSelection(phoneText.length());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求手机验证码
     */
    private void requestVerifyCode() {
        try {
            phoneNumber = mEtPhone.getText().toString();
            // Removes the spaces the formatter inserted, so "138 1234 5678" is checked as 11
            // digits.
            phoneNumber = phoneNumber.replace(" ", "").trim();

            // A wrong length goes through the handler rather than a direct toast, so the register
            // button also shakes.
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                Message message = Message.obtain();
                message.obj = "手机号长度错误";
                message.what = 1;
                handler.sendMessage(message);
                return;
            }
            if (!CommonUtils.isPhoneNum(phoneNumber)) {
                ToastUtils.showToast("手机号码输入有误");
                return;
            }

            if (smsUtils == null) {
                smsUtils = new SMSUtils(this, SMSUtils.EnumSMSType.SMS_REGISTER);
            }

            // Only success is acted on; a failed verification leaves the user on this screen.
            smsUtils.startPhoneVerify(phoneNumber, new SMSUtils.SMSListener() {
                @Override
                public void verifyResault(boolean isSuccess) {
                    if (isSuccess) {
                        Intent intent = new Intent(PhoneRegisterActivity.this, InputPasswordActivity.class);
                        intent.putExtra("phone", phoneNumber);
                        // InputPasswordActivity receives the number and this fixed origin value.
                        // This screen then finishes, so pressing back does not return to it.
                        intent.putExtra("fromPage", 11);
                        startActivity(intent);
                        finish();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 1 carries a hint string to show, then posts message 2, which shakes the register
     * button for one second. An empty hint returns early, so no shake follows.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    String hint = (String) message.obj;
                    if (!TextUtils.isEmpty(hint)) {
                        ToastUtils.showToast(PhoneRegisterActivity.this, hint);
                        handler.sendEmptyMessage(2);
                    } else {
                        return false;
                    }


                    break;
                case 2:
                    YoYo.with(Techniques.Shake).duration(1000).playOn(mTvRegister);
                    break;

            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Opens the numeric keypad; the spaces come only from the formatter.
        mEtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        setupPhoneFormatting();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * A tap on the background layout hides the soft keyboard.
     */
    @OnClick({R.id.iv_back, R.id.tv_register, R.id.cl_layout})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                requestVerifyCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_layout:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
        }
    }
}
