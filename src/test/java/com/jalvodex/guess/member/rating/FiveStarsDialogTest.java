/*
 * Tests the rating dialog on top of a started MainActivity. dialog() builds one with an upper
 * bound of 4 and listeners that log into calls. shown() clears Robolectric's dialog record and
 * returns the dialog that showAfter opened, or null if it opened none. Outcomes are read from
 * started intents, the calls log, and the shared preferences named after the package.
 */
package com.jalvodex.guess.member.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RatingBar;

import com.jalvodex.guess.member.GameTest;
import com.jalvodex.guess.member.MainActivity;
import com.jalvodex.guess.member.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class FiveStarsDialogTest extends GameTest {

    /**
     * Field initialisers run once per test instance, so each test gets a fresh activity and an
     * empty calls log.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private FiveStarsDialog dialog() {
        return new FiveStarsDialog(activity, "help@example.com").setUpperBound(4)
                .setNeverRateAppListener(() -> calls.add("never"))
                .setNotNowListener(() -> calls.add("not now"));
    }

    private Dialog shown(FiveStarsDialog dialog, int reminderLaunch) {
        ShadowDialog.reset();
        // With 0 the dialog shows at once. With 2 the first call shows nothing and the second call
        // does, as notNowRestartsTheLaunchCount checks.
        dialog.showAfter(reminderLaunch);
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE);
    }

    @Test
    public void okUnderTheBoundMailsSupportOrCallsTheNegativeListener() {
        Dialog mail = shown(dialog(), 0);
        ((RatingBar) mail.findViewById(R.id.ratingBar)).setRating(2);
        // Two stars is under the bound of 4. With no negative listener set, OK opens a chooser
        // that wraps an ACTION_SEND mail and finishes the activity.
        tap(mail, R.id.btn_ok);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(activity.isFinishing());

        // Clearing the preferences between the two halves lets the second dialog start from no
        // stored state.
        prefs().edit().clear().commit();
        // Once a negative listener is set, the low rating goes to it instead of the mail, logged
        // as negative 3.
        Dialog negative = shown(dialog().setNegativeReviewListener(stars -> calls.add("negative " + stars)), 0);
        ((RatingBar) negative.findViewById(R.id.ratingBar)).setRating(3);
        tap(negative, R.id.btn_ok);
        assertEquals("[negative 3]", calls.toString());
    }

    @Test
    public void okAtTheBoundOpensTheStoreAndForceModeOpensItOnTheStars() {
        Dialog ok = shown(dialog(), 0);
        ((RatingBar) ok.findViewById(R.id.ratingBar)).setRating(4);
        tap(ok, R.id.btn_ok);
        // Four stars meets the bound, so OK opens the market page for the app's own package.
        assertEquals("market://details?id=com.jalvodex.guess.member", shadowOf(activity).getNextStartedActivity().getDataString());

        prefs().edit().clear().commit();
        // In force mode, setting the rating alone opens the store and calls the review listener,
        // with no OK tap.
        Dialog force = shown(dialog().setForceMode(true).setReviewListener(stars -> calls.add("review " + stars)), 0);
        ((RatingBar) force.findViewById(R.id.ratingBar)).setRating(5);
        assertEquals("market://details?id=com.jalvodex.guess.member", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("[review 5]", calls.toString());
    }

    @Test
    public void neverDisablesTheDialogAndZeroStarsDoNot() {
        Dialog zero = shown(dialog(), 0);
        // OK with the bar left at zero stars must not set the disabled flag.
        tap(zero, R.id.btn_ok);
        assertFalse(prefs().getBoolean("disabled", false));

        tap(shown(dialog(), 0), R.id.btn_never);
        assertEquals("[never]", calls.toString());
        // After never, showAfter(0) opens no dialog at all.
        assertNull(shown(dialog(), 0));
    }

    @Test
    public void notNowRestartsTheLaunchCount() {
        // With a threshold of 2, this first call only counts a launch, and the next one shows the
        // dialog.
        assertNull(shown(dialog(), 2));
        tap(shown(dialog(), 2), R.id.btn_not_now);
        assertEquals("[not now]", calls.toString());
        // Not now resets numOfAccess to 0, so the following call is again below the threshold and
        // shows nothing.
        assertEquals(0, prefs().getInt("numOfAccess", -1));
        assertNull(shown(dialog(), 2));
    }
}
