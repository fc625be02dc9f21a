package net.sqlcipher;

/** Stand-in for SQLCipher's Cursor: the platform cursor interface. */
public interface Cursor extends android.database.Cursor {
}
