package com.jalvodex.guess.member;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The user's country as a lower-case ISO code: the SIM's, else the network's, else the locale's.
 */
public class CountryCodeUtil {

    public static String getUserCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String simCountry = tm.getSimCountryIso();
            // Only a two-letter code is taken; an empty or odd value falls through to the next
            // source.
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(Locale.US);
            }
            // A CDMA network's country is not reliable.
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        // Reached with no telephony service or no usable SIM or network code; the locale's country
        // can itself be empty.
        return Locale.getDefault().getCountry().toLowerCase(Locale.US);
    }
}
