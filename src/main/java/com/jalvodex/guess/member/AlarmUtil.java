/*
 * Schedules and cancels a single wake-up alarm whose broadcast goes to AlarmReceiver. The lazily
 * created singleton keeps a Context, and init must set it before startAlarm or stopAlarm runs,
 * since both call getSystemService on it. Both methods build the same Intent with the same request
 * code, so they address one PendingIntent.
 */
package com.jalvodex.guess.member;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmUtil {

    private final String TAG = getClass().getName();
    private static AlarmUtil instance;
    private Context mContext;
    public static final int NEXT_LIFE_CODE = 1000;

    public static AlarmUtil getInstance() {
        if (instance == null) {
            instance = new AlarmUtil();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void startAlarm(Calendar calendar) {
        AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(mContext, AlarmReceiver.class);
        // FLAG_UPDATE_CURRENT with the fixed request code reuses one PendingIntent, so a later
        // startAlarm replaces the pending alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, NEXT_LIFE_CODE, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public void stopAlarm() {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(mContext, AlarmReceiver.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so this checks for a
        // scheduled alarm without creating one.
        boolean isWorking = (PendingIntent.getBroadcast(mContext, NEXT_LIFE_CODE, myIntent, PendingIntent.FLAG_NO_CREATE) != null);
        if (isWorking) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, NEXT_LIFE_CODE, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent as well makes the next FLAG_NO_CREATE lookup return
            // null.
            pendingIntent.cancel();
        }
    }
}
