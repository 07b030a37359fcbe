/*
 * Plays the stream whose URI comes in the launching intent's "url" extra in full screen, with ads
 * around it. onCreate reads the URI, finds the views, hides the system bars on API 19 and later,
 * asks loadAds for the two banner slots and the before-video slot, and then lets setupPlayer bind
 * the URI and listeners. The error listener calls setupPlayer again and shares the retries counter
 * with the prepared listener. onResume hides the system bars again, and onDestroy restores them
 * and asks loadAds for the after-video slot.
 */
package com.dorbeto.live.football.tv.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.VideoControlsButtonListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorbeto.live.football.tv.R;
import com.dorbeto.live.football.tv.model.AdInfo;
import com.dorbeto.live.football.tv.model.Title;
import com.dorbeto.live.football.tv.utils.AdManager;
import com.dorbeto.live.football.tv.utils.AppConfig;
import com.dorbeto.live.football.tv.utils.AppUtils;

public class PlayerScreen extends AppCompatActivity {
    private Context context;
    private View decorView;
    private VideoView videoView;
    private AdView bottomAdView, topAdView;
    /**
     * Set from the intent extra in onCreate before setupPlayer parses it.
     */
    String url = "";
    private boolean autoStart = true;
    /**
     * Counts errors since the last successful prepare. onPrepared sets it back to zero, and
     * onError increments it on every call, including calls that no longer retry.
     */
    private int retries = 0;
    /**
     * Created only when a FACEBOOK provider is listed for one of the two banner slots.
     */
    private com.facebook.ads.AdView bottomFacebookAd, topFacebookAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_screen);

        url = getIntent().getStringExtra("url");

        // The AdMob SDK is initialised before any loadAds call below builds an AdRequest.
        MobileAds.initialize(this, AppUtils.admobAppId);
        // Must run before hideSystemUi, which uses the decorView that initViews stores.
        initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hideSystemUi();
        }

        // Each call scans every provider on its own, so one location can start ads from several
        // providers.
        loadAds(AppUtils.AdLocation.LOCATION_2_TOP.getLabel());
        loadAds(AppUtils.AdLocation.LOCATION_2_BOTTOM.getLabel());
        loadAds(AppUtils.AdLocation.LOCATION_BEFORE_VIDEO.getLabel());

        setupPlayer();
    }

    private void initViews() {
        context = this;

        videoView = findViewById(R.id.videoView);

        decorView = getWindow().getDecorView();
    }


    private void setupPlayer() {
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                retries = 0;
                videoView.start();
                videoView.getVideoControls().setDuration(0);
            }
        });
        // A playback error rebuilds the player with the same URI and listeners, up to three times
        // in a row; a stream that prepares resets the count. Returning true reports the error as
        // handled.
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                Log.i("StreamError", String.valueOf(e));
                e.printStackTrace();

                // With retries at 0, 1 and 2 the test passes and setupPlayer runs again. The
                // fourth error in a row sees 3, stops retrying and leaves retries at 4.
                if (retries++ < 3) {
                    setupPlayer();
                }
                return true;
            }
        });
        // The play/pause callback pauses or starts depending on isPlaying() and consumes the press.
        // The other four callbacks return false.
        videoView.getVideoControls().setButtonListener(new VideoControlsButtonListener() {
            @Override
            public boolean onPlayPauseClicked() {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                return true;
            }

            @Override
            public boolean onPreviousClicked() {
                return false;
            }

            @Override
            public boolean onNextClicked() {
                return false;
            }

            @Override
            public boolean onRewindClicked() {
                return false;
            }

            @Override
            public boolean onFastForwardClicked() {
                return false;
            }
        });

    }

    /**
     * Immersive sticky mode hides both bars and lays content out behind them. A swipe shows the
     * bars for a while, and they hide again without a call.
     */
    private void hideSystemUi() {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void showSystemUi() {
        // Keeping only LAYOUT_STABLE clears every hide flag set by hideSystemUi.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Walks every AdInfo and each of its locations whose title matches location, ignoring case,
     * and then acts by provider label. ADMOB fills the top or bottom banner view for the banner
     * slots and calls AdManager.showAdMob for any other slot. FACEBOOK adds a banner 50 dp high to
     * the matching LinearLayout for banner slots only. APPLOVIN, STARTAPP and CHARTBOOST go to
     * AdManager whatever the slot. A null or empty provider list loads nothing, and a location
     * listed twice acts twice.
     */
    private void loadAds(String location) {
        if (AppConfig.adProviders != null && !AppConfig.adProviders.isEmpty()) {
            for (AdInfo adInfo : AppConfig.adProviders) {
                for (Title adLocation : adInfo.getAdLocations()) {
                    if (adLocation.getTitle().equalsIgnoreCase(location)) {
                        if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.ADMOB.getLabel())) {
                            if (location.equalsIgnoreCase(AppUtils.AdLocation.LOCATION_2_TOP.getLabel())) {
                                topAdView = findViewById(R.id.adViewTop);
                                topAdView.loadAd(new AdRequest.Builder().build());
                            } else if (location.equalsIgnoreCase(AppUtils.AdLocation.LOCATION_2_BOTTOM.getLabel())) {
                                bottomAdView = findViewById(R.id.adViewBottom);
                                bottomAdView.loadAd(new AdRequest.Builder().build());
                            } else {
                                AdManager.showAdMob(context);
                            }
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.APPLOVIN.getLabel())) {
                            AdManager.showAppLovin(context, this);
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.STARTAPP.getLabel())) {
                            AdManager.showStartApp(context);
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.CHARTBOOST.getLabel())) {
                            AdManager.showChartboost(context, this);
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.FACEBOOK.getLabel())) {
                            if (location.equalsIgnoreCase(AppUtils.AdLocation.LOCATION_2_TOP.getLabel())) {
                                topFacebookAd = new com.facebook.ads.AdView(this, AppUtils.facebookPlacementId, AdSize.BANNER_HEIGHT_50);
                                ((LinearLayout) findViewById(R.id.fbAdViewTop)).addView(topFacebookAd);
                                topFacebookAd.loadAd();
                            } else if (location.equalsIgnoreCase(AppUtils.AdLocation.LOCATION_2_BOTTOM.getLabel())) {
                                bottomFacebookAd = new com.facebook.ads.AdView(this, AppUtils.facebookPlacementId, AdSize.BANNER_HEIGHT_50);
                                ((LinearLayout) findViewById(R.id.fbAdViewBottom)).addView(bottomFacebookAd);
                                bottomFacebookAd.loadAd();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are set again on each return, so the bars stay hidden after the user leaves
        // and comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hideSystemUi();
        }
    }

    @Override
    protected void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showSystemUi();
        }
        // Ads for the after-video slot are requested with this activity as context, before
        // super.onDestroy runs.
        loadAds(AppUtils.AdLocation.LOCATION_AFTER_VIDEO.getLabel());
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
