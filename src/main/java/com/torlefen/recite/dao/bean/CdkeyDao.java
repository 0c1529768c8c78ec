/*
 * Maps Cdkey entities to rows of the CDKEY SQLite table for greenDAO's AbstractDao, which calls
 * the overrides here to create or drop the table, bind entity fields into statements and turn
 * cursor rows back into entities. Column positions are set by the Properties ordinals and shared
 * by createTable, by bindValues (slot is ordinal plus one) and by readEntity (column is offset
 * plus ordinal), so all three must change together. The primary key is the caller-supplied text
 * cdkey in the second column, not an SQLite row id, so it must be set before insert.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.Cdkey;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "CDKEY".
*/
public class CdkeyDao extends org.greenrobot.greendao.AbstractDao<Cdkey, String> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CDKEY";

    /**
     * Properties of entity Cdkey.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 maps lemonId to the nullable INTEGER column LEMON_ID; it is not the key even
         * though it is first.
         */
        public final static Property LemonId = new Property(0, Long.class, "lemonId", false, "LEMON_ID");
        /**
         * Ordinal 1 carries the primary-key flag, so cdkey is the identity and readKey reads it at
         * offset plus 1 rather than at offset.
         */
        public final static Property Cdkey = new Property(1, String.class, "cdkey", true, "CDKEY");
        public final static Property ProductBar = new Property(2, String.class, "productBar", false, "PRODUCT_BAR");
        public final static Property ProductRemark = new Property(3, String.class, "productRemark", false, "PRODUCT_REMARK");
        public final static Property ExpiryTime = new Property(4, String.class, "expiryTime", false, "EXPIRY_TIME");
    }


    public CdkeyDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CDKEY" (...), so
        // a repeat call on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CDKEY\" (" + //
                "\"LEMON_ID\" INTEGER," + // 0: lemonId
                "\"CDKEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: cdkey
                "\"PRODUCT_BAR\" TEXT," + // 2: productBar
                "\"PRODUCT_REMARK\" TEXT," + // 3: productRemark
                "\"EXPIRY_TIME\" TEXT);"); // 4: expiryTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; true turns
        // that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CDKEY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second entity column, so for a cursor whose entity columns start at
        // offset 2 this reads column 3; a NULL there yields a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public String getKey(Cdkey entity) {
        // A null entity yields a null key here, whereas hasKey calls getCdkey directly and would
        // throw NullPointerException on null.
        if(entity != null) {
            return entity.getCdkey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Cdkey entity) {
        return entity.getCdkey() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final String updateKeyAfterInsert(Cdkey entity, long rowId) {
        // The rowId is ignored because the key is the text value the entity already supplied; that
        // value is reported as the key instead.
        return entity.getCdkey();
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Cdkey entity) {
        // Null fields are skipped below, so clearing first makes each skipped slot go in as SQL
        // NULL instead of keeping a value bound for a previous entity when the statement is
        // reused.
        stmt.clearBindings();

        Long lemonId = entity.getLemonId();
        if (lemonId != null) {
            stmt.bindLong(1, lemonId);
        }

        // A null cdkey leaves slot 2 unbound, i.e. NULL, which the NOT NULL primary key rejects on
        // insert.
        String cdkey = entity.getCdkey();
        if (cdkey != null) {
            stmt.bindString(2, cdkey);
        }

        String productBar = entity.getProductBar();
        if (productBar != null) {
            stmt.bindString(3, productBar);
        }

        String productRemark = entity.getProductRemark();
        if (productRemark != null) {
            stmt.bindString(4, productRemark);
        }

        String expiryTime = entity.getExpiryTime();
        if (expiryTime != null) {
            stmt.bindString(5, expiryTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Cdkey entity) {
        // Same slot-for-slot binding as the SQLiteStatement overload, for greenDAO's
        // DatabaseStatement wrapper; a column change must be made in both.
        stmt.clearBindings();

        Long lemonId = entity.getLemonId();
        if (lemonId != null) {
            stmt.bindLong(1, lemonId);
        }

        String cdkey = entity.getCdkey();
        if (cdkey != null) {
            stmt.bindString(2, cdkey);
        }

        String productBar = entity.getProductBar();
        if (productBar != null) {
            stmt.bindString(3, productBar);
        }

        String productRemark = entity.getProductRemark();
        if (productRemark != null) {
            stmt.bindString(4, productRemark);
        }

        String expiryTime = entity.getExpiryTime();
        if (expiryTime != null) {
            stmt.bindString(5, expiryTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Cdkey readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset plus 4 in ordinal order; each
        // isNull check keeps a NULL column as null rather than turning it into 0 or an empty
        // value.
        Cdkey entity = new Cdkey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // lemonId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cdkey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // productBar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productRemark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // expiryTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Cdkey entity, int offset) {
        // Fills an existing entity in place from the same column layout, overwriting every field
        // including the key cdkey.
        entity.setLemonId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCdkey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductBar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpiryTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity objects writable, so AbstractDao may write values into them after
        // database operations.
        return true;
    }
    
}
