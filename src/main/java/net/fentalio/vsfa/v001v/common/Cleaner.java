/*
 * Wipes the data through the shared DBHelper database instead of deleting its file, so the tables
 * stay and only their rows go.
 */
package net.fentalio.vsfa.v001v.common;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import net.fentalio.framework.db.DBHelper;
import net.fentalio.framework.exception.LogEx;
import net.fentalio.vsfa.v020v.sync.WhenFullInitSyncThenAutoClearCache;

public class Cleaner {
    /**
     * Empties every table of the database and the cache, keeps the settings (the server setting
     * included), and starts the app again at its launcher in a new, cleared task.
     */
    public static void resetAllAndRestartWholeApp(Context context, String reason) {
        LogEx.w("Cleaner", "resetAllAndRestartWholeApp", reason);
        SQLiteDatabase db = DBHelper.getDatabase();
        List<String> tables = DBHelper.getStringList(db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name <> 'android_metadata'", null));
        for (String table : tables) {
            // The names are quoted, so tables with unusual characters still work. The deletes run
            // one by one without a transaction, so a failure leaves the earlier tables already
            // emptied.
            db.execSQL("DELETE FROM \"" + table + "\"");
        }
        WhenFullInitSyncThenAutoClearCache.clear();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With NEW_TASK, CLEAR_TASK removes the activities already in the task, so the app starts
        // afresh. NEW_TASK is also needed when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
