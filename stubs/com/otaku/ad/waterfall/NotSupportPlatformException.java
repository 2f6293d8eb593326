/* Stand-in for the ad waterfall library's exception for an ad platform it cannot serve. */
package com.otaku.ad.waterfall;

public class NotSupportPlatformException extends Exception {

    public NotSupportPlatformException(String message) {
        super(message);
    }
}
