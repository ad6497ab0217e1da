package net.fentalio.vsfa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from build type: release
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.haiyingtong.haixiaotong.wqtw";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20053;
  public static final String VERSION_NAME = "4.1.20053(WeiChuanTW)";
  // Custom fields from build type: release
  public static final String FLAVOR_default = "WeiChuanTW";
  public static final String FLAVOR_server = "CheXiao";
  public static final String FLAVOR_ai = "AiBaiDu";
  public static final String FLAVOR_aisr = "NoAiSR";
  public static final String FLAVOR = "WeiChuanTW" + "CheXiao" + "AiBaiDu" + "NoAiSR";
  public static final Boolean IS_DEV_FOR_BX = false;
  public static final Boolean IS_DEV_FOR_BX_SFA = IS_DEV_FOR_BX;
  public static final Boolean IS_DEV_FOR_BX_TGB = IS_DEV_FOR_BX_SFA;
  public static final Boolean IS_DEV_FOR_DSMC = IS_DEV_FOR_BX_TGB;
  public static final Boolean IS_DEV_FOR_JLB = IS_DEV_FOR_DSMC;
  public static final Boolean IS_DEV_FOR_JML = IS_DEV_FOR_JLB;
  public static final Boolean IS_DEV_FOR_JMLJXS = IS_DEV_FOR_JML;
  public static final Boolean IS_DEV_FOR_JMLMF = IS_DEV_FOR_JMLJXS;
  public static final Boolean IS_DEV_FOR_JMLMP = IS_DEV_FOR_JMLMF;
  public static final Boolean IS_DEV_FOR_JMLMP_JXS = IS_DEV_FOR_JMLMP;
  public static final Boolean IS_DEV_FOR_JML_AI2 = IS_DEV_FOR_JMLMP_JXS;
  public static final Boolean IS_DEV_FOR_LH = IS_DEV_FOR_JML_AI2;
  public static final Boolean IS_DEV_FOR_Server90 = IS_DEV_FOR_LH;
  public static final Boolean IS_DEV_FOR_Server_SFA_FangXiao = IS_DEV_FOR_Server90;
  public static final Boolean IS_DEV_FOR_WeiLongCx = IS_DEV_FOR_Server_SFA_FangXiao;
}
