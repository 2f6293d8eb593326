/*
 * Main menu screen. onCreate sets up billing, remote config, the ad manager and view binding, and
 * starts WinnerActivity and finishes when the question database is empty. onResume refreshes the
 * level text and the sound, music and no-ads buttons from GameController and saved preferences.
 * Button handlers play a click sound when sound is on, then start play after a popup ad, toggle
 * the shared sound or music flags, open the premium purchase dialog, or call SettingUtil. Billing
 * callbacks set the shown price and save the vip flag after a purchase; Back shows a rating dialog
 * until the user has answered it, then finishes.
 */
package com.jalvodex.guess.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.jalvodex.guess.member.config.ConfigManager;
import com.jalvodex.guess.member.rating.FiveStarsDialog;
import com.jalvodex.guess.member.rating.NegativeReviewListener;
import com.jalvodex.guess.member.rating.NeverRateAppListener;
import com.jalvodex.guess.member.rating.NotNowListener;
import com.jalvodex.guess.member.rating.ReviewListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.NotSupportPlatformException;
import com.otaku.ad.waterfall.listener.PopupAdsListener;
import com.otaku.ad.waterfall.model.AdModel;

public class MainActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private BillingProcessor bp;
    /**
     * Price shown in the premium dialog. onBillingInitialized replaces it with the store's price
     * text when that lookup succeeds; otherwise this default stays.
     */
    private String premiumCost = "$10";


    /**
     * Assigned by MainActivity$$ViewBinder during ButterKnife.bind in onCreate, so these fields
     * are null before binding; package-private so the binder can write them.
     */
    ImageView bgView;
    ImageView btnStart;
    ImageView btnSound;
    ImageView btnMusic;
    ImageView btnNoAds;
    ImageView btnFb;
    TextView tvLevel;

    public void startGame() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        // Waits 100 ms before asking for a popup ad. OnClose and OnShowFail both start
        // PlayActivity, so play begins whether or not the ad shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                    @Override
                    public void OnClose() {
                        Intent iPlay = new Intent(mContext, PlayActivity.class);
                        startActivity(iPlay);
                    }

                    @Override
                    public void OnShowFail() {
                        Intent iPlay = new Intent(mContext, PlayActivity.class);
                        startActivity(iPlay);
                    }
                });
            }
        }, 100);

    }

    public void onSoundButtonClicked() {
        // The click plays only when turning sound off, because sound is still on at that moment;
        // turning it back on is silent. The icon is set to the new state.
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
            LogUtil.i(TAG, "onSoundButtonClicked mute");
            btnSound.setImageResource(R.drawable.ic_sound_mute);
            GameController.getInstance().setSound(false);

        } else {
            LogUtil.i(TAG, "onSoundButtonClicked sound");
            btnSound.setImageResource(R.drawable.ic_sound);
            GameController.getInstance().setSound(true);
        }
    }

    public void onMusicButtonClicked() {
        LogUtil.i(TAG, "onMusicButtonClicked " + GameController.getInstance().isSound());
        // The click sound depends on the separate sound flag, not on music.
        if (GameController.getInstance().isSound()) {
            LogUtil.i(TAG, "onMusicButtonClicked clickSoundPlay");
            SoundController.getInstance().clickSoundPlay();
        }

        // Unlike sound, toggling music also stops or starts playback at once, so icon, flag and
        // playback change together.
        if (GameController.getInstance().isMusic()) {
            btnMusic.setImageResource(R.drawable.ic_music_mute);
            GameController.getInstance().setMusic(false);
            SoundController.getInstance().stopMusic();
        } else {
            btnMusic.setImageResource(R.drawable.ic_music);
            GameController.getInstance().setMusic(true);
            SoundController.getInstance().startMusic();
        }
    }

    public void onButtonNoAdsClick() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        // The dialog gets premiumCost as it stands at click time; a click before billing has
        // initialized shows the default price.
        PremiumDialog premiumDialog = new PremiumDialog(premiumCost, new PremiumDialog.Listener() {
            @Override
            public void onUpgrade() {
                // The purchase result comes back through onActivityResult and then
                // onProductPurchased. Any exception from the billing calls becomes an error toast
                // instead of a crash.
                try {
                    if (bp.isOneTimePurchaseSupported()) {
                        bp.purchase((Activity) mContext, getString(R.string.product_permium));
                    } else {
                        Toast.makeText(mContext, getString(R.string.toast_not_support_billing), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, getString(R.string.toast_error_billing), Toast.LENGTH_SHORT).show();
                }
            }
        });
        premiumDialog.show(getSupportFragmentManager(), "premium");
    }

    public void onButtonFbClick() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        SettingUtil.getInstance(MainActivity.this).fb();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are set before setContentView so the layout is drawn without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        mContext = this;
        // Billing callbacks come back to this activity as the IBillingHandler; onDestroy releases
        // the processor created here.
        bp = new BillingProcessor(this, getString(R.string.app_license), this);
        bp.initialize();
        ConfigManager.getInstance().fetch(this);
        // With no questions left, the menu starts WinnerActivity and finishes; the rest of
        // onCreate still runs for this instance.
        if (DBHelper.getInstance().countQuestions() <= 0) {
            Intent intent = new Intent(mContext, WinnerActivity.class);
            startActivity(intent);
            finish();
        }
        try {
            AdModel adModel = new AdModel(
                    "admob",
                    "YOUR_ADMOB_APP_ID",
                    "YOUR_ADMOB_BANNER_UNIT_ID",
                    "YOUR_ADMOB_INTERSTITIAL_UNIT_ID",
                    "YOUR_ADMOB_REWARDED_UNIT_ID"
            );

            AdModel adModel2 = new AdModel(
                    "unity",
                    "YOUR_UNITY_GAME_ID",
                    "banner",
                    "video",
                    "rewardedVideo");

            // Both ad models are passed. An unsupported platform throws
            // NotSupportPlatformException, which is only printed, so the menu still opens.
            AdsManager.getInstance().init(this, false, adModel, adModel2);
        } catch (NotSupportPlatformException e) {
            e.printStackTrace();
        }
        // Binding must come before the Glide load and the animation below, which use the bound
        // views.
        ButterKnife.bind(this);
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        Glide.with(this)
                .load(R.drawable.main_bg)
                .apply(requestOptions)
                .into(bgView);
        GameButtonAnimation.startAnimation(this, new ImageView[]{btnStart, btnSound, btnMusic, btnNoAds, btnFb});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on every resume, into the footer view.
        AdsManager.getInstance().showBanner(findViewById(R.id.footer));
        // Rebuilt on each resume, so a level change made on another screen shows when the menu
        // returns.
        tvLevel.setText("Level " + GameController.getInstance().getGameLevel());

        if (GameController.getInstance().isSound()) {
            btnSound.setImageResource(R.drawable.ic_sound);
        } else {
            btnSound.setImageResource(R.drawable.ic_sound_mute);
        }
        if (GameController.getInstance().isMusic()) {
            btnMusic.setImageResource(R.drawable.ic_music);
        } else {
            btnMusic.setImageResource(R.drawable.ic_music_mute);
        }

        // Once onProductPurchased has saved vip, the no-ads button is hidden. Nothing here makes
        // it visible again, so it stays hidden while the activity lives.
        if (SharedPreferenceUtil.getInstance().getBoolean("vip", false)) {
            btnNoAds.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before onCreate has assigned bp.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library handles results from its own purchase flow; any other result goes to
        // the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Only the premium product grants vip; onResume reads the flag to hide the no-ads button.
        if (productId.equals(getString(R.string.product_permium))) {
            SharedPreferenceUtil.getInstance().putBoolean("vip", true);
            Toast.makeText(this, getString(R.string.toast_premium_success), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        LogUtil.i(TAG, "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        LogUtil.i(TAG, "onBillingError");
    }

    @Override
    public void onBillingInitialized() {
        LogUtil.i(TAG, "onBillingInitialized");
        try {
            // A failed lookup, including a null SkuDetails, is caught and logged, and the default
            // price stays.
            SkuDetails skuDetails = bp.getSubscriptionListingDetails(getString(R.string.product_permium));
            premiumCost = skuDetails.priceText;

        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // The rating dialog appears on Back until the flag is set. Rating, a negative review or
        // "never" each set it; "not now" leaves it unset and closes the menu, so the dialog shows
        // again next time.
        if (!SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_NEVER_SHOW_RATE_APP, false)) {

            FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, getResources().getString(R.string.email));
            fiveStarsDialog.setRateText(getResources().getString(R.string.rate_dialog_content))
                    .setTitle(getResources().getString(R.string.rate_dialog_title))
                    .setForceMode(true)
                    .setStarColor(Color.parseColor("#FFD600"))
                    .setReviewListener(new ReviewListener() {
                        @Override
                        public void onReview(int rating) {
                            LogUtil.i(TAG, "onReview");
                            SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_NEVER_SHOW_RATE_APP, true);

                        }
                    })
                    .setNegativeReviewListener(new NegativeReviewListener() {
                        @Override
                        public void onNegativeReview(int rating) {
                            LogUtil.i(TAG, "onNegativeReview");
                            SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_NEVER_SHOW_RATE_APP, true);
                        }
                    })
                    .setNeverRateAppListener(new NeverRateAppListener() {
                        @Override
                        public void OnNeverRateApp() {
                            SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_NEVER_SHOW_RATE_APP, true);
                            LogUtil.i(TAG, "setNeverRateAppListener");
                        }
                    })
                    .setNotNowListener(new NotNowListener() {
                        @Override
                        public void OnNotNowReview() {
                            finish();
                        }
                    })
                    .setUpperBound(5)
                    .showAfter(0);
        } else {
            // After the flag is set, Back closes the menu directly.
            finish();
        }
    }

}
