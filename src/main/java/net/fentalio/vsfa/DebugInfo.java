/*
 * Keeps a static list of server and company connection entries; the entry at index 0 is the
 * selected one, and every static getter reads it. The static block picks one configuration from
 * the BuildConfig flags, and set replaces the whole list with that single entry.
 * setSelectedDebugInfo moves a chosen entry to the front.
 */
package net.fentalio.vsfa;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.fentalio.framework.utils.JsonUtils;
import net.fentalio.framework.utils.TextUtils;

public class DebugInfo {
    public static String DEBUG_API_SERVER_URL = null;

    public String Scheme;
    public String ServerIp;
    public int ServerPort;
    public String CompanyCode;
    public String CompanyName;

    public String UserName;
    public String UserPsw;

    /**
     * Appends an entry with login credentials and does not clear the list, unlike set, so the
     * selected entry at index 0 stays the same.
     */
    private static void add(String scheme, String serverIp, int port, String code, String userName, String userPsw, String companyName) {
        DebugInfo info = new DebugInfo();
        info.Scheme = scheme;
        info.ServerIp = serverIp;
        info.ServerPort = port;
        info.CompanyCode = code;
        info.CompanyName = companyName;
        info.UserName = userName;
        info.UserPsw = userPsw;
        DebugInfoList.add(info);
    }

    public static String getServerScheme() {
        return getSelectedDebugInfo().Scheme;
    }

    /**
     * This field is declared above the static block, so the list already exists when the block's
     * set calls run.
     */
    private static final List<DebugInfo> DebugInfoList = new ArrayList<>();

    /**
     * remove uses equals, which DebugInfo does not override, so it only removes that same
     * instance. An instance not yet in the list is simply inserted at the front, and the list
     * grows by one.
     */
    @SuppressLint("ApplySharedPref")
    @SuppressWarnings("ConstantConditions")
    public static void setSelectedDebugInfo(DebugInfo targetInfo) {
        getDebugInfoList().remove(targetInfo);
        getDebugInfoList().add(0, targetInfo);
    }

    public static String APK_DOWNLOAD_GUIDE_PAGE_QRCODE_URL;
    static {
        // The branches are tested in order and exactly one runs. Every IS_DEV_FOR flag in
        // BuildConfig resolves to false, so the final else branch is taken and
        // APK_DOWNLOAD_GUIDE_PAGE_QRCODE_URL stays null.
        String jmlQrCodePrefix = "https://res.vendor.example/Android/DownloadQrCode/";
        if(BuildConfig.IS_DEV_FOR_LH)
            set("203.0.113.10", 80, "CustomerA", "示例营销中台");

        else if(BuildConfig.IS_DEV_FOR_JMLMP_JXS)
        {
            APK_DOWNLOAD_GUIDE_PAGE_QRCODE_URL = jmlQrCodePrefix + "CUSTBMP_JXS.png";
            set("https", "mpjxc.customer-b.example", 443, null, null);
        }

        else if(BuildConfig.IS_DEV_FOR_JMLMP)
        {
            APK_DOWNLOAD_GUIDE_PAGE_QRCODE_URL = jmlQrCodePrefix + "CUSTBMP.png";
            set("https", "mp.customer-b.example", 443, "CUSTBMP", null);
        }
        else if(BuildConfig.IS_DEV_FOR_JMLMF) {
            set("custbmf.vendor.example", 6030);
        }
        else if(BuildConfig.IS_DEV_FOR_JMLJXS) {
            APK_DOWNLOAD_GUIDE_PAGE_QRCODE_URL = jmlQrCodePrefix + "CUSTB_JXS.png";
            set("https", "ypjxc.customer-b.example", 443, null, null);
        }
        else if(BuildConfig.IS_DEV_FOR_JML)
        {
            APK_DOWNLOAD_GUIDE_PAGE_QRCODE_URL = jmlQrCodePrefix + "CUSTB.png";
            set("https", "yp.customer-b.example", 443, "CUSTB", null);
        }
        else if(BuildConfig.IS_DEV_FOR_JLB)
            set("https", "app.customer-c.example", 443, "", null);

        else
            set("https", "sfa.customer-d.example", 443,"customerd", null);
    }

    /**
     * Passes a null scheme, so getServerScheme returns null for entries made this way, such as the
     * LH branch.
     */
    static void set(String serverIp, int port, String code, String companyName) {
        set(null,serverIp, port, code, companyName);
    }

    /** 清空已有配置，只保留此项 */
    static void set(String scheme, String serverIp, int port, String code, String companyName) {
        DebugInfo info = new DebugInfo();
        info.Scheme = scheme;
        info.ServerIp = serverIp;
        info.ServerPort = port;
        info.CompanyCode = code;
        info.CompanyName = companyName;
        // Clearing first leaves exactly one entry after each call, and that entry becomes the
        // selected one.
        getDebugInfoList().clear();
        getDebugInfoList().add(info);
    }

    /**
     * Used by the JMLMF branch; the company code and name become empty strings rather than null.
     */
    private static void set(String serverIp, int port) {
        set(serverIp, port, "", "");
    }

    @NonNull
    @SuppressWarnings("ConstantConditions")
    public static String getUserName() { return TextUtils.valueOfNoNull(getSelectedDebugInfo().UserName);}

    @NonNull
    @SuppressWarnings("ConstantConditions")
    public static String getUserPsw() { return TextUtils.valueOfNoNull(getSelectedDebugInfo().UserPsw);}

    @NonNull
    public static String getServerIp() { return TextUtils.valueOfNoNull(getSelectedDebugInfo().ServerIp);}

    public static int getServerPort() { return getSelectedDebugInfo().ServerPort;}

    public static @NonNull String getCompanyCode() { return TextUtils.valueOfNoNull(getSelectedDebugInfo().CompanyCode);}

    public static @NonNull String getCompanyName() { return TextUtils.valueOfNoNull(getSelectedDebugInfo().CompanyName);}

    /** 当前选定的企业信息，务必不能为空 */
    @NonNull
    public static DebugInfo getSelectedDebugInfo() {
        // Throws IndexOutOfBoundsException when the list is empty. The static block always adds
        // one entry, so code that clears the list must add an entry back.
        return getDebugInfoList().get(0);
    }

    public static List<DebugInfo> getDebugInfoList() {
        return DebugInfoList;
    }

    @Override
    @NonNull
    public String toString()
    {
        return JsonUtils.toJson(this);
    }
}
