/*
 * Maps the Account entity to the ACCOUNT SQLite table for greenDAO. Properties lists the 22
 * columns, createTable and dropTable manage the schema, bindValues writes an entity into a
 * prepared statement, and readEntity builds or refreshes an entity from a cursor row. Each
 * property's ordinal is used three ways: as its position in CREATE TABLE, as its cursor offset
 * (offset + ordinal) and, plus one, as its bind index. lemonId is the Long key stored in _id,
 * every other column is nullable, and Dates are stored as epoch milliseconds in INTEGER columns.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.Account;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "ACCOUNT".
*/
public class AccountDao extends org.greenrobot.greendao.AbstractDao<Account, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * LemonId is the key, stored in the _id column.
         */
        public final static Property LemonId = new Property(0, Long.class, "lemonId", true, "_id");
        public final static Property LoginType = new Property(1, Integer.class, "loginType", false, "LOGIN_TYPE");
        public final static Property ThirdKey = new Property(2, String.class, "thirdKey", false, "THIRD_KEY");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        public final static Property PasswordUpdateTime = new Property(5, String.class, "passwordUpdateTime", false, "PASSWORD_UPDATE_TIME");
        /**
         * Date properties are stored as INTEGER columns holding Date.getTime() milliseconds.
         */
        public final static Property RegisterTime = new Property(6, java.util.Date.class, "registerTime", false, "REGISTER_TIME");
        public final static Property Nickname = new Property(7, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(8, String.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        public final static Property School = new Property(10, String.class, "school", false, "SCHOOL");
        public final static Property Career = new Property(11, String.class, "career", false, "CAREER");
        /**
         * LemonCoin and TotalPunchNum are Strings in TEXT columns, so SQL ordering on them is
         * textual; for example, "10" sorts before "9".
         */
        public final static Property LemonCoin = new Property(12, String.class, "lemonCoin", false, "LEMON_COIN");
        public final static Property TotalPunchNum = new Property(13, String.class, "totalPunchNum", false, "TOTAL_PUNCH_NUM");
        public final static Property ImgUrl = new Property(14, String.class, "imgUrl", false, "IMG_URL");
        public final static Property VipEnd = new Property(15, java.util.Date.class, "vipEnd", false, "VIP_END");
        public final static Property RaEnd = new Property(16, java.util.Date.class, "raEnd", false, "RA_END");
        public final static Property PicEnd = new Property(17, java.util.Date.class, "picEnd", false, "PIC_END");
        public final static Property SyncTime = new Property(18, java.util.Date.class, "syncTime", false, "SYNC_TIME");
        public final static Property AccountStatus = new Property(19, Integer.class, "accountStatus", false, "ACCOUNT_STATUS");
        public final static Property AccountStatusTime = new Property(20, java.util.Date.class, "accountStatusTime", false, "ACCOUNT_STATUS_TIME");
        /**
         * ActivateStat has the highest ordinal, 21, which is why the last bind index is 22.
         */
        public final static Property ActivateStat = new Property(21, Integer.class, "activateStat", false, "ACTIVATE_STAT");
    }


    /**
     * Both arguments go straight to AbstractDao, which uses the config's table metadata and the
     * owning session.
     */
    public AccountDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing; with false,
        // SQLite reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the key the SQLite rowid, so a row inserted with a NULL
        // key gets one assigned; no other column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: lemonId
                "\"LOGIN_TYPE\" INTEGER," + // 1: loginType
                "\"THIRD_KEY\" TEXT," + // 2: thirdKey
                "\"PHONE\" TEXT," + // 3: phone
                "\"PASSWORD\" TEXT," + // 4: password
                "\"PASSWORD_UPDATE_TIME\" TEXT," + // 5: passwordUpdateTime
                "\"REGISTER_TIME\" INTEGER," + // 6: registerTime
                "\"NICKNAME\" TEXT," + // 7: nickname
                "\"GENDER\" TEXT," + // 8: gender
                "\"BIRTHDAY\" TEXT," + // 9: birthday
                "\"SCHOOL\" TEXT," + // 10: school
                "\"CAREER\" TEXT," + // 11: career
                "\"LEMON_COIN\" TEXT," + // 12: lemonCoin
                "\"TOTAL_PUNCH_NUM\" TEXT," + // 13: totalPunchNum
                "\"IMG_URL\" TEXT," + // 14: imgUrl
                "\"VIP_END\" INTEGER," + // 15: vipEnd
                "\"RA_END\" INTEGER," + // 16: raEnd
                "\"PIC_END\" INTEGER," + // 17: picEnd
                "\"SYNC_TIME\" INTEGER," + // 18: syncTime
                "\"ACCOUNT_STATUS\" INTEGER," + // 19: accountStatus
                "\"ACCOUNT_STATUS_TIME\" INTEGER," + // 20: accountStatusTime
                "\"ACTIVATE_STAT\" INTEGER);"); // 21: activateStat
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0 because _id is the first column; a NULL key gives null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(Account entity) {
        // A null entity gives a null key here, but hasKey dereferences the entity, so passing null
        // to hasKey throws NullPointerException.
        if(entity != null) {
            return entity.getLemonId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Account entity) {
        // A null lemonId is the case where an insert leaves key assignment to SQLite.
        return entity.getLemonId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // Because _id aliases the rowid, rowId is the stored key; for example, inserting with a
        // null lemonId into a table whose largest _id is 41 usually gives 42, which is written
        // back into the entity.
        entity.setLemonId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // Clearing first makes every slot skipped for a null field bind as SQL NULL, instead of
        // keeping a value left from the previous entity when the statement is reused.
        stmt.clearBindings();

        // SQLite parameters are 1-based, so ordinal 0 binds at index 1; each later field follows
        // as ordinal + 1.
        Long lemonId = entity.getLemonId();
        if (lemonId != null) {
            stmt.bindLong(1, lemonId);
        }

        // The Integer unboxes and widens to long for bindLong, and reads back with getInt.
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(2, loginType);
        }

        String thirdKey = entity.getThirdKey();
        if (thirdKey != null) {
            stmt.bindString(3, thirdKey);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }

        String passwordUpdateTime = entity.getPasswordUpdateTime();
        if (passwordUpdateTime != null) {
            stmt.bindString(6, passwordUpdateTime);
        }

        // The Date is stored as getTime() milliseconds; readEntity rebuilds it with new
        // Date(long).
        java.util.Date registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindLong(7, registerTime.getTime());
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(8, nickname);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(11, school);
        }

        String career = entity.getCareer();
        if (career != null) {
            stmt.bindString(12, career);
        }

        // lemonCoin is bound as text, matching its TEXT column.
        String lemonCoin = entity.getLemonCoin();
        if (lemonCoin != null) {
            stmt.bindString(13, lemonCoin);
        }

        String totalPunchNum = entity.getTotalPunchNum();
        if (totalPunchNum != null) {
            stmt.bindString(14, totalPunchNum);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(15, imgUrl);
        }

        java.util.Date vipEnd = entity.getVipEnd();
        if (vipEnd != null) {
            stmt.bindLong(16, vipEnd.getTime());
        }

        java.util.Date raEnd = entity.getRaEnd();
        if (raEnd != null) {
            stmt.bindLong(17, raEnd.getTime());
        }

        java.util.Date picEnd = entity.getPicEnd();
        if (picEnd != null) {
            stmt.bindLong(18, picEnd.getTime());
        }

        // syncTime binds at 19 (ordinal 18), following the same null-skip rule as the other Dates.
        java.util.Date syncTime = entity.getSyncTime();
        if (syncTime != null) {
            stmt.bindLong(19, syncTime.getTime());
        }

        Integer accountStatus = entity.getAccountStatus();
        if (accountStatus != null) {
            stmt.bindLong(20, accountStatus);
        }

        java.util.Date accountStatusTime = entity.getAccountStatusTime();
        if (accountStatusTime != null) {
            stmt.bindLong(21, accountStatusTime.getTime());
        }

        // activateStat is the last column, ordinal 21, bound at index 22.
        Integer activateStat = entity.getActivateStat();
        if (activateStat != null) {
            stmt.bindLong(22, activateStat);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Same bindings as the SQLiteStatement overload, against greenDAO's DatabaseStatement
        // wrapper; a column change must be made in both overloads.
        stmt.clearBindings();

        Long lemonId = entity.getLemonId();
        if (lemonId != null) {
            stmt.bindLong(1, lemonId);
        }

        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(2, loginType);
        }

        String thirdKey = entity.getThirdKey();
        if (thirdKey != null) {
            stmt.bindString(3, thirdKey);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }

        String passwordUpdateTime = entity.getPasswordUpdateTime();
        if (passwordUpdateTime != null) {
            stmt.bindString(6, passwordUpdateTime);
        }

        java.util.Date registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindLong(7, registerTime.getTime());
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(8, nickname);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(11, school);
        }

        String career = entity.getCareer();
        if (career != null) {
            stmt.bindString(12, career);
        }

        String lemonCoin = entity.getLemonCoin();
        if (lemonCoin != null) {
            stmt.bindString(13, lemonCoin);
        }

        String totalPunchNum = entity.getTotalPunchNum();
        if (totalPunchNum != null) {
            stmt.bindString(14, totalPunchNum);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(15, imgUrl);
        }

        java.util.Date vipEnd = entity.getVipEnd();
        if (vipEnd != null) {
            stmt.bindLong(16, vipEnd.getTime());
        }

        java.util.Date raEnd = entity.getRaEnd();
        if (raEnd != null) {
            stmt.bindLong(17, raEnd.getTime());
        }

        java.util.Date picEnd = entity.getPicEnd();
        if (picEnd != null) {
            stmt.bindLong(18, picEnd.getTime());
        }

        java.util.Date syncTime = entity.getSyncTime();
        if (syncTime != null) {
            stmt.bindLong(19, syncTime.getTime());
        }

        Integer accountStatus = entity.getAccountStatus();
        if (accountStatus != null) {
            stmt.bindLong(20, accountStatus);
        }

        java.util.Date accountStatusTime = entity.getAccountStatusTime();
        if (accountStatusTime != null) {
            stmt.bindLong(21, accountStatusTime.getTime());
        }

        Integer activateStat = entity.getActivateStat();
        if (activateStat != null) {
            stmt.bindLong(22, activateStat);
        }
    }

    /** @inheritdoc */
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and each column is checked with isNull first,
        // so a NULL VIP_END gives a null vipEnd instead of new Date(0) and a NULL LOGIN_TYPE gives
        // null instead of 0.
        Account entity = new Account( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // lemonId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // loginType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thirdKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // password
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // passwordUpdateTime
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // registerTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nickname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gender
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // birthday
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // school
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // career
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lemonCoin
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // totalPunchNum
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // imgUrl
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // vipEnd
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // raEnd
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // picEnd
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // syncTime
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // accountStatus
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // accountStatusTime
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21) // activateStat
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Refreshes an existing entity in place with the same column-to-field mapping as the
        // constructor form, so all 22 fields are overwritten, including with nulls.
        entity.setLemonId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setThirdKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPasswordUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegisterTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSchool(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCareer(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLemonCoin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTotalPunchNum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImgUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVipEnd(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setRaEnd(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setPicEnd(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setSyncTime(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setAccountStatus(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAccountStatusTime(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setActivateStat(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh entities of this type.
        return true;
    }
    
}
