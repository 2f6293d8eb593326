package com.jalvodex.guess.member;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Plays the bounce on the menu and game buttons when a screen opens.
 */
public class GameButtonAnimation {

    public static void startAnimation(Context context, ImageView[] buttons) {
        for (ImageView button : buttons) {
            // Each button gets its own animation and interpolator, so no two views share one
            // animation's timing state.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
            animation.setInterpolator(new MyBounceInterpolator(0.2, 20));
            button.startAnimation(animation);
        }
    }
}
