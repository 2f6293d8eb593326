package com.jalvodex.guess.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class WinnerActivityTest extends GameTest {

    @Test
    public void replayResetsTheGameAndOpensTheMenu() throws Exception {
        keepOnly();
        GameController.getInstance().setHeart(0);
        GameController.getInstance().setSuggestion(0);
        GameController.getInstance().setGameLevel(8);
        WinnerActivity activity = Robolectric.buildActivity(WinnerActivity.class).setup().get();

        click(activity.findViewById(R.id.btn_replay));

        assertEquals(QUESTIONS.size(), DBHelper.getInstance().countQuestions());
        assertEquals(5, GameController.getInstance().getHeart());
        assertEquals(5, GameController.getInstance().getSuggestion());
        assertEquals(1, GameController.getInstance().getGameLevel());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareSavesTheScreenAndOffersItsUri() throws Exception {
        WinnerActivity activity = Robolectric.buildActivity(WinnerActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_share));
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            chooser = nextStarted();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.jalvodex.guess.member/images/image.png", uri.toString());
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/image.png").length() > 0);
    }
}
