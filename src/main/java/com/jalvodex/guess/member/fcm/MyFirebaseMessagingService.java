/*
 * Turns each incoming data message into a notification with a custom layout. onMessageReceived
 * reads title, message and optional keys from the data map and picks the screen the notification
 * opens. It then downloads the optional image through Glide and fills a RemoteViews layout with
 * the image and text. The notification is posted only when isShow is "show". Any exception along
 * the way is caught and logged, and then no notification is posted.
 */
package com.jalvodex.guess.member.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jalvodex.guess.member.LogUtil;
import com.jalvodex.guess.member.MainActivity;
import com.jalvodex.guess.member.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final String TAG = getClass().getSimpleName();
    private final String NOTI_CHANNEL_ID = "fcm_channel_id";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtil.i(TAG, "onMessageReceived " + remoteMessage.toString());
        try {
            // Messages with an empty data map are ignored. Title and message are read without a
            // default and may be null, while the optional keys fall back to empty strings.
            if (remoteMessage.getData().size() > 0) {
                String url = "";
                String image_url = "";
                String app_name = "";
                String isShow = "";
                Map<String, String> data = remoteMessage.getData();
                String title = data.get("title");
                String message = data.get("message");
                if (data.containsKey("album")) app_name = data.get("album");
                if (data.containsKey("isShow")) isShow = data.get("isShow");
                if (data.containsKey("url")) url = data.get("url");
                if (data.containsKey("image")) image_url = data.get("image");

                String sale = "";
                if (data.containsKey("sale")) sale = data.get("sale");

                LogUtil.i(TAG, "Message Notification " + title + " @@ " + message + " @@ " + app_name + " @@ " + url + " @@ " + image_url + " @@ " + isShow);

                NotificationChannel notificationChannel = null;
                // Notification channels exist only from Android O on. Creating a channel again
                // with an existing ID leaves its importance and sound as first set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationChannel = new NotificationChannel(NOTI_CHANNEL_ID, "fcm-channel", NotificationManager.IMPORTANCE_HIGH);
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                Random r = new Random();
                // The random value in 0..59999 becomes the notification ID, so each message
                // usually gets its own entry instead of replacing the previous one.
                int randomNum = r.nextInt(60000);
                LogUtil.i(TAG, "openUrl: " + url);
                Intent intent;
                // Only a message with no sale and a url containing play.google.com opens that url.
                // Every other case, including a url that is not a store link, opens MainActivity
                // with the com.open.app action.
                if (sale.length() == 0) {
                    if (url.length() == 0) {
                        intent = new Intent(this, MainActivity.class);
                        intent.setAction("com.open.app");
                    } else if (url.contains("play.google.com")) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                    } else {
                        intent = new Intent(this, MainActivity.class);
                        intent.setAction("com.open.app");
                    }
                } else {
                    intent = new Intent(this, MainActivity.class);
                    intent.setAction("com.open.app");
                }
                // With the request code fixed at 0, notifications whose intents match in action,
                // component and data share one PendingIntent, which FLAG_UPDATE_CURRENT updates in
                // place.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, NOTI_CHANNEL_ID);

                LogUtil.i(TAG, "image_url: " + image_url);
                Bitmap bitmap = null;
                FutureTarget<Bitmap> target = null;
                if (image_url.length() > 0) {
                    // get() blocks this service thread until Glide returns the bitmap sized to 720
                    // by 600. A failed load throws, jumps to the catch below, and no notification
                    // is shown.
                    RequestOptions requestOptions = new RequestOptions().override(720, 600);
                    target = Glide.with(this).asBitmap()
                            .load(image_url)
                            .apply(requestOptions)
                            .submit();
                    bitmap = target.get();
                }

                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_small_layout);
                // Without an image the image view is set to GONE, so it takes no space in the
                // layout.
                if (bitmap != null) {
                    remoteViews.setViewVisibility(R.id.image, View.VISIBLE);
                    remoteViews.setImageViewBitmap(R.id.image, bitmap);
                } else {
                    remoteViews.setViewVisibility(R.id.image, View.GONE);
                }
                remoteViews.setTextViewText(R.id.notification_title, title);
                remoteViews.setTextViewText(R.id.notification_content, message);

                // The decorated style keeps the system header and icons around the custom content
                // view, and auto-cancel removes the notification once it is tapped.
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setCustomContentView(remoteViews)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true).build();

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Messages whose isShow is absent or has any other value are built but never
                // posted.
                if ("show".equals(isShow)) {
                    notificationManager.notify(randomNum, notificationBuilder.build());
                }
                // A posted notification keeps its own copy of the bitmap: give Glide's back to its pool.
                if (target != null) {
                    Glide.with(this).clear(target);
                }

            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

    }

}
