/*
 * Singleton owning five MediaPlayers: four one-shot effects and a looping music track. init
 * creates them from raw resources and must be called before any play method, since the effect
 * methods use the players without null checks. The music pauses and resumes at its saved position
 * through the length field. destroy releases the players.
 */
package com.jalvodex.guess.member;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundController {
    private final String TAG = getClass().getSimpleName();
    private static SoundController instance;
    private MediaPlayer mClick, mCorrect, mWrong, mVictory, mMusic;
    private Context mContext;
    /**
     * Music position in milliseconds, saved by stopMusic and restored by startMusic. It starts at
     * 0, so the first start plays from the beginning.
     */
    int length = 0;

    private SoundController() {
    }

    public static SoundController getInstance() {
        if (instance == null) {
            instance = new SoundController();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        mClick = MediaPlayer.create(mContext, R.raw.click);
        mCorrect = MediaPlayer.create(mContext, R.raw.right);
        mWrong = MediaPlayer.create(mContext, R.raw.wrong);
        mVictory = MediaPlayer.create(mContext, R.raw.bravo);
        mMusic = MediaPlayer.create(mContext, R.raw.music);
        // Looping lets startMusic keep playing the track until stopMusic pauses it.
        mMusic.setLooping(true);
    }

    public void destroy() {
        try {
            mClick.release();
            mCorrect.release();
            mWrong.release();
            mVictory.release();
            mMusic.release();
        } catch (Exception e) {
        }
    }

    public void clickSoundPlay() {
        mClick.start();
    }

    public void correctAnswerSoundPlay() {
        mCorrect.start();
    }

    public void wrongAnswerSoundPlay() {
        mWrong.start();
    }

    public void vitorySoundPlay() {
        mVictory.start();
    }

    public void startMusic() {
        // The null check makes calls made before init do nothing. The isPlaying check keeps a
        // second call from seeking back while the music is already playing.
        if (mMusic != null && !mMusic.isPlaying()) {
            LogUtil.i(TAG, "startMusic()");
            mMusic.seekTo(length);
            mMusic.start();
        }
    }

    public void stopMusic() {
        if (mMusic != null && mMusic.isPlaying()) {
            mMusic.pause();
            // Example: paused at 42000 ms, length becomes 42000 and the next startMusic seeks
            // there before starting.
            length = mMusic.getCurrentPosition();
        }
    }
}
