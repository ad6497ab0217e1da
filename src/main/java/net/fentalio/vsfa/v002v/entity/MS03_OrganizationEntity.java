/*
 * Looks up organisations of the MAIN server by TID. An unknown id gives null for the name and an
 * empty string for the path.
 */
package net.fentalio.vsfa.v002v.entity;

import net.fentalio.framework.db.DBHelper;

/** An organisation of table MS03_Organization. */
public class MS03_OrganizationEntity {
    public static class DAO {
        public static String getSelectedOrgName(String orgId) {
            return DBHelper.getStringByArgs(
                    "SELECT OrgName FROM MS03_Organization WHERE f_server_type = ?1 AND TID = ?2", "MAIN", orgId);
        }

        /** The names from the top organisation down to this one, joined by "/". */
        public static String getFullTreeNodePathDisplayString(String orgId) {
            // The recursive query starts at the given organisation with depth 0 and climbs one
            // parent at a time, skipping deleted rows. Sorting by depth descending puts the top
            // organisation first, so C under B under A gives "A/B/C". A deleted ancestor ends the
            // climb at that point.
            String sql = "WITH RECURSIVE path(TID, ParentID, OrgName, Depth) AS\n" +
                    " (SELECT TID, ParentID, OrgName, 0 FROM MS03_Organization\n" +
                    "  WHERE IsDelete = 0 AND f_server_type = ?1 AND TID = ?2\n" +
                    "  UNION ALL\n" +
                    "  SELECT A.TID, A.ParentID, A.OrgName, B.Depth + 1 FROM MS03_Organization A\n" +
                    "  INNER JOIN path B ON B.ParentID = A.TID\n" +
                    "  WHERE A.IsDelete = 0 AND A.f_server_type = ?1)\n" +
                    "SELECT OrgName FROM path ORDER BY Depth DESC";
            return String.join("/", DBHelper.getStringList(DBHelper.getCursorByArgs(sql, "MAIN", orgId)));
        }
    }
}
