/*
 * Holds the fields of a login response: tokens, account and person IDs, server URLs, version data
 * and feature flags. Most getters return these fields unchanged. The organization and person
 * getters instead query the local database and memoize each result in
 * WhenFullInitSyncThenAutoClearCache under a fixed key, so every caller sees the same value until
 * that cache is cleared. getOrgID decides which organization the user belongs to, and
 * getOrgIdAndAllParentOrgIdList, getOrgName and getOrgName4Display all build on it.
 * isLocalCacheInvalid combines the validity period in days with the time of the last recorded sync
 * to decide whether local data has expired.
 */
package net.fentalio.vsfa.v010v.login;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.List;

import net.fentalio.framework.InnerClock;
import net.fentalio.framework.db.DBHelper;
import net.fentalio.framework.exception.LogEx;
import net.fentalio.framework.utils.DateTimeUtils;
import net.fentalio.framework.utils.TextUtils;
import net.fentalio.framework.utils.ToastEx;
import net.fentalio.vsfa.R;
import net.fentalio.vsfa.VSfaApplication;
import net.fentalio.vsfa.v001v.common.VSfaConfig;
import net.fentalio.vsfa.v002v.entity.MS03_OrganizationEntity;
import net.fentalio.vsfa.v020v.sync.WhenFullInitSyncThenAutoClearCache;
import net.fentalio.vsfa.v030v.main.MS02_PersonEntity;

/**
 * 登录请求的返回结果
 */
public class LoginEntity {
    /**状态码*/
    private int statusCode;
    /**消息*/
    private String message;
    /**服务器时间*/
    private String serverDateTime;
    /**令牌*/
    private String Token;
    /**账户编号*/
    public String accountID;
    /**人员编号*/
    public String personID;

    /**
     * Used by getPersonName only when no person row is found locally.
     */
    private String personName;
    /**域编号*/
    public String domainID;

    public String domainID2;
    /**同步地址*/
    private String syncUrl;

    private String syncUrl2;

    private String apiUrl;
    private String apiUrl2;
    /**客户端版本*/
    private String appVersion;

    //APP版本名称
    private String appVersionName;

    public String downloadURL;
    /**角色编号*/
    private String roleID;
    /**组织编号*/
    private String orgID;
    /**公司名称*/
    private String CompanyName;
    /**是否启用重置密码*/
    private String EnabledResetPassword;

    /**推送消息JSON*/
    private String PushMessageJson;
    /**表同步模式*/
    public String EnableSyncTableWithGroupMode;
    //h5模块访问地址
    private String h5ModeUrl;
    /**
     * 随机码
     */
    private String numberCode;
    /**
     * Compared case-insensitively, so "smry" also selects the SMRY build.
     */
    private String MadeInNumber;

    private String Token2;

    public String getToken2() {
        return Token2;
    }

    private String webUrl2;

    public String getWebUrl2() {
        return webUrl2;
    }

    /**
     * Expiry period in days for isLocalCacheInvalid; zero or a negative value turns the expiry
     * check off.
     */
    private int DaysOfCacheValidity;


    /**
     * 是否为SMRY品牌定制版
     */
    public boolean isMadeForBrandsSMRY() {
        return "SMRY".equalsIgnoreCase(MadeInNumber);
    }

    private boolean isEnabledDualServerMode;

    public boolean isEnabledDualServerMode() {
        return isEnabledDualServerMode;
    }

    /**
     * 获取状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 获取消息内容
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取账户编号
     */
    public String getAccountID() {
        return accountID;
    }

    /**
     * 获取人员ID
     */
    public String getPersonID() {
        return personID;
    }

    /**
     * 获取域编号
     */
    public String getDomainID() {
        return domainID;
    }

    public String getDomainID2() {
        return domainID2;
    }

    /**
     * 获取组织架构编号
     */
    public String getOrgID() {
        // The chosen ID is cached, so the database query, and any mismatch toast, happens only on
        // the first call after the cache is cleared.
        if(WhenFullInitSyncThenAutoClearCache.containsKey("LoginEntity.getOrgID")){
            return WhenFullInitSyncThenAutoClearCache.get("LoginEntity.getOrgID");
        }

        String dbValue = DBHelper.getStringByArgs(R.string.sql_get_person_org_v201126, "MAIN", getPersonID());
        // An empty database value falls back to the ID from the login response.
        if(TextUtils.isEmptyOrOnlyWhiteSpace(dbValue)) {
            LogEx.d("无法从RS01能获取到有效的当前帐号组织架构ID,优先采用登录接口返回的ID", "登录=", orgID, "RS01=", dbValue);
            return WhenFullInitSyncThenAutoClearCache.put("LoginEntity.getOrgID", orgID);
        }else if(!dbValue.equalsIgnoreCase(orgID)) {
            LogEx.w("从数据库和登录接口获取到的当前组织架构不一致!", "登录=", orgID, "RS01=", dbValue);
            ToastEx.makeTextAndShowLong(TextUtils.getString(R.string.p1064));
        }
        return WhenFullInitSyncThenAutoClearCache.put("LoginEntity.getOrgID", dbValue);
    }

    /**获取第二服务器的组织架构编号*/
    public String getOrgID4SecondServer() {
        String key = "LoginEntity.getOrgID4SecondServer";
        if(WhenFullInitSyncThenAutoClearCache.containsKey(key)) {
            return WhenFullInitSyncThenAutoClearCache.get(key);
        }else {
            // Queries the SECOND server type rather than MAIN, and caches whatever the query
            // returns, including an empty result.
            return WhenFullInitSyncThenAutoClearCache.put(key, DBHelper.getStringByArgs(R.string.sql_get_person_org_v201126, "SECOND", getPersonID()));
        }
    }

    /** 获取从当前的OrgID开始到顶级组织(高层级组织)的ID列表
     * */
    @NonNull
    public List<String> getOrgIdAndAllParentOrgIdList() {
        final String key = "LoginEntity.OrgIdAndAllParentOrgIdList";
        if(WhenFullInitSyncThenAutoClearCache.containsKey(key)){
            return WhenFullInitSyncThenAutoClearCache.get(key);
        }
        // The recursive query starts at the current organization's row on the given server type
        // and climbs ParentID links. It skips deleted rows and stops when a parent is missing or
        // deleted.
        String sql = "with recursive cnt(TID, ParentID, OrgName) as\n" +
                "                   (select TID, ParentID, OrgName\n" +
                "                    from MS03_Organization\n" +
                "                    where IsDelete = 0\n" +
                "                      AND f_server_type = ?1\n" +
                "                      AND TID = ?2\n" +
                "                    union all\n" +
                "                    select A.TID, A.ParentID, A.OrgName\n" +
                "                    from MS03_Organization A\n" +
                "                             inner join cnt B\n" +
                "                                        on B.ParentID = A.TID\n" +
                "                    WHERE A.IsDelete = 0\n" +
                "                      AND A.f_server_type = ?1)\n" +
                "select TID\n" +
                "from cnt;";
        // Starts from getOrgID, so its choice between the database ID and the login ID also
        // decides the chain returned here.
        Cursor c = DBHelper.getCursorByArgs(sql, "MAIN", getOrgID());
        List<String> list = DBHelper.getStringList(c);
        return WhenFullInitSyncThenAutoClearCache.put(key, list);
    }

    /**
     * 获取组织架构名称
     */
    public String getOrgName() {
        String key = "LoginEntity.getOrgName";
        if (WhenFullInitSyncThenAutoClearCache.containsKey(key)) {
            return WhenFullInitSyncThenAutoClearCache.get(key);
        }
        return WhenFullInitSyncThenAutoClearCache.put(key, MS03_OrganizationEntity.DAO.getSelectedOrgName(getOrgID()));
    }

    /**
     * 获取用于显示的组织架构完整路径名称
     */
    public String getOrgName4Display() {
        String key = "LoginEntity.getOrgName4Display";
        if (WhenFullInitSyncThenAutoClearCache.containsKey(key)) {
            return WhenFullInitSyncThenAutoClearCache.get(key);
        }
        return WhenFullInitSyncThenAutoClearCache.put(key, MS03_OrganizationEntity.DAO.getFullTreeNodePathDisplayString(getOrgID()));
    }

    /**
     * 获取角色编号
     */
    public String getRoleID() {
        return roleID;
    }

    /**
     * 获取服务器时间
     */
    public String getServerDateTime() {
        return serverDateTime;
    }

    /**
     * 获取同步需要的令牌
     */
    public String getToken() {
        return Token;
    }

    /**
     * 获取同步的URL
     */
    public String getSyncURL() {
        return syncUrl;
    }

    public String getSyncURL2() {
        return syncUrl2;
    }

    public boolean isEnabledResetPassword() {
        // Only the exact string "1" enables reset; null or any other value disables it.
        return "1".equals(EnabledResetPassword);
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**获取版本名称,为空时返回客户端版本*/
    public String getAppVersionName() {
        // A blank name falls back to the version, so an empty appVersionName with version "12"
        // yields "12".
        return TextUtils.isEmptyOrOnlyWhiteSpace(appVersionName)?getAppVersion():appVersionName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    //h5模块访问地址
    public String getH5ModeUrl() {
        return h5ModeUrl;
    }

    public boolean isFranchiserAccountType()
    {
        // True only when the scalar read from MS01_Account equals "03"; this runs a query on each
        // call and is not cached.
        return "03".equals(DBHelper.getScalar("SELECT MS01.AccountTypeKey FROM MS01_Account AS MS01"));
    }

    public boolean isLocalCacheInvalid() {
        try {
            if(DaysOfCacheValidity<=0)return false;

            // Takes the creation time of the most recent sync record of type 4.
            String lastTime = DBHelper.getStringByArgs("select f_create_time\n" +
                    "from t_sync_task_record\n" +
                    "where f_sync_type = 4\n" +
                    "order by f_create_time desc\n" +
                    "limit 1;");
            // The time must be longer than 10 characters so that its first 10 characters can be
            // parsed as a yyyy-MM-dd date.
            if(TextUtils.isNotEmptyAndNotOnlyWhiteSpace(lastTime)&&lastTime.length()>10){
                Calendar currentCal = InnerClock.getCurrentCalendarAndOnlyDate();
                // Both sides are whole dates. With 7 days of validity, a last sync 8 days ago is
                // before the cutoff and counts as expired, while one exactly 7 days ago does not.
                currentCal.add(Calendar.DAY_OF_YEAR, DaysOfCacheValidity*-1);
                if (DateTimeUtils.parseAsCalendar("yyyy-MM-dd", lastTime.substring(0,10)).before(currentCal)) {
                    // Pending uploads block invalidation, so local data that has not yet reached
                    // the server is kept.
                    if(VSfaConfig.hasUnUploadedTask()){
                        LogEx.w("isLocalCacheInvalid", "需要清除但是本地有未上传的数据,所以暂放弃删除", "DaysOfCacheValidity=", DaysOfCacheValidity, "lastTime=", lastTime);
                        return false;
                    }
                    LogEx.w("isLocalCacheInvalid", "需要清除", "DaysOfCacheValidity=", DaysOfCacheValidity, "lastTime=", lastTime);
                    return true;
                }else{
                    LogEx.i("isLocalCacheInvalid", "DaysOfCacheValidity=", DaysOfCacheValidity, "lastTime=", lastTime);
                }
            }
        }catch (Exception ex){
            // Any failure, such as a parse error, is logged and treated as valid, so the method
            // never throws.
            LogEx.e("isLocalCacheInvalid", ex);
        }
        return false;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getApiUrl2() {
        return apiUrl2;
    }

    /**随机码*/
    public String getNumberCode() {
        // Never null; a missing code becomes a non-null value through valueOfNoNull.
        return TextUtils.valueOfNoNull(numberCode);
    }

    public String getPersonName() {
        final String key="LoginEntity.getPersonName";
        if (WhenFullInitSyncThenAutoClearCache.containsKey(key)) {
            return WhenFullInitSyncThenAutoClearCache.get(key);
        }
        // One lookup fills the phone and number caches along with the name, so later calls to
        // getPersonPhone and getPersonNumber return without querying.
        MS02_PersonEntity entity = new MS02_PersonEntity.Dao(VSfaApplication.getInstance()).getPersonEntity(getPersonID());
        WhenFullInitSyncThenAutoClearCache.put("LoginEntity.getPersonPhone",  entity == null ? "" : TextUtils.valueOfNoNull(entity.getPhone()));
        WhenFullInitSyncThenAutoClearCache.put("LoginEntity.getPersonNumber", entity != null ? TextUtils.valueOfNoNull(entity.getPersonNumber()) : "");
        // Without a local person row, the name from the login response is cached and returned.
        return  WhenFullInitSyncThenAutoClearCache.put(key, entity == null ? this.personName : entity.getPersonName());
    }

    @NonNull
    public String getPersonNumber() {
        final String key="LoginEntity.getPersonNumber";
        if (WhenFullInitSyncThenAutoClearCache.containsKey(key)) {
            return WhenFullInitSyncThenAutoClearCache.get(key);
        }
        MS02_PersonEntity entity = new MS02_PersonEntity.Dao(VSfaApplication.getInstance()).getPersonEntity(getPersonID());
        // Without a person row an empty string is cached; unlike getPersonName, this call fills
        // only its own key.
        return  TextUtils.valueOfNoNull(WhenFullInitSyncThenAutoClearCache.put(key, entity == null ? "" : TextUtils.valueOfNoNull(entity.getPersonNumber())));
    }

    @NonNull
    public String getPersonPhone() {
        final String key="LoginEntity.getPersonPhone";
        if (WhenFullInitSyncThenAutoClearCache.containsKey(key)) {
            return WhenFullInitSyncThenAutoClearCache.get(key);
        }
        MS02_PersonEntity entity = new MS02_PersonEntity.Dao(VSfaApplication.getInstance()).getPersonEntity(getPersonID());
        // Returns an empty string rather than null when the person or the phone is missing.
        return TextUtils.valueOfNoNull(WhenFullInitSyncThenAutoClearCache.put(key, entity == null ? "" : TextUtils.valueOfNoNull(entity.getPhone())));
    }

    public String getPushMessageJson() {
        return PushMessageJson;
    }

}
