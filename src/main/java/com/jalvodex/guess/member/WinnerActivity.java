/*
 * End-of-game screen with replay and share. Replay resets all questions, restores hearts and
 * suggestions to 5 and the level to 1, then opens MainActivity. Share captures the root layout as
 * a bitmap. A background thread saves it as images/image.png in the cache directory, turns it into
 * a content Uri through FileProvider and opens a share chooser. onCreate binds the views, loads
 * the background and animates both buttons, and onResume shows the banner ad in the footer.
 */
package com.jalvodex.guess.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.otaku.ad.waterfall.AdsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WinnerActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and read by the share thread for the cache directory, the FileProvider
     * call and the chooser launch.
     */
    private Context mContext;
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.bg_view)
    PhotoView bgView;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.btn_replay)
    ImageView btnReplay;
    @BindView(R.id.btn_share)
    ImageView btnShare;

    @OnClick(R.id.btn_replay)
    public void onButtonReplayClick() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }
        // Question progress is reset before the counters are restored, so MainActivity opens on a
        // fresh game.
        DBHelper.getInstance().resetAllQuestions();

        GameController.getInstance().setHeart(5);
        GameController.getInstance().setSuggestion(5);
        GameController.getInstance().setGameLevel(1);

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_share)
    public void onShareButtonClick() {
        if (GameController.getInstance().isSound()) {
            SoundController.getInstance().clickSoundPlay();
        }

        // The drawing cache must be enabled before getDrawingCache, so the call returns a bitmap
        // of the layout as currently shown.
        rootLayout.setDrawingCacheEnabled(true);
        Bitmap mBitmap = rootLayout.getDrawingCache();
        // Compressing, writing the file and building the intent run off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File cachePath = new File(mContext.getCacheDir(), "images");
                    cachePath.mkdirs(); // don't forget to make the directory
                    // The file name is fixed, so each share overwrites the previous image.
                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.png");
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // These paths are rebuilt to point at the same file written above.
                File imagePath = new File(mContext.getCacheDir(), "images");
                File newFile = new File(imagePath, "image.png");
                // The authority string has to match a FileProvider the app declares; the Uri lets
                // other apps read the file without a plain file path.
                Uri contentUri = FileProvider.getUriForFile(mContext, "com.jalvodex.guess.member", newFile);

                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The read grant travels with the intent, so the chosen app can open the cache
                    // file.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                    shareIntent.setDataAndType(contentUri, mContext.getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    mContext.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_winner);
        // mContext is set before any click can start the share thread that reads it.
        mContext = this;
        ButterKnife.bind(this);

        RequestOptions requestOptions = new RequestOptions().centerCrop();
        // centerCrop scales the main background to fill the PhotoView, cropping the overflow.
        Glide.with(this).load(R.drawable.main_bg).apply(requestOptions).into(bgView);
        GameButtonAnimation.startAnimation(this, new ImageView[]{btnReplay, btnShare});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested on every resume, not only on first creation.
        AdsManager.getInstance().showBanner(findViewById(R.id.footer));
    }
}
