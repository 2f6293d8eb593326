/*
 * Turns menu actions into view or send intents for the store and the configured fan page. Only one
 * object is kept, so getInstance must run before any action, or mContext is still null. Store
 * actions go through openStore, which falls back from the market scheme to the web address.
 */
package com.jalvodex.guess.member;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalvodex.guess.member.config.ConfigManager;
import com.jalvodex.guess.member.config.fanpage.Fanpage;

/**
 * Share, rate, more apps and fan page actions of the menus; each starts an activity from the
 * context last given to getInstance.
 */
public class SettingUtil {

    private static final String STORE_WEB = "https://play.google.com/store/";
    private static SettingUtil instance;
    private Context mContext;

    private SettingUtil() {
    }

    public static SettingUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SettingUtil();
        }
        // This is set on every call, even when the instance already exists, so the latest caller's
        // context is used by everyone holding the instance.
        instance.mContext = context;
        return instance;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_text) + " "
                + STORE_WEB + "apps/details?id=" + mContext.getPackageName());
        mContext.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void rate() {
        String details = "details?id=" + mContext.getPackageName();
        openStore("market://" + details, STORE_WEB + "apps/" + details);
    }

    public void moreapp() {
        String link = mContext.getString(R.string.more_apps_link);
        openStore("market://" + link, STORE_WEB + link);
    }

    public void fb() {
        Fanpage fanpage = ConfigManager.getInstance().getFanpage();
        // Nothing starts when no fan page is saved or the saved one is disabled.
        if (fanpage != null && fanpage.isEnable()) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fanpage.getLink())));
        }
    }

    private void openStore(String marketUrl, String webUrl) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
