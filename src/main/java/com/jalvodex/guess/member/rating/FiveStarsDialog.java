/*
 * Shows a rating dialog once an access counter, kept in the app's package-named SharedPreferences,
 * reaches a threshold, and stops showing it for good once disabled. showAfter counts each call and
 * then calls show, which checks the disabled flag, builds the view with build and displays it. The
 * setters store options that build reads, so they must be called before showAfter. Each button
 * applies its rule: store, email or listener for a rating, a counter reset, or a permanent
 * disable. It then finishes the host Activity and dismisses the dialog.
 */
package com.jalvodex.guess.member.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalvodex.guess.member.R;

/*
    Simple and minimalistic 5 stars dialog (rate app) for Android
 */
public class FiveStarsDialog {
    private static final String
            SP_DISABLED = "disabled",
            SP_NUM_OF_ACCESS = "numOfAccess",
            DEFAULT_TITLE = "Rate this app",
            DEFAULT_TEXT = "How much do you love our app?",
            DEFAULT_POSITIVE = "Ok",
            DEFAULT_NEGATIVE = "Lúc khác",
            DEFAULT_NEVER = "Không bao giờ";

    private static final String TAG = FiveStarsDialog.class.getSimpleName();

    private final Context context;
    private boolean isForceMode = false;
    private String title = null, rateText = null, supportEmail;
    /**
     * Null leaves the rating bar's own star colors.
     */
    private Integer starColor = null;
    /**
     * Ratings at or above this value count as positive; the default 4 means four or five stars.
     */
    private int upperBound = 4;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;
    private NeverRateAppListener neverRateAppListener;
    private NotNowListener notNowListener;

    private View dialogView;
    private AlertDialog alertDialog;
    private TextView contentTextView, titleTextView, btnOk, btnNever, btnNotNow;
    private RatingBar ratingBar;
    private Activity mActivity;

    SharedPreferences sharedPrefs;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        // The context must be an Activity, since the cast fails otherwise and every button
        // finishes it.
        mActivity = (Activity) context;
        sharedPrefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        this.supportEmail = supportEmail;
    }

    /**
     * Each call inflates a fresh view and replaces alertDialog and the view fields, so they always
     * refer to the latest dialog.
     */
    private void build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog);

        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_rate_app, null);

        String dialogTitle = title == null ? DEFAULT_TITLE : title;

        String dialogText = rateText == null ? DEFAULT_TEXT : rateText;

        contentTextView = dialogView.findViewById(R.id.text_content);
        titleTextView = dialogView.findViewById(R.id.text_title);
        btnOk = dialogView.findViewById(R.id.btn_ok);
        btnNever = dialogView.findViewById(R.id.btn_never);

        btnNotNow = dialogView.findViewById(R.id.btn_not_now);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only open the store when the rating reaches upperBound
                if(ratingBar.getRating() < upperBound) {
                    // Open email app if is negative rating
                    if (negativeReviewListener == null) {
                        sendEmail();
                    }
                    else {
                        // The listener replaces the email. The rating is cut to an int, so with
                        // upperBound 4 a rating of 3.5 counts as negative and arrives as 3.
                        negativeReviewListener.onNegativeReview((int) ratingBar.getRating());
                    }
                }
                else if(!isForceMode){
                    // Reached only outside force mode, because in force mode the rating listener
                    // already opened the store when the stars reached upperBound.
                    openMarket();
                }

                // Any nonzero rating, high or low, disables the dialog for good; pressing OK with
                // zero stars leaves it enabled.
                if (ratingBar.getRating() > 0) {
                    disable();
                }

                if (reviewListener != null) {
                    reviewListener.onReview((int) ratingBar.getRating());
                }

                // Every button ends by finishing the host Activity as well as closing the dialog.
                mActivity.finish();
                alertDialog.dismiss();
            }
        });

        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset time open app when click not now button
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // With showAfter(3), the dialog then returns on the third later call rather than
                // the next one.
                editor.putInt(SP_NUM_OF_ACCESS, 0);
                editor.apply();

                if (notNowListener != null) {
                    notNowListener.OnNotNowReview();
                }
                mActivity.finish();
                alertDialog.dismiss();
            }
        });

        btnNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (neverRateAppListener != null) {
                    neverRateAppListener.OnNeverRateApp();
                }
                // The never choice disables the dialog whether or not a listener is set.
                disable();
                mActivity.finish();
                alertDialog.dismiss();
            }
        });
        // Bind texts
        titleTextView.setText(dialogTitle);
        contentTextView.setText(dialogText);

        // Bind ratingBar
        ratingBar = dialogView.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                Log.d(TAG, "Rating changed : " + rating);
                // In force mode the store opens as soon as the stars reach upperBound, without
                // waiting for OK. This means onReview can fire here and again when OK is pressed.
                if (isForceMode && rating >= upperBound) {
                    openMarket();
                    if (reviewListener != null) {
                        reviewListener.onReview((int) ratingBar.getRating());
                    }
                }
            }
        });

        // Change star color
        if (starColor != null) {
            // Layers 1 and 2 of the progress drawable are tinted; layer 0 keeps its color.
            LayerDrawable drawable = (LayerDrawable) ratingBar.getProgressDrawable();
            drawable.getDrawable(1).setColorFilter(starColor, PorterDuff.Mode.SRC_ATOP);
            drawable.getDrawable(2).setColorFilter(starColor, PorterDuff.Mode.SRC_ATOP);
        }

        alertDialog = builder.setView(dialogView).create();

        // Replaces the default window background so only the inflated layout is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Disable the dialog by updating the shared preferences
    private void disable() {
        // Writes to the same package-named preference file that sharedPrefs reads, so show sees
        // the flag on its next check.
        SharedPreferences.Editor editor = context.
                getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE).edit();
        editor.putBoolean(SP_DISABLED, true);
        editor.apply();
    }

    // Open the play store
    private void openMarket() {
        final String appPackageName = context.getPackageName();
        // The market: scheme opens the store app; if no app handles it, the https store page opens
        // instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        }
        catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    // Send an email to the support email
    private void sendEmail(){
         // Offers a chooser of apps for a message to supportEmail, with the package name in the
         // subject and an empty body.
         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.setType("text/email");
         intent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
         intent.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName() + ")");
         intent.putExtra(Intent.EXTRA_TEXT, "");
         context.startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    private void show() {
        // Once the flag is set, show does nothing for as long as the stored preference lasts.
        boolean isDisabled = sharedPrefs.getBoolean(SP_DISABLED, false);

        if (!isDisabled) {
            build();
            alertDialog.show();
        }
    }

    public void showAfter(int reminderLaunch) {
        build();

        SharedPreferences.Editor editor = sharedPrefs.edit();
        // The counter rises and is stored on every call, whether or not the dialog shows. For
        // showAfter(3) from a fresh install, calls 1 and 2 only count and call 3 shows. Every
        // later call shows too until Not now resets the count or the dialog is disabled.
        int numOfAccess = sharedPrefs.getInt(SP_NUM_OF_ACCESS, 0) + 1;

        editor.putInt(SP_NUM_OF_ACCESS, numOfAccess);
        editor.apply();

        if (numOfAccess >= reminderLaunch) {
            show();
        }
    }
    /**
     * Every setter only stores its value for the next build and returns this for chaining.
     */
    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
        return this;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setStarColor(int starColor) {
        this.starColor = starColor;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean isForceMode) {
        this.isForceMode = isForceMode;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener negativeReviewListener) {
        this.negativeReviewListener = negativeReviewListener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    public FiveStarsDialog setNeverRateAppListener(NeverRateAppListener neverRateAppListener) {
        this.neverRateAppListener = neverRateAppListener;
        return this;
    }

    public FiveStarsDialog setNotNowListener(NotNowListener notNowListener) {
        this.notNowListener = notNowListener;
        return this;
    }

}
