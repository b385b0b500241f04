package cyvorio.helthcius;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cyvorio.helthcius";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aimeo";
  public static final int VERSION_CODE = 112;
  public static final String VERSION_NAME = "4.0.3";
}
