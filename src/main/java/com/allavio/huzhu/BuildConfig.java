package com.allavio.huzhu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.allavio.huzhu";
  public static final String BUILD_TYPE = "online";
  public static final String VERSION_NAME = "1.05";

  public static final int VERSION_CODE = 4;
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_HUAWEI = false;
}
