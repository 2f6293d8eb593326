/*
 * Handles the broadcast from the alarm that AlarmUtil schedules. It sets the stored ad-watch
 * counter back to zero, then posts a notification that opens MainActivity when tapped. On Android
 * O and later the notification channel is created before each post, and the builder names the same
 * channel id.
 */
package com.jalvodex.guess.member;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {

    private final String TAG = getClass().getSimpleName();

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "onReceive " + intent.getAction());
        // reset the ad watch counter when the alarm fires
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_WATCH_AD_COUNT, 0);
        showNotification(context);
    }

    private void showNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on API 26 and later; creating a channel whose id already exists does
        // not add a second one, so repeating this on every broadcast keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Guess_BTS_Member_Reminder";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent notificationIntent = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every post reuse and refresh the same
        // PendingIntent instead of creating a new one.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // This id must match channelId above, because on O and later a notification posted to a
        // channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Guess_BTS_Member_Reminder");
        NotificationCompat.BigTextStyle bigtextStyle = new NotificationCompat.BigTextStyle();
        bigtextStyle.bigText(context.getString(R.string.come_back));
        builder.setStyle(bigtextStyle)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.you_are_live))
                .setContentIntent(intent).setAutoCancel(true);
        // The fixed id 1 makes each new reminder replace the previous one instead of stacking.
        notificationManager.notify(1, builder.build());
    }
}
