/*
 * Stores Wordbook objects in the SQLite table WORDBOOK through greenDAO's AbstractDao, keyed by a
 * Long wbId held in _id. Scope, wordAmount, fileSize, vip, lemonCoin, isVaild and useTotal are
 * primitive ints. createTable declares their columns NOT NULL, bindValues binds them without any
 * check, and readEntity reads them without a NULL test. The String columns and the key stay
 * nullable. Values go out at statement index ordinal + 1 and come back from cursor column offset +
 * ordinal, so schema, binding and reading must follow the same thirteen-column order.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.Wordbook;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "WORDBOOK".
*/
public class WordbookDao extends org.greenrobot.greendao.AbstractDao<Wordbook, Long> {

    /**
     * Must stay equal to the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "WORDBOOK";

    /**
     * Properties of entity Wordbook.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The key wbId is a Long stored in _id; ordinal 0 and the true flag mark it as the primary
         * key.
         */
        public final static Property WbId = new Property(0, Long.class, "wbId", true, "_id");
        public final static Property WordbookName = new Property(1, String.class, "wordbookName", false, "WORDBOOK_NAME");
        /**
         * Properties typed int.class have no null state; their columns are the NOT NULL ones in
         * createTable.
         */
        public final static Property Scope = new Property(2, int.class, "scope", false, "SCOPE");
        public final static Property WordAmount = new Property(3, int.class, "wordAmount", false, "WORD_AMOUNT");
        public final static Property FileSize = new Property(4, int.class, "fileSize", false, "FILE_SIZE");
        public final static Property Vip = new Property(5, int.class, "vip", false, "VIP");
        public final static Property Version = new Property(6, String.class, "version", false, "VERSION");
        public final static Property LemonCoin = new Property(7, int.class, "lemonCoin", false, "LEMON_COIN");
        public final static Property Descripe = new Property(8, String.class, "descripe", false, "DESCRIPE");
        public final static Property BookUrl = new Property(9, String.class, "bookUrl", false, "BOOK_URL");
        public final static Property BookImgUrl = new Property(10, String.class, "bookImgUrl", false, "BOOK_IMG_URL");
        public final static Property IsVaild = new Property(11, int.class, "isVaild", false, "IS_VAILD");
        /**
         * UseTotal, ordinal 12, is the last, so a Wordbook row spans columns offset to offset + 12
         * and parameters 1 to 13.
         */
        public final static Property UseTotal = new Property(12, int.class, "useTotal", false, "USE_TOTAL");
    }


    /**
     * Hands both arguments to AbstractDao and adds no state.
     */
    public WordbookDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS "WORDBOOK", so an
        // existing table is kept and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are exactly those backed by primitive ints. An insert that left one
        // of them unbound would be rejected by SQLite, which is why bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"WORDBOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: wbId
                "\"WORDBOOK_NAME\" TEXT," + // 1: wordbookName
                "\"SCOPE\" INTEGER NOT NULL ," + // 2: scope
                "\"WORD_AMOUNT\" INTEGER NOT NULL ," + // 3: wordAmount
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 4: fileSize
                "\"VIP\" INTEGER NOT NULL ," + // 5: vip
                "\"VERSION\" TEXT," + // 6: version
                "\"LEMON_COIN\" INTEGER NOT NULL ," + // 7: lemonCoin
                "\"DESCRIPE\" TEXT," + // 8: descripe
                "\"BOOK_URL\" TEXT," + // 9: bookUrl
                "\"BOOK_IMG_URL\" TEXT," + // 10: bookImgUrl
                "\"IS_VAILD\" INTEGER NOT NULL ," + // 11: isVaild
                "\"USE_TOTAL\" INTEGER NOT NULL );"); // 12: useTotal
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a missing WORDBOOK table succeeds; with false it fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORDBOOK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Yields null for a NULL _id at offset + 0 instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(Wordbook entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getWbId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Wordbook entity) {
        // True once wbId has been assigned; the entity must not be null.
        return entity.getWbId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(Wordbook entity, long rowId) {
        // The inserted row id becomes wbId; because _id is the INTEGER PRIMARY KEY, it equals the
        // stored key.
        entity.setWbId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Wordbook entity) {
        // Clears all parameters to NULL before binding, so nullable fields that are skipped do not
        // inherit values from a previously bound Wordbook.
        stmt.clearBindings();

        // A null wbId leaves parameter 1 NULL, letting SQLite assign the _id on insert.
        Long wbId = entity.getWbId();
        if (wbId != null) {
            stmt.bindLong(1, wbId);
        }

        String wordbookName = entity.getWordbookName();
        if (wordbookName != null) {
            stmt.bindString(2, wordbookName);
        }
        // These int fields cannot be null, so they are bound directly; scope, ordinal 2, goes to
        // parameter 3.
        stmt.bindLong(3, entity.getScope());
        stmt.bindLong(4, entity.getWordAmount());
        stmt.bindLong(5, entity.getFileSize());
        stmt.bindLong(6, entity.getVip());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
        // lemonCoin, ordinal 7, binds at 8 between the nullable version and descripe strings.
        stmt.bindLong(8, entity.getLemonCoin());

        String descripe = entity.getDescripe();
        if (descripe != null) {
            stmt.bindString(9, descripe);
        }

        String bookUrl = entity.getBookUrl();
        if (bookUrl != null) {
            stmt.bindString(10, bookUrl);
        }

        String bookImgUrl = entity.getBookImgUrl();
        if (bookImgUrl != null) {
            stmt.bindString(11, bookImgUrl);
        }
        // The last two ints fill parameters 12 and 13, the end of the thirteen columns.
        stmt.bindLong(12, entity.getIsVaild());
        stmt.bindLong(13, entity.getUseTotal());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Wordbook entity) {
        // Same steps as the SQLiteStatement overload, via greenDAO's DatabaseStatement; the
        // indices in both must stay identical.
        stmt.clearBindings();

        Long wbId = entity.getWbId();
        if (wbId != null) {
            stmt.bindLong(1, wbId);
        }

        String wordbookName = entity.getWordbookName();
        if (wordbookName != null) {
            stmt.bindString(2, wordbookName);
        }
        stmt.bindLong(3, entity.getScope());
        stmt.bindLong(4, entity.getWordAmount());
        stmt.bindLong(5, entity.getFileSize());
        stmt.bindLong(6, entity.getVip());

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
        stmt.bindLong(8, entity.getLemonCoin());

        String descripe = entity.getDescripe();
        if (descripe != null) {
            stmt.bindString(9, descripe);
        }

        String bookUrl = entity.getBookUrl();
        if (bookUrl != null) {
            stmt.bindString(10, bookUrl);
        }

        String bookImgUrl = entity.getBookImgUrl();
        if (bookImgUrl != null) {
            stmt.bindString(11, bookImgUrl);
        }
        stmt.bindLong(12, entity.getIsVaild());
        stmt.bindLong(13, entity.getUseTotal());
    }

    /** @inheritdoc */
    @Override
    public Wordbook readEntity(Cursor cursor, int offset) {
        // Builds a Wordbook from thirteen columns starting at offset. Only the key and String
        // columns are tested with isNull; the int columns are read directly because the schema
        // forbids NULL there.
        Wordbook entity = new Wordbook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // wbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wordbookName
            cursor.getInt(offset + 2), // scope
            cursor.getInt(offset + 3), // wordAmount
            cursor.getInt(offset + 4), // fileSize
            cursor.getInt(offset + 5), // vip
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // version
            cursor.getInt(offset + 7), // lemonCoin
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // descripe
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bookUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bookImgUrl
            cursor.getInt(offset + 11), // isVaild
            cursor.getInt(offset + 12) // useTotal
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Wordbook entity, int offset) {
        // Rewrites every field of an existing Wordbook, key included, with the same column
        // positions as the constructing overload.
        entity.setWbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWordbookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The int setters receive the column value directly, with no null handling, relying on the
        // NOT NULL schema.
        entity.setScope(cursor.getInt(offset + 2));
        entity.setWordAmount(cursor.getInt(offset + 3));
        entity.setFileSize(cursor.getInt(offset + 4));
        entity.setVip(cursor.getInt(offset + 5));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLemonCoin(cursor.getInt(offset + 7));
        entity.setDescripe(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBookUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBookImgUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsVaild(cursor.getInt(offset + 11));
        entity.setUseTotal(cursor.getInt(offset + 12));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update loaded Wordbook instances in place with the
        // setter-based readEntity overload.
        return true;
    }
    
}
