/*
 * Checks LoginEntity, parsed from a login response with Gson. It answers organisation, person and
 * account questions from the local database, and falls back to the response's own fields or to
 * empty strings when there is no row. Answers that have already been read are recomputed only
 * after VSfaConfig.setLastFullInitSyncDate is called. setUp seeds a MAIN tree with O1 at the top,
 * O2 under it, and O3 and O4 under O2. It also adds a SECOND-server O2 row with a different
 * parent, which must be ignored.
 */
package net.fentalio.vsfa.v010v.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import net.fentalio.framework.db.DBHelper;
import net.fentalio.vsfa.R;
import net.fentalio.vsfa.v001v.common.VSfaConfig;
import net.fentalio.vsfa.v020v.sync.WhenFullInitSyncThenAutoClearCache;

@RunWith(RobolectricTestRunner.class)
public class LoginEntityTest {
    /**
     * With DaysOfCacheValidity 7, localCacheAge uses 7 days as its limit. appVersionName is blank
     * here, so getAppVersionName falls back to appVersion, which is 4.1. personName is used only
     * while MS02_Person has no row for P1.
     */
    private static final String LOGIN_JSON = "{\"statusCode\":200,\"personID\":\"P1\",\"orgID\":\"O3\",\"personName\":\"登录名\","
            + "\"DaysOfCacheValidity\":7,\"MadeInNumber\":\"smry\",\"EnabledResetPassword\":\"1\",\"appVersion\":\"4.1\",\"appVersionName\":\" \"}";

    @Before
    public void setUp() {
        // The cache is static and outlives a single test, so without this clear the values
        // computed by an earlier test would leak into this one.
        WhenFullInitSyncThenAutoClearCache.clear();
        sql("INSERT INTO MS03_Organization (TID, ParentID, OrgName, IsDelete, f_server_type) VALUES "
                + "('O1', NULL, '总部', 0, 'MAIN'), ('O2', 'O1', '华东', 0, 'MAIN'), ('O3', 'O2', '上海', 0, 'MAIN'), "
                + "('O4', 'O2', '杭州', 0, 'MAIN'), ('O2', 'O9', '华东二', 0, 'SECOND')");
    }

    private static void sql(String sql, Object... args) {
        DBHelper.getDatabase().execSQL(sql, args);
    }

    private static LoginEntity login(String json) {
        return new Gson().fromJson(json, LoginEntity.class);
    }

    @Test
    public void organisationComesFromDatabase() {
        // P1 has one MAIN and one SECOND organisation. getOrgID reads the MAIN one,
        // getOrgID4SecondServer reads the SECOND one, and a database answer that agrees with the
        // response raises no toast.
        sql("INSERT INTO RS01_PersonOrganization (PersonID, OrgID, f_server_type) VALUES ('P1', 'O3', 'MAIN'), ('P1', 'S7', 'SECOND')");
        LoginEntity entity = login(LOGIN_JSON);
        assertEquals("O3", entity.getOrgID());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("S7", entity.getOrgID4SecondServer());
        // The chain is walked upward from O3 through ParentID among MAIN rows, so the SECOND O2
        // row with parent O9 never joins it. The display name joins the chain from the top down
        // with slashes.
        assertEquals(Arrays.asList("O3", "O2", "O1"), entity.getOrgIdAndAllParentOrgIdList());
        assertEquals("上海", entity.getOrgName());
        assertEquals("总部/华东/上海", entity.getOrgName4Display());
    }

    @Test
    public void organisationBranches() {
        // With no RS01 row for P1, getOrgID falls back to the response's orgID, O3.
        LoginEntity entity = login(LOGIN_JSON);
        assertEquals("O3", entity.getOrgID());

        sql("INSERT INTO RS01_PersonOrganization (PersonID, OrgID, f_server_type) VALUES ('P1', 'O4', 'MAIN')");
        // Inserting the O4 row alone changes nothing, because O3 was already cached. Setting the
        // full sync date drops the cache, the database answer O4 then replaces O3, and toast p1064
        // is shown for the change.
        assertEquals("O3", entity.getOrgID());
        VSfaConfig.setLastFullInitSyncDate(System.currentTimeMillis());
        assertEquals("O4", entity.getOrgID());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.p1064), ShadowToast.getTextOfLatestToast());
        assertEquals("总部/华东/杭州", entity.getOrgName4Display());

        VSfaConfig.setLastFullInitSyncDate(0);
        // With O2 deleted, the walk upward from O4 stops at O4, leaving [O4]. Once O4 itself is
        // deleted, the result is an empty list rather than null.
        sql("UPDATE MS03_Organization SET IsDelete = 1 WHERE TID = 'O2'");
        assertEquals(Collections.singletonList("O4"), entity.getOrgIdAndAllParentOrgIdList());
        // Each setLastFullInitSyncDate call drops the cached values, so the next read sees the
        // update just made.
        VSfaConfig.setLastFullInitSyncDate(0);
        sql("UPDATE MS03_Organization SET IsDelete = 1 WHERE TID = 'O4'");
        assertEquals(Collections.emptyList(), entity.getOrgIdAndAllParentOrgIdList());
    }

    @Test
    public void personComesFromDatabaseElseLogin() {
        LoginEntity entity = login(LOGIN_JSON);
        assertEquals("登录名", entity.getPersonName());
        // Without an MS02_Person row, the number and phone are empty strings, never null.
        assertEquals("", entity.getPersonNumber());
        assertEquals("", entity.getPersonPhone());

        sql("INSERT INTO MS02_Person (TID, PersonName, PersonNumber, Phone) VALUES ('P1', '张三', 'E001', '13800000000')");
        // This clear is needed because the first reads above cached the fallback values.
        VSfaConfig.setLastFullInitSyncDate(0);
        assertEquals("E001", entity.getPersonNumber());
        assertEquals("张三", entity.getPersonName());
        assertEquals("13800000000", entity.getPersonPhone());
    }

    @Test
    public void franchiserAccountType() {
        LoginEntity entity = login(LOGIN_JSON);
        assertFalse(entity.isFranchiserAccountType());
        // AccountTypeKey 03 makes the account a franchiser, and 01 does not. The answer changes
        // right after each update with no cache clear, so this flag is not cached.
        sql("INSERT INTO MS01_Account (AccountTypeKey) VALUES ('03')");
        assertTrue(entity.isFranchiserAccountType());
        sql("UPDATE MS01_Account SET AccountTypeKey = '01'");
        assertFalse(entity.isFranchiserAccountType());
    }

    /**
     * Rewrites the sync records so that the only type 4 record is the given number of days old.
     * The far older type 3 row shows that only type 4 records count toward the cache age.
     */
    private static void lastFullSyncDaysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -days);
        sql("DELETE FROM t_sync_task_record");
        sql("INSERT INTO t_sync_task_record (f_sync_type, f_create_time) VALUES (4, ?), (3, '2000-01-01 00:00:00')",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(cal.getTime()));
    }

    @Test
    public void localCacheAge() {
        LoginEntity entity = login(LOGIN_JSON);
        // With no sync record the cache counts as valid. At 7 days old it equals the limit and is
        // still valid, while 8 days exceeds it.
        assertFalse(entity.isLocalCacheInvalid());
        lastFullSyncDaysAgo(7);
        assertFalse(entity.isLocalCacheInvalid());
        lastFullSyncDaysAgo(8);
        assertTrue(entity.isLocalCacheInvalid());
        // A validity of 0 turns the age check off even when the last sync is 8 days old. A pending
        // row in t_unuploaded_task also keeps the cache valid.
        assertFalse(login(LOGIN_JSON.replace("\"DaysOfCacheValidity\":7", "\"DaysOfCacheValidity\":0")).isLocalCacheInvalid());
        sql("INSERT INTO t_unuploaded_task (TID) VALUES ('T1')");
        assertFalse(entity.isLocalCacheInvalid());
    }

    @Test
    public void responseFields() {
        LoginEntity entity = login(LOGIN_JSON);
        assertEquals(200, entity.getStatusCode());
        // MadeInNumber smry marks the SMRY build. EnabledResetPassword counts only as 1, not as
        // true. A non-blank appVersionName is returned as it stands, and a missing NumberCode
        // reads as an empty string.
        assertTrue(entity.isMadeForBrandsSMRY());
        assertTrue(entity.isEnabledResetPassword());
        assertEquals("4.1", entity.getAppVersionName());
        LoginEntity other = login("{\"MadeInNumber\":\"X\",\"EnabledResetPassword\":\"true\",\"appVersionName\":\"4.2(A)\"}");
        assertFalse(other.isMadeForBrandsSMRY());
        assertFalse(other.isEnabledResetPassword());
        assertEquals("4.2(A)", other.getAppVersionName());
        assertEquals("", other.getNumberCode());
    }
}
