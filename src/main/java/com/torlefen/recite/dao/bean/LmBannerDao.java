/*
 * Maps LmBanner entities to the LM_BANNER SQLite table through greenDAO's AbstractDao. createTable
 * lays out eight columns in Properties ordinal order, bindValues fills slot ordinal plus one, and
 * readEntity reads column offset plus ordinal, so a column change must touch all three. The bid
 * key sits in the _id rowid column; if it is null at insert, SQLite assigns it and
 * updateKeyAfterInsert writes it back. Every field is a boxed number or String, so apart from the
 * key each column accepts NULL and each field is bound only when non-null.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.LmBanner;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "LM_BANNER".
*/
public class LmBannerDao extends org.greenrobot.greendao.AbstractDao<LmBanner, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LM_BANNER";

    /**
     * Properties of entity LmBanner.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag, mapped to the _id column.
         */
        public final static Property Bid = new Property(0, Long.class, "bid", true, "_id");
        public final static Property Image = new Property(1, String.class, "image", false, "IMAGE");
        public final static Property JumpUrl = new Property(2, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * Declared as Integer, so invalid may be null and its column has no NOT NULL constraint;
         * Priority is treated the same way.
         */
        public final static Property Invalid = new Property(4, Integer.class, "invalid", false, "INVALID");
        /**
         * version is kept as a String in a TEXT column and is not parsed or compared here.
         */
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        public final static Property IssueTime = new Property(6, String.class, "issueTime", false, "ISSUE_TIME");
        public final static Property Priority = new Property(7, Integer.class, "priority", false, "PRIORITY");
    }


    public LmBannerDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call succeed when LM_BANNER is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert with no bound id
        // gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"LM_BANNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: bid
                "\"IMAGE\" TEXT," + // 1: image
                "\"JUMP_URL\" TEXT," + // 2: jumpUrl
                "\"TITLE\" TEXT," + // 3: title
                "\"INVALID\" INTEGER," + // 4: invalid
                "\"VERSION\" TEXT," + // 5: version
                "\"ISSUE_TIME\" TEXT," + // 6: issueTime
                "\"PRIORITY\" INTEGER);"); // 7: priority
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LM_BANNER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so for an entity starting at column 5 this reads
        // column 5; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(LmBanner entity) {
        // A null entity yields a null key here, unlike hasKey.
        if(entity != null) {
            return entity.getBid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LmBanner entity) {
        // Calls getBid directly, so a null entity throws NullPointerException rather than
        // returning false.
        return entity.getBid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(LmBanner entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity and returns it, so a banner inserted
        // with a null bid then carries its id, say 3.
        entity.setBid(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LmBanner entity) {
        // Every field here is skipped when null, so clearing first ensures those slots go in as
        // NULL rather than keeping a reused statement's earlier values.
        stmt.clearBindings();

        // A null bid leaves slot 1 unbound, so SQLite chooses the row id.
        Long bid = entity.getBid();
        if (bid != null) {
            stmt.bindLong(1, bid);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(2, image);
        }

        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(3, jumpUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        // The Integer is widened to long for bindLong; a null leaves slot 5 as NULL.
        Integer invalid = entity.getInvalid();
        if (invalid != null) {
            stmt.bindLong(5, invalid);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }

        String issueTime = entity.getIssueTime();
        if (issueTime != null) {
            stmt.bindString(7, issueTime);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(8, priority);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LmBanner entity) {
        // Mirrors the SQLiteStatement overload slot for slot for greenDAO's DatabaseStatement
        // wrapper; both must change together.
        stmt.clearBindings();

        Long bid = entity.getBid();
        if (bid != null) {
            stmt.bindLong(1, bid);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(2, image);
        }

        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(3, jumpUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Integer invalid = entity.getInvalid();
        if (invalid != null) {
            stmt.bindLong(5, invalid);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }

        String issueTime = entity.getIssueTime();
        if (issueTime != null) {
            stmt.bindString(7, issueTime);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(8, priority);
        }
    }

    /** @inheritdoc */
    @Override
    public LmBanner readEntity(Cursor cursor, int offset) {
        // Builds a new LmBanner from columns offset through offset plus 7; invalid and priority
        // are checked with isNull before getInt so a NULL column stays null instead of becoming a
        // number.
        LmBanner entity = new LmBanner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // image
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jumpUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // invalid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // issueTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // priority
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LmBanner entity, int offset) {
        // Refreshes an existing entity in place from the same layout, overwriting every field
        // including bid.
        entity.setBid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJumpUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInvalid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIssueTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPriority(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity objects writable, matching updateKeyAfterInsert setting bid on them.
        return true;
    }
    
}
