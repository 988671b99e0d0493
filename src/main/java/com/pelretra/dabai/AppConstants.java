/*
 * Holds fixed build metadata as compile-time constants: a debug switch, the application id, build
 * type and flavors, version code and name, channel, channel code and a build token.
 */
package com.pelretra.dabai;

public final class AppConstants {
  /** Whether the build type is debug */
  public static final boolean isDebug = false;

  public static final String APPLICATION_ID = "com.zooch.saifu";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "saifuProduct_basics";

  public static final int VERSION_CODE = 426;

  public static final String VERSION_NAME = "v4.2.6";

  public static final String CHANNEL = "saifu";

  public static final String PRODUCT_FLAVOR = "product_basics";

  public static final String BUILD_TOKEN = "YOUR_BUILD_TOKEN";

  public static final String CHANNEL_CODE = "0011";
}
