package tv.lanvira.player;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.lanvira.player";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "1.5.6";
  public static final String ENTRY_URL = "https://api.signage.example";
  public static final String INCREMENTAL = "20150924";
  public static final String PUBSUB_URL = "http://notification.signage.example/";
  public static final String WEB_URL = "https://app.signage.example";
}
