/*
 * Runs a picture-guessing screen that shows a question image from assets next to seven answer
 * buttons. A tap is correct when the button's key equals the part of the question id before the
 * first underscore, and a correct tap passes the level. Level, lives and suggestion counts are
 * kept in GameController, and questions and progress in DBHelper. initNewQuestion copies these
 * values into the fields and labels; each answer, purchase or ad reward writes to the stores first
 * and then refreshes. BillingProcessor handles purchases and replaces the placeholder prices once
 * it initializes, and a registration on NextLifeObservable recreates the screen when it is
 * notified.
 */
package com.jalvodex.guess.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.PopupAdsListener;
import com.otaku.ad.waterfall.listener.RewardAdListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class PlayActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler,
        Observer {

    private final String TAG = getClass().getSimpleName();
    /**
     * mButtons and mAnswerMap are parallel arrays, so index i in one pairs with index i in the
     * other. Both must keep the same order and length (seven), because setClickListener and
     * onSuggestButtonClick use this pairing.
     */
    private int[] mButtons = {R.id.btn_jhope, R.id.btn_jimin, R.id.btn_jin, R.id.btn_jungkook, R.id.btn_rm, R.id.btn_suga, R.id.btn_v};
    private String[] mAnswerMap = {"jhope", "jimin", "jin", "jungkook", "rm", "suga", "v"};
    /**
     * The answer bitmap replaces the question image after a correct guess.
     */
    private Bitmap mQuestionBitmap, mAnswerBitmap;
    /**
     * The question id comes from DBHelper. It also names the asset files questions/<id>.png and
     * answers/<id>.png.
     */
    private String mQuestion;
    private BillingProcessor bp;
    private Context mContext;
    /**
     * mHeart is a local copy of the life count that initNewQuestion refreshes. The answer handler
     * checks and decrements this copy instead of reading GameController.
     */
    private int mLevel, mHeart;
    /**
     * These price strings appear in the dialogs until onBillingInitialized replaces them with the
     * store's price text.
     */
    private String mLiveCost = "$1";
    private String mSuggestionCost = "$1";
    private String mPremiumCost = "$10";

    /**
     * ButterKnife.bind in onCreate assigns the fields below, and unbind sets them to null. They
     * are package-private so the binder in the same package can write them directly.
     */
    DrawerLayout mDrawer;

    ImageView imgQuestion;

    KonfettiView konfettiView;

    TextView tvLevel;

    TextView tvHeart;

    ImageView btnSetting;

    TextView tvSuggestion;

    ImageView btnSuggestion;

    ImageView btnShare;

    ImageView btnRemoveAds;

    LabeledSwitch swtMusic;

    LabeledSwitch swtSound;

    ImageView btnShareApp;

    ImageView btnRateApp;

    ImageView btnMoreApp;

    TextView tvVersion;

    RelativeLayout mRootLayout;

    /**
     * When at least one suggestion is left, hides one randomly chosen wrong answer that is still
     * visible and spends one suggestion. When none are left, it opens a dialog offering more.
     */
    public void onSuggestButtonClick() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        if (GameController.getInstance().getSuggestion() > 0) {
            // Shuffling the indices 0 to 6 picks buttons in random order. The loop stops at the
            // first index that is wrong and still visible. If all six wrong buttons are already
            // hidden, nothing is hidden and no suggestion is spent.
            List<Integer> list = Arrays.asList(0, 1, 2, 3, 4, 5, 6);
            Collections.shuffle(list);
            for (int i : list) {
                ImageView btnAnswer = findViewById(mButtons[i]);
                // The answer key is mQuestion.split("_")[0]. For example, an id of jimin_2 gives
                // jimin, which matches index 1.
                LogUtil.i(TAG, "using_suggest: " + mAnswerMap[i] + " " + mQuestion.split("_")[0]);
                if (!mAnswerMap[i].equals(mQuestion.split("_")[0])
                        && btnAnswer.getVisibility() == View.VISIBLE) {
                    btnAnswer.setVisibility(View.INVISIBLE);

                    int suggestion = GameController.getInstance().getSuggestion();
                    suggestion--;
                    // The count is clamped at zero, although the outer check already ensures it
                    // was at least one before the decrement.
                    GameController.getInstance().setSuggestion(Math.max(suggestion, 0));
                    tvSuggestion.setText("x" + GameController.getInstance().getSuggestion());
                    break;
                }
            }
        } else {
            new NoMoreSuggestDialog(mSuggestionCost, new NoMoreSuggestDialog.Listener() {
                @Override
                public void OnBuy() {
                    try {
                        // The purchase starts only when billing supports one-time products. The
                        // suggestions are added later in onProductPurchased, and any exception
                        // from the billing calls is reported with a toast.
                        if (bp.isOneTimePurchaseSupported()) {
                            bp.purchase(((Activity) mContext),
                                    getString(R.string.product_10_suggestions));
                        } else {
                            Toast.makeText(mContext, getString(R.string.toast_not_support_billing),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, getString(R.string.toast_error_billing),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void OnShareWithFriend() {
                    // The suggestion is added as soon as sharing starts, without waiting for the
                    // share to finish.
                    int suggestion = GameController.getInstance().getSuggestion();
                    suggestion++;
                    GameController.getInstance().setSuggestion(suggestion);
                    SettingUtil.getInstance(mContext).share();

                    // The label refresh is posted 8000 ms later on a Handler tied to the current
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvSuggestion.setText("x" + GameController.getInstance().getSuggestion());
                        }
                    }, 8000);
                }

                @Override
                public void OnWatchAd() {
                    // A suggestion is added only in OnRewarded. A failure to show the ad produces
                    // a toast, and closing the ad does nothing.
                    AdsManager.getInstance().showReward(new RewardAdListener() {

                        @Override
                        public void OnShowFail() {
                            Toast.makeText(mContext,
                                    getString(R.string.ads_fail),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void OnRewarded() {
                            int suggestion = GameController.getInstance().getSuggestion();
                            suggestion++;
                            GameController.getInstance().setSuggestion(suggestion);
                            tvSuggestion.setText("x" + GameController.getInstance().getSuggestion());

                            // Each rewarded view is counted in preferences, starting from 0 when
                            // the value has not been set.
                            int watchAdCount = SharedPreferenceUtil.getInstance().getInt(Constants.PREF_WATCH_AD_COUNT, 0) + 1;
                            SharedPreferenceUtil.getInstance().putInt(Constants.PREF_WATCH_AD_COUNT, watchAdCount);
                        }

                        @Override
                        public void OnClose() {

                        }
                    });
                }
            }).show(getSupportFragmentManager(), "no_more_lives");
        }
    }

    /**
     * Captures the root layout's drawing cache as a bitmap and writes it as a PNG to
     * cache/images/image.png on a background thread. The file is then shared through a
     * FileProvider content URI.
     */
    public void onShareButtonClick() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }

        mRootLayout.setDrawingCacheEnabled(true);
        Bitmap mBitmap = mRootLayout.getDrawingCache();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(mContext.getCacheDir(), "images");
                    file.mkdirs();
                    // Every share overwrites the same file, so only the latest screenshot is kept.
                    FileOutputStream out = new FileOutputStream(file + "/image.png");
                    // The quality value of 100 is ignored for PNG, which is lossless.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                File imagePath = new File(mContext.getCacheDir(), "images");
                File newFile = new File(imagePath, "image.png");
                // The authority string must match the authority of a FileProvider registered for
                // this app, or getUriForFile throws IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(mContext, "com.jalvodex.guess.member", newFile);

                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                    // The MIME type comes from the provider resolving the URI, which gives
                    // image/png for this file name.
                    shareIntent.setDataAndType(contentUri, mContext.getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // The chooser lets the user pick the app to share with, and the grant flag
                    // above lets that app read the URI.
                    mContext.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                }
            }
        });
        thread.start();
    }

    /**
     * Opens the settings drawer from the left edge.
     */
    public void onSettingButtonClicked() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        mDrawer.openDrawer(Gravity.LEFT);
    }

    /**
     * Each drawer action plays a click when sound is on and then hands off to the matching
     * SettingUtil method.
     */
    public void onShareApp() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        SettingUtil.getInstance(this).share();
    }

    public void rateApp() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        SettingUtil.getInstance(this).rate();
    }

    /**
     * Shows the premium dialog. Choosing upgrade starts a one-time purchase of the premium
     * product, which onProductPurchased handles in its last branch by setting the vip flag.
     */
    public void removeAds() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        new PremiumDialog(mPremiumCost, new PremiumDialog.Listener() {
            @Override
            public void onUpgrade() {
                try {
                    if (bp.isOneTimePurchaseSupported()) {
                        bp.purchase(((Activity) mContext),
                                getString(R.string.product_permium));
                    } else {
                        Toast.makeText(mContext, getString(R.string.toast_not_support_billing),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, getString(R.string.toast_error_billing),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }).show(getSupportFragmentManager(), "premium");
    }


    public void moreapp() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        SettingUtil.getInstance(this).moreapp();
    }

    /**
     * The order of steps matters: setContentView must run before ButterKnife.bind so the views
     * exist, and bind must run before any bound field is used below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play);

        ButterKnife.bind(this);
        // Registers for next-life notifications. onDestroy removes the registration so the
        // observable stops notifying this activity once it is gone.
        NextLifeObservable.getInstance().addObserver(this);

        // BillingProcessor calls back into this activity's IBillingHandler methods. initialize
        // starts the connection, and the prices are updated in onBillingInitialized.
        bp = new BillingProcessor(this, getString(R.string.app_license), this);
        bp.initialize();

        tvVersion.setText(getString(R.string.version) + " " + AppInfoUtil.getVersionName(this));

        GameButtonAnimation.startAnimation(this, new ImageView[]{btnSetting, btnSuggestion,
                btnShare, btnShareApp, btnRateApp, btnRemoveAds, btnMoreApp});

        // The index i is passed along so the listener can look up mAnswerMap[i].
        for (int i = 0; i < mButtons.length; i++) {
            ImageView btnAnswer = findViewById(mButtons[i]);
            setClickListener(btnAnswer, i);
        }

        // Grant a life if the saved regeneration time has already passed
        long nextLiveTime = SharedPreferenceUtil.getInstance().getLong(Constants.PREF_TIME_TO_NEXT_LIFE, 0);
        LogUtil.i(TAG, "savedTime: " + nextLiveTime + " " + new Date().getTime());
        // A stored value of 0 is the default meaning no time was saved, so it is excluded. The
        // saved time is in epoch milliseconds and is compared with the current clock.
        if (nextLiveTime > 0 && nextLiveTime < new Date().getTime()) {
            int heart = GameController.getInstance().getHeart();
            heart++;
            GameController.getInstance().setHeart(heart);
        }

        // The switch states are restored before the listeners below are attached, so restoring
        // them does not run either toggle handler.
        if (GameController.getInstance().isSound()) {
            swtSound.setOn(true);
        } else {
            swtSound.setOn(false);
        }

        if (GameController.getInstance().isMusic()) {
            swtMusic.setOn(true);
        } else {
            swtMusic.setOn(false);
        }

        // onProductPurchased writes the vip flag after a premium purchase.
        if (SharedPreferenceUtil.getInstance().getBoolean("vip", false)) {
            btnRemoveAds.setVisibility(View.GONE);
        }

        swtSound.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean b) {
                // The sound setting is read before it changes. Turning sound off therefore still
                // plays one click, and turning it on plays none.
                if (GameController.getInstance().isSound()) {
                    SoundController.getInstance().clickSoundPlay();
                }
                GameController.getInstance().setSound(b);
            }
        });

        swtMusic.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean b) {
                if (GameController.getInstance().isSound()) {
                    SoundController.getInstance().clickSoundPlay();
                }
                GameController.getInstance().setMusic(b);
                // Music starts or stops as soon as the switch is toggled.
                if (b) {
                    SoundController.getInstance().startMusic();
                } else {
                    SoundController.getInstance().stopMusic();
                }
            }
        });

        // The first question loads last, after the stored life count may have been raised above.
        initNewQuestion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown in the footer container each time the activity resumes.
        AdsManager.getInstance().showBanner(findViewById(R.id.footer));
    }

    /**
     * Handles a guess for answer index number. With no lives left, it starts the next-life
     * countdown and offers ways to get more. Otherwise it disables all seven buttons while the
     * guess is resolved.
     */
    private void setClickListener(final ImageView button, final int number) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GameController.getInstance().isSound()) {
                    SoundController.getInstance().clickSoundPlay();
                }
                // This checks mHeart, the copy taken in initNewQuestion. Lives added to
                // GameController count here only after initNewQuestion runs again, and each
                // life-granting path below calls it for that reason.
                if (mHeart <= 0) {
                    GameController.getInstance().startCounterToNextLife(mContext);
                    new NoMoreLiveDialog(mLiveCost, new NoMoreLiveDialog.Listener(){
                        @Override
                        public void OnBuy() {
                            try {
                                if (bp.isOneTimePurchaseSupported()) {
                                    bp.purchase(((Activity) mContext),
                                            getString(R.string.product_5_lives));
                                } else {
                                    Toast.makeText(mContext, getString(R.string.toast_not_support_billing),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(mContext, getString(R.string.toast_error_billing),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void OnShareWithFriend() {
                            // The share path grants the life at once and reloads after 8000 ms.
                            // The reload refreshes mHeart and loads whatever question DBHelper
                            // returns next.
                            int heart = GameController.getInstance().getHeart();
                            heart++;
                            GameController.getInstance().setHeart(heart);
                            SettingUtil.getInstance(mContext).share();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initNewQuestion();
                                }
                            }, 8000);
                        }

                        @Override
                        public void OnWatchAd() {
                            AdsManager.getInstance().showReward(new RewardAdListener() {
                                @Override
                                public void OnShowFail() {
                                    Toast.makeText(mContext,
                                            getString(R.string.ads_fail),
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void OnRewarded() {
                                    // The rewarded path grants one life, counts the ad view, and
                                    // reloads immediately so that mHeart picks up the new life.
                                    LogUtil.i(TAG, "OnRewarded");
                                    int heart = GameController.getInstance().getHeart();
                                    heart++;
                                    GameController.getInstance().setHeart(heart);
                                    int watchAdCount = SharedPreferenceUtil.getInstance().getInt(Constants.PREF_WATCH_AD_COUNT, 0) + 1;
                                    SharedPreferenceUtil.getInstance().putInt(Constants.PREF_WATCH_AD_COUNT, watchAdCount);
                                    initNewQuestion();
                                }

                                @Override
                                public void OnClose() {

                                }
                            });

                        }
                    }).show(getSupportFragmentManager(), "no_more_lives");
                } else {
                    // Disabling every button blocks further guesses until this one is handled.
                    // Each path below either enables the buttons again or starts WinnerActivity.
                    for (int btnId : mButtons) {
                        ImageView ivButton = findViewById(btnId);
                        ivButton.setEnabled(false);
                    }

                    LogUtil.i(TAG, "mHeart: " + mHeart);
                    LogUtil.i(TAG, "select_: " + mAnswerMap[number] + " " + mQuestion.split("_")[0]);
                    // For example, if mQuestion is v_4, the key is v, so only index 6 is correct.
                    if (mAnswerMap[number].equals(mQuestion.split("_")[0])) {
                        imgQuestion.setImageBitmap(mAnswerBitmap);
                        // Bursts 100 particles from the horizontal centre of the confetti view,
                        // one third of the way down, and each particle fades out within 2000 ms.
                        konfettiView.build()
                                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                                .setDirection(0.0, 359.0)
                                .setSpeed(3f, 10f)
                                .setFadeOutEnabled(true)
                                .setTimeToLive(2000L)
                                .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                                .addSizes(new Size(12, 5f))
                                .setPosition(konfettiView.getX() + konfettiView.getWidth() / 2, konfettiView.getY() + konfettiView.getHeight() / 3)
                                .burst(100);

                        // The level advances and the question is marked passed before the delay,
                        // so progress is stored even if the screen is left during the two-second
                        // pause.
                        GameController.getInstance().setGameLevel(mLevel + 1);
                        DBHelper.getInstance().passQuestion(mQuestion);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // countQuestions decides what happens next. If questions remain, a
                                // popup ad is followed by the next question with the buttons
                                // enabled again; if none remain, WinnerActivity starts. For each
                                // choice, both popup outcomes (closed or failed to show) take the
                                // same path.
                                if (DBHelper.getInstance().countQuestions() > 0) {
                                    AdsManager.getInstance().showPopup(new PopupAdsListener() {
                                        @Override
                                        public void OnClose() {
                                            initNewQuestion();
                                            for (int btnId : mButtons) {
                                                ImageView ivButton = findViewById(btnId);
                                                ivButton.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void OnShowFail() {
                                            initNewQuestion();
                                            for (int btnId : mButtons) {
                                                ImageView ivButton = findViewById(btnId);
                                                ivButton.setEnabled(true);
                                            }
                                        }
                                    });

                                } else {
                                    AdsManager.getInstance().showPopup(new PopupAdsListener() {
                                        @Override
                                        public void OnClose() {
                                            Intent intent = new Intent(mContext, WinnerActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void OnShowFail() {
                                            Intent intent = new Intent(mContext, WinnerActivity.class);
                                            startActivity(intent);
                                        }
                                    });

                                }
                            }
                        }, 2000);
                    } else {
                        button.setVisibility(View.INVISIBLE);
                        // The value is decremented first and then clamped, so an mHeart of 3
                        // becomes 2. The clamp keeps the value from going below 0.
                        mHeart = Math.max(--mHeart, 0);
                        GameController.getInstance().setHeart(mHeart);

                        // The label reads the count back from GameController.
                        tvHeart.setText("x" + GameController.getInstance().getHeart());

                        for (int btnId : mButtons) {
                            ImageView ivButton = findViewById(btnId);
                            ivButton.setEnabled(true);
                        }
                    }
                }

            }
        });
    }

    /**
     * Reloads the level, life and suggestion counts from GameController into the fields and
     * labels, fetches the next question id from DBHelper, and decodes its question and answer PNGs
     * from assets. It then makes all seven answer buttons visible again. It does not enable
     * buttons, so after a correct answer the caller does that.
     */
    private void initNewQuestion() {
        mLevel = GameController.getInstance().getGameLevel();
        mHeart = GameController.getInstance().getHeart();

        tvLevel.setText("Level " + mLevel);
        tvHeart.setText("x" + mHeart);
        tvSuggestion.setText("x" + GameController.getInstance().getSuggestion());

        mQuestion = DBHelper.getInstance().getQuestion();

        try {
            // If an asset is missing, the exception is only printed. Any bitmap not yet reassigned
            // keeps its earlier value, or stays null on the first load.
            InputStream is = getAssets().open("questions/" + mQuestion + ".png");
            mQuestionBitmap = BitmapFactory.decodeStream(new BufferedInputStream(is));
            is.close();

            InputStream is2 = getAssets().open("answers/" + mQuestion + ".png");
            mAnswerBitmap = BitmapFactory.decodeStream(new BufferedInputStream(is2));
            is2.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        imgQuestion.setImageBitmap(mQuestionBitmap);
        for (int i = 0; i < mButtons.length; i++) {
            ImageView btnAnswer = findViewById(mButtons[i]);
            btnAnswer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // shut.
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * bp is checked for null because onCreate assigns it only partway through.
     */
    @Override
    public void onDestroy() {
        NextLifeObservable.getInstance().deleteObserver(this);
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    /**
     * BillingProcessor takes the results of its own purchase flow, and any other result goes to
     * the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The lives and suggestions products are consumed so they can be bought again, then credited
     * as 5 lives or 10 suggestions. For example, 2 lives become 7, and the lives branch calls
     * initNewQuestion to refresh mHeart.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (productId.equals(getString(R.string.product_5_lives))) {
            LogUtil.i(TAG, "onProductPurchased");
            boolean consume = bp.consumePurchase(getString(R.string.product_5_lives));
            LogUtil.i(TAG, "consume: " + consume);

            int heart = GameController.getInstance().getHeart();
            heart += 5;
            GameController.getInstance().setHeart(heart);
            initNewQuestion();

            Toast.makeText(this, getString(R.string.toast_buy_lives_success), Toast.LENGTH_SHORT).show();
        } else if (productId.equals(getString(R.string.product_10_suggestions))) {
            LogUtil.i(TAG, "onProductPurchased");
            boolean consume = bp.consumePurchase(getString(R.string.product_10_suggestions));
            LogUtil.i(TAG, "consume: " + consume);

            int suggestion = GameController.getInstance().getSuggestion();
            suggestion += 10;
            GameController.getInstance().setSuggestion(suggestion);
            Toast.makeText(this, getString(R.string.toast_buy_suggestion_success), Toast.LENGTH_SHORT).show();
            tvSuggestion.setText("x" + GameController.getInstance().getSuggestion());
        } else {
            // Every other product id is treated as the premium purchase. This sets the vip flag
            // that onCreate reads and hides the remove-ads button.
            SharedPreferenceUtil.getInstance().putBoolean("vip", true);
            Toast.makeText(this, getString(R.string.toast_premium_success), Toast.LENGTH_SHORT).show();
            btnRemoveAds.setVisibility(View.GONE);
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

    /**
     * Replaces the placeholder prices with the store's price text. If a lookup throws, the
     * exception is caught and logged; prices already assigned keep their new values, and the rest
     * keep their previous ones.
     */
    @Override
    public void onBillingInitialized() {
        LogUtil.i(TAG, "onBillingInitialized");
        try {
            mLiveCost = bp.getPurchaseListingDetails(getString(R.string.product_5_lives)).priceText;
            mSuggestionCost = bp.getPurchaseListingDetails(getString(R.string.product_10_suggestions)).priceText;
            mPremiumCost = bp.getPurchaseListingDetails(getString(R.string.product_permium)).priceText;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Any notification from NextLifeObservable recreates the activity 1000 ms later. onCreate then
     * runs again and reloads every count from GameController.
     */
    @Override
    public void update(Observable observable, Object o) {
        LogUtil.i(TAG, "update_observable");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recreate();
            }
        }, 1000);
    }
}
