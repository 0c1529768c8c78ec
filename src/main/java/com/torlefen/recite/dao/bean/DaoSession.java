/*
 * Gives one unit of work its own set of the thirteen DAOs, built from the configs registered in
 * DaoMaster. The constructor copies each config, attaches an identity scope of the requested type
 * to the copy, builds the DAO on it, and registers that DAO under its entity class. That
 * registration lets the inherited generic methods find the right DAO from an entity object. All
 * DAOs of a session share the same session and database. clearIdentityScopes empties their caches
 * together, and the getters return the instances built here.
 */
package com.torlefen.recite.dao.bean;

import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.AudioDownload;
import com.torlefen.recite.dao.entity.Cdkey;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.dao.entity.LmBanner;
import com.torlefen.recite.dao.entity.MascotShow;
import com.torlefen.recite.dao.entity.Notify;
import com.torlefen.recite.dao.entity.Product;
import com.torlefen.recite.dao.entity.Punch;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.entity.SyncInfo;
import com.torlefen.recite.dao.entity.Wordbook;
import com.torlefen.recite.domain.Communicate;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the master's configs. Each holds this session's identity scope,
     * which the matching DAO reads and clearIdentityScopes empties.
     */
    private final org.greenrobot.greendao.internal.DaoConfig accountDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig audioDownloadDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig cdkeyDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig classInfoDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig lmBannerDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig mascotShowDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig notifyDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig productDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig punchDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig studyDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig syncInfoDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig wordbookDaoConfig;
    private final org.greenrobot.greendao.internal.DaoConfig communicateDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters, so every caller of one
     * session works with the same DAO objects.
     */
    private final AccountDao accountDao;
    private final AudioDownloadDao audioDownloadDao;
    private final CdkeyDao cdkeyDao;
    private final ClassInfoDao classInfoDao;
    private final LmBannerDao lmBannerDao;
    private final MascotShowDao mascotShowDao;
    private final NotifyDao notifyDao;
    private final ProductDao productDao;
    private final PunchDao punchDao;
    private final StudyDao studyDao;
    private final SyncInfoDao syncInfoDao;
    private final WordbookDao wordbookDao;
    private final CommunicateDao communicateDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
            daoConfigMap) {
        // The superclass keeps the database that every DAO of this session works against.
        super(db);

        // Cloning keeps the identity scope attached below private to this session, so cached
        // entities are not shared with the master's config or with other sessions. The map must
        // hold an entry for AccountDao.class, otherwise get returns null and clone throws; the
        // same applies to each block below.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        // All configs get their scope before any DAO is constructed, so each DAO is handed a
        // finished config.
        accountDaoConfig.initIdentityScope(type);

        audioDownloadDaoConfig = daoConfigMap.get(AudioDownloadDao.class).clone();
        audioDownloadDaoConfig.initIdentityScope(type);

        cdkeyDaoConfig = daoConfigMap.get(CdkeyDao.class).clone();
        cdkeyDaoConfig.initIdentityScope(type);

        classInfoDaoConfig = daoConfigMap.get(ClassInfoDao.class).clone();
        classInfoDaoConfig.initIdentityScope(type);

        lmBannerDaoConfig = daoConfigMap.get(LmBannerDao.class).clone();
        lmBannerDaoConfig.initIdentityScope(type);

        mascotShowDaoConfig = daoConfigMap.get(MascotShowDao.class).clone();
        mascotShowDaoConfig.initIdentityScope(type);

        notifyDaoConfig = daoConfigMap.get(NotifyDao.class).clone();
        notifyDaoConfig.initIdentityScope(type);

        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        punchDaoConfig = daoConfigMap.get(PunchDao.class).clone();
        punchDaoConfig.initIdentityScope(type);

        studyDaoConfig = daoConfigMap.get(StudyDao.class).clone();
        studyDaoConfig.initIdentityScope(type);

        syncInfoDaoConfig = daoConfigMap.get(SyncInfoDao.class).clone();
        syncInfoDaoConfig.initIdentityScope(type);

        wordbookDaoConfig = daoConfigMap.get(WordbookDao.class).clone();
        wordbookDaoConfig.initIdentityScope(type);

        // Communicate comes from the domain package instead of the entity package, but it is
        // configured the same way as the others.
        communicateDaoConfig = daoConfigMap.get(CommunicateDao.class).clone();
        communicateDaoConfig.initIdentityScope(type);

        // Each DAO receives its own scoped config together with this session.
        accountDao = new AccountDao(accountDaoConfig, this);
        audioDownloadDao = new AudioDownloadDao(audioDownloadDaoConfig, this);
        cdkeyDao = new CdkeyDao(cdkeyDaoConfig, this);
        classInfoDao = new ClassInfoDao(classInfoDaoConfig, this);
        lmBannerDao = new LmBannerDao(lmBannerDaoConfig, this);
        mascotShowDao = new MascotShowDao(mascotShowDaoConfig, this);
        notifyDao = new NotifyDao(notifyDaoConfig, this);
        productDao = new ProductDao(productDaoConfig, this);
        punchDao = new PunchDao(punchDaoConfig, this);
        studyDao = new StudyDao(studyDaoConfig, this);
        syncInfoDao = new SyncInfoDao(syncInfoDaoConfig, this);
        wordbookDao = new WordbookDao(wordbookDaoConfig, this);
        communicateDao = new CommunicateDao(communicateDaoConfig, this);

        // Maps each entity class to its DAO, so inherited calls that take an entity or entity
        // class, such as insert or load, can pick the DAO by that class. An entity type not
        // registered here has no DAO in this session.
        registerDao(Account.class, accountDao);
        registerDao(AudioDownload.class, audioDownloadDao);
        registerDao(Cdkey.class, cdkeyDao);
        registerDao(ClassInfo.class, classInfoDao);
        registerDao(LmBanner.class, lmBannerDao);
        registerDao(MascotShow.class, mascotShowDao);
        registerDao(Notify.class, notifyDao);
        registerDao(Product.class, productDao);
        registerDao(Punch.class, punchDao);
        registerDao(Study.class, studyDao);
        registerDao(SyncInfo.class, syncInfoDao);
        registerDao(Wordbook.class, wordbookDao);
        registerDao(Communicate.class, communicateDao);
    }
    
    /**
     * Empties the identity scope of all thirteen DAOs at once. Later loads then read rows from the
     * database again instead of returning objects cached earlier in this session.
     */
    public void clearIdentityScopes() {
        accountDaoConfig.clearIdentityScope();
        audioDownloadDaoConfig.clearIdentityScope();
        cdkeyDaoConfig.clearIdentityScope();
        classInfoDaoConfig.clearIdentityScope();
        lmBannerDaoConfig.clearIdentityScope();
        mascotShowDaoConfig.clearIdentityScope();
        notifyDaoConfig.clearIdentityScope();
        productDaoConfig.clearIdentityScope();
        punchDaoConfig.clearIdentityScope();
        studyDaoConfig.clearIdentityScope();
        syncInfoDaoConfig.clearIdentityScope();
        wordbookDaoConfig.clearIdentityScope();
        communicateDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls give the same
     * instance.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public AudioDownloadDao getAudioDownloadDao() {
        return audioDownloadDao;
    }

    public CdkeyDao getCdkeyDao() {
        return cdkeyDao;
    }

    public ClassInfoDao getClassInfoDao() {
        return classInfoDao;
    }

    public LmBannerDao getLmBannerDao() {
        return lmBannerDao;
    }

    public MascotShowDao getMascotShowDao() {
        return mascotShowDao;
    }

    public NotifyDao getNotifyDao() {
        return notifyDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public PunchDao getPunchDao() {
        return punchDao;
    }

    public StudyDao getStudyDao() {
        return studyDao;
    }

    public SyncInfoDao getSyncInfoDao() {
        return syncInfoDao;
    }

    public WordbookDao getWordbookDao() {
        return wordbookDao;
    }

    /**
     * Returns the DAO for Communicate, the one entity registered from the domain package.
     */
    public CommunicateDao getCommunicateDao() {
        return communicateDao;
    }

}
