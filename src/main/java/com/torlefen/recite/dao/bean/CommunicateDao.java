/*
 * Maps Communicate objects from the domain package to the COMMUNICATE SQLite table through
 * greenDAO's AbstractDao. createTable lays out nine columns in Properties ordinal order;
 * bindValues writes them to statement slots one higher and readEntity reads them at offset plus
 * ordinal, so the three must stay aligned. The cid key sits in the _id rowid column, is assigned
 * by SQLite when left null and is copied back by updateKeyAfterInsert. commType and scope are
 * primitive ints kept in NOT NULL columns, while issueTime is held as plain text rather than a
 * date.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.domain.Communicate;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "COMMUNICATE".
*/
public class CommunicateDao extends org.greenrobot.greendao.AbstractDao<Communicate, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "COMMUNICATE";

    /**
     * Properties of entity Communicate.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag, mapped to the _id column rather than an upper-case
         * field name.
         */
        public final static Property Cid = new Property(0, Long.class, "cid", true, "_id");
        /**
         * Declared as primitive int, so commType cannot be null; createTable gives it NOT NULL and
         * bindValues binds it without a check, and Scope follows the same rule.
         */
        public final static Property CommType = new Property(1, int.class, "commType", false, "COMM_TYPE");
        public final static Property KeyId = new Property(2, String.class, "keyId", false, "KEY_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * issueTime is a String in a TEXT column, so whatever format the entity holds is stored
         * unchanged, with no conversion as a Date would get.
         */
        public final static Property IssueTime = new Property(5, String.class, "issueTime", false, "ISSUE_TIME");
        public final static Property Scope = new Property(6, int.class, "scope", false, "SCOPE");
        public final static Property IconContent = new Property(7, String.class, "iconContent", false, "ICON_CONTENT");
        public final static Property IconColor = new Property(8, String.class, "iconColor", false, "ICON_COLOR");
    }


    public CommunicateDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated call into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert with no id bound
        // receives one automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNICATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: cid
                "\"COMM_TYPE\" INTEGER NOT NULL ," + // 1: commType
                "\"KEY_ID\" TEXT," + // 2: keyId
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"ISSUE_TIME\" TEXT," + // 5: issueTime
                "\"SCOPE\" INTEGER NOT NULL ," + // 6: scope
                "\"ICON_CONTENT\" TEXT," + // 7: iconContent
                "\"ICON_COLOR\" TEXT);"); // 8: iconColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNICATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so with offset 0 this reads column 0; a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(Communicate entity) {
        // A null entity yields a null key here; hasKey calls getCid directly and would throw
        // NullPointerException on null.
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Communicate entity) {
        return entity.getCid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(Communicate entity, long rowId) {
        // Stores the row id SQLite assigned into the entity and returns it, so a Communicate
        // inserted with a null cid comes back carrying its id, say 7.
        entity.setCid(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Communicate entity) {
        // Nullable fields are skipped when null, so clearing first makes each skipped slot go in
        // as NULL instead of a value left over from the previous entity.
        stmt.clearBindings();

        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }

        // Slot 2 for ordinal 1; bound directly because the primitive cannot be null.
        stmt.bindLong(2, entity.getCommType());

        String keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindString(3, keyId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String issueTime = entity.getIssueTime();
        if (issueTime != null) {
            stmt.bindString(6, issueTime);
        }

        // scope goes in slot 7 for ordinal 6, also without a null check.
        stmt.bindLong(7, entity.getScope());

        String iconContent = entity.getIconContent();
        if (iconContent != null) {
            stmt.bindString(8, iconContent);
        }

        String iconColor = entity.getIconColor();
        if (iconColor != null) {
            stmt.bindString(9, iconColor);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Communicate entity) {
        // Must bind exactly the same slots as the SQLiteStatement overload above; this one serves
        // greenDAO's DatabaseStatement wrapper.
        stmt.clearBindings();

        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }

        stmt.bindLong(2, entity.getCommType());

        String keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindString(3, keyId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String issueTime = entity.getIssueTime();
        if (issueTime != null) {
            stmt.bindString(6, issueTime);
        }

        stmt.bindLong(7, entity.getScope());

        String iconContent = entity.getIconContent();
        if (iconContent != null) {
            stmt.bindString(8, iconContent);
        }

        String iconColor = entity.getIconColor();
        if (iconColor != null) {
            stmt.bindString(9, iconColor);
        }
    }

    /** @inheritdoc */
    @Override
    public Communicate readEntity(Cursor cursor, int offset) {
        // Builds a new Communicate from columns offset through offset plus 8; with offset 9 it
        // reads cid at column 9 and iconColor at 17. NULL text columns become null, while commType
        // and scope are read straight with getInt.
        Communicate entity = new Communicate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cid
            cursor.getInt(offset + 1), // commType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // keyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // issueTime
            cursor.getInt(offset + 6), // scope
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // iconContent
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // iconColor
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Communicate entity, int offset) {
        // Overwrites every field of an existing object from the same layout, including cid.
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommType(cursor.getInt(offset + 1));
        entity.setKeyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIssueTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScope(cursor.getInt(offset + 6));
        entity.setIconContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIconColor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity objects writable, matching updateKeyAfterInsert setting cid on them.
        return true;
    }
    
}
