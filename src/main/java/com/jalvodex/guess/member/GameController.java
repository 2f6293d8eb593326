/*
 * Stores the game's persistent state through SharedPreferenceUtil, with defaults of level 1, 5
 * suggestions, 5 hearts, and sound and music on. It also drives the next-life countdown.
 * startCounterToNextLife stores a due time and schedules the alarm only when none is stored.
 * Setting hearts above zero clears that time so a later countdown can start again.
 */
package com.jalvodex.guess.member;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class GameController {

    private static GameController instance;

    private GameController() {

    }

    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    public int getGameLevel() {
        return SharedPreferenceUtil.getInstance().getInt("game_level", 1);
    }

    public void setGameLevel(int level) {
        SharedPreferenceUtil.getInstance().putInt("game_level", level);
    }

    public int getSuggestion() {
        return SharedPreferenceUtil.getInstance().getInt("suggestion", 5);
    }

    public void setSuggestion(int suggectionNumber) {
        SharedPreferenceUtil.getInstance().putInt("suggestion", suggectionNumber);
    }

    public int getHeart() {
        return SharedPreferenceUtil.getInstance().getInt("game_heart", 5);
    }

    public void setHeart(int heart) {
        SharedPreferenceUtil.getInstance().putInt("game_heart", heart);
        // Zero or fewer hearts leave the stored due time in place, so a countdown already running
        // is not restarted.
        if (heart > 0) {
            resetCounterToNextLife();
        }
    }

    public boolean isSound() {
        return SharedPreferenceUtil.getInstance().getBoolean("game_sound", true);
    }

    public void setSound(boolean sound) {
        SharedPreferenceUtil.getInstance().putBoolean("game_sound", sound);
    }

    public boolean isMusic() {
        return SharedPreferenceUtil.getInstance().getBoolean("game_music", true);
    }

    public void setMusic(boolean music) {
        SharedPreferenceUtil.getInstance().putBoolean("game_music", music);
    }

    public void startCounterToNextLife(Context context) {
        // if the alarm was not created
        if (SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0) == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // For example, a call at 9:00 stores and schedules 9:10, kept as epoch milliseconds.
            calendar.add(Calendar.MINUTE, 10);
            SharedPreferenceUtil.getInstance().putLong(Constants.PREF_TIME_TO_NEXT_LIFE, calendar.getTime().getTime());
            // AlarmUtil must already hold a context, which App.onCreate supplies.
            AlarmUtil.getInstance().startAlarm(calendar);
        }
    }


    private void resetCounterToNextLife() {
        SharedPreferenceUtil.getInstance().putLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0);
    }
}
