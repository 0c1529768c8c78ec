package net.sqlcipher.database;

import android.content.Context;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorWrapper;

/**
 * Stand-in for SQLCipher's SQLiteDatabase (android-database-sqlcipher), whose native library
 * cannot load on the JVM. It hands every call on to android.database.sqlite.SQLiteDatabase with NO
 * encryption: a password is accepted and not used, and the file on disk is a plain SQLite
 * database. Only the members greenDAO's encrypted path (EncryptedDatabase, EncryptedHelper) and
 * SqliteUtils.encrypt call.
 */
public class SQLiteDatabase {
    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public interface CursorFactory {
    }

    /** There is no native library to load: android.database.sqlite does the work. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    /** Runs one statement of plain SQLite SQL, rows or not (no KEY clause, no sqlcipher_export). */
    public void rawExecSQL(String sql) {
        android.database.Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        cursor.close();
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CursorWrapper(db.rawQuery(sql, selectionArgs));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return db.isDbLockedByCurrentThread();
    }

    public void close() {
        db.close();
    }
}
