/*
 * Stand-in for the ad waterfall library (com.otaku.ad.waterfall), which no registry serves.
 * There is no ad network here: once an ad model is known, a popup counts as shown and closed and
 * a reward as watched; with none, both fail. The banner shows nothing.
 */
package com.otaku.ad.waterfall;

import android.content.Context;
import android.view.ViewGroup;

import com.otaku.ad.waterfall.listener.PopupAdsListener;
import com.otaku.ad.waterfall.listener.RewardAdListener;
import com.otaku.ad.waterfall.model.AdModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdsManager {

    private static AdsManager instance;
    private final Map<String, AdModel> adModels = new LinkedHashMap<>();
    private ArrayList<String> waterFall = new ArrayList<>();
    private long limitTime;

    private AdsManager() {
    }

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void init(Context context, boolean testMode, AdModel... models) throws NotSupportPlatformException {
        for (AdModel model : models) {
            if (model.getName() == null || model.getName().isEmpty()) {
                throw new NotSupportPlatformException("ad model without a platform name");
            }
            saveAdModel(model);
        }
    }

    public void saveAdModel(AdModel model) {
        adModels.put(model.getName(), model);
    }

    public void saveWaterFall(ArrayList<String> waterFall) {
        this.waterFall = new ArrayList<>(waterFall);
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public List<AdModel> getAdModels() {
        return new ArrayList<>(adModels.values());
    }

    public List<String> getWaterFall() {
        return waterFall;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void showPopup(PopupAdsListener listener) {
        if (adModels.isEmpty()) {
            listener.OnShowFail();
        } else {
            listener.OnClose();
        }
    }

    public void showReward(RewardAdListener listener) {
        if (adModels.isEmpty()) {
            listener.OnShowFail();
        } else {
            listener.OnRewarded();
            listener.OnClose();
        }
    }

    public void showBanner(ViewGroup container) {
    }
}
