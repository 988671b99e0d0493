package com.pelretra.dabai;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zooch.saifu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "saifuProduct_basics";
  public static final int VERSION_CODE = 446;
  public static final String VERSION_NAME = "v4.4.6";
  // Fields from product flavor: saifuProduct_basics
  public static final String MANUFACTURER = "0011";
  public static final String GAODE_APIKEY = "YOUR_GAODE_API_KEY";
  // Fields from the variant
  public static final String FLAVOR_product = "product_basics";
  public static final String FLAVOR_manufacturer = "saifu";
}
