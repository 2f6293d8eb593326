/*
 * Tests how the messaging service turns a data message into a notification. receive builds the
 * data map, clears earlier notifications, hands the message straight to onMessageReceived and
 * returns what Robolectric's NotificationManager shadow recorded. tap reads back the intent stored
 * in a notification's PendingIntent, which is what opening it would start.
 */
package com.jalvodex.guess.member.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.jalvodex.guess.member.GameTest;
import com.jalvodex.guess.member.MainActivity;
import com.jalvodex.guess.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagingTest extends GameTest {

    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    private List<Notification> receive(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // The arguments alternate key and value, so an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means the list holds only this message's notifications, even in tests
        // that call receive twice.
        notifications.cancelAll();
        // Called directly, so it runs on the test thread and anything it posts is recorded before
        // the list is read.
        service.onMessageReceived(new RemoteMessage(data));
        return shadowOf(notifications).getAllNotifications();
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aShownMessageIsPostedAsTheCustomNotificationOpeningTheGame() {
        // isShow must be exactly show for anything to be posted. The next test shows that a
        // missing value or hide posts nothing.
        List<Notification> posted = receive("title", "Hi", "message", "New pictures", "isShow", "show");
        assertEquals(1, posted.size());
        assertEquals(R.layout.notification_small_layout, posted.get(0).contentView.getLayoutId());
        assertEquals(MainActivity.class.getName(), tap(posted.get(0)).getComponent().getClassName());
        // With no url in the data, a tap starts MainActivity with the action com.open.app.
        assertEquals("com.open.app", tap(posted.get(0)).getAction());
    }

    @Test
    public void nothingIsPostedUnlessIsShowIsShow() {
        assertEquals(0, receive("title", "Hi", "message", "m").size());
        assertEquals(0, receive("title", "Hi", "message", "m", "isShow", "hide").size());
    }

    @Test
    public void onlyAStoreUrlOpensTheStore() {
        // A Play Store details link becomes ACTION_VIEW on that same URL. The news URL below
        // instead falls back to the com.open.app intent.
        Intent store = tap(receive("title", "t", "isShow", "show", "url", "https://play.google.com/store/apps/details?id=x").get(0));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=x", store.getDataString());

        Intent other = tap(receive("title", "t", "isShow", "show", "url", "https://news.example/").get(0));
        assertEquals("com.open.app", other.getAction());
    }
}
