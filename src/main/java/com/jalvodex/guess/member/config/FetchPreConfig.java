/*
 * Downloads the JSON config on a background thread and hands its two sections to their stores.
 * doInBackground calls the no-argument fetchConfig, which loads the document through the URL
 * overload. It pulls out ads_config and fanpage_config and passes them to fetchAdConfig and then
 * fetchFanpage. fetchAdConfig gives the waterfall order, time limit and each ad model to
 * AdsManager, while fetchFanpage picks one fan page entry and saves it through ConfigManager.
 * Every failure is caught and printed, so a bad or missing document leaves earlier saved values in
 * place.
 */
package com.jalvodex.guess.member.config;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvodex.guess.member.CountryCodeUtil;
import com.jalvodex.guess.member.LogUtil;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.model.AdModel;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchPreConfig extends AsyncTask<Void, Void, Void> {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private String mConfigURL;

    public FetchPreConfig(Context mContext, String mConfigURL) {
        this.mContext = mContext;
        this.mConfigURL = mConfigURL;
    }


    /**
     * Runs off the main thread, which the blocking OkHttp call in fetchConfig(String) requires.
     */
    @Override
    protected Void doInBackground(Void... voids) {
        fetchConfig();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    private void fetchConfig() {
        JSONObject result_json = fetchConfig(mConfigURL);
        if (result_json != null) {
            try {
                LogUtil.i(TAG, "fetchConfig: " + result_json.toString());
                // Both sections are looked up before either is applied, so if either key is absent
                // the exception skips both and nothing from this document is saved.
                JSONObject ad_json = result_json.getJSONObject("ads_config");
                JSONObject fb_json = result_json.getJSONObject("fanpage_config");

                fetchAdConfig(ad_json);
                fetchFanpage(fb_json);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void fetchFanpage(JSONObject fb_json) {
        if (fb_json != null) {
            try {
                LogUtil.i(TAG, "fb_json: " + fb_json.toString());
                // Entries are checked in order. An entry whose target equals the user's country is
                // saved and ends the scan, while a def entry is saved and the scan goes on, so a
                // later country match overwrites it. For entries [def, VN] and country VN, def is
                // stored first and then VN replaces it; with no match the last def entry is kept.
                JSONArray ways = fb_json.getJSONArray("fanpage");
                for (int i = 0; i < ways.length(); i++) {
                    JSONObject modelObj = ways.getJSONObject(i);
                    String target = modelObj.getString("target");

                    if (target != null) {
                        if (CountryCodeUtil.getUserCountry(mContext).equals(target)) {
                            ConfigManager.getInstance().saveFanpage(modelObj.toString());
                            return;
                        }
                        if ("def".equals(target))
                            ConfigManager.getInstance().saveFanpage(modelObj.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void fetchAdConfig(JSONObject ad_json) {

        if (ad_json != null) {
            try {
                LogUtil.i(TAG, ad_json.toString());
                // Values are saved step by step, so an exception partway, such as an ad_model
                // entry missing a key, keeps what was already saved and skips the rest.
                JSONArray array = ad_json.getJSONArray("ad_waterfall");

                ArrayList<String> waterFall = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    waterFall.add(array.getString(i));
                }
                AdsManager.getInstance().saveWaterFall(waterFall);

                long limitTime = ad_json.getLong("ad_time");
                AdsManager.getInstance().setLimitTime(limitTime);

                JSONArray ways = ad_json.getJSONArray("ad_model");
                for (int i = 0; i < ways.length(); i++) {
                    JSONObject modelObj = ways.getJSONObject(i);
                    String name = modelObj.getString("name");
                    String app_id = modelObj.getString("app_id");
                    String banner_id = modelObj.getString("banner_id");
                    // The JSON key popup_id supplies the interstitial id passed to AdModel.
                    String interstitial_id = modelObj.getString("popup_id");
                    String reward_id = modelObj.getString("reward_id");
                    AdsManager.getInstance().saveAdModel(new AdModel(name, app_id, banner_id, interstitial_id, reward_id));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public JSONObject fetchConfig(String url) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // execute blocks until the response arrives. The body is parsed whatever the HTTP
            // status, so a non-JSON error page ends as a JSONException and a null result.
            Response response = client.newCall(request).execute();
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
            return null;
        }
    }
}
