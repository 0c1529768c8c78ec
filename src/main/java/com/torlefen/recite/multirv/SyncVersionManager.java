/*
 * Keeps the locally stored sync state for the word data: version strings for the wordbook, word
 * corrections, banner and communicate content, plus the punch, notify, speak and sync timestamps.
 * Getters read the SyncInfo record through DaoUtils and return fixed defaults when the record is
 * missing or empty, or when the read throws. Save and reset methods build a fresh SyncInfo and
 * pass it to DaoUtils.updateSyncInfo. Version getters compare against the static server
 * VersionInfo, so setVersionInfo should run before them. checkAccountStatus gates actions on the
 * UserSession counter.
 */
package com.torlefen.recite.multirv;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.SyncInfo;
import com.torlefen.recite.domain.VersionInfo;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.TimeUtils;

public class SyncVersionManager {
    /**
     * Shared static copy of the last SyncInfo read; most getters overwrite it on every call, while
     * getSyncTime and the save methods use locals instead.
     */
    private static SyncInfo syncInfo;
    private static SyncVersionManager instance;
    /**
     * Server-side versions supplied through setVersionInfo; the version getters and all four reset
     * methods dereference it.
     */
    private static VersionInfo versionInfo;
    private final String wordbookDefault = "1.0.0";
    private final String bannerDefault = "1.0.0";
    private final String communicateDefault = "1.0.0";
    private final String wordCorrectDefault = "1.0.0";
    private final String syncTimeDefault = "1.0.0";

    private PopUtils popUtils;


    private SyncVersionManager() {
        popUtils = new PopUtils();
    }

    /**
     * Lazily creates the single instance on first call, with no locking.
     */
    public static SyncVersionManager getInstance() {
        if (instance == null) {
            instance = new SyncVersionManager();
        }

        return instance;
    }

    public static void setVersionInfo(VersionInfo versionInfo) {
        SyncVersionManager.versionInfo = versionInfo;
    }

    /**
     * Stores the punch time by handing DaoUtils a new SyncInfo with only that field set; each save
     * and reset method follows this one-field pattern.
     */
    public void savePunchTime(String punchTime) {
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.setPunchTime(punchTime);

        DaoUtils.updateSyncInfo(syncInfo);
    }

    /**
     * 显示错误信息
     */
    public boolean checkAccountStatus(View view, Activity activity) {
        // Any nonzero counter blocks the action and returns false. Codes 2 to 4 share the
        // account-error message, and codes with no case, such as 1 or 9, reach showCommonPop with
        // a null title and content.
        int error = UserSession.getInstance().getCounter();

        if (error != 0) {
            String title = null;
            String content = null;
            switch (error) {
                case 2:
                case 3:
                case 4:
                    title = "账号异常";
                    content = "当前账号异常\n无法进行此操作";
                    break;
                case 5:
                    title = "当前时间不正确";
                    content = "在时间没有校准之前\n无法同步数据和背单词";
                    break;
                case 6:
                    title = "当前版本号已经被禁用";
                    content = "无法同步数据和背单词\n新的版本体验更好哦\n\n更新路径\n我的->关于->检测更新";
                    break;
                case 7:
                    title = "获取登录信息失败";
                    content = "当前网络不稳定\n导致本次获取信息失败\n您可以在确定网络正常后\n重新打开APP会自动修复";
                    break;
                case 8:
                    title = "同步单词信息失败";
                    content = "当前网络不稳定\n导致同步单词信息失败\n您可以在确定网络正常后\n重新打开柠檬单词\n柠檬单词会自动进行修复";
                    break;
            }
            popUtils.showCommonPop(activity, title, content);

            return false;
        }

        return true;
    }

    /**
     * Falls back to "1.0.0" when nothing is stored. Returns the stored wordbook version when
     * compareVersion(server, stored) is positive, and null when it is zero or negative, so callers
     * must handle null. If versionInfo was never set, the resulting NullPointerException is caught
     * and the default is returned.
     */
    public String getWordbookVersion() {
        try {
            syncInfo = DaoUtils.getSyncInfo();
            if (syncInfo == null || syncInfo.getWordbook() == null) {
                return wordbookDefault;
            }
            else if(CommonUtils.compareVersion(versionInfo.getWordbook(),syncInfo.getWordbook()) > 0)
            {
                String wordbook = syncInfo.getWordbook();

                return TextUtils.isEmpty(wordbook) ? wordbookDefault : wordbook;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wordbookDefault;
    }

    public void saveNotifyTime(String notifyTime) {
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.setNotifyTime(notifyTime);

        DaoUtils.updateSyncInfo(syncInfo);
    }


    /**
     * Same scheme as getWordbookVersion, applied to the word-correction version; the empty-string
     * fallback uses wordbookDefault, which holds the same "1.0.0".
     */
    public String getWordCorrectVersion() {
        try {
            syncInfo = DaoUtils.getSyncInfo();
            if (syncInfo == null || syncInfo.getWordCorrectVersion() == null) {
                return wordCorrectDefault;
            }
            else if(CommonUtils.compareVersion(versionInfo.getWordCorrect(),syncInfo.getWordCorrectVersion()) > 0)
            {
                String wordbook = syncInfo.getWordCorrectVersion();

                return TextUtils.isEmpty(wordbook) ? wordbookDefault : wordbook;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wordCorrectDefault;
    }

    public void saveMoscatSpeak(String notifyTime) {
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.setMoscatSpeak(notifyTime);

        DaoUtils.updateSyncInfo(syncInfo);
    }

    /**
     * Returns the fixed fallback timestamp when there is no record or value, or when the read
     * fails; unlike the other getters it leaves the static syncInfo untouched.
     */
    public String getSyncTime() {
        try {
            SyncInfo syncInfo = DaoUtils.getSyncInfo();
            if (syncInfo == null || syncInfo.getSyncTime() == null) {
                return "2017-12-12 15:30:00";
            } else {
                return syncInfo.getSyncTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "2017-12-12 15:30:00";
    }

    public void saveSyncTime(String syncTime) {
        // Strings that fail TimeUtils.isValidDatetime are dropped silently, so an invalid value
        // never replaces the stored sync time through this method.
        if (!TimeUtils.isValidDatetime(syncTime)) {
            return;
        }

        SyncInfo syncInfo = new SyncInfo();
        syncInfo.setSyncTime(syncTime);

        DaoUtils.updateSyncInfo(syncInfo);
    }

    /**
     * Banner variant of the version lookup: the default when nothing is stored, the stored value
     * when the server comparison is positive, otherwise null.
     */
    public String getBannerVersion() {
        try {
            syncInfo = DaoUtils.getSyncInfo();
            if (syncInfo == null || syncInfo.getBannerVersion() == null) {
                return bannerDefault;
            }
            else if(CommonUtils.compareVersion(versionInfo.getBanner(),syncInfo.getBannerVersion()) > 0)
            {
                String wordbook = syncInfo.getBannerVersion();

                return TextUtils.isEmpty(wordbook) ? wordbookDefault : wordbook;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bannerDefault;
    }

    /**
     * Same lookup for the communicate version, again with a null result when the comparison is not
     * positive.
     */
    public String getCommunicateVersion() {
        try {
            syncInfo = DaoUtils.getSyncInfo();
            if (syncInfo == null || syncInfo.getCommunicateVersion() == null) {
                return communicateDefault;
            }
            else if(CommonUtils.compareVersion(versionInfo.getCommunicate(),syncInfo.getCommunicateVersion()) > 0)
            {
                String wordbook = syncInfo.getCommunicateVersion();

                return TextUtils.isEmpty(wordbook) ? wordbookDefault : wordbook;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return communicateDefault;
    }

    /**
     * Unlike the version getters, this also replaces a null or empty punch time with the fallback
     * timestamp, so it never returns null or empty.
     */
    public String getPunchTime() {
        try {
            syncInfo = DaoUtils.getSyncInfo();
            if (syncInfo == null) {
                return "2017-12-12 15:30:00";
            }
            else
            {
                String result = syncInfo.getPunchTime();

                return TextUtils.isEmpty(result) ? "2017-12-12 15:30:00" : result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "2017-12-12 15:30:00";
    }

    /**
     * Same fallback rules as getPunchTime, applied to the notify time.
     */
    public String getNotifyTime() {
        try {
            syncInfo = DaoUtils.getSyncInfo();
            if (syncInfo == null) {
                return "2017-12-12 15:30:00";
            }
            else
            {
                String result = syncInfo.getNotifyTime();

                return TextUtils.isEmpty(result) ? "2017-12-12 15:30:00" : result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "2017-12-12 15:30:00";
    }

    /**
     * Same fallback rules as getPunchTime, applied to the value written by saveMoscatSpeak.
     */
    public String getMoscatSpeak() {
        try {
            syncInfo = DaoUtils.getSyncInfo();
            if (syncInfo == null) {
                return "2017-12-12 15:30:00";
            }
            else
            {
                String result = syncInfo.getMoscatSpeak();

                return TextUtils.isEmpty(result) ? "2017-12-12 15:30:00" : result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "2017-12-12 15:30:00";
    }

    /**
     * Copies the server word-correction version into storage. versionInfo is read outside any try
     * block, so a NullPointerException escapes here if setVersionInfo has not run.
     */
    public void resetWordCorrectVersion()
    {
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.setWordCorrectVersion(versionInfo.getWordCorrect());
        DaoUtils.updateSyncInfo(syncInfo);
    }


    /**
     * Wordbook, banner and communicate resets follow the same rule and also need versionInfo set
     * first.
     */
    public void resetWordbookVersion() {
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.setWordbook(versionInfo.getWordbook());
        DaoUtils.updateSyncInfo(syncInfo);
    }

    public void resetBannerVersion() {
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.setBannerVersion(versionInfo.getBanner());
        DaoUtils.updateSyncInfo(syncInfo);
    }

    public void resetCommunicateVersion() {
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.setCommunicateVersion(versionInfo.getCommunicate());
        DaoUtils.updateSyncInfo(syncInfo);
    }
}
