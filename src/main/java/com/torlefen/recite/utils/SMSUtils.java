/*
 * Runs one SMS phone verification per startPhoneVerify call and reports a single pass or fail to
 * an SMSListener. The number is length-checked, then sent to a server check whose response code,
 * read against the EnumSMSType given at construction, decides whether SMSSDK is asked to send a
 * code. When the SDK reports the code sent, a dialog with a four-character input and a countdown
 * opens. A complete entry is submitted back to the SDK, and eventHandler decides success, retry or
 * failure. UI steps go through handler as numbered messages, and every reported result goes
 * through callListener, which also unregisters the SDK handler.
 */
package com.torlefen.recite.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.kongzue.dialog.v3.CustomDialog;
import com.torlefen.recite.R;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.MobJson;
import com.tuo.customview.VerificationCodeView;

public class SMSUtils {

    private final static String TAG = "SMSUtils";

    /**
     * Selects how the server's phone check is read: code 8 ends the flow for SMS_REGISTER and
     * SMS_BIND_PHONE, code 9 ends it for SMS_FIND_PASSWORD, and any other pairing goes on to send
     * the SMS.
     */
    public enum EnumSMSType {
        SMS_REGISTER, SMS_BIND_PHONE, SMS_FIND_PASSWORD
    }

    private EnumSMSType enSmsType;
    /**
     * SDK error status that counts as one wrong entry of the code; any other error status ends the
     * verification at once.
     */
    private final int SMS_CHECK_ERR = 468;
    /**
     * Wrong entries allowed per verification. With 3, the first two failures reopen the dialog
     * showing 2 and then 1 chances left, and the third reports failure.
     */
    private final int SMS_INPUT_ERR = 3;

    private Activity mActivity;
    private String mPhone;
    private String mVeruficationCode;
    /**
     * Wrong entries so far; reset to 0 in startPhoneVerify, so each verification gets the full
     * allowance.
     */
    private int inputCodeAmount = 0;

    private SMSListener mListener;

    public SMSUtils(Activity activity, EnumSMSType enumSMSType) {

        mActivity = activity;
        enSmsType = enumSMSType;
    }

    /**
     * Every reported result passes here. Unregistering eventHandler first keeps later SDK events
     * of this verification away from this instance; requestAuthCode registers it again for the
     * next one. With a null listener the result is dropped.
     */
    private void callListener(boolean successful) {

        SMSSDK.unregisterEventHandler(eventHandler);

        if (mListener != null) {

            mListener.verifyResault(successful);
        }
    }

    /**
     * Reached only through handler message 5, which inputComplete posts once the entry has 4
     * characters. The SDK answers asynchronously in eventHandler.afterEvent with
     * EVENT_SUBMIT_VERIFICATION_CODE.
     */
    private void checkVerifierCode() {

        if (mVeruficationCode.length() != 4) {

            Message message = Message.obtain();
            message.obj = "\u9a8c\u8bc1\u7801\u957f\u5ea6\u9519\u8bef";
            message.what = 1;
            handler.sendMessage(message);
            callListener(false);
        } else {

            SMSSDK.submitVerificationCode(String.valueOf(Constant.LEMON_COUNTRY_CHINE_CODE), mPhone, mVeruficationCode);
        }
    }

    /**
     * The countdown is reset here, not when the dialog opens, so a dialog reopened after a wrong
     * entry resumes the time left. The handler is registered before the send request so the
     * EVENT_GET_VERIFICATION_CODE result is caught.
     */
    private void requestAuthCode() {

        mCounter = Constant.SMS_TIMEOUT;
        SMSSDK.registerEventHandler(eventHandler);
        SMSSDK.getVerificationCode(String.valueOf(Constant.LEMON_COUNTRY_CHINE_CODE), mPhone, Constant.LEMON_SMS_TEMPLATE_CODE, null);
    }

    /**
     * Opened by handler message 1, after the SDK reports the code sent or after a wrong entry with
     * chances left. Each call inflates a fresh view and replaces mTvCounter and customDialog.
     */
    private void showVerifierDialog() {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_input_verification, null);

        final VerificationCodeView vcvView = (VerificationCodeView) view.findViewById(R.id.icv_code);
        TextView textView = (TextView) view.findViewById(R.id.tv_phone);
        // The mask relies on the 11-character check in startPhoneVerify: "12345678901" shows as
        // 123****8901.
        textView.setText("\u5df2\u53d1\u9001\u81f3\uff1a" + mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11));

        mTvCounter = (TextView) view.findViewById(R.id.tv_counter);

        vcvView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

                mVeruficationCode = vcvView.getInputContent();

                if (mVeruficationCode.length() == 4) {

                    // Both messages carry the same 500 ms delay and are queued in this order, so
                    // the countdown stops and customDialog.doDismiss() runs before the code is submitted.
                    handler.sendEmptyMessageDelayed(4, 500);
                    handler.sendEmptyMessageDelayed(5, 500);
                }
            }

            @Override
            public void deleteContent() {

            }
        });

        // Kept so message 4 and the timeout branch of updateCounter can dismiss this dialog.
        customDialog = popUtils.showPop(mActivity, view);

        vcvView.requestFocus();

        // Starts the countdown at once; each tick reposts message 6 after 1000 ms.
        handler.sendEmptyMessage(6);
    }

    private TextView mTvCounter;
    /**
     * Seconds left before the dialog times out, shared by updateCounter and requestAuthCode.
     */
    private int mCounter = Constant.SMS_TIMEOUT;

    /**
     * Each tick shows the current value, then decrements it. Starting at 2, it shows 2s, then 1s,
     * and the third tick, about two seconds in, dismisses the dialog and reports failure. Message
     * 4 removes pending ticks, which ends the loop early.
     */
    private void updateCounter() {

        try {

            if (mCounter > 0) {

                mTvCounter.setText("\u91cd\u65b0\u53d1\u9001" + mCounter + "s");
                mCounter--;

                handler.sendEmptyMessageDelayed(6, 1000);
            } else {

                ToastUtils.showToast("\u9a8c\u8bc1\u8d85\u65f6");
                customDialog.doDismiss();
                callListener(false);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private CustomDialog customDialog;
    private PopUtils popUtils = new PopUtils();

    public void startPhoneVerify(String phone, SMSListener listener) {

        // With no Activity, nothing is reported and the listener is not called.
        if (mActivity == null) {

            return;
        }

        mPhone = phone;
        mListener = listener;

        // Only an exact 11-character number passes. Anything else, including null, toasts and
        // fails at once without a network call.
        if (TextUtils.isEmpty(mPhone) || mPhone.length() != 11) {

            Message message = Message.obtain();
            message.what = 0;
            message.obj = "\u624b\u673a\u53f7\u957f\u5ea6\u9519\u8bef";
            handler.sendMessage(message);
            callListener(false);
            return;
        }

        // This loading dialog is closed by message 3 when the check rejects or fails, or when the
        // SDK reports the code sent.
        handler.sendEmptyMessage(2);

        // Resets the wrong-entry count so each verification gets the full allowance.
        inputCodeAmount = 0;

        // The answer arrives in resultCallback, keyed by RestApiId.
        LoginRestful.checkPhone(mActivity, mPhone, resultCallback);
    }

    /**
     * Answers LoginRestful.checkPhone; both methods act only on LEMON_REST_API_V1_CHECK_PHONE.
     */
    OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback() {

        @Override
        public void onSuccess(RestApiId restApiId, BaseJson response) {

            switch (restApiId) {

                case LEMON_REST_API_V1_CHECK_PHONE:

                    if (response != null) {

                        int code = response.getCode();

                        // Example: code 8 during SMS_FIND_PASSWORD matches neither branch, so the
                        // SMS is sent.
                        if (code == 8 && (enSmsType == EnumSMSType.SMS_REGISTER || enSmsType == EnumSMSType.SMS_BIND_PHONE)) {

                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = "\u8be5\u624b\u673a\u53f7\u5df2\u7ecf\u5b58\u5728";
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(3);
                        } else if (code == 9 && enSmsType == EnumSMSType.SMS_FIND_PASSWORD) {

                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = "\u8be5\u624b\u673a\u53f7\u4e0d\u5b58\u5728";
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(3);
                        } else {

                            // This break skips the callListener(false) below; every other path,
                            // including a null response, falls through to it.
                            requestAuthCode();
                            break;
                        }
                    }

                    callListener(false);
                    break;
            }
        }

        @Override
        public void onFailure(RestApiId restApiId, int errCode, String errMsg) {

            if (restApiId == RestApiId.LEMON_REST_API_V1_CHECK_PHONE) {

                // A failed phone check closes loading and reports failure.
                handler.sendEmptyMessage(3);
                callListener(false);
            }
        }
    };

    /**
     * Registered only from requestAuthCode until the next callListener.
     */
    EventHandler eventHandler = new EventHandler() {

        @Override
        public void afterEvent(int event, int result, Object data) {

            // Only RESULT_COMPLETE counts as success. Other results are read as carrying a
            // Throwable in data, and at RESULT_ERROR its message is parsed as JSON into MobJson.
            if (result == SMSSDK.RESULT_COMPLETE) {

                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                    // Called directly rather than through handler, so the listener runs on
                    // whichever thread delivers this SDK event.
                    callListener(true);
                    Log.d(TAG, "afterEvent : ");
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

                    // Close loading, then open the input dialog; both are posted, so they run in
                    // this order on the handler's thread.
                    handler.sendEmptyMessage(3);
                    handler.sendEmptyMessage(1);
                }
            } else {

                String mess = ((Throwable) data).getMessage();
                if (result == SMSSDK.RESULT_ERROR) {

                    MobJson mobJson = GsonUtils.GsonToBean(mess, MobJson.class);

                    if (mobJson.getStatus() == SMS_CHECK_ERR) {

                        Message message = Message.obtain();
                        message.what = 0;
                        // Example with SMS_INPUT_ERR at 3: a second wrong entry makes 2, so the
                        // toast offers 3 - 2 = 1 chance and message 1 reopens the dialog.
                        inputCodeAmount = inputCodeAmount + 1;

                        if (inputCodeAmount >= SMS_INPUT_ERR) {

                            callListener(false);
                            message.obj = "\u9a8c\u8bc1\u5931\u8d25";
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(4);
                        } else {

                            message.obj = "\u9a8c\u8bc1\u7801\u8f93\u9519\u4e86\uff0c\u60a8\u8fd8\u6709" + (SMS_INPUT_ERR - inputCodeAmount) + "\u6b21\u673a\u4f1a\u54e6";
                            handler.sendMessage(message);
                            handler.sendEmptyMessage(1);
                        }
                    } else {

                        Message message = Message.obtain();
                        // Any other status ends the flow and toasts the status with its detail.
                        message.obj = "[M" + mobJson.getStatus() + "] " + mobJson.getDetail();
                        message.what = 0;
                        handler.sendMessage(message);
                        handler.sendEmptyMessage(3);
                        callListener(false);
                    }
                }
            }
        }
    };

    /**
     * Created with the Looper of the thread that constructs SMSUtils, so that thread must have
     * one, and every step below runs on it. Codes: 0 toast of msg.obj, 1 input dialog, 2 loading,
     * 3 close loading, 4 stop countdown and customDialog.doDismiss(), 5 submit code, 6 countdown tick.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case 0:

                    ToastUtils.showToast((String) msg.obj);
                    break;
                case 1:

                    showVerifierDialog();
                    break;
                case 2:

                    AlertDialogUtils.loading(mActivity, "\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801...");
                    break;
                case 3:

                    AlertDialogUtils.loadingClose();
                    break;
                case 4:

                    handler.removeMessages(6);
                    customDialog.doDismiss();
                    break;
                case 5:

                    checkVerifierCode();
                    break;
                case 6:

                    updateCounter();
                    break;
            }

            // Returning false lets Handler.handleMessage run as well; the default does nothing.
            return false;
        }
    });

    public interface SMSListener {

        void verifyResault(boolean successful);
    }
}
