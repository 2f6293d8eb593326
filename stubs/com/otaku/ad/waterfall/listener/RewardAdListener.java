/* Stand-in for the ad waterfall library's rewarded ad callbacks. */
package com.otaku.ad.waterfall.listener;

public interface RewardAdListener {
    void OnShowFail();

    void OnRewarded();

    void OnClose();
}
