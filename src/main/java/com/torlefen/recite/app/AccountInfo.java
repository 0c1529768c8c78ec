/*
 * Lazily created singleton that holds per-launch sync flags, which start false. getInstance is
 * synchronized, so concurrent first calls still create only one instance. The lemonId and the
 * reset of stored sync info are delegated to UserSession, so they reflect whatever account
 * UserSession holds.
 */
package com.torlefen.recite.app;

/**
 * 当前账号的同步状态。账号本身由 UserSession 保存，这里只记录本次启动后各项数据是否已同步。
 */
public class AccountInfo {
    private static AccountInfo instance;

    private boolean dataSynced;
    private boolean notifySynced;
    private boolean punchSynced;

    private AccountInfo() {
    }

    public static synchronized AccountInfo getInstance() {
        if (instance == null) {
            instance = new AccountInfo();
        }
        return instance;
    }

    /**
     * 当前登录账号的 lemonId，未登录时为 0
     */
    public int getLemonId() {
        return UserSession.getInstance().getLemonId();
    }

    public void setDataSynced(boolean dataSynced) {
        this.dataSynced = dataSynced;
    }

    public void setNotifySynced(boolean notifySynced) {
        this.notifySynced = notifySynced;
    }

    public void setPunchSynced(boolean punchSynced) {
        this.punchSynced = punchSynced;
    }

    /**
     * 换账号后清掉内存中上一个账号的同步时间，恢复为初始值
     */
    public void clearUserData() {
        UserSession.getInstance().initSyncInfo();
    }
}
