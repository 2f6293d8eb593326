/* Stand-in for the ad waterfall library's ad model: one ad network and its unit ids. */
package com.otaku.ad.waterfall.model;

public class AdModel {

    private final String name;
    private final String appId;
    private final String bannerId;
    private final String popupId;
    private final String rewardId;

    public AdModel(String name, String appId, String bannerId, String popupId, String rewardId) {
        this.name = name;
        this.appId = appId;
        this.bannerId = bannerId;
        this.popupId = popupId;
        this.rewardId = rewardId;
    }

    public String getName() {
        return name;
    }
}
