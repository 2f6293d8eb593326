/*
 * Checks a cold start of the app. Robolectric builds MainActivity through its whole lifecycle, and
 * the test then reads the level label, the subscribed messaging topics, the question database file
 * and the question count.
 */
package com.jalvodex.guess.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start (README): Robolectric builds App and the launcher activity from the manifest. */
public class StartTest extends GameTest {

    @Test
    public void appStartsOnTheMainMenu() {
        // setup() runs create, start, resume and makes the activity visible, so the views below
        // are already filled in.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Level 1", ((TextView) activity.findViewById(R.id.tv_level)).getText().toString());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("all"));
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("question.db").exists());
        // QUESTIONS comes from GameTest, and the matching count shows the database holds that many
        // questions right after launch.
        assertEquals(QUESTIONS.size(), DBHelper.getInstance().countQuestions());
    }
}
