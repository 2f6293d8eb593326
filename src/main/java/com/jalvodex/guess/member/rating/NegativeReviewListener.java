package com.jalvodex.guess.member.rating;

/*
    This is the listener that will be called when the rating is less than the upper bound
 */

public interface NegativeReviewListener {
    /**
     * stars is the float rating truncated to int, so 2.5 gives 2.
     */
    void onNegativeReview(int stars);
}
