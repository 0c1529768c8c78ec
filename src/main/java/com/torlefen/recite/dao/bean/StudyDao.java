/*
 * Maps Study objects to rows of the SQLite table STUDY through greenDAO's AbstractDao, keyed by a
 * Long held in the _id column. The nested Properties class fixes each field's ordinal and column
 * name. The bindValues overloads write an entity's fields into a statement at index ordinal + 1.
 * The readEntity overloads and readKey turn a cursor row starting at a given offset back into a
 * Study. Every non-key field is a nullable Integer or String, so a null field is stored as SQL
 * NULL and a NULL column comes back as null. Column order in createTable, bind indices and cursor
 * offsets must all agree with the Property ordinals.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.Study;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "STUDY".
*/
public class StudyDao extends org.greenrobot.greendao.AbstractDao<Study, Long> {

    /**
     * Holds the same name that createTable and dropTable quote in their SQL; changing one without
     * the others points them at different tables.
     */
    public static final String TABLENAME = "STUDY";

    /**
     * Properties of entity Study.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks lemonId as the primary key, kept in the _id column;
         * it is a Long, so null means the entity has no id yet.
         */
        public final static Property LemonId = new Property(0, Long.class, "lemonId", true, "_id");
        /**
         * Ordinals run from 0 to 13 without gaps. Ordinal n is bound at statement index n + 1 and
         * read at cursor column offset + n, so WbId (ordinal 1) binds at 2 and reads at offset +
         * 1.
         */
        public final static Property WbId = new Property(1, Integer.class, "wbId", false, "WB_ID");
        public final static Property WbPlan = new Property(2, Integer.class, "wbPlan", false, "WB_PLAN");
        public final static Property WbUrl = new Property(3, String.class, "wbUrl", false, "WB_URL");
        public final static Property WbVersion = new Property(4, String.class, "wbVersion", false, "WB_VERSION");
        public final static Property WrId = new Property(5, Integer.class, "wrId", false, "WR_ID");
        public final static Property WrPlan = new Property(6, Integer.class, "wrPlan", false, "WR_PLAN");
        public final static Property WrUrl = new Property(7, String.class, "wrUrl", false, "WR_URL");
        public final static Property WrVersion = new Property(8, String.class, "wrVersion", false, "WR_VERSION");
        public final static Property WordToday = new Property(9, Integer.class, "wordToday", false, "WORD_TODAY");
        public final static Property WordTotalCount = new Property(10, Integer.class, "wordTotalCount", false, "WORD_TOTAL_COUNT");
        public final static Property ArrayToday = new Property(11, Integer.class, "arrayToday", false, "ARRAY_TODAY");
        public final static Property ArrayTotalCount = new Property(12, Integer.class, "arrayTotalCount", false, "ARRAY_TOTAL_COUNT");
        /**
         * TotalPunch has the last ordinal, 13, so a full Study row spans fourteen columns, offset
         * through offset + 13.
         */
        public final static Property TotalPunch = new Property(13, Integer.class, "totalPunch", false, "TOTAL_PUNCH");
    }


    /**
     * Both arguments go straight to AbstractDao; this class keeps no fields of its own beyond the
     * static constants.
     */
    public StudyDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "STUDY", so
        // running it on a database that already has the table does nothing instead of raising an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid. No other column
        // has a NOT NULL constraint, matching the nullable Integer and String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: lemonId
                "\"WB_ID\" INTEGER," + // 1: wbId
                "\"WB_PLAN\" INTEGER," + // 2: wbPlan
                "\"WB_URL\" TEXT," + // 3: wbUrl
                "\"WB_VERSION\" TEXT," + // 4: wbVersion
                "\"WR_ID\" INTEGER," + // 5: wrId
                "\"WR_PLAN\" INTEGER," + // 6: wrPlan
                "\"WR_URL\" TEXT," + // 7: wrUrl
                "\"WR_VERSION\" TEXT," + // 8: wrVersion
                "\"WORD_TODAY\" INTEGER," + // 9: wordToday
                "\"WORD_TOTAL_COUNT\" INTEGER," + // 10: wordTotalCount
                "\"ARRAY_TODAY\" INTEGER," + // 11: arrayToday
                "\"ARRAY_TOTAL_COUNT\" INTEGER," + // 12: arrayTotalCount
                "\"TOTAL_PUNCH\" INTEGER);"); // 13: totalPunch
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "STUDY", which succeeds even when the table is
        // absent; with false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null for a NULL _id rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(Study entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getLemonId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Study entity) {
        // True only when lemonId is set; the entity itself must be non-null here.
        return entity.getLemonId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(Study entity, long rowId) {
        // The row id SQLite reports after an insert becomes lemonId. Because _id is the INTEGER
        // PRIMARY KEY, that row id and the stored _id are the same number.
        entity.setLemonId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Study entity) {
        // The statement object is reused from one entity to the next. Clearing first resets every
        // parameter to NULL, so a field skipped below because it is null cannot keep the previous
        // entity's value.
        stmt.clearBindings();

        // When lemonId is null, parameter 1 stays NULL and SQLite assigns a new _id on insert,
        // which updateKeyAfterInsert then copies back.
        Long lemonId = entity.getLemonId();
        if (lemonId != null) {
            stmt.bindLong(1, lemonId);
        }

        // Integer fields are bound with bindLong, widening the int; for example wbId 7 binds as 7L
        // at index 2.
        Integer wbId = entity.getWbId();
        if (wbId != null) {
            stmt.bindLong(2, wbId);
        }

        Integer wbPlan = entity.getWbPlan();
        if (wbPlan != null) {
            stmt.bindLong(3, wbPlan);
        }

        // String fields use bindString at index ordinal + 1, so wbUrl, ordinal 3, goes to
        // parameter 4.
        String wbUrl = entity.getWbUrl();
        if (wbUrl != null) {
            stmt.bindString(4, wbUrl);
        }

        String wbVersion = entity.getWbVersion();
        if (wbVersion != null) {
            stmt.bindString(5, wbVersion);
        }

        Integer wrId = entity.getWrId();
        if (wrId != null) {
            stmt.bindLong(6, wrId);
        }

        Integer wrPlan = entity.getWrPlan();
        if (wrPlan != null) {
            stmt.bindLong(7, wrPlan);
        }

        String wrUrl = entity.getWrUrl();
        if (wrUrl != null) {
            stmt.bindString(8, wrUrl);
        }

        String wrVersion = entity.getWrVersion();
        if (wrVersion != null) {
            stmt.bindString(9, wrVersion);
        }

        Integer wordToday = entity.getWordToday();
        if (wordToday != null) {
            stmt.bindLong(10, wordToday);
        }

        Integer wordTotalCount = entity.getWordTotalCount();
        if (wordTotalCount != null) {
            stmt.bindLong(11, wordTotalCount);
        }

        Integer arrayToday = entity.getArrayToday();
        if (arrayToday != null) {
            stmt.bindLong(12, arrayToday);
        }

        Integer arrayTotalCount = entity.getArrayTotalCount();
        if (arrayTotalCount != null) {
            stmt.bindLong(13, arrayTotalCount);
        }

        // totalPunch fills the last parameter, 14, matching the fourteen columns in createTable.
        Integer totalPunch = entity.getTotalPunch();
        if (totalPunch != null) {
            stmt.bindLong(14, totalPunch);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Study entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement interface.
        // Both must bind the same indices, so any column change has to be made in each.
        stmt.clearBindings();

        Long lemonId = entity.getLemonId();
        if (lemonId != null) {
            stmt.bindLong(1, lemonId);
        }

        Integer wbId = entity.getWbId();
        if (wbId != null) {
            stmt.bindLong(2, wbId);
        }

        Integer wbPlan = entity.getWbPlan();
        if (wbPlan != null) {
            stmt.bindLong(3, wbPlan);
        }

        String wbUrl = entity.getWbUrl();
        if (wbUrl != null) {
            stmt.bindString(4, wbUrl);
        }

        String wbVersion = entity.getWbVersion();
        if (wbVersion != null) {
            stmt.bindString(5, wbVersion);
        }

        Integer wrId = entity.getWrId();
        if (wrId != null) {
            stmt.bindLong(6, wrId);
        }

        Integer wrPlan = entity.getWrPlan();
        if (wrPlan != null) {
            stmt.bindLong(7, wrPlan);
        }

        String wrUrl = entity.getWrUrl();
        if (wrUrl != null) {
            stmt.bindString(8, wrUrl);
        }

        String wrVersion = entity.getWrVersion();
        if (wrVersion != null) {
            stmt.bindString(9, wrVersion);
        }

        Integer wordToday = entity.getWordToday();
        if (wordToday != null) {
            stmt.bindLong(10, wordToday);
        }

        Integer wordTotalCount = entity.getWordTotalCount();
        if (wordTotalCount != null) {
            stmt.bindLong(11, wordTotalCount);
        }

        Integer arrayToday = entity.getArrayToday();
        if (arrayToday != null) {
            stmt.bindLong(12, arrayToday);
        }

        Integer arrayTotalCount = entity.getArrayTotalCount();
        if (arrayTotalCount != null) {
            stmt.bindLong(13, arrayTotalCount);
        }

        Integer totalPunch = entity.getTotalPunch();
        if (totalPunch != null) {
            stmt.bindLong(14, totalPunch);
        }
    }

    /** @inheritdoc */
    @Override
    public Study readEntity(Cursor cursor, int offset) {
        // Builds a new Study from fourteen consecutive columns starting at offset, passing them to
        // the constructor in ordinal order. Each NULL column becomes null, never 0.
        Study entity = new Study( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // lemonId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // wbId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // wbPlan
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // wbUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // wbVersion
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // wrId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // wrPlan
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // wrUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // wrVersion
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // wordToday
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // wordTotalCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // arrayToday
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // arrayTotalCount
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // totalPunch
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Study entity, int offset) {
        // Refills an existing Study in place with the same column mapping as the constructing
        // overload. It overwrites every field, lemonId included, and sets null wherever the row
        // holds NULL.
        entity.setLemonId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWbId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setWbPlan(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setWbUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWbVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWrId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWrPlan(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWrUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWrVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWordToday(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWordTotalCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setArrayToday(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setArrayTotalCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTotalPunch(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that Study instances can be updated in place, which
        // relies on the setter-based readEntity overload above.
        return true;
    }
    
}
