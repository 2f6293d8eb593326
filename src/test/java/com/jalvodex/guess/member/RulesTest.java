/*
 * Calls the question store, GameController and the alarm directly against the application context,
 * with no activity. Each test seeds SharedPreferenceUtil, calls one rule, and reads back the saved
 * value, the scheduled alarm or the posted notification.
 */
package com.jalvodex.guess.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules of the question store, the lives and the alarm that the jobs rest on. */
public class RulesTest extends GameTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void questionsComeOnlyFromUnpassedRowsAndReplayResetsThem() {
        keepOnly("rm_1");
        // Twenty draws from a store with a single unpassed row must all return that row.
        for (int i = 0; i < 20; i++) assertEquals("rm_1", DBHelper.getInstance().getQuestion());
        assertEquals(1, DBHelper.getInstance().countQuestions());
        // passQuestion returns 1 for the one row it passes, and the unpassed count then drops to
        // 0.
        assertEquals(1, DBHelper.getInstance().passQuestion("rm_1"));
        assertEquals(0, DBHelper.getInstance().countQuestions());
        DBHelper.getInstance().resetAllQuestions();
        assertEquals(QUESTIONS.size(), DBHelper.getInstance().countQuestions());
    }

    @Test
    public void onlyAPositiveHeartCountClearsTheNextLifeTime() {
        SharedPreferenceUtil.getInstance().putLong(Constants.PREF_TIME_TO_NEXT_LIFE, 123);
        // Zero hearts leave the saved time alone, while one heart clears it to 0.
        GameController.getInstance().setHeart(0);
        assertEquals(123, SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0));
        GameController.getInstance().setHeart(1);
        assertEquals(0, SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0));
    }

    @Test
    public void theNextLifeIsSetOnceAndItsAlarmResetsAdsAndPostsTheReminder() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        GameController.getInstance().startCounterToNextLife(app);
        long next = SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0);
        assertEquals(System.currentTimeMillis() + 10 * 60 * 1000, next, 5000);
        PendingIntent operation = shadowOf(alarms).getNextScheduledAlarm().operation;
        assertEquals(AlarmReceiver.class.getName(), shadowOf(operation).getSavedIntent().getComponent().getClassName());

        // Clearing the shadow's alarm list shows whether the second call schedules an alarm again.
        shadowOf(alarms).getScheduledAlarms().clear();
        // The 5 ms pause would make a recomputed time differ, so an equal value proves the first
        // time was kept.
        Thread.sleep(5);
        GameController.getInstance().startCounterToNextLife(app);
        assertEquals(next, SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_WATCH_AD_COUNT, 5);
        // Firing the saved PendingIntent runs AlarmReceiver, which is expected to zero the ad
        // count and post notification 1.
        operation.send();
        idle(0);
        assertEquals(0, SharedPreferenceUtil.getInstance().getInt(Constants.PREF_WATCH_AD_COUNT));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getNotification(1);
        assertEquals(app.getString(R.string.you_are_live), shadowOf(reminder).getContentTitle().toString());
    }
}
