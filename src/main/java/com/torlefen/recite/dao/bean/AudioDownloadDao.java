/*
 * Maps the AudioDownload entity to the AUDIO_DOWNLOAD table for greenDAO, using the same pattern
 * for its six columns: bookNum is the Long key in _id, bind index is ordinal + 1, and cursor
 * offset is offset + ordinal. Unlike the nullable object fields, size (an int) and isDownload (a
 * boolean) are primitives backed by NOT NULL columns. They are therefore bound on every write and
 * read without a null check, and isDownload is stored as 1 or 0.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.AudioDownload;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "AUDIO_DOWNLOAD".
*/
public class AudioDownloadDao extends org.greenrobot.greendao.AbstractDao<AudioDownload, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "AUDIO_DOWNLOAD";

    /**
     * Properties of entity AudioDownload.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * The key is a Long, so an entity with a null bookNum can be inserted and receive a key
         * from SQLite.
         */
        public final static Property BookNum = new Property(0, Long.class, "bookNum", true, "_id");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        /**
         * Primitive types here correspond to the NOT NULL columns in createTable.
         */
        public final static Property Size = new Property(3, int.class, "size", false, "SIZE");
        public final static Property IsDownload = new Property(4, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property DownloadTime = new Property(5, String.class, "downloadTime", false, "DOWNLOAD_TIME");
    }


    public AudioDownloadDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, creation is skipped when the table exists; with false, SQLite
        // reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SIZE and IS_DOWNLOAD are NOT NULL, and an insert always satisfies this because
        // bindValues binds them unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_DOWNLOAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: bookNum
                "\"BOOK_NAME\" TEXT," + // 1: bookName
                "\"VERSION\" TEXT," + // 2: version
                "\"SIZE\" INTEGER NOT NULL ," + // 3: size
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 4: isDownload
                "\"DOWNLOAD_TIME\" TEXT);"); // 5: downloadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_DOWNLOAD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column, so the key is at offset + 0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long getKey(AudioDownload entity) {
        // A null entity gives a null key, while hasKey dereferences its argument and throws on
        // null.
        if(entity != null) {
            return entity.getBookNum();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AudioDownload entity) {
        // False means an insert leaves key assignment to SQLite.
        return entity.getBookNum() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(AudioDownload entity, long rowId) {
        // Because _id aliases the rowid, the insert's rowId is the stored key and is copied back
        // into bookNum.
        entity.setBookNum(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioDownload entity) {
        // Clearing first makes skipped null fields bind as SQL NULL rather than keeping a previous
        // entity's values.
        stmt.clearBindings();

        // bookNum is ordinal 0 and binds at index 1; each later field follows as ordinal + 1.
        Long bookNum = entity.getBookNum();
        if (bookNum != null) {
            stmt.bindLong(1, bookNum);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }

        // Primitives cannot be null, so no check is needed; size binds at 4.
        stmt.bindLong(4, entity.getSize());
        // true is stored as 1 and false as 0, at index 5.
        stmt.bindLong(5, entity.getIsDownload() ? 1L: 0L);

        // downloadTime is the last column, ordinal 5, bound at index 6.
        String downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindString(6, downloadTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioDownload entity) {
        // Same bindings as the SQLiteStatement overload, against greenDAO's DatabaseStatement
        // wrapper; a column change must be made in both overloads.
        stmt.clearBindings();

        Long bookNum = entity.getBookNum();
        if (bookNum != null) {
            stmt.bindLong(1, bookNum);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }

        // size and isDownload are again bound unconditionally, isDownload as 1 or 0.
        stmt.bindLong(4, entity.getSize());
        stmt.bindLong(5, entity.getIsDownload() ? 1L: 0L);

        String downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            stmt.bindString(6, downloadTime);
        }
    }

    /** @inheritdoc */
    @Override
    public AudioDownload readEntity(Cursor cursor, int offset) {
        // Object fields turn SQL NULL into null, while size is read directly with getInt.
        // isDownload uses getShort != 0, so any nonzero stored value, such as 1 or 2, reads as
        // true.
        AudioDownload entity = new AudioDownload( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookNum
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
            cursor.getInt(offset + 3), // size
            cursor.getShort(offset + 4) != 0, // isDownload
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // downloadTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AudioDownload entity, int offset) {
        // Refreshes an existing entity in place with the same mapping as the constructor form,
        // overwriting all six fields.
        entity.setBookNum(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.getInt(offset + 3));
        entity.setIsDownload(cursor.getShort(offset + 4) != 0);
        entity.setDownloadTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh entities of this type.
        return true;
    }
    
}
