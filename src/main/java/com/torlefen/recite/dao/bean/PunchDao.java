/*
 * Maps Punch objects to rows of the PUNCH SQLite table for greenDAO's AbstractDao, keyed by the
 * Long pid. The two boolean fields are stored as INTEGER columns: bindValues writes 1 or 0, and
 * readEntity treats any non-zero value as true. The ordinals in Properties fix the column order
 * that createTable, both bindValues overloads (ordinal plus one) and both readEntity methods
 * (offset plus ordinal) share. Inserts without a key receive SQLite's row id through
 * updateKeyAfterInsert.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.Punch;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "PUNCH".
*/
public class PunchDao extends org.greenrobot.greendao.AbstractDao<Punch, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PUNCH";

    /**
     * Properties of entity Punch.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, stored in "_id".
         */
        public final static Property Pid = new Property(0, Long.class, "pid", true, "_id");
        public final static Property LemonId = new Property(1, int.class, "lemonId", false, "LEMON_ID");
        public final static Property PunchTime = new Property(2, String.class, "punchTime", false, "PUNCH_TIME");
        /**
         * The column name ADD is an SQL keyword, so the SQL here always writes it in double quotes
         * to use it as a column name.
         */
        public final static Property Add = new Property(3, boolean.class, "add", false, "ADD");
        /**
         * Like add, a primitive boolean kept in an INTEGER NOT NULL column as 0 or 1.
         */
        public final static Property IsUpload = new Property(4, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public PunchDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if PUNCH already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The "_id" INTEGER PRIMARY KEY column is SQLite's row id, so a NULL key on insert gets an
        // id assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PUNCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: pid
                "\"LEMON_ID\" INTEGER NOT NULL ," + // 1: lemonId
                "\"PUNCH_TIME\" TEXT," + // 2: punchTime
                "\"ADD\" INTEGER NOT NULL ," + // 3: add
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 4: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUNCH\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block at offset; NULL gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(Punch entity) {
        if(entity != null) {
            return entity.getPid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Punch entity) {
        // Reads from the entity without a null check, unlike getKey.
        return entity.getPid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(Punch entity, long rowId) {
        // Copies the row id SQLite assigned into pid and returns it as the key.
        entity.setPid(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Punch entity) {
        // Clearing keeps a reused statement from carrying over the previous Punch's pid or
        // punchTime when this one has them null.
        stmt.clearBindings();

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }

        stmt.bindLong(2, entity.getLemonId());

        String punchTime = entity.getPunchTime();
        if (punchTime != null) {
            stmt.bindString(3, punchTime);
        }

        // SQLite has no boolean type, so true is stored as 1 and false as 0 at parameters 4 and 5.
        stmt.bindLong(4, entity.getAdd() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsUpload() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Punch entity) {
        // Same bindings as the SQLiteStatement overload through greenDAO's DatabaseStatement type;
        // the two must stay in step.
        stmt.clearBindings();

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }

        stmt.bindLong(2, entity.getLemonId());

        String punchTime = entity.getPunchTime();
        if (punchTime != null) {
            stmt.bindString(3, punchTime);
        }

        stmt.bindLong(4, entity.getAdd() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsUpload() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Punch readEntity(Cursor cursor, int offset) {
        // Booleans are read as getShort != 0, so any non-zero stored value, for example 2, reads
        // as true and only 0 reads as false.
        Punch entity = new Punch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pid
            cursor.getInt(offset + 1), // lemonId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // punchTime
            cursor.getShort(offset + 3) != 0, // add
            cursor.getShort(offset + 4) != 0 // isUpload
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Punch entity, int offset) {
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLemonId(cursor.getInt(offset + 1));
        entity.setPunchTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The same non-zero test as in the constructor path, so both readEntity forms decode the
        // flags identically.
        entity.setAdd(cursor.getShort(offset + 3) != 0);
        entity.setIsUpload(cursor.getShort(offset + 4) != 0);
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into Punch objects, as updateKeyAfterInsert
        // does.
        return true;
    }
    
}
