/*
 * Reads SoundController's private players by reflection to check which raw file each was loaded
 * from and whether it is playing. The second test drives two activities through their lifecycles
 * to show that music follows the running screens and the saved music setting.
 */
package com.jalvodex.guess.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SoundTest extends GameTest {

    private static MediaPlayer player(String field) throws Exception {
        return get(SoundController.getInstance(), field);
    }

    @Test
    public void eachSoundPlaysItsRawFileAndTheMusicLoops() throws Exception {
        SoundController sounds = SoundController.getInstance();
        sounds.clickSoundPlay();
        sounds.correctAnswerSoundPlay();
        sounds.wrongAnswerSoundPlay();
        sounds.vitorySoundPlay();
        sounds.startMusic();
        // fields and raws are paired by index, so both arrays must keep the same order.
        String[] fields = {"mClick", "mCorrect", "mWrong", "mVictory", "mMusic"};
        int[] raws = {R.raw.click, R.raw.right, R.raw.wrong, R.raw.bravo, R.raw.music};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(raws[i], shadowOf(player(fields[i])).getSourceResId());
            assertTrue(player(fields[i]).isPlaying());
        }
        assertTrue(player("mMusic").isLooping());
    }

    @Test
    public void musicStopsOnlyWhenEveryResumedActivityHasStopped() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(player("mMusic").isPlaying());
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class).setup();
        // Stopping only the main screen leaves the music on, because the play screen is still
        // running.
        main.pause().stop();
        assertTrue(player("mMusic").isPlaying());
        play.pause().stop();
        assertFalse(player("mMusic").isPlaying());

        play.restart().resume();
        assertTrue(player("mMusic").isPlaying());
        play.pause().stop();
        assertFalse(player("mMusic").isPlaying());
        // With music turned off, a restart no longer starts the player.
        GameController.getInstance().setMusic(false);
        play.restart();
        assertFalse(player("mMusic").isPlaying());
    }
}
