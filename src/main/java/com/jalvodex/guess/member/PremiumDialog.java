/*
 * Dialog that shows the premium price and offers upgrade or cancel. The price text and the
 * listener come from the two-argument constructor. Upgrade plays the click sound if sound is on,
 * tells the listener and dismisses. Cancel only plays the sound and dismisses. Neither value is
 * saved in the instance state, so onCreate closes a recreated instance.
 */
package com.jalvodex.guess.member;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PremiumDialog extends DialogFragment {
    /**
     * Empty by default, so the no-arg constructor yields a label of the description string plus a
     * trailing space.
     */
    private String mPremiumCost = "";
    private Listener mListener;

    @BindView(R.id.tv_cost)
    TextView tvCost;

    /**
     * The no-arg constructor leaves mListener null; a dialog recreated through it closes itself.
     */
    public PremiumDialog() {
    }

    /**
     * Both values live only in memory; the system's no-arg recreation loses them.
     */
    public PremiumDialog(final String premiumCost, final Listener listener) {
        mListener = listener;
        mPremiumCost = premiumCost;
    }

    public interface Listener {
        void onUpgrade();
    }

    @OnClick(R.id.btn_upgrade)
    public void upgrade() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        // The listener is told before the dialog dismisses.
        mListener.onUpgrade();
        this.dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        // Cancel never calls the listener; the only visible effect is the sound and the dismissal.
        this.dismiss();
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
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_premium, container, false);
        ButterKnife.bind(this, view);
        // Example: with a cost of "4.99", the label reads the premium_desc string, then a space,
        // then "4.99".
        tvCost.setText(getString(R.string.premium_desc) + " " + mPremiumCost);
        return view;
    }
}
