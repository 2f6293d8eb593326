/* Stand-in for the ad waterfall library's popup (interstitial) callbacks. */
package com.otaku.ad.waterfall.listener;

public interface PopupAdsListener {
    void OnClose();

    void OnShowFail();
}
