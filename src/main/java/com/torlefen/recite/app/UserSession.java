/*
 * Process-wide singleton holding the signed-in account and its session state: the account, its
 * numeric id, three expiry flags, the current study record, an index, a counter and sync version
 * and time defaults. setAccount replaces the stored account, while updateAccount merges only the
 * non-null fields into it. Both ignore an account whose id is null, and both recompute the three
 * flags by comparing the account's end dates with the current date through TimeUtils. The flags
 * stay false until an account with an id has been set.
 */
package com.torlefen.recite.app;

import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.entity.SyncInfo;
import com.torlefen.recite.utils.TimeUtils;

public class UserSession {
    static UserSession instance = null;
    private boolean vipValid;
    private boolean raValid;
    private boolean picValid;
    Account account;
    private int currentIndex;
    /**
     * Boxed so that "no account yet" is null; getLemonId maps that case to 0.
     */
    private Integer lemonId;
    private int counter = 0;//标志位

    private SyncInfo syncInfo;

    private Study study;


    /**
     * Private, so instances come only from getInstance; each new session starts from the default
     * sync info.
     */
    private UserSession(){
        initSyncInfo();
    }

    public static UserSession getInstance(){
        if(null == instance){
            instance = new UserSession();
            // These match the field defaults; the flags only change once setAccount or
            // updateAccount accepts an account.
            instance.setVipValid(false);
            instance.setRaValid(false);
            instance.setPicValid(false);
        }
        return instance;
    }

    public void setCurrentIndex(int index){
        this.currentIndex = index;
    }

    public void setAccount(Account account){

        // An account without an id is ignored entirely, leaving the previous account, id and flags
        // in place.
        if(account == null || account.getLemonId() == null){
            return;
        }

        lemonId = account.getLemonId().intValue();
        this.account = account;

        // A non-negative result from timeDayCompare sets the flag and any negative result clears
        // it; the same test runs for the RA and picture end dates.
        int n = TimeUtils.timeDayCompare(TimeUtils.dateToStr(account.getVipEnd()),TimeUtils.getCurrentData());
        if(n >=0){
            vipValid = true;
        }else{
            vipValid = false;
        }

        n = TimeUtils.timeDayCompare(TimeUtils.dateToStr(account.getRaEnd()),TimeUtils.getCurrentData());
        if(n >=0){
            raValid = true;
        }else{
            raValid = false;
        }

        n = TimeUtils.timeDayCompare(TimeUtils.dateToStr(account.getPicEnd()),TimeUtils.getCurrentData());
        if(n >=0){
            picValid = true;
        }else{
            picValid = false;
        }

    }

    public void setStudy(Study study){
        this.study =study;
    }


    public void setVipValid(boolean bool){
        vipValid = bool;
    }


    /**
     * Public, so a later call discards the current SyncInfo and restores these fixed defaults:
     * every version field becomes 1.0.0 and every time field gets the same timestamp string.
     */
    public void initSyncInfo(){

        syncInfo = new SyncInfo();
        syncInfo.setBannerVersion("1.0.0");
        syncInfo.setWordCorrectVersion("1.0.0");
        syncInfo.setCommunicateVersion("1.0.0");
        syncInfo.setNotifyTime("2017-12-12 15:30:00");
        syncInfo.setSyncTime("2017-12-12 15:30:00");
        syncInfo.setWordbook("2017-12-12 15:30:00");
        syncInfo.setMoscatSpeak("2017-12-12 15:30:00");
        syncInfo.setPunchTime("2017-12-12 15:30:00");

    }

    public void setCounter(int counter){
        this.counter = counter;
    }

    /**
     * With no stored account, the argument is adopted as it is. Otherwise each non-null field is
     * copied onto the stored object, so a partial account carrying only a new nickname changes the
     * nickname and keeps every other stored value. lemonId is taken from the argument in both
     * cases.
     */
    public void updateAccount(Account account){

        if(account == null || account.getLemonId() == null){
            return;
        }

        lemonId = account.getLemonId().intValue();
        if(this.account != null){
            if(account.getLemonId() != null){
                this.account.setLemonId(account.getLemonId());
            }
            if(account.getLoginType() != null){
                this.account.setLoginType(account.getLoginType());
            }
            if(account.getThirdKey() != null){
                this.account.setThirdKey(account.getThirdKey());
            }
            if(account.getPhone() != null){
                this.account.setPhone(account.getPhone());
            }
            if(account.getPassword() != null){
                this.account.setPassword(account.getPassword());
            }
            if(account.getPasswordUpdateTime() != null){
                this.account.setPasswordUpdateTime(account.getPasswordUpdateTime());
            }
            if(account.getRegisterTime() != null){
                this.account.setRegisterTime(account.getRegisterTime());
            }
            if(account.getNickname() != null){
                this.account.setNickname(account.getNickname());
            }
            if(account.getGender() != null){
                this.account.setGender(account.getGender());
            }
            if(account.getBirthday() != null){
                this.account.setBirthday(account.getBirthday());
            }
            if(account.getSchool() != null){
                this.account.setSchool(account.getSchool());
            }
            if(account.getCareer() != null){
                this.account.setCareer(account.getCareer());
            }
            if(account.getLemonCoin() != null){
                this.account.setLemonCoin(account.getLemonCoin());
            }
            if(account.getTotalPunchNum() != null){
                this.account.setTotalPunchNum(account.getTotalPunchNum());
            }
            if(account.getImgUrl() != null){
                this.account.setImgUrl(account.getImgUrl());
            }
            if(account.getSyncTime() != null){
                this.account.setSyncTime(account.getSyncTime());
            }
            if(account.getAccountStatus() != null){
                this.account.setAccountStatus(account.getAccountStatus());
            }
            if(account.getAccountStatusTime() != null){
                this.account.setAccountStatusTime(account.getAccountStatusTime());
            }
            if(account.getActivateStat() != null){
                this.account.setActivateStat(account.getActivateStat());
            }
        }else{
            this.account = account;
        }



        // The flags come from the argument's end dates, not the stored account's. The merge above
        // does not copy vipEnd, raEnd or picEnd, so the stored dates and the flags can disagree.
        int n = TimeUtils.timeDayCompare(TimeUtils.dateToStr(account.getVipEnd()),TimeUtils.getCurrentData());
        if(n >=0){
            vipValid = true;
        }else{
            vipValid = false;
        }

        n = TimeUtils.timeDayCompare(TimeUtils.dateToStr(account.getRaEnd()),TimeUtils.getCurrentData());
        if(n >=0){
            raValid = true;
        }else{
            raValid = false;
        }

        n = TimeUtils.timeDayCompare(TimeUtils.dateToStr(account.getPicEnd()),TimeUtils.getCurrentData());
        if(n >=0){
            picValid = true;
        }else{
            picValid = false;
        }

    }

    public void setRaValid(boolean bool){
        raValid = bool;
    }

    public Account getAccount() {
        return account;
    }

    public void setPicValid(boolean bool){
        picValid = bool;
    }

    public Study getStudy(){
        return study;
    }

    public boolean isVipValid() {
        return vipValid;
    }

    public Integer getLemonId() {
        // Returns 0 rather than null until an account with an id has been set.
        if(lemonId == null){
            return 0;
        }
        return lemonId;
    }

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    public int getCurrentIndex(){
        return currentIndex;
    }

    public boolean isRaValid() {
        return raValid;
    }

    public boolean isPicValid() {
        return picValid;
    }

    public int getCounter() {
        return counter;
    }
}
