package com.jalvodex.guess.member;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's set-up: Robolectric plays no media until its sources are registered, so every
 * source gets a one-second clip before App's own onCreate runs.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // Every source plays as a 1000 ms clip that is prepared with no delay. It is registered
        // before super.onCreate so players that App creates during start find their sources.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        super.onCreate();
    }
}
