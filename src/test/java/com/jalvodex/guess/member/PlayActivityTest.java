/*
 * Exercises the game screen. start marks every question passed except the named ones, then builds
 * PlayActivity and keeps its controller so a test can recreate it. The helpers read texts and
 * views and map a question key to its answer button by the part before the underscore. They also
 * read one pixel of the question image to tell its states apart and find dialog fragments by tag.
 * Tests save an ad model with withAdNetwork just before each watch-ad step.
 */
package com.jalvodex.guess.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.model.AdModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PlayActivityTest extends GameTest {

    /**
     * These are in the same order as the names in answer and as QUESTIONS, so the same index
     * refers to the same member in each list.
     */
    private static final int[] ANSWERS = {R.id.btn_jhope, R.id.btn_jimin, R.id.btn_jin, R.id.btn_jungkook, R.id.btn_rm, R.id.btn_suga, R.id.btn_v};

    private ActivityController<PlayActivity> controller;
    private PlayActivity activity;

    private PlayActivity start(String... questions) {
        keepOnly(questions);
        controller = Robolectric.buildActivity(PlayActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private View answer(String question) {
        // Example: jungkook_1 splits to jungkook, which is index 3 and selects R.id.btn_jungkook.
        return view(ANSWERS[Arrays.asList("jhope", "jimin", "jin", "jungkook", "rm", "suga", "v").indexOf(question.split("_")[0])]);
    }

    private int shownColor() {
        // The colour at pixel (1, 1) tells the states apart: #455A64 while a question is open and
        // #2E7D32 after a right answer.
        return ((BitmapDrawable) ((ImageView) view(R.id.img_question)).getDrawable()).getBitmap().getPixel(1, 1);
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void withAdNetwork() {
        AdsManager.getInstance().saveAdModel(new AdModel("test", "app", "banner", "popup", "reward"));
    }

    @Test
    public void aQuestionShowsItsImageCountersAndAllAnswers() {
        start("jin_1");
        assertEquals("Level 1", text(R.id.tv_level));
        // A fresh game shows five hearts and five hints.
        assertEquals("x5", text(R.id.tv_heart));
        assertEquals("x5", text(R.id.tv_suggestion));
        assertEquals(Color.parseColor("#455A64"), shownColor());
        for (int id : ANSWERS) assertEquals(View.VISIBLE, view(id).getVisibility());
    }

    @Test
    public void rightAnswersPassQuestionsUntilTheWinnerScreen() throws Exception {
        start("jin_1", "v_1");
        // The current question is private, so it is read by reflection to find its right answer.
        String first = get(activity, "mQuestion");
        click(answer(first));
        assertEquals(Color.parseColor("#2E7D32"), shownColor());
        // One right answer raises the level from 1 to 2 and leaves one of the two kept questions
        // unpassed.
        assertEquals(2, GameController.getInstance().getGameLevel());
        assertEquals(1, DBHelper.getInstance().countQuestions());

        // 2000 ms covers the wait before the next question loads; the same idle after the last
        // answer reaches the winner screen.
        idle(2000);
        String second = get(activity, "mQuestion");
        assertFalse(first.equals(second));
        assertEquals("Level 2", text(R.id.tv_level));
        assertTrue(answer(second).isEnabled());
        click(answer(second));
        idle(2000);
        assertEquals(WinnerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aWrongAnswerHidesItsButtonAndCostsAHeart() throws Exception {
        start("jin_1");
        click(view(R.id.btn_v));
        // A wrong answer costs one of the five hearts, so 5 becomes 4. Only that button is hidden,
        // and the right one stays enabled.
        assertEquals(View.INVISIBLE, view(R.id.btn_v).getVisibility());
        assertEquals(4, GameController.getInstance().getHeart());
        assertEquals("x4", text(R.id.tv_heart));
        assertTrue(view(R.id.btn_jin).isEnabled());
    }

    @Test
    public void outOfLivesStartsTheCountdownAndOffersLives() throws Exception {
        // Starting from one heart, two wrong taps leave the count at 0, not -1, and bring up the
        // lives dialog.
        GameController.getInstance().setHeart(1);
        start("jin_1");
        click(view(R.id.btn_v));
        click(view(R.id.btn_rm));
        assertEquals(0, GameController.getInstance().getHeart());

        long next = SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0);
        // The next life is ten minutes ahead. The 5000 ms tolerance allows for the time that setup
        // and the taps take, and the alarm must fire at exactly the saved time.
        assertEquals(System.currentTimeMillis() + 10 * 60 * 1000, next, 5000);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(next, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);

        View live = dialog("no_more_lives").getView();
        assertEquals("Buy 5 lives for $1", ((TextView) live.findViewById(R.id.tv_live_cost)).getText().toString());
        // The countdown reads 10:00, or 09:5x once a second has passed.
        assertTrue(((TextView) live.findViewById(R.id.counter)).getText().toString().matches("(10:00|09:5\\d)"));
        click(live.findViewById(R.id.btn_buy_lives));
        assertEquals(activity.getString(R.string.toast_error_billing), ShadowToast.getTextOfLatestToast());

        // The share path is tried from a dialog opened by another wrong tap.
        click(view(R.id.btn_rm));
        click(dialog("no_more_lives").getView().findViewById(R.id.btn_share_earn_live));
        // Sharing grants one heart at once, clears the next-life time and starts a chooser; after
        // 8000 ms the heart label shows x1.
        assertEquals(1, GameController.getInstance().getHeart());
        assertEquals(0, SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        idle(8000);
        assertEquals("x1", text(R.id.tv_heart));

        withAdNetwork();
        click(view(R.id.btn_v));
        click(view(R.id.btn_rm));
        // A watched ad gives one heart and raises the ad count that the dialogs compare with five.
        click(dialog("no_more_lives").getView().findViewById(R.id.btn_watch_ad));
        assertEquals(1, GameController.getInstance().getHeart());
        assertEquals(1, SharedPreferenceUtil.getInstance().getInt(Constants.PREF_WATCH_AD_COUNT));
    }

    @Test
    public void aPassedNextLifeTimeGivesAHeartOnStart() {
        GameController.getInstance().setHeart(0);
        // A next-life time one second in the past means the countdown ended while the screen was
        // closed, so start grants one heart and clears the time.
        SharedPreferenceUtil.getInstance().putLong(Constants.PREF_TIME_TO_NEXT_LIFE, System.currentTimeMillis() - 1000);
        start("jin_1");
        assertEquals("x1", text(R.id.tv_heart));
        assertEquals(0, SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0));
    }

    @Test
    public void theCountdownEndRestartsTheGameWithAHeart() throws Exception {
        GameController.getInstance().setHeart(0);
        start("jin_1");
        // The time is written after start, so the dialog that opens counts down from about one
        // second.
        SharedPreferenceUtil.getInstance().putLong(Constants.PREF_TIME_TO_NEXT_LIFE, System.currentTimeMillis() + 1000);
        click(view(R.id.btn_v));
        assertNotNull(dialog("no_more_lives"));

        // The real sleep lets the wall clock pass the saved time, and the two looper idles then
        // run the countdown ticks that notice it.
        Thread.sleep(1100);
        idle(1000);
        idle(1000);
        assertEquals(1, GameController.getInstance().getHeart());
        assertEquals(0, SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0));
    }

    @Test
    public void hintsHideOnlyWrongAnswersThenOfferMore() throws Exception {
        // There are seven hints for seven answers. Six hide the wrong buttons, and the seventh has
        // nothing left to hide, so only six are spent and 1 remains.
        GameController.getInstance().setSuggestion(7);
        start("jin_1");
        for (int i = 0; i < 7; i++) click(view(R.id.btn_suggest));
        for (int id : ANSWERS) {
            assertEquals(id == R.id.btn_jin ? View.VISIBLE : View.INVISIBLE, view(id).getVisibility());
        }
        assertEquals(1, GameController.getInstance().getSuggestion());

        GameController.getInstance().setSuggestion(0);
        click(view(R.id.btn_suggest));
        // The hints dialog is shown under the same no_more_lives tag as the lives dialog.
        View more = dialog("no_more_lives").getView();
        assertEquals("Buy 10 hints for $1", ((TextView) more.findViewById(R.id.tv_suggestion_cost)).getText().toString());
        click(more.findViewById(R.id.btn_buy_suggestion));
        assertEquals(activity.getString(R.string.toast_error_billing), ShadowToast.getTextOfLatestToast());

        withAdNetwork();
        click(view(R.id.btn_suggest));
        // With an ad model saved, one watched ad gives one hint.
        click(dialog("no_more_lives").getView().findViewById(R.id.btn_watch_ad));
        assertEquals(1, GameController.getInstance().getSuggestion());
        assertEquals("x1", text(R.id.tv_suggestion));

        GameController.getInstance().setSuggestion(0);
        click(view(R.id.btn_suggest));
        // Sharing for a hint gives one hint and saves the share flag, which DialogRulesTest shows
        // hiding both share buttons.
        click(dialog("no_more_lives").getView().findViewById(R.id.btn_share_earn_suggestion));
        assertEquals(1, GameController.getInstance().getSuggestion());
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_SHARE_WITH_FRIEND));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void dialogsRecreatedWithoutTheirListenerCloseAndOpenAgain() throws Exception {
        GameController.getInstance().setHeart(0);
        GameController.getInstance().setSuggestion(0);
        start("jin_1");
        click(view(R.id.btn_v));
        click(view(R.id.btn_suggest));
        click(view(R.id.btn_remove_ads));
        // Recreating rebuilds the dialog fragments without the listener they were given, so they
        // must close themselves, and a later wrong tap must still open a working dialog.
        activity = controller.recreate().get();
        idle(0);
        assertNull(dialog("no_more_lives"));
        assertNull(dialog("premium"));

        click(view(R.id.btn_v));
        click(dialog("no_more_lives").getView().findViewById(R.id.btn_buy_lives));
        assertEquals(activity.getString(R.string.toast_error_billing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSavesTheScreenAndOffersItsUri() throws Exception {
        start("jin_1");
        click(view(R.id.btn_share));
        assertScreenShared();
    }

    @Test
    public void settingsDrawerSwitchesAndActions() throws Exception {
        start("jin_1");
        DrawerLayout drawer = (DrawerLayout) view(R.id.drawer_layout);
        click(view(R.id.btn_setting));
        idle(1000);
        // The host draws no frames, so the drawer's slide is stepped here as a draw pass would.
        drawer.computeScroll();
        idle(0);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Version 1.0", text(R.id.tv_version));

        click(view(R.id.swt_sound));
        assertFalse(GameController.getInstance().isSound());
        click(view(R.id.swt_music));
        assertFalse(GameController.getInstance().isMusic());
        assertFalse(((android.media.MediaPlayer) get(SoundController.getInstance(), "mMusic")).isPlaying());

        click(view(R.id.btn_share_app));
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // SettingUtil wraps the send intent in a chooser, so the text is read from EXTRA_INTENT.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.jalvodex.guess.member"));
        click(view(R.id.btn_rate_app));
        assertEquals("market://details?id=com.jalvodex.guess.member", nextStarted().getDataString());
        click(view(R.id.btn_more_app));
        assertEquals("market://search?q=pub:Jalvodex", nextStarted().getDataString());
        click(view(R.id.btn_remove_ads));
        assertNotNull(dialog("premium"));
    }

    @Test
    public void reportedPurchasesGiveLivesHintsOrVip() {
        start("jin_1");
        activity.onProductPurchased(activity.getString(R.string.product_5_lives), null);
        // Five lives on top of the starting five give x10, and ten hints on top of five give x15.
        assertEquals("x10", text(R.id.tv_heart));
        activity.onProductPurchased(activity.getString(R.string.product_10_suggestions), null);
        assertEquals("x15", text(R.id.tv_suggestion));
        activity.onProductPurchased(activity.getString(R.string.product_permium), null);
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_VIP));
        // VIP also hides this screen's remove-ads button.
        assertEquals(View.GONE, view(R.id.btn_remove_ads).getVisibility());
    }
}
