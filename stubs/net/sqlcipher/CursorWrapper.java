package net.sqlcipher;

/**
 * Stand-in for SQLCipher's net.sqlcipher.CursorWrapper: hands every call on to the
 * android.database.Cursor of the plain (unencrypted) database underneath.
 */
public class CursorWrapper extends android.database.CursorWrapper implements Cursor {

    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
