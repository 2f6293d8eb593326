package com.jalvodex.guess.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

/** Shared steps: the game's singletons outlive a test, so state they keep is cleared first. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    /**
     * The full set of question ids in the store; keepOnly and the replay count in RulesTest rely
     * on it being complete.
     */
    static final List<String> QUESTIONS = Arrays.asList("jhope_1", "jimin_1", "jin_1", "jungkook_1", "rm_1", "suga_1", "v_1");

    @Before
    public void clearSingletons() throws Exception {
        // Without this, observers left by activities of an earlier test would still be notified.
        NextLifeObservable.getInstance().deleteObservers();
        // Each test has its own cache folder; FileProvider keeps the first one it saw.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A tap as the user makes it, then whatever it posted at once. */
    static void click(View view) throws Exception {
        set(DebouncingOnClickListener.class, null, "enabled", true);
        // ButterKnife's listener ignores taps until a posted task re-enables it; forcing the flag
        // on above lets back-to-back clicks all register.
        view.performClick();
        idle(0);
    }

    static void idle(long millis) {
        // Advances the main looper clock by millis and runs what falls due; 0 runs only what is
        // already pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The share handlers save the screen and start the chooser from a worker thread. */
    static void assertScreenShared() throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, for the chooser from the worker
        // thread; if it never comes the next line throws.
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            chooser = nextStarted();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority and images path must match the FileProvider setup, and the saved file must
        // be non-empty.
        assertEquals("content://com.jalvodex.guess.member/images/image.png", uri.toString());
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/image.png").length() > 0);
    }

    /** Marks every question passed but the given ones. */
    static void keepOnly(String... questions) {
        for (String q : QUESTIONS) {
            // Passed rows persist in the database for the test; keepOnly() with no arguments
            // passes every question.
            if (!Arrays.asList(questions).contains(q)) DBHelper.getInstance().passQuestion(q);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) throws Exception {
        // Looks only at the runtime class, so the field must be declared there and not in a
        // superclass.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /**
     * Pass null as owner for a static field, as with the debounce flag.
     */
    static void set(Class<?> cls, Object owner, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }
}
