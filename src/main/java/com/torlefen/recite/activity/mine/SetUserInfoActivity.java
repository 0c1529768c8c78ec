/*
 * Lets the user edit one account field, chosen by the modifyType extra, and hands the outcome back
 * to the caller through setResult. initData fills the title, text, hint and length limits from the
 * Intent. The confirm click runs onSubmit, which checks the network and then takes the nickname,
 * career or phone path. Nickname and career are length-checked, sent with
 * MeRestful.updateAccountUserInfo and then copied into UserSession and the local database. The
 * phone path runs SMS verification first, then MeRestful.updateAccountPhone, then savePhone;
 * follow-up UI work such as closing the loading dialog goes through the shared handler by message
 * code.
 */
package com.torlefen.recite.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.domain.AccountUserInfo;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.SMSUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SetUserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_text)
    TextView mTvText;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.met_text)
    MaterialEditText mMetText;
    @BindView(R.id.tv_pwd_hint)
    TextView mTvPwdHint;

    /**
     * Length limits read from the Intent; a value of 0 turns that bound off in the save checks.
     */
    private int minLength;
    private int maxLength;
    /**
     * 1 selects the nickname path, 6 the career path and 7 phone binding; any other value makes
     * the confirm button do nothing after the network check.
     */
    private int modifyType;
    String inputText=null;

    /**
     * Set by sendPhoneCode and read later by the verification callback and savePhone, so it holds
     * the number being bound until the request finishes.
     */
    private String phone;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Missing int extras fall back to 0, which leaves both length bounds off and selects no
        // save path.
        try {
            String title = getIntent().getStringExtra("title");
            String text = getIntent().getStringExtra("content");
            String hint = getIntent().getStringExtra("hint");
            minLength = getIntent().getIntExtra("minLenght", 0);
            maxLength = getIntent().getIntExtra("maxLenght", 0);
            modifyType = getIntent().getIntExtra("modifyType", 0);
            mTvTitle.setText(title);
            mTvText.setText(text);
            mMetText.setHint(hint);
            ThemeUtils.setButtonSquareBg(mTvSure);
            ThemeUtils.setMaterialEdit(mMetText);
            // Runs after the views are filled because it may replace the hint text and the input
            // type of the edit field.
            updatePwdHint(modifyType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void saveNickname(){

        inputText = mMetText.getText().toString();
        int length = CommonUtils.caculateStringLength(inputText);
        // Each bound applies only when positive: with minLength 2 and maxLength 20, lengths 21 and
        // 1 are rejected, while maxLength 0 accepts any length of at least 2.
        if ((maxLength > 0 && length > maxLength)
                || (minLength > 0 && length < minLength)) {
            ToastUtils.showToast("内容长度为" + minLength + "到" + maxLength + "个字符之间（一个中文为两个字符）");
            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .playOn(mTvSure);
            return ;
        }

        // Only the nickname is set, so saveAccountLocally copies just that field.
        AccountUserInfo accountUserInfo = new AccountUserInfo();
        accountUserInfo.setNickname(inputText);
        updateUserInfo(accountUserInfo);
    }

    /**
     * Same length check as saveNickname, but the text is sent as the career.
     */
    private void saveCareer(){
        inputText = mMetText.getText().toString();
        int length = CommonUtils.caculateStringLength(inputText);
        if ((maxLength > 0 && length > maxLength)
                || (minLength > 0 && length < minLength)) {
            ToastUtils.showToast("内容长度为" + minLength + "到" + maxLength + "个字符之间（一个中文为两个字符）");
            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .playOn(mTvSure);
            return ;
        }

        AccountUserInfo accountUserInfo = new AccountUserInfo();
        accountUserInfo.setCareer(inputText);
        updateUserInfo(accountUserInfo);
    }

    private void updateUserInfo(final AccountUserInfo accountUserInfo) {
        // The loading dialog opened here is closed by handler message 2 on both success and
        // failure.
        AlertDialogUtils.loading(this,"正在保存中");
        try {
            MeRestful.updateAccountUserInfo(this, accountUserInfo, new OkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(RestApiId restApiId, BaseJson model) {
                    ToastUtils.showToast("保存成功");
                    // Message 2 closes the loading dialog before the activity finishes.
                    handler.sendEmptyMessage(2);

                    // 保存
                    saveAccountLocally(accountUserInfo);

                    // The original Intent goes back with RESULT_OK and no new extras, unlike
                    // savePhone, which adds modifyType and value.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(RestApiId restApiId, int errorCode, String errorMsg) {
                    // On failure the dialog is closed and the activity stays open for another
                    // attempt.
                    handler.sendEmptyMessage(2);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** 保存到本地 */
    private void saveAccountLocally(AccountUserInfo accountUserInfo){
        // Copies only non-empty fields, so a request that set just the career leaves the stored
        // nickname as it is; the session and the database are both updated with the same Account
        // object.
        try {
            Account account =  UserSession.getInstance().getAccount();
            if(!TextUtils.isEmpty(accountUserInfo.getNickname())){
                account.setNickname(accountUserInfo.getNickname());
            }
            if(!TextUtils.isEmpty(accountUserInfo.getCareer())){
                account.setCareer(accountUserInfo.getCareer());
            }
            UserSession.getInstance().updateAccount(account);
            DaoUtils.updateAccount(account);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onSubmit(){
        try {
            // The network check comes first, so nothing is validated and the keyboard stays up
            // while offline.
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.showToast("网络未连接，建议联网后在试试");
                return;
            }

            SoftKeyboardUtils.hideSoftKeyboard(this);
            switch (modifyType) {
                case 1:
                    saveNickname();
                    break;
                case 6:
                    saveCareer();
                    break;
                case 7:
                    sendPhoneCode();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_user_info;
    }

    /**
     * Back returns RESULT_CANCELED, confirm submits, and a tap on the root layout only hides the
     * keyboard.
     */
    @OnClick({R.id.iv_back, R.id.tv_sure,R.id.cl_layout})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(RESULT_CANCELED, getIntent());
                finish();
                break;
            case R.id.tv_sure:
                onSubmit();
                break;
            case R.id.cl_layout:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private SMSUtils smsUtils;
    /**
     * The SMSUtils instance is created on first use and reused for later attempts.
     */
    private void sendPhoneCode(){
        try{
            if (smsUtils == null) {
                smsUtils = new SMSUtils(this, SMSUtils.EnumSMSType.SMS_BIND_PHONE);
            }

            phone = mMetText.getText().toString();
            // Spaces are removed before the length test, so "123 4567 8901" passes as 11
            // characters; any other length after stripping is rejected.
            phone=phone.replace(" ","").trim();
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtils.showToast("手机长度错误");
                return;
            }

            smsUtils.startPhoneVerify(phone, new SMSUtils.SMSListener() {
                @Override
                public void verifyResault(boolean success) {
                    // Only a successful verification sends the update; a failed one does nothing
                    // here.
                    if (success) {

                        Log.d(TAG, "verifyResault : " + phone);

                        // The reply arrives in resultCallback, which saves the phone when the code
                        // is 0.
                        MeRestful.updateAccountPhone(SetUserInfoActivity.this, phone, resultCallback);
                    }
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Callback for the phone update; it acts only on the account-phone API id and ignores every
     * other id.
     */
    OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback() {
        @Override
        public void onSuccess(RestApiId restApiId, BaseJson model) {
            switch (restApiId) {
                case LEMON_REST_API_V1_UPDATE_ACCOUNT_PHONE:
                    // A null model or any non-zero code counts as a failed binding and is shown as
                    // a toast through message 0.
                    if (model != null && model.getCode() == 0) {
                        savePhone();
                    } else {
                        Message msg = Message.obtain();
                        msg.obj = "手机号绑定失败";
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(RestApiId restApiId, int errorCode, String errorMsg) {
            handler.sendEmptyMessage(2);
        }
    };

    /** 消息监听 */
    Handler handler = new Handler(new Handler.Callback() {
        // Created on the activity's thread, so toasts and dialog closing run there whichever
        // thread the callbacks arrive on; 0 shows msg.obj as a toast, 2 closes the loading dialog.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showToast((String) msg.obj);
                    break;
                case 2:
                    AlertDialogUtils.loadingClose();
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    /** 保存到本地 */
    private void savePhone() {
        // Writes the phone into the session Account and stores it with insertOrReplace, then
        // returns modifyType and the number as the "value" extra with RESULT_OK.
        try {
            Account account = UserSession.getInstance().getAccount();
            account.setPhone(phone);
            DaoProvider.getAccountDao().insertOrReplace(account);

            handler.sendEmptyMessage(2);
            ToastUtils.showToast("保存成功");

            Intent intent = getIntent();
            intent.putExtra("modifyType", modifyType);
            intent.putExtra("value", phone);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 修改类型，如果设置为 7 则显示
     */
    private void updatePwdHint(int type){
        // For type 7 the hint text is replaced only when the account has no phone yet, otherwise
        // the layout's own text stays, and the field accepts numbers only; every other type hides
        // the hint view.
        try {
            Account account = UserSession.getInstance().getAccount();

            switch (type) {
                case 7:
                    if (TextUtils.isEmpty(account.getPhone())) {
                        mTvPwdHint.setText("绑定手机号并设置密码后，即可通过手机号和密码登录");
                    }
                    mMetText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                default:
                    mTvPwdHint.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
