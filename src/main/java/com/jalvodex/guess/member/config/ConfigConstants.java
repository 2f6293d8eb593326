/*
 * Names the two preference keys that the config code reads and writes.
 */
package com.jalvodex.guess.member.config;

public class ConfigConstants {
    public static final String PREF_CONFIG_FANPAGE = "config_fanpage";
    public static final String PREF_OPEN_COUNT = "open_count";
}
