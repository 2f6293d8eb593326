package com.jalvodex.guess.member.rating;

/*
    This is the listener that will be called when the "never" button is clicked
 */
public interface NeverRateAppListener {
    /**
     * Called before the dialog is permanently disabled.
     */
    void OnNeverRateApp();
}
