/*
 * Keeps one SQLiteOpenHelper for the context from ActivityTracker and gives its writable database
 * to static query helpers. getDatabase builds a new helper, closing the old one, whenever the
 * context differs. On first creation, onCreate runs the schema asset one statement at a time. The
 * helpers run raw SQL with string arguments and close their cursors, except getCursorByArgs, whose
 * cursor the caller must close.
 */
package net.fentalio.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fentalio.framework.ActivityTracker;
import net.fentalio.framework.utils.StreamUtils;
import net.fentalio.framework.utils.TextUtils;

/**
 * The app's one SQLite database, opened on first use and created from the schema asset.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "vsfa.db";
    private static final String SCHEMA_ASSET = "db_schema.sql";
    private static DBHelper instance;
    private final Context context;

    private DBHelper(Context context) {
        // Version 1 with an empty onUpgrade: raising this number would call onUpgrade, which
        // changes nothing.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    /** The database of the running application, opened for it on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = ActivityTracker.requireContext();
        // The contexts are compared by reference; ActivityTracker keeps the same Application, so
        // the helper is normally built only once.
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.close();
            }
            instance = new DBHelper(context);
        }
        // Opening a new database file here is what triggers onCreate.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            String schema = new String(StreamUtils.readAllBytes(context.getAssets().open(SCHEMA_ASSET)), StandardCharsets.UTF_8);
            // Every ';' splits, so the schema may use ';' only between statements; blank pieces,
            // such as the one after the last ';', are skipped.
            for (String statement : schema.split(";")) {
                if (TextUtils.isNotEmptyAndNotOnlyWhiteSpace(statement)) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset reaches the caller of getDatabase as an unchecked
            // exception.
            throw new IllegalStateException("Cannot read " + SCHEMA_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static Cursor getCursorByArgs(String sql, String... args) {
        return getDatabase().rawQuery(sql, args);
    }

    /** The first column of the first row, or null when there is no row. */
    public static String getStringByArgs(String sql, String... args) {
        try (Cursor c = getCursorByArgs(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public static String getStringByArgs(int sqlResId, String... args) {
        return getStringByArgs(TextUtils.getString(sqlResId), args);
    }

    /** The first column of the first row as an int, or 0 when there is no row. */
    public static int getIntByArgs(String sql, String[] args) {
        try (Cursor c = getCursorByArgs(sql, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static String getScalar(String sql) {
        // No arguments are passed, so the SQL must contain no placeholders.
        return getStringByArgs(sql);
    }

    /** The first column of every row; closes the cursor. */
    public static List<String> getStringList(Cursor c) {
        List<String> list = new ArrayList<>();
        // Taking the passed cursor into try-with-resources closes it even when reading throws.
        try (Cursor cursor = c) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }
}
