/*
 * Reads one MS02_Person row, looked up by TID, into an object whose three fields have no setters
 * and are filled only by the nested Dao. The Dao holds no state and sends every query through
 * DBHelper's static cursor method. A missing row gives null rather than an empty entity.
 */
package net.fentalio.vsfa.v030v.main;

import android.content.Context;
import android.database.Cursor;

import net.fentalio.framework.db.DBHelper;

/** A person of table MS02_Person. */
public class MS02_PersonEntity {
    private String personName;
    private String personNumber;
    private String phone;

    public String getPersonName() {
        return personName;
    }

    public String getPersonNumber() {
        return personNumber;
    }

    public String getPhone() {
        return phone;
    }

    public static class Dao {
        /** The database is the app's one, whatever the context. */
        public Dao(Context context) {
        }

        /** The person of that id, or null when there is no such row. */
        public MS02_PersonEntity getPersonEntity(String personId) {
            // try-with-resources closes the cursor on every path, including the early null return.
            // The ?1 placeholder binds personId, and if several rows share that TID only the first
            // one is read.
            try (Cursor c = DBHelper.getCursorByArgs(
                    "SELECT PersonName, PersonNumber, Phone FROM MS02_Person WHERE TID = ?1", personId)) {
                if (!c.moveToFirst()) {
                    return null;
                }
                MS02_PersonEntity entity = new MS02_PersonEntity();
                // The column indexes 0 to 2 follow the SELECT order, so reordering the SELECT
                // means changing them too.
                entity.personName = c.getString(0);
                entity.personNumber = c.getString(1);
                entity.phone = c.getString(2);
                return entity;
            }
        }
    }
}
