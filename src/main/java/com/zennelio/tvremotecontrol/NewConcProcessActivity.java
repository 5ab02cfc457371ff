/*
 * Runs a timer-driven progress animation on a circular progress view, then reveals a button that
 * opens No_Demo_GridActivity and forwards the rmt_brand_name and remotefilename extras this screen
 * was started with. One Runnable, reposted through a Handler, is the only code that advances the
 * shared progress field, by 0.5 every 50 ms, changing the status text at 35, 55 and 85 and showing
 * Done at 100. onPause stops the ticks and onResume restarts them from the kept value. An
 * interstitial ad is loaded and shown after the next screen starts, if ready.
 */
package com.zennelio.tvremotecontrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appnextstudio.tvremotecontrol.R;
import com.github.guilhe.views.CircularProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.hanks.htextview.scale.ScaleTextView;

public class NewConcProcessActivity extends AppCompatActivity {

    /**
     * Assigned after the runnable is first posted, which is fine: the runnable only touches it in
     * the Done step, long after onCreate has returned.
     */
    LinearLayout buttonOthers;
    private CircularProgressView progressView;
    private ScaleTextView typerView;
    private ImageView doneImage;
    /**
     * Percent from 0 to 100 in steps of 0.5; floats hold these steps exactly, so the == checks
     * against phase ends hit precisely.
     */
    private float progress = 0;
    private Handler handler;
    private Runnable progressRunnable;
    private InterstitialAd interstitialAd;

    /**
     * At 0.5 per 50 ms tick, reaching 100 takes 200 steps, about 10 seconds, plus one last tick
     * for Done.
     */
    private long delayMillis = 50;
    /**
     * Phase ends are 35, 35 + 20 = 55 and 55 + 30 = 85; the last phase runs on from 85 to 100.
     */
    private float phaseOneEnd = 35;
    private float phaseTwoLength = 20; // 20% of 100
    private float phaseThreeLength = 30;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.process_newconc);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressView = findViewById(R.id.circvdvdj);
        typerView = findViewById(R.id.typer);
        doneImage = findViewById(R.id.done_img);
        TextView next = findViewById(R.id.linksdsn);
        SpannableString content = new SpannableString("Next");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        next.setText(content);

        handler = new Handler();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Each branch draws the value, then steps it, and the text changes on the step
                // that lands on a boundary; for example at 34.5 it draws 34.5, steps to 35 and
                // shows "Detecting Model", and the next tick still lands here because of <=.
                if (progress <= phaseOneEnd) {
                    progressView.setProgress(progress);
                    progress += 0.5f;
                    if (progress == phaseOneEnd) {
                        typerView.animateText("Detecting Model");
                    }
                    handler.postDelayed(this, delayMillis);
                } else if (progress > phaseOneEnd && progress <= phaseOneEnd + phaseTwoLength) {
                    progressView.setProgress(progress);
                    progress += 0.5f;
                    if (progress == phaseOneEnd + phaseTwoLength) {
                        typerView.animateText("Installing Drivers");
                    }
                    handler.postDelayed(this, delayMillis);
                } else if (progress > phaseOneEnd + phaseTwoLength && progress <= phaseOneEnd + phaseTwoLength + phaseThreeLength) {
                    progressView.setProgress(progress);
                    progress += 0.5f;
                    if (progress == phaseOneEnd + phaseTwoLength + phaseThreeLength) {
                        typerView.animateText("Connecting");
                    }
                    handler.postDelayed(this, delayMillis);
                } else if (progress > phaseOneEnd + phaseTwoLength + phaseThreeLength && progress < 100) {
                    progressView.setProgress(progress);
                    progress += 0.5f;
                    handler.postDelayed(this, delayMillis);
                } else {
                    typerView.animateText("Done");
                    doneImage.setVisibility(View.VISIBLE);
                    buttonOthers.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(progressRunnable);
                }
            }
        };
        // onResume, which runs right after onCreate, removes this post and posts its own.
        handler.postDelayed(this.progressRunnable, delayMillis);
        buttonOthers = findViewById(R.id.btnothers);
        buttonOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The extras come from this screen's own intent, so each is null here if the
                // launching screen did not set it.
                Intent intent = new Intent(NewConcProcessActivity.this, No_Demo_GridActivity.class);
                intent.putExtra("rmt_brand_name", getIntent().getStringExtra("rmt_brand_name"));
                intent.putExtra("remotefilename", getIntent().getStringExtra("remotefilename"));
                startActivity(intent);
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Adv.

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_appid));
        // Created after the click listener is attached; the listener only reads this field when
        // tapped, after onCreate has finished.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_intid));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                // Requesting a new ad after each close keeps one ready for the next tap.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public final void onAdLoaded() {
            }
        });

    }

    @Override
    public void onPause() {
        // Stops further ticks while the screen is not visible. The progress field keeps its value,
        // and onResume posts the ticks again.
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes on from the kept progress, unless the run has already ended with the done image.
        if (doneImage.getVisibility() != View.VISIBLE) {
            // Removing before posting keeps at most one pending tick, so returning to the screen
            // cannot double the speed.
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, delayMillis);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the ticks so the runnable does not update views of a destroyed activity.
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow behaves like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
