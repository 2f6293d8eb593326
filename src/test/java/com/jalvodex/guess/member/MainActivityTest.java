/*
 * Checks the main menu screen end to end. Each test builds MainActivity through Robolectric, taps
 * views with GameTest.click, and reads the results from GameController, SharedPreferenceUtil, the
 * queue of started intents, or the shadows of drawables, dialogs and toasts. Settings are written
 * before the activity is built, so the menu shows them from its first frame. SoundController's
 * private music player is read by reflection to tell whether music is playing.
 */
package com.jalvodex.guess.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvodex.guess.member.config.ConfigManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends GameTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int icon(MainActivity activity, int id) {
        // getCreatedFromResId gives the resource the drawable came from, so icons are compared by
        // resource id rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static MediaPlayer music() throws Exception {
        return get(SoundController.getInstance(), "mMusic");
    }

    @Test
    public void menuShowsTheSavedLevelSettingsAndVip() {
        GameController.getInstance().setGameLevel(4);
        GameController.getInstance().setSound(false);
        GameController.getInstance().setMusic(false);
        SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_VIP, true);

        // Only create has run at this point, so the assertion shows the start button's animation
        // is attached during onCreate, before start and resume.
        ActivityController<MainActivity> created = Robolectric.buildActivity(MainActivity.class).create();
        assertNotNull(created.get().findViewById(R.id.btn_start).getAnimation());
        MainActivity activity = created.start().resume().visible().get();

        assertEquals("Level 4", ((TextView) activity.findViewById(R.id.tv_level)).getText().toString());
        assertEquals(R.drawable.ic_sound_mute, icon(activity, R.id.btn_sound));
        assertEquals(R.drawable.ic_music_mute, icon(activity, R.id.btn_music));
        // The saved VIP flag hides the remove-ads button.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_no_ads).getVisibility());
    }

    @Test
    public void withNoQuestionLeftTheWinnerScreenOpens() {
        // keepOnly with no arguments passes all seven questions, so none are left to play.
        keepOnly();
        MainActivity activity = start();
        assertEquals(WinnerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundAndMusicButtonsSwapIconSaveAndAct() throws Exception {
        MainActivity activity = start();
        // Music plays on launch under the default settings, so the first music tap turns it off.
        assertTrue(music().isPlaying());

        click(activity.findViewById(R.id.btn_sound));
        assertFalse(GameController.getInstance().isSound());
        assertEquals(R.drawable.ic_sound_mute, icon(activity, R.id.btn_sound));
        click(activity.findViewById(R.id.btn_sound));
        assertTrue(GameController.getInstance().isSound());
        assertEquals(R.drawable.ic_sound, icon(activity, R.id.btn_sound));

        click(activity.findViewById(R.id.btn_music));
        assertFalse(GameController.getInstance().isMusic());
        assertEquals(R.drawable.ic_music_mute, icon(activity, R.id.btn_music));
        assertFalse(music().isPlaying());
        click(activity.findViewById(R.id.btn_music));
        assertTrue(music().isPlaying());
        assertEquals(R.drawable.ic_music, icon(activity, R.id.btn_music));
    }

    @Test
    public void startOpensTheGameAfterThePopupAd() throws Exception {
        MainActivity activity = start();
        click(activity.findViewById(R.id.btn_start));
        // The 100 ms idle lets the popup-ad step finish and post the game's start before the queue
        // is read.
        idle(100);
        assertEquals(PlayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void removeAdsAnswersUnpaidAndAPurchaseMakesVip() throws Exception {
        MainActivity activity = start();
        click(activity.findViewById(R.id.btn_no_ads));
        // The premium dialog is looked up by its fragment tag, premium.
        PremiumDialog dialog = (PremiumDialog) activity.getSupportFragmentManager().findFragmentByTag("premium");
        assertEquals("Remove all ads for $10", ((TextView) dialog.getView().findViewById(R.id.tv_cost)).getText().toString());

        click(dialog.getView().findViewById(R.id.btn_upgrade));
        // No billing service runs here, so the upgrade tap ends with the billing error toast.
        assertEquals(activity.getString(R.string.toast_error_billing), ShadowToast.getTextOfLatestToast());

        activity.onProductPurchased(activity.getString(R.string.product_permium), null);
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_VIP));
    }

    @Test
    public void fanPageButtonOpensTheSavedLink() throws Exception {
        // The config is saved as JSON before the activity starts, and the button opens whatever
        // link it holds as a view intent.
        ConfigManager.getInstance().saveFanpage("{\"link\":\"https://fb.example/page\",\"target\":\"def\",\"enable\":true}");
        MainActivity activity = start();
        click(activity.findViewById(R.id.btn_fb));
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://fb.example/page", intent.getDataString());
    }

    @Test
    public void backShowsTheRateDialogUnlessNeverShow() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // Ok under five stars counts as a negative review, which stops the dialog for good.
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        click(dialog.findViewById(R.id.btn_ok));
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_NEVER_SHOW_RATE_APP));
        assertTrue(activity.isFinishing());

        // A second activity checks that the saved never-show flag carries over to a new screen.
        // ShadowDialog is reset so that any dialog found afterwards must be new, and back then
        // finishes the screen at once.
        MainActivity again = start();
        ShadowDialog.reset();
        again.onBackPressed();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }
}
