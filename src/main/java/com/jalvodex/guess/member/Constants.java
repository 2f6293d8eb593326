/*
 * Preference keys and the database location shared across the app.
 */
package com.jalvodex.guess.member;

public class Constants {
    public static final String PREF_WATCH_AD_COUNT = "watch_ad_count";
    public static final String PREF_NEVER_SHOW_RATE_APP = "never_show_rate_app";
    /**
     * Holds the next-life due time in epoch milliseconds; 0 means no countdown is running, which
     * GameController checks before scheduling one.
     */
    public static final String PREF_TIME_TO_NEXT_LIFE = "time_to_next_life";
    public static final String PREF_SHARE_WITH_FRIEND = "share_app_with_friend";
    public static final String PREF_VIP = "vip";

    /**
     * The package's usual database directory; DBHelperImpl replaces it with the context's own.
     */
    public static final String DB_PATH = "/data/data/com.jalvodex.guess.member/databases/";
    public static final String DB_NAME = "question.db";
}
