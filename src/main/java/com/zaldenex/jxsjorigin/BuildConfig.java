package com.zaldenex.jxsjorigin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaldenex.jxsjorigin";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.22.2";
  public static final int VERSION_CODE = 360841217;
}
