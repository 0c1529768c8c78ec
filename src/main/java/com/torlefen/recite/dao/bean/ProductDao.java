/*
 * Maps Product objects to rows of the PRODUCT SQLite table for greenDAO's AbstractDao, keyed by
 * the Long pid. Apart from the key, every field is a boxed Integer or a String, and every column
 * but "_id" accepts NULL. So each value is bound only when present and read back as null when
 * absent, and a Product can be saved with any subset of fields set. The Properties ordinals fix
 * one column order that createTable, both bindValues overloads (ordinal plus one) and both
 * readEntity methods (offset plus ordinal) must share. After an insert without a key,
 * updateKeyAfterInsert copies SQLite's row id into pid.
 */
package com.torlefen.recite.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlefen.recite.dao.entity.Product;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "PRODUCT".
*/
public class ProductDao extends org.greenrobot.greendao.AbstractDao<Product, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, stored in "_id".
         */
        public final static Property Pid = new Property(0, Long.class, "pid", true, "_id");
        /**
         * Boxed, so NULL in PRODUCT_TYPE stays null instead of becoming 0.
         */
        public final static Property ProductType = new Property(1, Integer.class, "productType", false, "PRODUCT_TYPE");
        public final static Property BarCode = new Property(2, String.class, "barCode", false, "BAR_CODE");
        /**
         * Priority here is a nullable Integer; no column in this table is NOT NULL apart from the
         * key.
         */
        public final static Property Priority = new Property(3, Integer.class, "priority", false, "PRIORITY");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Promotion = new Property(5, String.class, "promotion", false, "PROMOTION");
        /**
         * primeCost and discountPrice are integers in both the entity and the INTEGER columns, so
         * no fractional part is stored.
         */
        public final static Property PrimeCost = new Property(6, Integer.class, "primeCost", false, "PRIME_COST");
        public final static Property DiscountPrice = new Property(7, Integer.class, "discountPrice", false, "DISCOUNT_PRICE");
        public final static Property StartTime = new Property(8, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(9, String.class, "endTime", false, "END_TIME");
        /**
         * Highest ordinal, 10: bound at parameter 11 and read at offset + 10.
         */
        public final static Property Version = new Property(10, String.class, "version", false, "VERSION");
    }


    public ProductDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if PRODUCT already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The "_id" INTEGER PRIMARY KEY column is SQLite's row id; every other column is declared
        // without NOT NULL, matching the null-guarded binds below.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: pid
                "\"PRODUCT_TYPE\" INTEGER," + // 1: productType
                "\"BAR_CODE\" TEXT," + // 2: barCode
                "\"PRIORITY\" INTEGER," + // 3: priority
                "\"TITLE\" TEXT," + // 4: title
                "\"PROMOTION\" TEXT," + // 5: promotion
                "\"PRIME_COST\" INTEGER," + // 6: primeCost
                "\"DISCOUNT_PRICE\" INTEGER," + // 7: discountPrice
                "\"START_TIME\" TEXT," + // 8: startTime
                "\"END_TIME\" TEXT," + // 9: endTime
                "\"VERSION\" TEXT);"); // 10: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT\"";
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
    public Long getKey(Product entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getPid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Product entity) {
        // Reads from the entity directly, so the argument must be non-null.
        return entity.getPid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final Long updateKeyAfterInsert(Product entity, long rowId) {
        // Stores the SQLite row id in pid and returns it for the base class to use as the key.
        entity.setPid(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Product entity) {
        // Clearing is needed because every bind below is conditional. Without it, a reused
        // statement would keep the previous Product's values for fields that are null on this one.
        stmt.clearBindings();

        // Example: a Product with only pid 7 and title set binds parameter 1 to 7 and parameter 5
        // to the title; the other nine parameters stay cleared, so those columns are written as
        // NULL.
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }

        Integer productType = entity.getProductType();
        if (productType != null) {
            stmt.bindLong(2, productType);
        }

        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(3, barCode);
        }

        // priority is boxed here, so it is bound only when present, at parameter 4 for ordinal 3.
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(4, priority);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String promotion = entity.getPromotion();
        if (promotion != null) {
            stmt.bindString(6, promotion);
        }

        // primeCost and discountPrice are bound with bindLong at parameters 7 and 8; the Integer
        // values widen to long.
        Integer primeCost = entity.getPrimeCost();
        if (primeCost != null) {
            stmt.bindLong(7, primeCost);
        }

        Integer discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindLong(8, discountPrice);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(9, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(10, endTime);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Product entity) {
        // Must bind exactly like the SQLiteStatement overload, but through greenDAO's
        // DatabaseStatement type; change both together.
        stmt.clearBindings();

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }

        Integer productType = entity.getProductType();
        if (productType != null) {
            stmt.bindLong(2, productType);
        }

        String barCode = entity.getBarCode();
        if (barCode != null) {
            stmt.bindString(3, barCode);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(4, priority);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String promotion = entity.getPromotion();
        if (promotion != null) {
            stmt.bindString(6, promotion);
        }

        Integer primeCost = entity.getPrimeCost();
        if (primeCost != null) {
            stmt.bindLong(7, primeCost);
        }

        Integer discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindLong(8, discountPrice);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(9, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(10, endTime);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }
    }

    /** @inheritdoc */
    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Every column, key included, goes through isNull before its getter, because getInt and
        // getLong would return 0 for NULL and a missing price or type would look like a real 0.
        Product entity = new Product( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pid
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // productType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // barCode
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // priority
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // promotion
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // primeCost
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // discountPrice
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // startTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // endTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // version
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Refills an existing Product from the row, setting each field to null wherever its column
        // is NULL, so values from before the read do not survive.
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBarCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPriority(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPromotion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrimeCost(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDiscountPrice(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStartTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEndTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into Product objects, as updateKeyAfterInsert
        // does.
        return true;
    }
    
}
