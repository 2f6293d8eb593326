/*
 * Dialog shown when lives run out. It shows the buy price and counts down to the saved time of the
 * next life, and offers buy, share and watch-ad buttons; each plays a click, calls the matching
 * Listener method and dismisses. When the saved time has already passed, or the countdown ends, it
 * stops the alarm, notifies NextLifeObservable, resets the watch-ad count to 0 and dismisses. The
 * share button hides after a share has been recorded, and watch-ad hides when the count is 5.
 */
package com.jalvodex.guess.member;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import ir.samanjafari.easycountdowntimer.CountDownInterface;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

import java.util.Calendar;
import java.util.Date;

public class NoMoreLiveDialog extends DialogFragment {
    private final String TAG = getClass().getSimpleName();
    /**
     * Added after the buy-lives label; empty when the dialog is built with the no-argument
     * constructor.
     */
    private String mLiveCost = "";
    private NoMoreLiveDialog.Listener mListener;

    public interface Listener{
        void OnBuy();
        void OnShareWithFriend();
        void OnWatchAd();
    }

    /**
     * Used when the system recreates the fragment; mListener stays null then, which onCreate
     * handles.
     */
    public NoMoreLiveDialog(){
    }

    public NoMoreLiveDialog(String liveCost, NoMoreLiveDialog.Listener listener){
        mLiveCost = liveCost;
        mListener = listener;
    }

    LinearLayout btnShareEarnLive;

    LinearLayout btnWatchAd;

    EasyCountDownTextview counter;

    TextView tvLiveCost;

    /**
     * The handlers call mListener directly, so the dialog must be built with the two-argument
     * constructor.
     */
    public void OnBtnBuyLivesClick(){
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        mListener.OnBuy();
        dismiss();
    }

    public void OnBtnShareClick(){
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        mListener.OnShareWithFriend();
        // Saved after the listener runs, so onCreateView hides the share button whenever the
        // dialog opens again.
        SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_SHARE_WITH_FRIEND, true);
        dismiss();
    }

    public void OnBtnWatchAdClick(){
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        mListener.OnWatchAd();
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
        // Recreated by the system, the dialog has lost its listener: close it; a tap opens it again.
        if (savedInstanceState != null && mListener == null) {
            dismiss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_more_live, container, false);
        ButterKnife.bind(this, view);
        tvLiveCost.setText(getString(R.string.buy_lives) + " " + mLiveCost);
        // A missing key reads as 0, which is always earlier than now, so the dialog resets and
        // closes at once.
        long timeToNextLife = SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0);
        Date currentDate = new Date();
        // Example: next life saved for 10:05 and it is now 10:06, so the same reset as onFinish
        // runs and the dialog closes immediately.
        if (currentDate.getTime() > timeToNextLife) {
            AlarmUtil.getInstance().stopAlarm();
            NextLifeObservable.getInstance().nofityNextLife();
            SharedPreferenceUtil.getInstance().putInt(Constants.PREF_WATCH_AD_COUNT, 0);
            dismiss();
        } else {
            Calendar c = Calendar.getInstance();
            Date date = new Date(timeToNextLife);
            c.setTime(date);
            // Counts down to the saved time of the next life.
            counter.startTimer(c);
            counter.setOnTick(new CountDownInterface() {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    AlarmUtil.getInstance().stopAlarm();
                    NextLifeObservable.getInstance().nofityNextLife();
                    SharedPreferenceUtil.getInstance().putInt(Constants.PREF_WATCH_AD_COUNT, 0);
                    dismiss();
                }
            });

            if (SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_SHARE_WITH_FRIEND, false)) {
                btnShareEarnLive.setVisibility(View.GONE);
            }

            int watchAdCount = SharedPreferenceUtil.getInstance().getInt(Constants.PREF_WATCH_AD_COUNT, 0);
            LogUtil.i(TAG, "watch_ad_count: " + watchAdCount);
            // Exactly 5 hides the button; any other count shows it. The count goes back to 0 when
            // a life returns.
            if (watchAdCount == 5) {
                btnWatchAd.setVisibility(View.GONE);
            } else {
                btnWatchAd.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }



}
