/*
 * Runs the main screen: it fetches the app data once at start, may show a splash set by the
 * server, then shows the events list and loads ads from the networks that the response names.
 * loadData() stores the configuration, events, categories and ad providers in static AppConfig
 * fields. handleSplash() posts the work that hides the splash and calls showEvents() and
 * loadAds(), and loadAds() walks AppConfig.adProviders for two ad locations. The tab state lives
 * in AppConfig.currentTab and AppConfig.parentTab, which the bottom navigation and the back button
 * share. A Handler poll retries loadAds() every ten seconds until ad data arrives, and each
 * lifecycle callback is passed on to Chartboost.
 */
package com.dorbeto.live.football.tv.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import se.simbio.encryption.Encryption;

import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dorbeto.live.football.tv.R;
import com.dorbeto.live.football.tv.fragments.CategoriesFragment;
import com.dorbeto.live.football.tv.fragments.EventsFragment;
import com.dorbeto.live.football.tv.fragments.MoreFragment;
import com.dorbeto.live.football.tv.model.AdInfo;
import com.dorbeto.live.football.tv.model.AppData;
import com.dorbeto.live.football.tv.model.Category;
import com.dorbeto.live.football.tv.model.ConfigEntry;
import com.dorbeto.live.football.tv.model.Event;
import com.dorbeto.live.football.tv.model.Title;
import com.dorbeto.live.football.tv.network.ApiClient;
import com.dorbeto.live.football.tv.network.ApiService;
import com.dorbeto.live.football.tv.utils.AdManager;
import com.dorbeto.live.football.tv.utils.AppConfig;
import com.dorbeto.live.football.tv.utils.AppUtils;

import java.util.Collections;
import java.util.Comparator;

/**
 * Fragments are swapped inside R.id.frame_fragmentholder under the tags "Events", "Categories" and
 * "More", and the banner listeners find them by those tags.
 */
public class HomeScreen extends AppCompatActivity {
    /**
     * Set to this activity in initViews() and passed to AdManager whenever a full-screen ad is
     * shown.
     */
    Context appContext;
    private BottomNavigationView bottomNav;
    private RelativeLayout splashLayout;
    private TextView splashHeading, splashBody;
    private Button splashButton;
    /**
     * AdMob banner, loaded only when an AdMob provider lists the LOCATION_1 label.
     */
    private AdView adView;
    private com.facebook.ads.AdView facebookAdView;
    private String configValue;
    private ProgressDialog progressDialog;
    /**
     * Static, so loadRewardedAd() and onDestroy() share one instance, and each loadRewardedAd()
     * call replaces it.
     */
    public static RewardedVideoAd rewardedAd;

    /**
     * Created with the activity, so its posts run on that thread's looper. It carries the ad-data
     * poll that showEvents() starts, and onDestroy() clears it.
     */
    Handler handler = new Handler();
    /**
     * Interval of the ad-data poll. With 10000 ms, the checks run 10 s, 20 s, 30 s and so on after
     * showEvents() until ad providers are set.
     */
    int refreshDelayMs = 10000;


    /**
     * Every startActivity() from this screen plays the slide-in-right transition after the
     * activity starts, including the splash button's link.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        AppUtils.slideInRight(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView() must come before initViews(), because its findViewById() calls return
        // null without the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        AppLovinSdk.initializeSdk(this);
        initViews();
        loadData();
        setupBottomNav();

        /*
        Initialize AdMob's AppID
        This is a prerequisite for loading ads from AdMob
         */
        MobileAds.initialize(this, AppUtils.admobAppId);

        /*
        Instantiate AdMob
         */
        AdManager.initAdMob(this);

        /*
        Initialize Chartboost
         */
        Chartboost.startWithAppId(this, AppUtils.chartboostAppId, AppUtils.chartboostSignature);
        Chartboost.onCreate(this);
    }

    /**
     * Finds the views, wires both banner listeners and decodes the stored configuration value. It
     * runs before loadData(), so the views that the response callbacks touch already exist.
     */
    private void initViews() {
        appContext = this;
        bottomNav = findViewById(R.id.bottom_nav);
        splashLayout = findViewById(R.id.splashLayout);
        splashHeading = findViewById(R.id.splashHeading);
        splashBody = findViewById(R.id.splashBody);
        splashButton = findViewById(R.id.splashButton);
        adView = findViewById(R.id.adView);
        // When a banner loads, visible fragments adjust their margins to make room for it.
        // isAdded() keeps fragments that are not attached from being adjusted.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the fragment currently in the holder is found, because each replace removes
                // the previous one, so the other lookup returns null.
                FragmentManager fm = getSupportFragmentManager();
                EventsFragment eventsFragment = (EventsFragment) fm.findFragmentByTag("Events");
                if (eventsFragment != null && eventsFragment.isAdded()) {
                    eventsFragment.adjustListMargin();
                }
                CategoriesFragment categoriesFragment = (CategoriesFragment) fm.findFragmentByTag("Categories");
                if (categoriesFragment != null && categoriesFragment.isAdded()) {
                    categoriesFragment.adjustBottomMargin();
                }

                // Either network's onAdLoaded sets this flag, and nothing in this class resets it.
                AppConfig.bannerLoaded = true;
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int code) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        // The Facebook banner is built in code with the placement id and a 50dp height, then
        // placed in the fbAdView container.
        facebookAdView = new com.facebook.ads.AdView(this, AppUtils.facebookPlacementId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.fbAdView);
        adContainer.addView(facebookAdView);
        facebookAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed Facebook banner is only logged, and bannerLoaded keeps whatever value
                // it had.
                Log.i("FBAd", "Banner: " + adError.getErrorMessage());
            }

            // Does the same as the AdMob onAdLoaded above, so a banner from either network
            // triggers the same margin adjustment.
            @Override
            public void onAdLoaded(Ad ad) {
                FragmentManager fm = getSupportFragmentManager();
                EventsFragment eventsFragment = (EventsFragment) fm.findFragmentByTag("Events");
                if (eventsFragment != null && eventsFragment.isAdded()) {
                    eventsFragment.adjustListMargin();
                }
                CategoriesFragment categoriesFragment = (CategoriesFragment) fm.findFragmentByTag("Categories");
                if (categoriesFragment != null && categoriesFragment.isAdded()) {
                    categoriesFragment.adjustBottomMargin();
                }

                AppConfig.bannerLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        configValue = AppUtils.decodeBase64(AppUtils.encodedConfigValue);
    }

    private void setupBottomNav() {
        // Each tab press replaces the fragment in the holder and records the tab in
        // AppConfig.currentTab. Returning true shows the item as selected, and any other id
        // returns false, which leaves the selection unchanged.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.bottombaritem_channels:
                        // Reselecting the current tab does nothing, and the animation direction
                        // depends on which tab is being left.
                        if (!AppConfig.currentTab.equals("channels")) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            // Going from events to channels slides in from the right, and going
                            // from more slides in from the left, which fits a tab order of events,
                            // channels, more.
                            if (AppConfig.currentTab.equals("events")) {
                                ft.setCustomAnimations(R.anim.right_slide_in, R.anim.left_slide_out);
                            } else if (AppConfig.currentTab.equals("more")) {
                                ft.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                            } else {
                                if (AppConfig.currentTab.equals("channellist")) {
                                    // From "channellist", the slide direction depends on whether
                                    // AppConfig.parentTab is "CHANNELS".
                                    if (!AppConfig.parentTab.equals("CHANNELS")) {
                                        ft.setCustomAnimations(R.anim.right_slide_in, R.anim.left_slide_out);
                                    } else {
                                        ft.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                                    }
                                } else {
                                    ft.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                                }
                            }
                            ft.replace(R.id.frame_fragmentholder, new CategoriesFragment(), "Categories");
                            ft.commit();
                            AppConfig.currentTab = "channels";
                            // Clearing parentTab makes the next back press show the exit dialog
                            // instead of returning to a tab.
                            AppConfig.parentTab = "";
                        }
                        return true;
                    case R.id.bottombaritem_events:
                        if (!AppConfig.currentTab.equals("events")) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            // Events always slides in from the left and more from the right,
                            // whichever tab is being left.
                            ft.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                            ft.replace(R.id.frame_fragmentholder, new EventsFragment(), "Events");
                            ft.commit();
                            AppConfig.currentTab = "events";
                            AppConfig.parentTab = "";
                        }
                        return true;
                    case R.id.bottombaritem_more:
                        if (!AppConfig.currentTab.equals("more")) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.right_slide_in, R.anim.left_slide_out);
                            ft.replace(R.id.frame_fragmentholder, new MoreFragment(), "More");
                            ft.commit();
                            AppConfig.currentTab = "more";
                            AppConfig.parentTab = "";
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * With a network, it shows a blocking progress dialog and requests the app data. Without one,
     * it only shows events: no splash runs and AppConfig.adProviders stays null, so the
     * showEvents() poll keeps calling loadAds() to no effect.
     */
    private void loadData() {
        if (AppUtils.isNetworkAvailable(this)) {
            showProgressDialog();

            // The auth token is AppUtils.tokenText encrypted with the Encryption library, using
            // the key and salt from AppUtils. encryptOrNull gives null instead of throwing when
            // encryption fails.
            Encryption aes = Encryption.getDefault(AppUtils.tokenKey, AppUtils.tokenSalt, new byte[16]);
            String authToken = aes.encryptOrNull(AppUtils.tokenText);
            ApiService service = ApiClient.getClient().create(ApiService.class);

            // The version argument is fixed, and the callback below receives the parsed AppData.
            Call<AppData> call = service.fetchDetails(AppUtils.appId, authToken, "1.0.1");
            call.enqueue(new Callback<AppData>() {
                @Override
                public void onResponse(Call<AppData> call, Response<AppData> response) {
                    // An error status carries no data, so it is handled as a failed request.
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }

                    try {
                        // These checks only log where the response came from. Both can log when
                        // OkHttp revalidates a cached response.
                        if (response.raw().cacheResponse() != null) {
                            Log.i("ResponseModel", "Cache");
                        }

                        if (response.raw().networkResponse() != null) {
                            Log.i("ResponseModel", "Network");
                        }

                        // handleSplash() reads only AppConfig.configEntries, so they must be
                        // assigned before it. The work it posts calls loadAds(), which reads
                        // AppConfig.adProviders.
                        AppConfig.configEntries = response.body().getApplicationConfigurations();
                        // The isFinishing() guard keeps a closing activity from touching its
                        // dialog.
                        if (!isFinishing())
                            dismissProgressDialog();

                        handleSplash();
                        // Events and categories are sorted ascending by the natural order of
                        // getPriority(). Collections.sort is stable, so equal priorities keep the
                        // server's order. A null list makes the sort throw, so the catch below
                        // shows the toast and the fields after it stay unassigned.
                        AppConfig.events = response.body().getEvents();
                        Collections.sort(AppConfig.events, new Comparator() {
                            public int compare(Object o1, Object o2) {
                                return compareEvents((Event) o1, (Event) o2);
                            }

                            public int compareEvents(Event s1, Event s2) {
                                return s1.getPriority().compareTo(s2.getPriority());
                            }
                        });
                        AppConfig.categories = response.body().getCategories();
                        Collections.sort(AppConfig.categories, new Comparator() {
                            public int compare(Object o1, Object o2) {
                                return compareCategories((Category) o1, (Category) o2);
                            }

                            public int compareCategories(Category s1, Category s2) {
                                return s1.getPriority().compareTo(s2.getPriority());
                            }
                        });
                        // Assigned last. The work posted by handleSplash() and the showEvents()
                        // poll read it only when they run.
                        AppConfig.adProviders = response.body().getAppAds();
                    } catch (Exception e) {
                        AppUtils.showToast(HomeScreen.this, "An Error occurred. Try again later!");
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<AppData> call, Throwable t) {
                    // Posting to the main looper keeps the view changes on the UI thread,
                    // whichever thread calls onFailure, including the direct call above for an
                    // empty body. The screen falls back to events without a splash, and loadAds()
                    // acts only if ad providers were set earlier.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            splashLayout.setVisibility(View.GONE);
                            bottomNav.setVisibility(View.VISIBLE);
                            if (!isFinishing()) {
                                dismissProgressDialog();
                            }
                            showEvents();
                            loadAds();
                        }
                    });
                }
            });
        } else {
            showEvents();
        }
    }

    /**
     * Each entry whose key is showsplash, ignoring case, posts one piece of main-thread work: the
     * splash when its value is true, or else the direct switch to events and ads. If the list is
     * non-empty but has no showsplash entry, nothing is posted. A duplicate showsplash entry posts
     * the work again.
     */
    private void handleSplash() {
        // When configEntries are null or empty, the splash is skipped and events and ads load directly.
        if (AppConfig.configEntries != null && !AppConfig.configEntries.isEmpty()) {
            for (final ConfigEntry configEntry : AppConfig.configEntries) {
                if (configEntry.getKey().equalsIgnoreCase("showsplash")) {
                    if (configEntry.getValue().equalsIgnoreCase("true")) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    bottomNav.setVisibility(View.GONE);

                                    int delayLength = 0;

                                    // This second pass reads the splash settings in list order, so
                                    // a later duplicate key overwrites an earlier one.
                                    for (final ConfigEntry configEntry : AppConfig.configEntries) {
                                        if (configEntry.getKey().equalsIgnoreCase("heading")) {
                                            splashHeading.setText(configEntry.getValue());
                                        }

                                        if (configEntry.getKey().equalsIgnoreCase("detailtext")) {
                                            splashBody.setText(configEntry.getValue());
                                        }

                                        if (configEntry.getKey().equalsIgnoreCase("buttontext")) {
                                            splashButton.setText(configEntry.getValue());
                                        }

                                        if (configEntry.getKey().equalsIgnoreCase("showbutton")) {
                                            if (configEntry.getValue().equalsIgnoreCase("true")) {
                                                splashButton.setVisibility(View.VISIBLE);
                                            } else {
                                                splashButton.setVisibility(View.GONE);
                                            }
                                        }

                                        if (configEntry.getKey().equalsIgnoreCase("time")) {
                                            // time is in seconds, so "5" gives 5000 ms. If the
                                            // entry is missing, the delay stays 0 and the splash
                                            // hides on the next looper pass. A value that is not a
                                            // number throws, and the catch below takes the direct
                                            // path.
                                            delayLength = Integer.parseInt(configEntry.getValue()) * 1000;
                                        }
                                        if (configEntry.getKey().equalsIgnoreCase("buttonlink")) {
                                            // The listener keeps this entry, so the link is read
                                            // at click time, and a null or empty link makes the
                                            // button do nothing.
                                            splashButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (configEntry.getValue() != null && !configEntry.getValue().isEmpty()) {
                                                        Uri uri = Uri.parse(configEntry.getValue());
                                                        Intent in = new Intent(Intent.ACTION_VIEW, uri);
                                                        // Goes through the overridden startActivity(), so
                                                        // opening the link plays the slide transition.
                                                        startActivity(in);
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    Animation inAnimation = AnimationUtils.loadAnimation(HomeScreen.this,
                                            android.R.anim.fade_in);
                                    splashLayout.startAnimation(inAnimation);
                                    splashLayout.setVisibility(View.VISIBLE);

                                    // This runs inside a main-looper post, so new Handler() binds
                                    // to the main looper. After delayLength it slides the splash
                                    // out, restores the navigation, then shows events and loads
                                    // ads.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Animation animation = AnimationUtils.makeOutAnimation(HomeScreen.this, true);
                                            splashLayout.startAnimation(animation);
                                            splashLayout.setVisibility(View.GONE);
                                            bottomNav.setVisibility(View.VISIBLE);
                                            showEvents();
                                            loadAds();
                                        }
                                    }, delayLength);
                                } catch (Exception e) {
                                    // A failure part way through, such as an unparsable time, can
                                    // leave some splash texts already set, but the splash is
                                    // hidden and the screen goes on as if there were none.
                                    e.printStackTrace();
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            splashLayout.setVisibility(View.GONE);
                                            bottomNav.setVisibility(View.VISIBLE);
                                            showEvents();
                                            loadAds();
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                splashLayout.setVisibility(View.GONE);
                                bottomNav.setVisibility(View.VISIBLE);
                                showEvents();
                                loadAds();
                            }
                        });
                    }
                }
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    splashLayout.setVisibility(View.GONE);
                    bottomNav.setVisibility(View.VISIBLE);
                    showEvents();
                    loadAds();
                }
            });
        }
    }

    /**
     * Forces the events tab and starts the ad-data poll. It uses commitAllowingStateLoss() because
     * it runs from posted and delayed callbacks that can fire after the activity state is saved,
     * when commit() would throw IllegalStateException. Each call posts another poll on the same
     * handler, so the first check that finds ad data removes all of them.
     */
    private void showEvents() {
        AppConfig.currentTab = "events";
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_fragmentholder, new EventsFragment(), "Events");
        ft.commitAllowingStateLoss();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This check re-posts itself every refreshDelayMs until the ad data has loaded,
                // and onDestroy removes it. While AppConfig.adProviders is still null, loadAds()
                // does nothing, because loadAdsForLocation() returns early on a null list.
                if (AppConfig.adProviders == null) //No Ad Data is loaded yet from API
                {
                    loadAds(); //Load Ad
                } else //Ad Data is loaded from API
                {
                    //Clear pending callbacks and stop checking
                    handler.removeCallbacksAndMessages(null);
                    return;
                }

                //Schedule the next check
                handler.postDelayed(this, refreshDelayMs);
            }
        }, refreshDelayMs);
    }

    /**
     * LOCATION_1 is handled before LOCATION_START, so the banner request comes before any
     * full-screen ad from the same provider list.
     */
    private void loadAds() {
        //Load Ads for location 1
        loadAdsForLocation(AppUtils.AdLocation.LOCATION_1.getLabel());

        //Load Ads for Location Start
        loadAdsForLocation(AppUtils.AdLocation.LOCATION_START.getLabel());
    }

    /**
     * Checks every provider against every location title, ignoring case, so a provider that lists
     * a label twice acts twice. For AdMob and Facebook, LOCATION_1 loads the on-screen banner and
     * LOCATION_START shows a full-screen ad through AdManager. AppLovin, StartApp and Chartboost
     * show through AdManager whichever location matched. For example, an AppLovin provider listing
     * both labels is shown twice per loadAds() call. A null or empty list does nothing.
     */
    private void loadAdsForLocation(String strAdLocation) {
        if (AppConfig.adProviders != null && !AppConfig.adProviders.isEmpty()) {
            for (AdInfo adInfo : AppConfig.adProviders) {
                for (Title adLocation : adInfo.getAdLocations()) {
                    if (adLocation.getTitle().equalsIgnoreCase(strAdLocation)) {
                        if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.ADMOB.getLabel())) {
                            if (strAdLocation.equalsIgnoreCase(AppUtils.AdLocation.LOCATION_1.getLabel())) {
                                adView.loadAd(new AdRequest.Builder().build());
                            } else if (strAdLocation.equalsIgnoreCase(AppUtils.AdLocation.LOCATION_START.getLabel())) {
                                AdManager.showAdMob(appContext);
                            }
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.APPLOVIN.getLabel())) {
                            AdManager.showAppLovin(appContext, this);
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.STARTAPP.getLabel())) {
                            AdManager.showStartApp(appContext);
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.CHARTBOOST.getLabel())) {
                            AdManager.showChartboost(appContext, this);
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.FACEBOOK.getLabel())) {
                            if (strAdLocation.equalsIgnoreCase(AppUtils.AdLocation.LOCATION_1.getLabel())) {
                                facebookAdView.loadAd();
                            } else if (strAdLocation.equalsIgnoreCase(AppUtils.AdLocation.LOCATION_START.getLabel())) {
                                AdManager.showFacebook(appContext);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When Chartboost does not take the press, AppConfig.parentTab decides. "EVENTS" or "CHANNELS"
     * reloads that tab with a new fragment and clears parentTab, and any other value asks before
     * leaving.
     */
    @Override
    public void onBackPressed() {
        if (Chartboost.onBackPressed()) {
            // If a Chartboost view exists, close it and return.
            return;
        } else {
            // Otherwise check the location and act accordingly.
            switch (AppConfig.parentTab) {
                case "EVENTS":
                    AppConfig.parentTab = "";
                    AppConfig.currentTab = "events";
                    //Reload the Object
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                    ft.replace(R.id.frame_fragmentholder, new EventsFragment(), "Events");
                    ft.commit();
                    break;
                case "CHANNELS":
                    AppConfig.parentTab = "";
                    AppConfig.currentTab = "channels";
                    //Reload the Object
                    FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                    ft2.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
                    ft2.replace(R.id.frame_fragmentholder, new CategoriesFragment(), "Categories");
                    ft2.commit();
                    break;
                default:
                    // Only Yes runs the default back behaviour, which finishes the activity,
                    // followed by the slide-in-left transition. No just closes the dialog.
                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Exit")
                            .setMessage("Are you sure you want to exit?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HomeScreen.super.onBackPressed();
                                    AppUtils.slideInLeft(HomeScreen.this);
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                    break;
            }
        }
    }

    /**
     * Indeterminate and not cancellable by back press or touch, so it stays up until
     * dismissProgressDialog() runs from the response or the failure path.
     */
    void showProgressDialog() {
        progressDialog = ProgressDialog.show(this, "Checking Data!", "Please Wait", true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing if no dialog was created or it is already hidden, so the success path and the
     * failure path can both call it.
     */
    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Rewarded Ad
    public static void loadRewardedAd(Context context) {
        // Replaces the static instance and starts a load. The listener shows the ad as soon as it
        // has loaded, and on failure it only logs, ignoring the error code.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedAd.loadAd(AppUtils.admobRewardedAdId, new AdRequest.Builder().build());
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                rewardedAd.show();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d("rewardedAd", "Reward Ad failed to load");
            }

            @Override
            public void onRewarded(RewardItem aReward) {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    //Chartboost Rewarded Ad
    public static void showChartboostRewardedVideo(Activity activity) {
        // Each call replaces the global Chartboost delegate with one that logs rewarded-video load
        // failures and otherwise keeps the default behaviour through super.
        ChartboostDelegate delegate = new ChartboostDelegate() {
            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                super.didFailToLoadRewardedVideo(location, error);
                Log.i("Chartboost", "Error: " + error.toString());
            }
        };
        Chartboost.setDelegate(delegate);

        // Show a rewarded video if one is available.
        if (Chartboost.hasRewardedVideo("Default")) {
            Chartboost.showRewardedVideo("Default");
        } else {
            // No rewarded video was available, so cache one for the next
            // time this code is called.
            Chartboost.cacheRewardedVideo("Default");
            Chartboost.showRewardedVideo("Default");
        }
    }

    /**
     * Each lifecycle step is passed to Chartboost after the framework's own handling, so the SDK
     * tracks the activity state.
     */
    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Chartboost.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        Chartboost.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    /**
     * Stops the ad-data poll by clearing every pending post on handler, then releases the shared
     * rewarded ad instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
        handler.removeCallbacksAndMessages(null);
        rewardedAd.destroy(this);
    }
}
