/*
 * Drives the two out-of-resource dialogs inside a real PlayActivity. saved writes the share flag
 * and the ad count, then lives or hints shows a new dialog and runs the main looper, so the
 * dialog's view reflects those values. Each assertion reads button visibility from the resulting
 * views.
 */
package com.jalvodex.guess.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** What the no-more-lives and no-more-hints dialogs offer, by the saved share flag and ad count. */
public class DialogRulesTest extends GameTest {

    private final PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).setup().get();

    private View show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // idle(0) runs the pending fragment transaction, so getView returns the inflated view.
        idle(0);
        return dialog.getView();
    }

    private View lives() {
        // A next-life time one minute ahead keeps the lives dialog open; a time already passed
        // closes it, as the last test shows.
        SharedPreferenceUtil.getInstance().putLong(Constants.PREF_TIME_TO_NEXT_LIFE, System.currentTimeMillis() + 60000);
        return show(new NoMoreLiveDialog("$1", null));
    }

    private View hints() {
        return show(new NoMoreSuggestDialog("$1", null));
    }

    private static void saved(boolean shared, int adsWatched) {
        SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_SHARE_WITH_FRIEND, shared);
        SharedPreferenceUtil.getInstance().putInt(Constants.PREF_WATCH_AD_COUNT, adsWatched);
    }

    @Test
    public void shareHidesOnceUsedAndWatchingHidesAtFiveAds() {
        // A used share and five watched ads hide every earn button, while no share and four ads
        // show them all, so the watch button disappears at the fifth ad.
        saved(true, 5);
        View live = lives(), hint = hints();
        assertEquals(View.GONE, live.findViewById(R.id.btn_share_earn_live).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.btn_watch_ad).getVisibility());
        assertEquals(View.GONE, hint.findViewById(R.id.btn_share_earn_suggestion).getVisibility());
        assertEquals(View.GONE, hint.findViewById(R.id.btn_watch_ad).getVisibility());

        saved(false, 4);
        live = lives();
        hint = hints();
        assertEquals(View.VISIBLE, live.findViewById(R.id.btn_share_earn_live).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.btn_watch_ad).getVisibility());
        assertEquals(View.VISIBLE, hint.findViewById(R.id.btn_share_earn_suggestion).getVisibility());
        assertEquals(View.VISIBLE, hint.findViewById(R.id.btn_watch_ad).getVisibility());
    }

    @Test
    public void aPassedNextLifeTimeClosesTheLivesDialogAndResetsTheAdCount() {
        saved(false, 3);
        SharedPreferenceUtil.getInstance().putLong(Constants.PREF_TIME_TO_NEXT_LIFE, System.currentTimeMillis() - 1000);
        NoMoreLiveDialog dialog = new NoMoreLiveDialog("$1", null);
        show(dialog);
        // A null dialog shows it dismissed itself as soon as it found the passed time.
        assertNull(dialog.getDialog());
        assertEquals(0, SharedPreferenceUtil.getInstance().getInt(Constants.PREF_WATCH_AD_COUNT));
    }
}
