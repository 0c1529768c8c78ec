// Stand-in for ShareSDK (not served here): the signed-in user of a platform; empty (nulls) while
// no one is signed in.
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;
    String userName;
    String userIcon;
    String userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
