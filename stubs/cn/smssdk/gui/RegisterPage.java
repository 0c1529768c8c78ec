// Stand-in for SMSSDK's phone-verification page (not served here): no phone is ever verified, so
// showing it reports a failed submission to its callback.
package cn.smssdk.gui;

import android.content.Context;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

public class RegisterPage {

    private EventHandler callback;

    public void setTempCode(String tempCode) {
    }

    public void setRegisterCallback(EventHandler callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback != null) {
            callback.afterEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, SMSSDK.RESULT_ERROR, new Throwable("no SMS verification service"));
        }
    }
}
