/*
 * Cursor column lookup and recursive file deletion helpers.
 */
package support.core;

import android.database.Cursor;

import java.io.File;

/** Cursor and file helpers. */
public final class ColumnUtils {
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }

    /**
     * Deletes depth first, since a directory deletes only when empty; listFiles gives null for a
     * plain file, which ends the recursion.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
