/*
 * Forgot-password screen. The user types a phone number, which the formatter shows grouped 3-4-4
 * with spaces, then taps confirm. sendVerifyCode strips the spaces, requires 11 characters and a
 * valid number, then starts SMS verification through an SMSUtils of the find-password type that is
 * reused after first use. Success opens InputPasswordActivity with the phone and fromPage 12 and
 * closes this screen. Failures reach the UI through the handler, which shows a toast for message 1
 * and shakes the confirm button for message 2.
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
 * <p/>
 * 说明: 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone_number)
    EditText mEtPhone;
    @BindView(R.id.tv_confirm)
    TextView mEtComfirm;

    /**
     * Number from the last confirm with spaces removed; the verification callback reads it when
     * starting the next screen.
     */
    private String phoneNumber;
    /**
     * Created on the first confirm with a valid number and reused for later attempts.
     */
    private SMSUtils smsUtils;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Numeric keypad only; the grouping spaces come from the formatter.
        mEtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        addPhoneFormatter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }
    //手机号格式化
    private void addPhoneFormatter() {
        try {
            mEtPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only lengths 4 and 9 are handled. Typing "1381" becomes "138 1", and adding
                    // a digit to "138 1234" gives "138 1234 5". If the new last character is a
                    // space, as when deleting back to "138 ", the space is dropped as well,
                    // leaving "138".
                    String phoneText = s.toString();
                    int len = phoneText.length();
                    String data = "";
                    switch (len) { //3+1+4
                        case 4:
                            if (!phoneText.substring(3).equals(new String(" "))) {
                                data = phoneText.substring(0, 3) + " " + phoneText.substring(3);
                            } else {
                                data = phoneText.substring(0, 3);
                            }
                            break;
                        case 9:
                            if (!phoneText.substring(8).equals(new String(" "))) {
                                data = phoneText.substring(0, 8) + " " + phoneText.substring(8);
                            } else {
                                data = phoneText.substring(0, 8);
                            }
                            break;
                        default:
                            return;
                    }
                    // setText re-enters this listener, but the new length (5, 10, 3 or 8) takes
                    // the default branch and returns, so there is no loop; the cursor is then put
                    // at the end.
                    mEtPhone.setText(data);
                    mEtPhone.setSelection(data.length());
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendVerifyCode() {
        try {
            phoneNumber = mEtPhone.getText().toString();
            phoneNumber = phoneNumber.replace(" ", "");
            phoneNumber = phoneNumber.trim();
            phoneNumber = mEtPhone.getText().toString();
            phoneNumber = phoneNumber.replace(" ", "");
            phoneNumber = phoneNumber.trim();
            // Length is checked after removing spaces, so "138 1234 5678" counts as 11. A wrong
            // length shows a toast and shakes the button; a failed isPhoneNum check only shows a
            // toast.
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                Message msg = Message.obtain();
                msg.obj = "手机号长度错误";
                msg.what = 1;
                handler.sendMessage(msg);
                handler.sendEmptyMessage(2);
                return;
            } else if (!CommonUtils.isPhoneNum(phoneNumber)) {
                ToastUtils.showToast("手机号码输入有误");
                return;
            }
            if (smsUtils == null) {
                smsUtils = new SMSUtils(this, SMSUtils.EnumSMSType.SMS_FIND_PASSWORD);
            }
            // The keyboard is hidden before verification starts.
            SoftKeyboardUtils.hideSoftKeyboard(this);
            smsUtils.startPhoneVerify(phoneNumber, new SMSUtils.SMSListener() {
                @Override
                public void verifyResault(boolean smsStatus) {
                    if (smsStatus) {
                        Intent intent = new Intent(ForgetPwdActivity.this, InputPasswordActivity.class);
                        intent.putExtra("phone", phoneNumber);
                        // The password screen gets the stripped number and fromPage 12, and finish
                        // keeps back navigation from returning here.
                        intent.putExtra("fromPage", 12);
                        startActivity(intent);
                        finish();
                    } else {
                        // A failed verification only shakes the confirm button, with no toast.
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(value = {
            R.id.iv_back,
            R.id.tv_confirm,
            R.id.cl_layout,
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                sendVerifyCode();
                break;
            case R.id.cl_layout:
                // Tapping the background layout hides the keyboard.
                SoftKeyboardUtils.hideSoftKeyboard(ForgetPwdActivity.this);
                break;
            default:
                break;
        }
    }

    // 1: 弹出提示, 2: 抖动确认按钮
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run as well, which this
            // anonymous Handler does not override.
            switch (msg.what) {
                case 2:
                    // One-second shake on the confirm button.
                    YoYo.with(Techniques.Shake)
                            .duration(1000)
                            .playOn(mEtComfirm);
                    break;
                case 1:
                    String str = (String) msg.obj;
                    // Messages with empty text show no toast.
                    if (!TextUtils.isEmpty(str)) {
                        ToastUtils.showToast(ForgetPwdActivity.this, str);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
