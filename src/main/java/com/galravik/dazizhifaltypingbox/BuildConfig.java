package com.galravik.dazizhifaltypingbox;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.feijian.typecraft";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "huawei";

  public static final int VERSION_CODE = 102;

  public static final String VERSION_NAME = "1.0.2";

  // Field from buildType: release
  public static final String API_BASE_URL = "https://api.typing-app.example";

  // Field from product flavor: huawei
  public static final String DISTRIBUTION_CHANNEL = "HUAWEI";

  // Field from product flavor: huawei
  public static final String PLATFORM_CODE = "HUAWEI";
}
