/*
 * Opens the private preference file PREFS_NAME through the application context and holds one
 * shared ServerConfig that writes to the same file. getPreferences is package-private, so only
 * this package reaches the file directly.
 */
package net.fentalio.vsfa.v001v.common;

import android.content.Context;
import android.content.SharedPreferences;

import net.fentalio.framework.ActivityTracker;
import net.fentalio.framework.db.DBHelper;
import net.fentalio.vsfa.v020v.sync.WhenFullInitSyncThenAutoClearCache;

/** The app's settings, kept in SharedPreferences. */
public class VSfaConfig {
    public static final String PREFS_NAME = "VSfaConfig";
    private static final ServerConfig SERVER_CONFIG = new ServerConfig();

    static SharedPreferences getPreferences() {
        return ActivityTracker.requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ServerConfig getServerConfig() {
        return SERVER_CONFIG;
    }

    /** Whether the table of local tasks not yet uploaded holds a row. */
    public static boolean hasUnUploadedTask() {
        // COUNT always returns exactly one row, so the helper's 0-for-no-row case never arises
        // here.
        return DBHelper.getIntByArgs("SELECT COUNT(0) FROM t_unuploaded_task", new String[0]) > 0;
    }

    /** Also empties the values cached from the synced data. */
    public static void setLastFullInitSyncDate(long date) {
        getPreferences().edit().putLong("LastFullInitSyncDate", date).apply();
        // The date is saved first and then the cache is cleared, so values cached before the sync
        // are dropped.
        WhenFullInitSyncThenAutoClearCache.clear();
    }

    public static void setLastOpenAppDate(long date) {
        getPreferences().edit().putLong("LastOpenAppDate", date).apply();
    }

    public static void setCompanyName(String companyName) {
        getPreferences().edit().putString("CompanyName", companyName).apply();
    }
}
