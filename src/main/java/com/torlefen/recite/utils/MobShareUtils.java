/*
 * Static helpers around the ShareSDK libraries: third-party login on a named platform, the SMS
 * verification page, and the one-key share dialog with fixed content. Results are delivered
 * through the listeners the libraries call back.
 */
package com.torlefen.recite.utils;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.smssdk.EventHandler;
import cn.smssdk.gui.RegisterPage;

import java.util.HashMap;

public class MobShareUtils {

    /**
     * Clears any stored account and turns off single sign-on first, then requests the user's
     * profile. The result, error or cancel arrives through the given listener.
     */
    public static void Login(Activity context, final String platform, final PlatformActionListener listener) {
        final Platform plat = ShareSDK.getPlatform(platform);
        plat.removeAccount(true);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(listener);

        plat.isClientValid();
        // If authorization is still valid, the user is told so by a toast and no request is made.
        if (plat.isAuthValid()) {
            ToastUtils.showToast(context, "已经授权过了");
            return;
        }

        plat.showUser(null);
    }

    public static void sendCodeWithUi(Context context) {
        RegisterPage page = new RegisterPage();
        page.setTempCode(null);
        page.setRegisterCallback(new EventHandler() {
            @Override
            public void afterEvent(int i, int result, Object object) {
                // -1 marks a completed event
                if (result == -1) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> phoneMap = (HashMap<String, Object>) object;
                    String country = (String) phoneMap.get("country");
                    String phone = (String) phoneMap.get("phone");

                }
            }
        });
        page.show(context);
    }

    public static void showShare(Context context) {
        OnekeyShare oks = new OnekeyShare();

        // Authorization runs without single sign-on during sharing.
        oks.disableSSOWhenAuthorize();

        oks.setTitle("柠檬单词测试");
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("我是分享文本");
        oks.setImagePath("/sdcard/test.jpg");
        oks.setUrl("http://sharesdk.cn");
        oks.setComment("我是测试评论文本");
        oks.show(context);
    }


}
