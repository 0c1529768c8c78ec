/*
 * Runs the login screen. It handles phone-and-password login, Weibo, QQ and WeChat login through
 * ShareSDK, the password visibility toggle, phone number spacing and the privacy dialog. Both
 * login paths end in LoginRestful.login, and every server reply comes back through resultCallback,
 * which routes it by RestApiId. A successful login stores the token and account, then either
 * updates the account (reply code 2) or fetches study info, and each branch ends in gotoHome on
 * success. Third-party login first fills the shared account, avatarUrl and thirdUserId fields,
 * which the later steps read.
 */
package com.torlefen.recite.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.kongzue.dialog.v3.CustomDialog;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.clazz.WebActivity;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.homepage.word.SwitchWordActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.domain.Token;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.LoginJson;
import com.torlefen.recite.restful.RestModel.StudyJson;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.GsonUtils;
import com.torlefen.recite.utils.MobShareUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.StringUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.TipUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;

public class LoginWayActivity extends BaseActivity {

    /**
     * Value read from the account input at the last phone login, with the display spaces stripped;
     * password below is the plain text before it is encrypted for the request.
     */
    private String phone;
    private String password;
    /**
     * Platform user id from the last third-party profile; retryThirdPartyLogin sends it as the
     * login identifier with a null password.
     */
    private String thirdUserId;

    /**
     * Avatar URL as the platform returned it; saveAccount writes this raw form into the stored
     * account, while the account field holds its Base64 form.
     */
    private String avatarUrl;

    @BindView(R.id.et_account)
    MaterialEditText mEtAccount;

    @BindView(R.id.et_pwd)
    MaterialEditText mEtPassword;
    @BindView(R.id.iv_see_pwd)
    ImageView mIvSeePwd;
    @BindView(R.id.tv_login)
    TextView mTvLogin;

    /**
     * Whether the password is shown as plain text; only toggleSeePassword flips it.
     */
    private boolean pwdVisible = false;
    /**
     * Set by handleStudyInfo and read by its dismiss callbacks to choose the next screen.
     */
    private boolean hasStudy;

    /**
     *  1:手机号， 2:微信， 3:QQ ，4:微博
     */
    private int loginType;

    /**
     * Created on first use in showSyncTimeHint and reused after that.
     */
    private PopUtils popUtils;

    /**
     * Profile data from the third-party platform (gender, nickname, Base64 avatar) that
     * saveAccount merges into the server account; it is also the payload for the reply-code-2
     * account update.
     */
    private Account account = new Account();


    /**
     * Sets up the phone number spacing and, when needed, the privacy dialog; any exception is
     * printed and swallowed so the screen still opens.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            initPhoneFormatter();
            checkPrivacyProtocol();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Guards onWindowFocusChanged so its network and session hints run only on the first focus
     * gain.
     */
    private boolean windowFocusHandled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_way;
    }

    /**
     * Single handler for the twelve bound views. The network check runs before the switch, so
     * while offline every button, including the password toggle and keyboard dismissal, only shows
     * the toast.
     */
    @OnClick({R.id.iv_qq, R.id.iv_weibo, R.id.iv_wechat,
            R.id.tv_phone_register, R.id.tv_login,
            R.id.tv_forget_pwd, R.id.iv_see_pwd, R.id.iv_head_bg, R.id.cl_layout,
            R.id.cl_wechat, R.id.cl_qq, R.id.cl_weibo})
    public void click(View view) {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络连接失败，建议您先检查网络后再尝试");
            return;
        }

        String  accountType = null;

        // Each third-party case records loginType before starting, because the backend login and
        // the code-2 account update read that field rather than an argument.
        switch (view.getId()) {
            case R.id.iv_weibo:
            case R.id.cl_weibo:
                loginType = 4;
                accountType = SinaWeibo.NAME;
                loginByThirdParty(accountType);
                break;
            case R.id.iv_qq:
            case R.id.cl_qq:
                loginType = 3;
                accountType = QQ.NAME;
                loginByThirdParty(accountType);
                break;
            case R.id.iv_wechat:
            case R.id.cl_wechat:
                loginType = 2;
                accountType = Wechat.NAME;
                loginByThirdParty(accountType);
                break;
            case R.id.tv_phone_register:
                loginType = 1;
                openActivity(PhoneRegisterActivity.class);
                break;
            case R.id.tv_login:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                loginByPhone();
                break;
            case R.id.tv_forget_pwd:
                // Opens password recovery with request code 12.
                startActivityForResult(new Intent(this, ForgetPwdActivity.class), 12);
                break;
            case R.id.iv_see_pwd:
                toggleSeePassword();
                break;
            case R.id.iv_head_bg:
            case R.id.cl_layout:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
        }
    }





    /**
     * Shared callback for every request this screen makes. A login reply leads to either an
     * account update or a study-info request, both sent with this same callback, so one object
     * drives the whole chain. Any failure, whatever the API, shows the generic failure feedback.
     */
    OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback() {
        @Override
        public void onSuccess(RestApiId restApiId, BaseJson baseJson) {
            Log.d("LoginWayActivity", "parserLogin : " + restApiId);
            switch (restApiId) {
                case LEMON_REST_API_V1_LOGIN:
                    handleLoginResult(baseJson);
                    break;
                case LEMON_REST_API_V1_GET_STUDY_INFO:
                    handleStudyInfo(baseJson);
                    break;

                case LEMON_REST_API_V1_UPDATE_ACCOUNT:
                    onRegisterSuccess(baseJson);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailure(RestApiId restApiId, int code, String data) {
            Log.d("LoginWayActivity", "onFailure : " + restApiId);
            showLoginFailed();
        }
    };

    /**
     * Reply to the code-2 account update: shows a success dialog and, once it closes, opens
     * SwitchWordActivity, since hasStudy is passed as false.
     */
    private void onRegisterSuccess(BaseJson baseJson) {
        AlertDialogUtils.loadingSuccess(LoginWayActivity.this, "注册成功", new AlertDialogUtils.DismissCallback() {
            @Override
            public void onHandler() {
                gotoHome(false);
            }
        });
    }

    /**
     * Handles the login reply. Order matters: the token is saved, then decrypted to compare the
     * server's login time with the phone clock, then the account is saved, and only then is the
     * next request sent.
     */
    private void handleLoginResult(BaseJson baseJson) {
        try {

            LoginJson loginJson = (LoginJson) baseJson;
            if(loginJson == null || loginJson.getData() == null) {
                showLoginFailed();
                return;
            }

            /**
             * 保存account信息
             */
            Account  loginAccount = loginJson.getData().getAccount();
            // The token is stored before the time check below, so it stays saved even when that
            // check stops the login.
            SpUtils.setToken(loginJson.getData().getToken());


            /**
             * 判断乐词时间与手机时间是否间隔了多天
             */
            String token = loginJson.getData().getToken();
            AesUtils aes = new AesUtils();
            // The token is AES text with a random IV; decrypting it with the key from
            // StringUtils.getT() yields JSON for Token, which carries the server login time.
            token = aes.decryptCipherTextWithRandomIV(token, StringUtils.getT());
            Token lToken = GsonUtils.GsonToBean(token, Token.class);
            // The absolute value makes a phone clock that is ahead count the same as one that is
            // behind.
            long seconds = Math.abs(Long.valueOf(TimeUtils.getTimeInterval(TimeUtils.getCurrentTime(), lToken.getLoginTime())));
            // 86400 is one day in seconds. A gap of 90000 stops the login, closes the loading
            // dialog and shows the clock-sync popup. A gap of 3600 continues and resets the
            // session counter to 0.
            if(seconds > 86400) {
                AlertDialogUtils.loadingClose();
                showSyncTimeHint();
                return;
            }
            UserSession.getInstance().setCounter(0);

            if(loginAccount == null) {
                AlertDialogUtils.loadingFailed(LoginWayActivity.this, "登录失败");
                return;
            }
            // Merges the third-party profile into the returned account before it is stored; see
            // saveAccount.
            saveAccount(loginAccount);


            /**
             * code 为 2 时，接着再更新一遍account信息
             */
            if (loginJson.getCode() == 2){
                // Fills the shared account with status 0, the login type chosen in click, the
                // server's lemonId and the returned third key; the reply is routed to
                // onRegisterSuccess.
                account.setAccountStatus(0);
                account.setLoginType(loginType);
                account.setLemonId((long)loginJson.getData().getLemonId());
                account.setThirdKey(loginAccount.getThirdKey());
                MeRestful.updateAccount(LoginWayActivity.this, account, resultCallback);
            } else {
                if(loginAccount == null) {
                    AlertDialogUtils.loadingFailed(LoginWayActivity.this, "登录失败");
                    return;
                }

                // Any reply code other than 2 fetches study info; that reply goes to
                // handleStudyInfo.
                StudyRestful.getStudyInfo(this, resultCallback);
            }
        } catch (Exception e) {
            // A reply of the wrong type, a token that fails to decrypt or parse, or a non-numeric
            // interval all end here with the failure feedback.
            showLoginFailed();
            e.printStackTrace();
        }
    }

    /**
     * Checks the inputs in order: phone format, no Chinese in the password, 11 digits, then
     * password length 8 to 32. It stops at the first failure with a toast and a vibration, and
     * only input that passes every check is encrypted and sent.
     */
    private void loginByPhone() {
        if(!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络连接失败，建议您先检查网络后再尝试");
            return;
        }
        try {
            mEtAccount.clearFocus();
            mEtPassword.clearFocus();

            phone = mEtAccount.getText().toString();
            // Drops the spaces the formatter inserts, so "138 1234 5678" becomes the 11-digit
            // "13812345678".
            phone = phone.replace(" ", "").trim();
            password = mEtPassword.getText().toString();
            if(!CommonUtils.isPhoneNum(phone)) {
                ToastUtils.showToast("手机号码输入有误");
                TipUtils.Vibrate(this, 500);
                return;
            }
            if(CommonUtils.isContainChinese(password)) {
                ToastUtils.showToast("密码只能由英文字符组成哦");
                TipUtils.Vibrate(this, 500);
                return;
            }
            if(phone.length() != 11) {
                ToastUtils.showToast("手机号长度错误");
                YoYo.with(Techniques.Shake).duration(1000).playOn(mTvLogin);
                TipUtils.Vibrate(this, 500);
                return;
            }

            if(password.length() < 8 || password.length() > 32) {
                ToastUtils.showToast("密码长度错误");
                YoYo.with(Techniques.Shake).duration(1000).playOn(mTvLogin);
                TipUtils.Vibrate(this, 500);
                return;
            }

            AesUtils aesUtils = new AesUtils();
            // Encrypts with AES, a random IV and the key from StringUtils.getP(), and trims the
            // result before sending.
            String encryptedPassword = aesUtils.encryptPlainTextWithRandomIV(password, StringUtils.getP()).trim();
            AlertDialogUtils.loading(this, "正在登录中");
            // Type 1 is passed as a literal here; the reply arrives in resultCallback.
            LoginRestful.login(this, 1, phone, encryptedPassword, resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the study-info reply. A study without a positive wbId or with a null wbVersion
     * counts as none and leads to SwitchWordActivity. Otherwise local plans are cleared where ids
     * changed, the study is stored, and MainActivity opens.
     */
    private void handleStudyInfo(BaseJson baseJson) {
        try {
            StudyJson studyJson = (StudyJson) baseJson;
            if(studyJson == null || studyJson.getData() == null) {
                showLoginFailed();
                return;
            }

            Study study = studyJson.getData();
            if(study == null || isInvalidId(study.getWbId()) || study.getWbVersion() == null) {
                hasStudy = false;
                AlertDialogUtils.loadingSuccess(LoginWayActivity.this, "登录成功", new AlertDialogUtils.DismissCallback() {
                    @Override
                    public void onHandler() {
                        gotoHome(hasStudy);
                    }
                });
                return;
            }
            hasStudy = true;

            // Compares the new study with the one already in the session; a plan is cleared only
            // when both old and new ids are valid and differ. For example, an old wbId of 3 and a
            // new one of 5 clears planned words, while an old wrId of null leaves planned phrases
            // alone.
            Study oldStudy = UserSession.getInstance().getStudy();
            if(oldStudy != null) {

                if(!isInvalidId(study.getWbId()) && !isInvalidId(oldStudy.getWbId()) && oldStudy.getWbId().intValue() != study.getWbId()) {
                    SqliteUtils.cleanPlanWord();
                }

                if(!isInvalidId(study.getWrId()) && !isInvalidId(oldStudy.getWrId()) && oldStudy.getWrId().intValue() != study.getWrId()) {
                    SqliteUtils.cleanPlanPhrase();
                }
            }

            // The new study is stored only after the comparison, since setStudy replaces the old
            // study that the comparison reads.
            DaoProvider.getStudyDao().insertOrReplace(study);
            UserSession.getInstance().setStudy(study);
            AlertDialogUtils.loadingSuccess(this, "登录成功", new AlertDialogUtils.DismissCallback() {
                @Override
                public void onHandler() {
                    gotoHome(hasStudy);
                }
            });

        } catch (Exception e) {
            // Errors in this step are only printed; no failure dialog is shown.
            e.printStackTrace();
        }
    }

    /**
     * Null, zero and negative ids all count as unset.
     */
    private boolean isInvalidId(Integer value) {
        return value == null || value <= 0;
    }

    /**
     * Opens MainActivity when a study exists; otherwise it opens SwitchWordActivity with showBack
     * set to false.
     */
    private void gotoHome(boolean hasStudy) {
        try {
            Intent intent;

            if (hasStudy) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, SwitchWordActivity.class);
                intent.putExtra("showBack", false);
            }
            // NEW_TASK with CLEAR_TASK removes this screen and everything under it from the back
            // stack, so Back from the next screen does not return to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            showLoginFailed();
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field: account is the server's record and this.account is the
     * third-party profile. Gender and nickname are copied only when present, and avatarUrl
     * overrides the image URL in raw rather than Base64 form before the record goes to the session
     * and the database.
     */
    private void saveAccount(Account account) {
        if(this.account.getGender() != null) {
            account.setGender(this.account.getGender());
        }
        if(this.account.getNickname() != null) {
            account.setNickname(this.account.getNickname());
        }
        if(avatarUrl != null) {
            account.setImgUrl(avatarUrl);
        }
        UserSession.getInstance().setAccount(account);
        DaoUtils.updateAccountAndSetActivity(account);
    }

    private void initPhoneFormatter() {
        try{
            mEtAccount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int contentLength;
                    String phoneNumber = s.toString();
                    contentLength = phoneNumber.length();
                    if (4 == contentLength || 9 == contentLength) {
                        if (!TextUtils.equals(phoneNumber.substring(contentLength - 1), (new String(" ")))) {
                            phoneNumber = phoneNumber.substring(0, contentLength - 1) + " " + phoneNumber.substring(contentLength - 1);
                        } else {
                            phoneNumber = phoneNumber.substring(0, contentLength - 1);
                        }
                        mEtAccount.setText(phoneNumber);
                        // Puts the cursor back at the end after the text is replaced.
                        mEtAccount.setSelection(phoneNumber.length());

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the loading dialog, then asks the platform for the user's profile. Only the user-info
     * callback continues the login; an error or a cancel shows the failure feedback.
     */
    private void loginByThirdParty(String accountType) {
        if(!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络连接失败，建议您先检查网络后再尝试");
            return;
        }

        AlertDialogUtils.loading(LoginWayActivity.this, "正在登录中");
        try {
            MobShareUtils.Login(LoginWayActivity.this, accountType, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Other actions reported to this callback are ignored, and the loading dialog
                    // stays up.
                    if (i == Platform.ACTION_USER_INFOR) {
                        PlatformDb platformDb = platform.getDb();
                        thirdUserId = platformDb.getUserId();
                        // Maps "m" and "w" to the Chinese words for male and female; any other
                        // value, including null, is stored unchanged.
                        String s = platformDb.getUserGender();
                        if(s != null) {
                            if (s.equals("m")) {
                                s = "男";
                            } else  if (s.equals("w")) {
                                s = "女";
                            }
                        }
                        account.setGender(s);
                        if(!platformDb.getUserName().isEmpty()) {
                            account.setNickname(platformDb.getUserName());
                        }
                        if(!platformDb.getUserIcon().isEmpty()) {
                            avatarUrl = platformDb.getUserIcon();
                            // The account field gets the Base64 form with no line breaks, while
                            // avatarUrl keeps the raw URL for saveAccount.
                            String base64UrlPath = Base64.encodeToString(avatarUrl.getBytes(), Base64.NO_WRAP);
                            account.setImgUrl(base64UrlPath);
                        }

                        // Starts the backend login through the handler after 500 ms instead of
                        // directly from this callback; see retryThirdPartyLogin.
                        handler.sendEmptyMessageDelayed(0, 500);
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    showLoginFailed();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    showLoginFailed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the privacy dialog when SpUtils.getPrivacyProtocol() returns true; the dialog's
     * confirm button calls SpUtils.setPrivacyProtocol().
     */
    private void checkPrivacyProtocol() {
        if (SpUtils.getPrivacyProtocol()) {
            showPrivacyDialog();
        }
    }

    /**
     * Builds a non-cancelable dialog whose two text views open protocol pages in WebActivity.
     * Confirm records acceptance and closes it, and cancel closes it and ends the process with
     * System.exit(0).
     */
    private void showPrivacyDialog() {
        LoginWayActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View view = LayoutInflater.from(LoginWayActivity.this).inflate(R.layout.pop_hint_privacy, null);
                    CustomDialog.build(LoginWayActivity.this, view, new CustomDialog.OnBindView() {
                        @Override
                        public void onBind(final CustomDialog dialog, View root) {

                            /** 绑定隐私协议按钮 */
                            TextView privacyProtocol = root.findViewById(R.id.tv_privacy_protocol);
                            privacyProtocol.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(LoginWayActivity.this, WebActivity.class);
                                    String url = "http://www.app-site.example/privacy/privacy_protocol.html";
                                    intent.putExtra("web_url", url);
                                    startActivity(intent);
                                }
                            });

                            TextView useProtocol = root.findViewById(R.id.tv_use_protocol);
                            useProtocol.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(LoginWayActivity.this, WebActivity.class);
                                    String url = "http://www.app-site.example/privacy/use_protocol.html";
                                    intent.putExtra("web_url", url);
                                    startActivity(intent);
                                }
                            });


                            ((TextView)root.findViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SpUtils.setPrivacyProtocol();
                                    dialog.doDismiss();
                                }
                            });

                            TextView cancelView = root.findViewById(R.id.tv_cancel);
                            // The cancel view may be absent from the layout, so its listener is
                            // set only when it is found.
                            if(cancelView != null) {
                                cancelView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.doDismiss();
                                        System.exit(0);
                                    }
                                });
                            }
                        }
                    }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(false).showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Switches between plain and hidden text and swaps the eye icon to match.
     */
    private void toggleSeePassword() {
        try {
            pwdVisible = !pwdVisible;
            if (pwdVisible) {
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            mIvSeePwd.setBackgroundResource(pwdVisible ? R.mipmap.icon_pwd_visual : R.mipmap.icon_pwd_disable);
            // Moves the cursor back to the end after the transformation method changes.
            mEtPassword.setSelection(mEtPassword.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity, so it uses the creating thread's Looper; message 0 starts the
     * backend third-party login.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                retryThirdPartyLogin();
            }
            return false;
        }
    });

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(!hasFocus || windowFocusHandled){
            return;
        }

        windowFocusHandled = true;

        if(!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast("当前无法链接网络");
        }
        String hint = null;

        int type = getIntent().getIntExtra("login", 0);
        if(type == 1){
            hint = "无法链接网络，建议联网后在打开APP";
        }else if(type == 2){
            hint = "会话失效，老铁需要重新登录";
        }
        if(hint != null){
            ToastUtils.showToast(hint);
        }
    }

    /**
     * Performs the backend call for a third-party login once the platform profile has been read,
     * sending the stored loginType and thirdUserId with a null password.
     */
    private void retryThirdPartyLogin() {
        if(! NetUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络链接失败，请检查网络");
            return;
        }

        LoginRestful.login(LoginWayActivity.this, loginType, thirdUserId, null, resultCallback);
    }

    /**
     * Wraps showFailed in runOnUiThread so this method can be called from any thread.
     */
    private void showLoginFailed() {
        LoginWayActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailed();
            }
        });

    }

    /**
     * Shows the failure dialog, shakes the login button for one second and vibrates for 500 ms.
     */
    private void showFailed() {

        AlertDialogUtils.loadingFailed(LoginWayActivity.this, "登录失败");

        YoYo.with(Techniques.Shake).duration(1000).playOn(mTvLogin);
        TipUtils.Vibrate(this, 500);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent == null){
            return;
        }
        try{
            int page = intent.getIntExtra("page", -1);
            if(page == 13){
                String _phone = intent.getStringExtra("phone");
                String _password = intent.getStringExtra("password");
                if(TextUtils.isEmpty(_phone) || TextUtils.isEmpty(_password)){
                    return;
                }
                mEtAccount.setText(_phone);
                mEtPassword.setText(_password);
                mEtAccount.clearFocus();
                mEtPassword.clearFocus();

                mTvLogin.performClick();

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sets the session counter to 5, where a passed time check sets it to 0, then shows the
     * clock-sync popup.
     */
    private void showSyncTimeHint() {
        if(popUtils == null) {
            popUtils = new PopUtils();
        }
        UserSession.getInstance().setCounter(5);
        popUtils.showPop(this, R.layout.pop_hint_sync_time);
    }

}
