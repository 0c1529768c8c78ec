/*
 * Persists SyncInfo objects in the SQLite table SYNC_INFO via greenDAO's AbstractDao, with a Long
 * key in _id and nine TEXT columns. Properties fixes each field's ordinal and column. bindValues
 * writes a SyncInfo into a statement at index ordinal + 1, while readEntity and readKey read a row
 * back from cursor columns offset + ordinal. updateKeyAfterInsert copies the new row id into the
 * entity. Every non-key value is a String that may be null and is then stored as SQL NULL. The
 * schema, bind indices and cursor offsets all follow the same ten-column order, 0 to 9.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.SyncInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "SYNC_INFO".
*/
public class SyncInfoDao extends org.greenrobot.greendao.AbstractDao<SyncInfo, Long> {

    /**
     * Must match the name quoted in createTable and dropTable below; the three are not derived
     * from each other.
     */
    public static final String TABLENAME = "SYNC_INFO";

    /**
     * Properties of entity SyncInfo.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make lemonId the primary key in _id; null means no id has
         * been assigned yet.
         */
        public final static Property LemonId = new Property(0, Long.class, "lemonId", true, "_id");
        /**
         * Every remaining property is a String with the next ordinal, 1 through 9, and maps to a
         * TEXT column of the listed name.
         */
        public final static Property WordCorrectVersion = new Property(1, String.class, "wordCorrectVersion", false, "WORD_CORRECT_VERSION");
        public final static Property BannerVersion = new Property(2, String.class, "bannerVersion", false, "BANNER_VERSION");
        public final static Property CommunicateVersion = new Property(3, String.class, "communicateVersion", false, "COMMUNICATE_VERSION");
        public final static Property Wordbook = new Property(4, String.class, "wordbook", false, "WORDBOOK");
        public final static Property ProductVersion = new Property(5, String.class, "productVersion", false, "PRODUCT_VERSION");
        public final static Property SyncTime = new Property(6, String.class, "syncTime", false, "SYNC_TIME");
        public final static Property MoscatSpeak = new Property(7, String.class, "moscatSpeak", false, "MOSCAT_SPEAK");
        public final static Property NotifyTime = new Property(8, String.class, "notifyTime", false, "NOTIFY_TIME");
        /**
         * PunchTime, ordinal 9, is the last column, so a row occupies cursor columns offset to
         * offset + 9 and statement parameters 1 to 10.
         */
        public final static Property PunchTime = new Property(9, String.class, "punchTime", false, "PUNCH_TIME");
    }


    /**
     * Passes both arguments to AbstractDao; no other state is set up here.
     */
    public SyncInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS "SYNC_INFO", which leaves an existing
        // table untouched; false makes creation fail when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint, INTEGER PRIMARY KEY, making it SQLite's rowid. Every other
        // column accepts NULL, matching the nullable String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"SYNC_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: lemonId
                "\"WORD_CORRECT_VERSION\" TEXT," + // 1: wordCorrectVersion
                "\"BANNER_VERSION\" TEXT," + // 2: bannerVersion
                "\"COMMUNICATE_VERSION\" TEXT," + // 3: communicateVersion
                "\"WORDBOOK\" TEXT," + // 4: wordbook
                "\"PRODUCT_VERSION\" TEXT," + // 5: productVersion
                "\"SYNC_TIME\" TEXT," + // 6: syncTime
                "\"MOSCAT_SPEAK\" TEXT," + // 7: moscatSpeak
                "\"NOTIFY_TIME\" TEXT," + // 8: notifyTime
                "\"PUNCH_TIME\" TEXT);"); // 9: punchTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, execSQL fails if SYNC_INFO does not exist; with true it succeeds
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNC_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null, not 0, when the _id column at offset + 0 is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(SyncInfo entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getLemonId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SyncInfo entity) {
        // Reports whether lemonId has been set; it reads the entity without a null check, so a
        // non-null entity is required.
        return entity.getLemonId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(SyncInfo entity, long rowId) {
        // Stores the row id from the insert as lemonId; since _id aliases the rowid, this is the
        // key the row now has.
        entity.setLemonId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncInfo entity) {
        // Resetting all parameters to NULL first matters because each null field below is skipped,
        // not bound. Without the reset a reused statement would carry over the last entity's
        // value.
        stmt.clearBindings();

        // A null lemonId leaves parameter 1 NULL, so SQLite picks the _id during insert.
        Long lemonId = entity.getLemonId();
        if (lemonId != null) {
            stmt.bindLong(1, lemonId);
        }

        // Each String goes to index ordinal + 1; wordCorrectVersion, ordinal 1, binds at 2.
        String wordCorrectVersion = entity.getWordCorrectVersion();
        if (wordCorrectVersion != null) {
            stmt.bindString(2, wordCorrectVersion);
        }

        String bannerVersion = entity.getBannerVersion();
        if (bannerVersion != null) {
            stmt.bindString(3, bannerVersion);
        }

        String communicateVersion = entity.getCommunicateVersion();
        if (communicateVersion != null) {
            stmt.bindString(4, communicateVersion);
        }

        String wordbook = entity.getWordbook();
        if (wordbook != null) {
            stmt.bindString(5, wordbook);
        }

        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(6, productVersion);
        }

        // syncTime is kept as text exactly as the entity holds it; no parsing or formatting
        // happens here.
        String syncTime = entity.getSyncTime();
        if (syncTime != null) {
            stmt.bindString(7, syncTime);
        }

        String moscatSpeak = entity.getMoscatSpeak();
        if (moscatSpeak != null) {
            stmt.bindString(8, moscatSpeak);
        }

        String notifyTime = entity.getNotifyTime();
        if (notifyTime != null) {
            stmt.bindString(9, notifyTime);
        }

        // punchTime binds at 10, the last parameter, matching the ten columns of the table.
        String punchTime = entity.getPunchTime();
        if (punchTime != null) {
            stmt.bindString(10, punchTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncInfo entity) {
        // Same binding steps as the SQLiteStatement overload, through greenDAO's
        // DatabaseStatement; the two must keep identical indices.
        stmt.clearBindings();

        Long lemonId = entity.getLemonId();
        if (lemonId != null) {
            stmt.bindLong(1, lemonId);
        }

        String wordCorrectVersion = entity.getWordCorrectVersion();
        if (wordCorrectVersion != null) {
            stmt.bindString(2, wordCorrectVersion);
        }

        String bannerVersion = entity.getBannerVersion();
        if (bannerVersion != null) {
            stmt.bindString(3, bannerVersion);
        }

        String communicateVersion = entity.getCommunicateVersion();
        if (communicateVersion != null) {
            stmt.bindString(4, communicateVersion);
        }

        String wordbook = entity.getWordbook();
        if (wordbook != null) {
            stmt.bindString(5, wordbook);
        }

        String productVersion = entity.getProductVersion();
        if (productVersion != null) {
            stmt.bindString(6, productVersion);
        }

        String syncTime = entity.getSyncTime();
        if (syncTime != null) {
            stmt.bindString(7, syncTime);
        }

        String moscatSpeak = entity.getMoscatSpeak();
        if (moscatSpeak != null) {
            stmt.bindString(8, moscatSpeak);
        }

        String notifyTime = entity.getNotifyTime();
        if (notifyTime != null) {
            stmt.bindString(9, notifyTime);
        }

        String punchTime = entity.getPunchTime();
        if (punchTime != null) {
            stmt.bindString(10, punchTime);
        }
    }

    /** @inheritdoc */
    @Override
    public SyncInfo readEntity(Cursor cursor, int offset) {
        // Creates a SyncInfo from ten columns beginning at offset, in constructor argument order 0
        // to 9. A NULL column becomes null, so an absent string and a stored one stay
        // distinguishable.
        SyncInfo entity = new SyncInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // lemonId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wordCorrectVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bannerVersion
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // communicateVersion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // wordbook
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productVersion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // syncTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // moscatSpeak
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // notifyTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // punchTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SyncInfo entity, int offset) {
        // Overwrites all ten fields of an existing SyncInfo from the row, including the key, using
        // the same offsets as the constructing overload.
        entity.setLemonId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordCorrectVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBannerVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommunicateVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWordbook(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSyncTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMoscatSpeak(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNotifyTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPunchTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update existing SyncInfo instances in place
        // through the setter-based readEntity overload.
        return true;
    }
    
}
