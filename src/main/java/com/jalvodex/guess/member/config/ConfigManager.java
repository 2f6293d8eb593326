/*
 * Keeps one shared instance that starts the remote config download and reads and writes two stored
 * values through SharedPreferenceUtil. fetch passes the first location from getLink to a
 * FetchPreConfig task on the thread-pool executor and returns at once. That task later stores the
 * chosen fan page entry as JSON text through saveFanpage. getFanpage parses the stored text back
 * into a Fanpage, and getOpenCount and increaseOpenCount keep a running counter.
 */
package com.jalvodex.guess.member.config;

import android.content.Context;
import android.os.AsyncTask;

import com.jalvodex.guess.member.SharedPreferenceUtil;
import com.jalvodex.guess.member.config.fanpage.Fanpage;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private final String TAG = getClass().getSimpleName();
    private static ConfigManager instance = null;

    private ConfigManager(){}

    /**
     * Returns the config location that is used; the others are alternatives.
     *
     * @return link
     */
    public String getLink() {
        String[] links = new String[]{"https://files.example/s/config.json?dl=1",
                "https://drive.example/uc?id=config-file-id&export=download",
                "https://appdev.example/bts-guess-member-game/config.json"};
        return links[0];
    }


    /**
     * Created on the first call; later calls return that same object.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void fetch(Context mContext) {
        new FetchPreConfig(mContext, getLink())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void saveFanpage(String fanpageJson) {
        SharedPreferenceUtil.getInstance().putString(ConfigConstants.PREF_CONFIG_FANPAGE, fanpageJson);
    }

    public Fanpage getFanpage() {
        try {
            // A missing or unparsable entry, or one lacking any of the three keys, raises
            // JSONException, which is caught, so callers must handle a null result.
            JSONObject fanpageObject = new JSONObject(SharedPreferenceUtil.getInstance().getString(ConfigConstants.PREF_CONFIG_FANPAGE, ""));
            String link = fanpageObject.getString("link");
            String target = fanpageObject.getString("target");
            boolean enable = fanpageObject.getBoolean("enable");
            return new Fanpage(link, target , enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getOpenCount() {
        return SharedPreferenceUtil.getInstance().getInt(ConfigConstants.PREF_OPEN_COUNT, 0);
    }

    public void increaseOpenCount() {
        // Reads, adds one and writes back: a stored 2 becomes 3, and with nothing stored the
        // default 0 gives 1.
        int count = getOpenCount() + 1;
        SharedPreferenceUtil.getInstance().putInt(ConfigConstants.PREF_OPEN_COUNT,count);
    }
}
