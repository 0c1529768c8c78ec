// Stand-in for ShareSDK (not served here). There is no third-party sign-in service here: showUser
// reports onError and nobody is signed in, unless a test has set the user that signs in.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private static PlatformDb userForTest;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /** For tests only: the user every later showUser signs in (gender "m" or "w"); null userId brings back the failing answer. */
    public static void setUserForTest(String userId, String userName, String userIcon, String userGender) {
        if (userId == null) {
            userForTest = null;
            return;
        }
        userForTest = new PlatformDb();
        userForTest.userId = userId;
        userForTest.userName = userName;
        userForTest.userIcon = userIcon;
        userForTest.userGender = userGender;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on goes through the platform's own app, which is never there; nothing to set. */
    public void SSOSetting(boolean disable) {
    }

    /** Whether the platform's own app is installed: never. */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.userName = null;
        db.userIcon = null;
        db.userGender = null;
    }

    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (userForTest == null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable(name + ": no sign-in service"));
            return;
        }
        db.userId = userForTest.userId;
        db.userName = userForTest.userName;
        db.userIcon = userForTest.userIcon;
        db.userGender = userForTest.userGender;
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.userId);
        res.put("nickname", db.userName);
        listener.onComplete(this, ACTION_USER_INFOR, res);
    }
}
