/*
 * Subscribes the device to the "all" messaging topic and initialises the database, preference,
 * alarm and sound singletons with the application context before any activity starts. It also
 * registers a lifecycle handler that drives background music. The handler starts music whenever an
 * activity starts and the music setting is on, and stops it once every resumed activity has also
 * been stopped.
 */
package com.jalvodex.guess.member;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.messaging.FirebaseMessaging;

public class App extends MultiDexApplication {

    private final String TAG = "APP";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "onCreate");
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        DBHelper.getInstance().initDatabase(this);
        SharedPreferenceUtil.getInstance().init(this);
        // AlarmUtil keeps this context, so it holds the application and not a short-lived
        // activity.
        AlarmUtil.getInstance().init(this);
        SoundController.getInstance().init(this);
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }

    class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

        /**
         * These are running totals of resumes and stops across all activities. Going from A to B
         * gives resumed 1, then resumed 2, then A stopped makes stopped 1, which is not equal.
         * When B stops, stopped becomes 2 and music stops.
         */
        private int resumed;
        private int stopped;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (GameController.getInstance().isMusic()) {
                SoundController.getInstance().startMusic();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ++resumed;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            ++stopped;
            Log.w("test", "application is being backgrounded: " + (resumed == stopped));
            if (resumed == stopped) {
                SoundController.getInstance().stopMusic();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
