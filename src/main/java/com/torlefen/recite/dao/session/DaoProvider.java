/*
 * Static shortcuts that hand out greenDAO DAOs from the one DaoSession kept by DaoManager, so the
 * first call to any of them opens the database. Every DAO returned here shares that session.
 * getStudyDao is the only one that also clears the session's identity scopes before returning.
 */
package com.torlefen.recite.dao.session;

import com.torlefen.recite.dao.DaoManager;
import com.torlefen.recite.dao.bean.AccountDao;
import com.torlefen.recite.dao.bean.AudioDownloadDao;
import com.torlefen.recite.dao.bean.CdkeyDao;
import com.torlefen.recite.dao.bean.ClassInfoDao;
import com.torlefen.recite.dao.bean.CommunicateDao;
import com.torlefen.recite.dao.bean.DaoSession;
import com.torlefen.recite.dao.bean.LmBannerDao;
import com.torlefen.recite.dao.bean.MascotShowDao;
import com.torlefen.recite.dao.bean.NotifyDao;
import com.torlefen.recite.dao.bean.ProductDao;
import com.torlefen.recite.dao.bean.PunchDao;
import com.torlefen.recite.dao.bean.StudyDao;
import com.torlefen.recite.dao.bean.SyncInfoDao;
import com.torlefen.recite.dao.bean.WordbookDao;

public class DaoProvider {


    /**
     * Each getter goes through DaoManager.getInstance, so if the database fails to open, the
     * exception surfaces from whichever getter is called first.
     */
    public static NotifyDao getNotifyDao(){
        return DaoManager.getInstance().getDaoSession().getNotifyDao();
    }

    public static MascotShowDao getMascotShowDao(){
        return DaoManager.getInstance().getDaoSession().getMascotShowDao();
    }

    public static SyncInfoDao getSyncInfoDao(){
        return  DaoManager.getInstance().getDaoSession().getSyncInfoDao();
    }

    public static CommunicateDao getCommunicateDao(){
        return DaoManager.getInstance().getDaoSession().getCommunicateDao();
    }

    public static LmBannerDao getLmBannerDao(){
        return DaoManager.getInstance().getDaoSession().getLmBannerDao();
    }

    public static WordbookDao getWordbookDao(){
        return DaoManager.getInstance().getDaoSession().getWordbookDao();
    }


    public static AccountDao getAccountDao(){
        return DaoManager.getInstance().getDaoSession().getAccountDao();
    }

    public static CdkeyDao getCdkeyDao(){
        return DaoManager.getInstance().getDaoSession().getCdkeyDao();
    }

    /**
     * Returns the shared session itself, so anything done to it, such as clearing its caches,
     * reaches every DAO handed out here.
     */
    public static DaoSession getDaoSession(){
        return DaoManager.getInstance().getDaoSession();
    }

    /**
     * Clearing the identity scopes drops the cached entity objects of every DAO in the session,
     * not only StudyDao. Later loads of any entity then read fresh rows from the database instead
     * of reusing objects held in memory.
     */
    public static StudyDao getStudyDao(){
        DaoSession session = getDaoSession();
        session.clearIdentityScopes();
        return session.getStudyDao();
    }

    public static PunchDao getPunchDao(){
        return DaoManager.getInstance().getDaoSession().getPunchDao();
    }

    public static ClassInfoDao getClassInfoDao(){
        return DaoManager.getInstance().getDaoSession().getClassInfoDao();
    }
    public static ProductDao getProductDao(){
        return DaoManager.getInstance().getDaoSession().getProductDao();
    }

    public static AudioDownloadDao getAudioDownloadDao(){
        return DaoManager.getInstance().getDaoSession().getAudioDownloadDao();
    }


}
