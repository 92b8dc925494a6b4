/*
 * Holds string keys: CONFIG names a configuration set, and the other constants name its server,
 * user name, password, and basic video and map entries.
 */
package fensaro.xqsmanager.util;

public class CommonFunc {
    private static String Server;

    public static final String CONFIG = "USER_CONFIG";
    public static final String CONFIG_SERVER = "SERVER";
    public static final String CONFIG_USERNAME = "USERNAME";
    public static final String CONFIG_PASSWORD = "PASSWORD";
    public static final String VIDEO_BASIC_CONFIG = "VIDEO_BASIC_CONFIG";
    public static final String MAP_BASIC_CONFIG = "MAP_BASIC_CONFIG";
}
