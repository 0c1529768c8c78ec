/*
 * Maps ClassInfo entities to rows of the CLASS_INFO SQLite table through greenDAO's AbstractDao.
 * createTable fixes ten columns whose order matches the Properties ordinals, bindValues fills
 * statement slots at ordinal plus one and readEntity reads cursor columns at offset plus ordinal,
 * so the three must be kept in step. The key classId lives in the _id INTEGER PRIMARY KEY column;
 * when it is null on insert SQLite assigns the row id and updateKeyAfterInsert copies it back into
 * the entity. createTime is stored as epoch milliseconds, and the three primitive int fields map
 * to NOT NULL columns.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.ClassInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "CLASS_INFO".
*/
public class ClassInfoDao extends org.greenrobot.greendao.AbstractDao<ClassInfo, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CLASS_INFO";

    /**
     * Properties of entity ClassInfo.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; unlike the other properties it maps to the column
         * named _id rather than an upper-case field name.
         */
        public final static Property ClassId = new Property(0, Long.class, "classId", true, "_id");
        public final static Property ClassName = new Property(1, String.class, "className", false, "CLASS_NAME");
        /**
         * Declared as primitive int, so monitorId has no null state and its column is NOT NULL;
         * StudentNum and Type follow the same rule.
         */
        public final static Property MonitorId = new Property(2, int.class, "monitorId", false, "MONITOR_ID");
        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Motto = new Property(4, String.class, "motto", false, "MOTTO");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        /**
         * Declared as Integer, so joinPremit may be null and its column accepts NULL, unlike
         * MonitorId.
         */
        public final static Property JoinPremit = new Property(6, Integer.class, "joinPremit", false, "JOIN_PREMIT");
        /**
         * createTime is a java.util.Date in the entity but an INTEGER column holding milliseconds
         * since the epoch.
         */
        public final static Property CreateTime = new Property(7, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property StudentNum = new Property(8, int.class, "studentNum", false, "STUDENT_NUM");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
    }


    public ClassInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS lets the call succeed on a database where CLASS_INFO already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared INTEGER PRIMARY KEY is an alias of the SQLite rowid, so an insert with no
        // bound id receives a new one automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: classId
                "\"CLASS_NAME\" TEXT," + // 1: className
                "\"MONITOR_ID\" INTEGER NOT NULL ," + // 2: monitorId
                "\"IMG_URL\" TEXT," + // 3: imgUrl
                "\"MOTTO\" TEXT," + // 4: motto
                "\"PASSWORD\" TEXT," + // 5: password
                "\"JOIN_PREMIT\" INTEGER," + // 6: joinPremit
                "\"CREATE_TIME\" INTEGER," + // 7: createTime
                "\"STUDENT_NUM\" INTEGER NOT NULL ," + // 8: studentNum
                "\"TYPE\" INTEGER NOT NULL );"); // 9: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so for a cursor whose entity starts at column 4 this
        // reads column 4, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(ClassInfo entity) {
        // A null entity yields a null key here; hasKey has no such check and would throw
        // NullPointerException.
        if(entity != null) {
            return entity.getClassId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ClassInfo entity) {
        return entity.getClassId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(ClassInfo entity, long rowId) {
        // Writes the row id SQLite assigned into the entity, so a ClassInfo inserted with a null
        // classId afterwards carries its new id, say 12, and the same 12 is returned as the key.
        entity.setClassId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassInfo entity) {
        // Nullable fields are skipped when null, so clearing first keeps a reused statement from
        // carrying the previous entity's value in those slots.
        stmt.clearBindings();

        Long classId = entity.getClassId();
        // A null classId leaves slot 1 unbound, sending NULL to the rowid column so SQLite picks
        // the id.
        if (classId != null) {
            stmt.bindLong(1, classId);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(2, className);
        }

        // Primitive fields are bound unconditionally, since they cannot be null and their columns
        // are NOT NULL.
        stmt.bindLong(3, entity.getMonitorId());

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }

        String motto = entity.getMotto();
        if (motto != null) {
            stmt.bindString(5, motto);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }

        Integer joinPremit = entity.getJoinPremit();
        if (joinPremit != null) {
            stmt.bindLong(7, joinPremit);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as getTime() milliseconds: a Date 1500 ms after the epoch goes in as 1500,
            // and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(8, createTime.getTime());
        }

        // Slots 9 and 10 come from ordinals 8 and 9; both primitives are bound without null
        // checks.
        stmt.bindLong(9, entity.getStudentNum());
        stmt.bindLong(10, entity.getType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassInfo entity) {
        // Mirrors the SQLiteStatement overload slot for slot for greenDAO's DatabaseStatement
        // wrapper; a column change must be made in both.
        stmt.clearBindings();

        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(1, classId);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(2, className);
        }

        stmt.bindLong(3, entity.getMonitorId());

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }

        String motto = entity.getMotto();
        if (motto != null) {
            stmt.bindString(5, motto);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }

        Integer joinPremit = entity.getJoinPremit();
        if (joinPremit != null) {
            stmt.bindLong(7, joinPremit);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime.getTime());
        }

        stmt.bindLong(9, entity.getStudentNum());
        stmt.bindLong(10, entity.getType());
    }

    /** @inheritdoc */
    @Override
    public ClassInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset plus 9; nullable fields pass
        // through isNull so NULL stays null, while monitorId, studentNum and type are read
        // directly with getInt.
        ClassInfo entity = new ClassInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // classId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // className
            cursor.getInt(offset + 2), // monitorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // motto
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // joinPremit
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // createTime
            cursor.getInt(offset + 8), // studentNum
            cursor.getInt(offset + 9) // type
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClassInfo entity, int offset) {
        // Refreshes an existing entity in place from the same column layout, overwriting every
        // field including classId.
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMonitorId(cursor.getInt(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMotto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJoinPremit(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setStudentNum(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity objects writable, consistent with updateKeyAfterInsert storing the
        // new id into them.
        return true;
    }
    
}
