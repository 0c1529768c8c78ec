package net.sqlcipher;

/**
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (android-database-sqlcipher), whose native library
 * cannot load on the JVM. Here it is a plain android.database.Cursor over an unencrypted database.
 */
public interface Cursor extends android.database.Cursor {
}
