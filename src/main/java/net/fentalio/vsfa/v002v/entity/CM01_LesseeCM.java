/*
 * Reads one setting from the synced table, looking only at rows whose f_server_type is MAIN.
 */
package net.fentalio.vsfa.v002v.entity;

import net.fentalio.framework.db.DBHelper;

/** The lessee's settings, synced into table CM01_LesseeCM. */
public class CM01_LesseeCM {
    /** The setting of that key from the main server's rows: "1" or "true" is true, any other value false; the default when there is none. */
    public static boolean getBoolOnlyFromMainServer(String key, boolean defaultValue) {
        String value = DBHelper.getStringByArgs(
                "SELECT CMValue FROM CM01_LesseeCM WHERE f_server_type = ?1 AND CMKey = ?2 LIMIT 1", "MAIN", key);
        if (value == null) {
            return defaultValue;
        }
        // Values are trimmed before the comparison, so " TRUE " is true but "yes" or "0" is false;
        // a NULL CMValue reads as missing and gives the default.
        return "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim());
    }
}
