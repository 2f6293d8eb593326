/*
 * Drives the end-of-game screen. Replay must restore the questions, hearts, hints and level and
 * return to the menu, and share must save a screenshot and offer it.
 */
package com.jalvodex.guess.member;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WinnerActivityTest extends GameTest {

    @Test
    public void replayResetsTheGameAndOpensTheMenu() throws Exception {
        // The state is first moved away from a fresh game: keepOnly() from GameTest, zero hearts
        // and hints, and level 8. Each assertion after the tap then shows a value that replay set.
        keepOnly();
        GameController.getInstance().setHeart(0);
        GameController.getInstance().setSuggestion(0);
        GameController.getInstance().setGameLevel(8);
        WinnerActivity activity = Robolectric.buildActivity(WinnerActivity.class).setup().get();

        click(activity.findViewById(R.id.btn_replay));

        assertEquals(QUESTIONS.size(), DBHelper.getInstance().countQuestions());
        assertEquals(5, GameController.getInstance().getHeart());
        assertEquals(5, GameController.getInstance().getSuggestion());
        // Five hearts, five hints and level 1 are the values replay is expected to restore.
        assertEquals(1, GameController.getInstance().getGameLevel());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareSavesTheScreenAndOffersItsUri() throws Exception {
        WinnerActivity activity = Robolectric.buildActivity(WinnerActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_share));
        assertScreenShared();
    }
}
