/*
 * Dialog offering three ways to get more suggestions: buy, share with a friend, or watch an ad.
 * onCreateView fills the cost label and hides the share button once sharing has been recorded in
 * preferences. It also hides the watch-ad button when the stored count equals 5. Each button plays
 * the click sound if sound is on, calls the matching Listener method and then dismisses. The share
 * handler also records the share, so the button stays hidden on later openings. The cost and
 * listener come only from the two-argument constructor, so onCreate closes a recreated instance.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class NoMoreSuggestDialog extends DialogFragment {
    private final String TAG = getClass().getSimpleName();
    /**
     * Defaults to empty, so with the no-arg constructor the label shows only the prefix followed
     * by a space.
     */
    private String mSuggestionCost = "";
    /**
     * Held only in memory and never saved in the instance state, so it is null after the system
     * recreates the dialog.
     */
    private Listener mListener;

    @BindView(R.id.btn_share_earn_suggestion)
    LinearLayout btnShareEarnSuggestion;
    @BindView(R.id.btn_watch_ad)
    LinearLayout btnWatchAd;
    @BindView(R.id.tv_suggestion_cost)
    TextView tvSuggestionCost;

    /**
     * The no-arg constructor leaves mListener null; a dialog recreated through it closes itself.
     */
    public NoMoreSuggestDialog() {
    }

    public NoMoreSuggestDialog(String suggestionCost, NoMoreSuggestDialog.Listener listener) {
        mSuggestionCost = suggestionCost;
        mListener = listener;
    }

    @OnClick(R.id.btn_buy_suggestion)
    public void OnBtnBuySuggestionClick() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        // The listener runs before dismiss, while the dialog is still attached.
        mListener.OnBuy();
        this.dismiss();
    }

    @OnClick(R.id.btn_share_earn_suggestion)
    public void OnBtnShareClick() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        mListener.OnShareWithFriend();
        // Written after the listener call; onCreateView reads this flag to hide the share button
        // the next time the dialog opens.
        SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_SHARE_WITH_FRIEND, true);
        this.dismiss();
    }

    @OnClick(R.id.btn_watch_ad)
    public void OnBtnWatchAdClick() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        mListener.OnWatchAd();
        this.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
        // Recreated by the system, the dialog has lost its listener: close it; a tap opens it again.
        if (savedInstanceState != null && mListener == null) {
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_no_more_suggest, container, false);
        ButterKnife.bind(this, view);

        // Example: with a cost of "10", the label reads the buy_suggestion string, then a space,
        // then "10".
        tvSuggestionCost.setText(getString(R.string.buy_suggestion) + " " + mSuggestionCost);
        if (SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_SHARE_WITH_FRIEND, false)) {
            btnShareEarnSuggestion.setVisibility(View.GONE);
        }

        int watchAdCount = SharedPreferenceUtil.getInstance().getInt(Constants.PREF_WATCH_AD_COUNT, 0);
        LogUtil.i(TAG, "watch_ad_count: " + watchAdCount);
        // Only an exact count of 5 hides the button. A missing key reads as 0 and shows it, and so
        // do 4 or 6.
        if (watchAdCount == 5) {
            btnWatchAd.setVisibility(View.GONE);
        } else {
            btnWatchAd.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Exactly one of these is called per tap, just before the dialog dismisses itself.
     */
    public interface Listener {
        void OnBuy();

        void OnShareWithFriend();

        void OnWatchAd();
    }
}
