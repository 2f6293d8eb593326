package com.jalvodex.guess.member.rating;

/*
    This is the listener that will be called after submitting a rating.
 */

public interface ReviewListener {
    /**
     * stars is the truncated rating; in force mode this can fire more than once.
     */
    void onReview(int stars);
}
