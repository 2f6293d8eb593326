package com.jalvodex.guess.member;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Robolectric builds App and the launcher activity from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsOnTheMainMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Level 1", ((TextView) activity.findViewById(R.id.tv_level)).getText().toString());
    }
}
