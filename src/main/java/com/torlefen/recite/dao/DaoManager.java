/*
 * Singleton that opens the encrypted greenDAO database local.db once and exposes a single
 * DaoSession built on it. If the first open with the key fails, it encrypts the existing database
 * file in place with the same key through SqliteUtils and then opens it again.
 */
package com.torlefen.recite.dao;

import com.torlefen.recite.app.SysApplication;
import com.torlefen.recite.dao.bean.DaoMaster;
import com.torlefen.recite.dao.bean.DaoSession;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.StringUtils;

import java.io.IOException;

public class DaoManager {
    /**
     * volatile, so the double-checked read in getInstance sees a fully constructed manager.
     */
    private static volatile DaoManager instance;
    private DaoMaster databaseHolder;


    private DaoSession daoSession;

    private DaoManager() {
        // instance is still null while getInstance runs this constructor, so this block always
        // executes there.
        if(null == instance){
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(SysApplication.getContext(), "local.db", null);
            org.greenrobot.greendao.database.Database db = null;
            // 获取数据库
            try{
                // The same key from StringUtils.getU is used for this open, for the in-place
                // encryption and for the retry.
                db = helper.getEncryptedWritableDb(StringUtils.getU());
            }catch (Exception e){
                e.printStackTrace();
                try{
                    /**
                     *encrypt data
                     */
                    SqliteUtils.encrypt("/data/data/com.torlefen.recite/databases/local.db", StringUtils.getU());
                    db = helper.getEncryptedWritableDb(StringUtils.getU());
                }catch (IOException e1){
                    e1.printStackTrace();
                    // Only an IOException is caught here, and it is rethrown unchecked.
                    // Any other exception from the retry also propagates out of getInstance.
                    throw new IllegalStateException(e1);
                }
            }
            databaseHolder = new DaoMaster(db);
            // Every caller shares this one session and its identity scope.
            daoSession = databaseHolder.newSession();
        }
    }

    public static DaoManager getInstance(){
        if(null == instance){
            synchronized (DaoManager.class){
                if(null == instance){
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
