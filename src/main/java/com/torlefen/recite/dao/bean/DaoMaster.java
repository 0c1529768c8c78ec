/*
 * Sets up the local SQLite schema for the thirteen greenDAO DAOs and hands out sessions over it.
 * The two static helpers create or drop every table in one pass. The open helpers call them when
 * Android opens the database file: they create the tables on first open, and DevOpenHelper drops
 * and recreates them whenever the stored version differs. The constructor registers each DAO class
 * so that newSession can pass the resulting configs to a DaoSession, where entities are actually
 * read and written.
 */
package com.torlefen.recite.dao.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/*
 * Master of DAO (schema version 6): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version. Raising it, say from 6 to 7, sends an
     * existing file through onUpgrade the next time it is opened.
     */
    public final static int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Each DAO adds its own table, and ifNotExists is passed through unchanged. A table added
        // to the schema has to be listed here, in dropAllTables and in the constructor.
        AccountDao.createTable(db, ifNotExists);
        AudioDownloadDao.createTable(db, ifNotExists);
        CdkeyDao.createTable(db, ifNotExists);
        ClassInfoDao.createTable(db, ifNotExists);
        LmBannerDao.createTable(db, ifNotExists);
        MascotShowDao.createTable(db, ifNotExists);
        NotifyDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        PunchDao.createTable(db, ifNotExists);
        StudyDao.createTable(db, ifNotExists);
        SyncInfoDao.createTable(db, ifNotExists);
        WordbookDao.createTable(db, ifNotExists);
        CommunicateDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
        AudioDownloadDao.dropTable(db, ifExists);
        CdkeyDao.dropTable(db, ifExists);
        ClassInfoDao.dropTable(db, ifExists);
        LmBannerDao.dropTable(db, ifExists);
        MascotShowDao.dropTable(db, ifExists);
        NotifyDao.dropTable(db, ifExists);
        ProductDao.dropTable(db, ifExists);
        PunchDao.dropTable(db, ifExists);
        StudyDao.dropTable(db, ifExists);
        SyncInfoDao.dropTable(db, ifExists);
        WordbookDao.dropTable(db, ifExists);
        CommunicateDao.dropTable(db, ifExists);
    }
    
    public static abstract class DaoOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The platform compares this fixed SCHEMA_VERSION, not any value from the caller, with
            // the version stored in the file.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a new database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends DaoOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so that tables missing from the older file are tolerated. All rows in
            // every table are lost, for example when moving from version 5 to 6.
            dropAllTables(db, true);
            // Rebuilds the empty schema at the new version through the same path a fresh install
            // takes.
            onCreate(db);
        }
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills the inherited config map that newSession passes on. If a DAO is
        // missing here, DaoSession's lookup returns null and its clone call fails.
        registerDaoClass(AccountDao.class);
        registerDaoClass(AudioDownloadDao.class);
        registerDaoClass(CdkeyDao.class);
        registerDaoClass(ClassInfoDao.class);
        registerDaoClass(LmBannerDao.class);
        registerDaoClass(MascotShowDao.class);
        registerDaoClass(NotifyDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(PunchDao.class);
        registerDaoClass(StudyDao.class);
        registerDaoClass(SyncInfoDao.class);
        registerDaoClass(WordbookDao.class);
        registerDaoClass(CommunicateDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope lets a session return the same entity object when the same key is loaded
        // twice. Each call builds a new session with its own caches.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope, for example None to turn entity caching off for
     * that session.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
