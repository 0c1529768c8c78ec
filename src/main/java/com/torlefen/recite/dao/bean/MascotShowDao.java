/*
 * Maps MascotShow objects to rows of the MASCOT_SHOW SQLite table so that greenDAO's AbstractDao
 * base class can insert, load, update and delete them by a Long key. The ordinals in Properties
 * set one column order that every method here shares. createTable declares the columns in that
 * order, the bindValues overloads bind each field at its ordinal plus one because statement
 * parameters count from 1, and the readEntity methods read cursor column offset plus ordinal.
 * After an insert without a key, the base class calls updateKeyAfterInsert so the object receives
 * the id SQLite chose. Adding or moving a column means changing all of these together.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.MascotShow;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "MASCOT_SHOW".
*/
public class MascotShowDao extends org.greenrobot.greendao.AbstractDao<MascotShow, Long> {

    /**
     * Unquoted table name; it must match the quoted name that createTable and dropTable put in
     * their SQL.
     */
    public static final String TABLENAME = "MASCOT_SHOW";

    /**
     * Properties of entity MascotShow.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property marked as primary key; it maps to the "_id" column, not
         * to a column named after the field.
         */
        public final static Property MsId = new Property(0, Long.class, "msId", true, "_id");
        /**
         * Boxed Integer, so a missing value is stored as NULL; Priority below is a primitive int
         * and its column is declared NOT NULL.
         */
        public final static Property LemonId = new Property(1, Integer.class, "lemonId", false, "LEMON_ID");
        public final static Property Priority = new Property(2, int.class, "priority", false, "PRIORITY");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property EffectTime = new Property(4, String.class, "effectTime", false, "EFFECT_TIME");
        public final static Property ExpireTime = new Property(5, String.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property IssueTime = new Property(6, String.class, "issueTime", false, "ISSUE_TIME");
    }


    public MascotShowDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An "_id" INTEGER PRIMARY KEY column is SQLite's row id, so an insert that leaves it NULL
        // makes SQLite assign the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"MASCOT_SHOW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: msId
                "\"LEMON_ID\" INTEGER," + // 1: lemonId
                "\"PRIORITY\" INTEGER NOT NULL ," + // 2: priority
                "\"CONTENT\" TEXT," + // 3: content
                "\"EFFECT_TIME\" TEXT," + // 4: effectTime
                "\"EXPIRE_TIME\" TEXT," + // 5: expireTime
                "\"ISSUE_TIME\" TEXT);"); // 6: issueTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MASCOT_SHOW\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor, and offset lets that
        // block start later in a wider row. A NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(MascotShow entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getMsId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MascotShow entity) {
        // Unlike getKey, this reads from the entity directly, so callers must pass a non-null
        // object.
        return entity.getMsId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(MascotShow entity, long rowId) {
        // The new row id is written into the entity and also returned, so the base class can use
        // it as the key.
        entity.setMsId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MascotShow entity) {
        // Statements can be reused across entities, so old bindings must be cleared. Otherwise a
        // null field would leave the previous entity's value bound and write it again. A parameter
        // left unbound after clearing is inserted as NULL.
        stmt.clearBindings();

        Long msId = entity.getMsId();
        if (msId != null) {
            stmt.bindLong(1, msId);
        }

        Integer lemonId = entity.getLemonId();
        if (lemonId != null) {
            stmt.bindLong(2, lemonId);
        }

        // Bound without a null check because priority is a primitive and its column is NOT NULL;
        // parameter 3 is ordinal 2 plus one.
        stmt.bindLong(3, entity.getPriority());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String effectTime = entity.getEffectTime();
        if (effectTime != null) {
            stmt.bindString(5, effectTime);
        }

        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(6, expireTime);
        }

        String issueTime = entity.getIssueTime();
        if (issueTime != null) {
            stmt.bindString(7, issueTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MascotShow entity) {
        // Same bindings as the SQLiteStatement overload, but against greenDAO's DatabaseStatement
        // type. The two must stay identical, or rows would differ depending on which path wrote
        // them.
        stmt.clearBindings();

        Long msId = entity.getMsId();
        if (msId != null) {
            stmt.bindLong(1, msId);
        }

        Integer lemonId = entity.getLemonId();
        if (lemonId != null) {
            stmt.bindLong(2, lemonId);
        }

        stmt.bindLong(3, entity.getPriority());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String effectTime = entity.getEffectTime();
        if (effectTime != null) {
            stmt.bindString(5, effectTime);
        }

        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(6, expireTime);
        }

        String issueTime = entity.getIssueTime();
        if (issueTime != null) {
            stmt.bindString(7, issueTime);
        }
    }

    /** @inheritdoc */
    @Override
    public MascotShow readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because getLong or getInt return 0 for
        // NULL and would lose the difference. Priority skips the check since its column cannot
        // hold NULL. Example: a row with LEMON_ID NULL and PRIORITY 5 gives lemonId null and
        // priority 5.
        MascotShow entity = new MascotShow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // msId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // lemonId
            cursor.getInt(offset + 2), // priority
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // effectTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // expireTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // issueTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MascotShow entity, int offset) {
        // Overwrites every field of an existing instance in place, even setting msId to null when
        // the key column is NULL, so the object ends up matching the row exactly.
        entity.setMsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLemonId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPriority(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEffectTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpireTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIssueTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into the entity, as updateKeyAfterInsert does
        // after an insert.
        return true;
    }
    
}
