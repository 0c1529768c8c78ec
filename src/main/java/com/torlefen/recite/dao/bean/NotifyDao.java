/*
 * Maps Notify objects to rows of the NOTIFY SQLite table for greenDAO's AbstractDao, keyed by the
 * Long mid. Eleven columns share one order: the Properties ordinals, the column list in
 * createTable, bind index ordinal plus one in both bindValues overloads, and cursor offset plus
 * ordinal in both readEntity methods. Fields declared as primitives (lemonId, notifyType,
 * readFlag) have NOT NULL columns and are bound and read without null checks. Boxed or String
 * fields are bound only when non-null and read back as null when their column is NULL. Inserts
 * without a key get their SQLite row id through updateKeyAfterInsert.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.Notify;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "NOTIFY".
*/
public class NotifyDao extends org.greenrobot.greendao.AbstractDao<Notify, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "NOTIFY";

    /**
     * Properties of entity Notify.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, stored in "_id".
         */
        public final static Property Mid = new Property(0, Long.class, "mid", true, "_id");
        /**
         * Here lemonId is a primitive int with a NOT NULL column, so a Notify cannot be saved
         * without a value for it.
         */
        public final static Property LemonId = new Property(1, int.class, "lemonId", false, "LEMON_ID");
        public final static Property NotifyType = new Property(2, int.class, "notifyType", false, "NOTIFY_TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property ExtraData = new Property(5, String.class, "extraData", false, "EXTRA_DATA");
        public final static Property IssueTime = new Property(6, String.class, "issueTime", false, "ISSUE_TIME");
        /**
         * Primitive int, so bindValues writes it on every save and readEntity reads it without an
         * isNull check.
         */
        public final static Property ReadFlag = new Property(7, int.class, "readFlag", false, "READ_FLAG");
        /**
         * Boxed Integer with a nullable column, so NULL stays distinct from 0 when the row is read
         * back.
         */
        public final static Property Invaild = new Property(8, Integer.class, "invaild", false, "INVAILD");
        public final static Property EffectTime = new Property(9, String.class, "effectTime", false, "EFFECT_TIME");
        /**
         * Highest ordinal, 10: bound at parameter 11 and read at offset + 10.
         */
        public final static Property ExpireTime = new Property(10, String.class, "expireTime", false, "EXPIRE_TIME");
    }


    public NotifyDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The "_id" INTEGER PRIMARY KEY column is SQLite's row id, so an insert that leaves it
        // NULL gets an id assigned by SQLite. The NOT NULL columns here match exactly the fields
        // declared as primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: mid
                "\"LEMON_ID\" INTEGER NOT NULL ," + // 1: lemonId
                "\"NOTIFY_TYPE\" INTEGER NOT NULL ," + // 2: notifyType
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"EXTRA_DATA\" TEXT," + // 5: extraData
                "\"ISSUE_TIME\" TEXT," + // 6: issueTime
                "\"READ_FLAG\" INTEGER NOT NULL ," + // 7: readFlag
                "\"INVAILD\" INTEGER," + // 8: invaild
                "\"EFFECT_TIME\" TEXT," + // 9: effectTime
                "\"EXPIRE_TIME\" TEXT);"); // 10: expireTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, starting at offset; NULL gives null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(Notify entity) {
        // Null-safe: a null entity yields null.
        if(entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Notify entity) {
        // Reads from the entity without a null check, so it needs a non-null argument.
        return entity.getMid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(Notify entity, long rowId) {
        // Puts the SQLite row id into the entity and returns it as the key.
        entity.setMid(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Notify entity) {
        // Clearing comes first because a reused statement keeps earlier bindings, and a null field
        // here would otherwise repeat the previous entity's value instead of storing NULL.
        stmt.clearBindings();

        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(1, mid);
        }

        // lemonId and notifyType are primitives backed by NOT NULL columns, so they are bound
        // unconditionally at parameters 2 and 3.
        stmt.bindLong(2, entity.getLemonId());
        stmt.bindLong(3, entity.getNotifyType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(6, extraData);
        }

        String issueTime = entity.getIssueTime();
        if (issueTime != null) {
            stmt.bindString(7, issueTime);
        }

        // readFlag is bound with no check for the same reason: it is primitive and its column is
        // NOT NULL.
        stmt.bindLong(8, entity.getReadFlag());

        // Skipping the bind when invaild is null leaves parameter 9 cleared, so the column gets
        // NULL.
        Integer invaild = entity.getInvaild();
        if (invaild != null) {
            stmt.bindLong(9, invaild);
        }

        String effectTime = entity.getEffectTime();
        if (effectTime != null) {
            stmt.bindString(10, effectTime);
        }

        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(11, expireTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Notify entity) {
        // Mirrors the SQLiteStatement overload against greenDAO's DatabaseStatement type; any
        // change to one must be made to the other.
        stmt.clearBindings();

        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(1, mid);
        }

        stmt.bindLong(2, entity.getLemonId());
        stmt.bindLong(3, entity.getNotifyType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(6, extraData);
        }

        String issueTime = entity.getIssueTime();
        if (issueTime != null) {
            stmt.bindString(7, issueTime);
        }

        stmt.bindLong(8, entity.getReadFlag());

        Integer invaild = entity.getInvaild();
        if (invaild != null) {
            stmt.bindLong(9, invaild);
        }

        String effectTime = entity.getEffectTime();
        if (effectTime != null) {
            stmt.bindString(10, effectTime);
        }

        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(11, expireTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Notify readEntity(Cursor cursor, int offset) {
        // Builds a new Notify from constructor arguments in ordinal order. Nullable columns go
        // through isNull first, because getInt or getLong would turn NULL into 0. Example: INVAILD
        // NULL with READ_FLAG 1 gives invaild null and readFlag 1.
        Notify entity = new Notify( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mid
            cursor.getInt(offset + 1), // lemonId
            cursor.getInt(offset + 2), // notifyType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extraData
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // issueTime
            cursor.getInt(offset + 7), // readFlag
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // invaild
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // effectTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // expireTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Notify entity, int offset) {
        // Overwrites every field of the given instance from the row, setting mid to null when the
        // key column is NULL.
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLemonId(cursor.getInt(offset + 1));
        entity.setNotifyType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtraData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIssueTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadFlag(cursor.getInt(offset + 7));
        entity.setInvaild(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setEffectTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExpireTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into Notify objects, as updateKeyAfterInsert
        // does.
        return true;
    }
    
}
