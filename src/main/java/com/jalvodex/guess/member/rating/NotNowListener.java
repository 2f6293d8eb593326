package com.jalvodex.guess.member.rating;

/*
  This is the listener that will be called when the "not now" button is clicked
 */
public interface NotNowListener {
    /**
     * Called after the launch counter is reset to zero.
     */
    void OnNotNowReview();
}
