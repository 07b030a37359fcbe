/*
 * Shows the live channels held in AppConfig.channels as a list and opens PlayerScreen for the one
 * the user picks. Data arrives through static AppConfig fields set by the screen that opened this
 * one. AppConfig.parentTab decides both the back label and which fragment the back control returns
 * to. On a pick, a token is built from the stream path, the device's public IP and the current
 * time and appended to the URL. A loading dialog is shown before the player starts and is
 * dismissed in onResume when the user comes back.
 */
package com.dorbeto.live.football.tv.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.dorbeto.live.football.tv.R;
import com.dorbeto.live.football.tv.activities.PlayerScreen;
import com.dorbeto.live.football.tv.adapters.ChannelAdapter;
import com.dorbeto.live.football.tv.listeners.ItemCheckedListener;
import com.dorbeto.live.football.tv.listeners.ItemLongClickListener;
import com.dorbeto.live.football.tv.model.AdInfo;
import com.dorbeto.live.football.tv.model.Channel;
import com.dorbeto.live.football.tv.model.Title;
import com.dorbeto.live.football.tv.utils.AdManager;
import com.dorbeto.live.football.tv.utils.AppConfig;
import com.dorbeto.live.football.tv.utils.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/**
 * Registers itself as the touch listener for the back label and as both item listeners of
 * ChannelAdapter, so all user actions on this screen end up in this class.
 */
public class ChannelListFragment extends Fragment implements View.OnTouchListener, ItemCheckedListener, ItemLongClickListener {
    ChannelAdapter channelAdapter;
    private Context context;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView channelRecyclerView;
    private TextView backToChannelsView;
    private TextView channelListTitleView;
    private Toolbar toolbar;
    private AdView adView;
    /**
     * Copied from AppConfig.streamUrl just before openPlayer reads it.
     */
    private String streamUrl = "";
    private ProgressDialog progressDialog;
    /**
     * Holds the same Channel objects as AppConfig.channels, not copies, so item positions from the
     * adapter index straight into this list.
     */
    private List<Channel> filteredChannels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup order matters: initViews must run first because every later step uses the
        // views it looks up.
        View view = inflater.inflate(R.layout.fragment_channels_list, container, false);
        initViews(view);
        setupTitleText();
        setupCollapsingToolbar(view);
        setupChannelList();
        showAds(AppUtils.AdLocation.LOCATION_MIDDLE.getLabel());
        return view;
    }

    private void initViews(View view) {
        context = getActivity();
        channelRecyclerView = view.findViewById(R.id.recycler_view_channelList);
        coordinatorLayout = view.findViewById(R.id.coordinator);
        toolbar = view.findViewById(R.id.toolbar);
        backToChannelsView = toolbar.findViewById(R.id.backToChannels);
        channelListTitleView = view.findViewById(R.id.channelList_title);
        // The banner belongs to the hosting activity, not this fragment's layout, so it is looked
        // up through getActivity().
        adView = getActivity().findViewById(R.id.adView);
        backToChannelsView.setOnTouchListener(this);
        // When the banner has loaded, a 150px bottom margin keeps the last rows from sitting under
        // it; otherwise the margin is reset to zero.
        if (AppConfig.bannerLoaded) {
            ViewGroup.MarginLayoutParams newLayoutParams = (ViewGroup.MarginLayoutParams) channelRecyclerView.getLayoutParams();
            newLayoutParams.setMargins(0, 0, 0, 150);
            channelRecyclerView.setLayoutParams(newLayoutParams);
        } else {
            ViewGroup.MarginLayoutParams newLayoutParams = (ViewGroup.MarginLayoutParams) channelRecyclerView.getLayoutParams();
            newLayoutParams.setMargins(0, 0, 0, 0);
            channelRecyclerView.setLayoutParams(newLayoutParams);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.2f);
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setAlpha(1.0f);
            handleBackClick(view);
            return true;
        } else {
            view.setAlpha(1.0f);
            return true;
        }
    }

    private void handleBackClick(View view) {
        if (view.getId() == R.id.backToChannels) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.left_slide_in, R.anim.right_slide_out);
            // EventsFragment sets parentTab to "EVENTS" before opening this screen, so that value
            // leads back to the events list; any other value leads to CategoriesFragment.
            // parentTab is cleared in both branches so a stale value cannot steer a later back
            // action.
            if (AppConfig.parentTab.equals("EVENTS")) {
                transaction.replace(R.id.frame_fragmentholder, new EventsFragment());
                AppConfig.parentTab = "";
                AppConfig.currentTab = "events";
            } else {
                transaction.replace(R.id.frame_fragmentholder, new CategoriesFragment());
                AppConfig.parentTab = "";
                AppConfig.currentTab = "channels";
            }
            transaction.commit();
        }
    }

    private void setupTitleText() {
        // The back label shows the parent tab's name, for example "EVENTS" when opened from the
        // events list.
        backToChannelsView.setText(AppConfig.parentTab);
        channelListTitleView.setText(AppConfig.listTitle);
    }

    private void setupCollapsingToolbar(View view) {
        final CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The title starts out flagged as shown, so the first offset that is not fully
            // collapsed blanks it.
            boolean titleShown = true;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first callback, and then cached for the
                // listener's lifetime.
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset is negative while collapsing, so the sum reaches zero only when fully
                // collapsed. For example, with a range of 300 and an offset of -300, the title
                // appears. At -120 it is set to a single space, and only once, because titleShown
                // guards the repeat.
                if (totalScrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(AppConfig.listTitle);
                    titleShown = true;
                } else if (titleShown) {
                    collapsingToolbar.setTitle(" ");
                    titleShown = false;
                }
            }
        });
    }

    private void setupChannelList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        channelRecyclerView.setLayoutManager(layoutManager);
        filteredChannels = new ArrayList<>();
        // Only channels whose getLive() is true are listed. A null or empty AppConfig.channels
        // leaves an empty list.
        if (AppConfig.channels != null && !AppConfig.channels.isEmpty()) {
            for (Channel channel : AppConfig.channels) {
                if (channel.getLive()) {
                    filteredChannels.add(channel);
                }
            }
        }
        channelAdapter = new ChannelAdapter(context, filteredChannels, this, this, "");
        // Clearing the selection flags after the adapter is built still takes effect, because the
        // adapter holds this same list. The flags sit on the shared Channel objects, so an earlier
        // selection would otherwise reappear.
        for (int i = 0; i < filteredChannels.size(); i++) {
            filteredChannels.get(i).setSelected(false);
        }
        channelRecyclerView.setAdapter(channelAdapter);
    }

    private void openPlayer() {
        Intent player = new Intent(context, PlayerScreen.class);
        player.putExtra("url", streamUrl);
        startActivity(player);
    }

    private void showAds(String location) {
        // Every provider whose location labels match the given location, ignoring case, is shown,
        // so several providers can fire for one location. A provider that lists the location twice
        // is shown twice, and an unrecognised provider name is skipped.
        if (AppConfig.adProviders != null && !AppConfig.adProviders.isEmpty()) {
            for (AdInfo adInfo : AppConfig.adProviders) {
                for (Title title : adInfo.getAdLocations()) {
                    if (title.getTitle().equalsIgnoreCase(location)) {
                        if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.ADMOB.getLabel())) {
                            AdManager.showAdMob(context);
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.APPLOVIN.getLabel())) {
                            AdManager.showAppLovin(context, getActivity());
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.STARTAPP.getLabel())) {
                            AdManager.showStartApp(context);
                        } else if (adInfo.getAdProvider().equalsIgnoreCase(AppUtils.AdNetwork.CHARTBOOST.getLabel())) {
                            AdManager.showChartboost(context, getActivity());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemChecked(View view, final int position, SparseBooleanArray checked) {
        Log.i("Position", String.valueOf(position));
        try {
            channelAdapter.selectPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog stays up until onResume dismisses it, normally after returning from
        // PlayerScreen.
        showLoadingDialog();
        try {
            if (filteredChannels.get(position) != null && filteredChannels.get(position).getUrl() != null) {
                AppConfig.streamUrl = filteredChannels.get(position).getUrl();
                String[] urlSegments = AppConfig.streamUrl.split("/");
                String categoryName = urlSegments[urlSegments.length - 3];
                String channelName = urlSegments[urlSegments.length - 2];
                String streamId = categoryName.concat("/").concat(channelName);
                String publicIP = "";
                // If the lookup thread is interrupted or fails, publicIP stays empty and the token
                // is built with an empty IP part.
                try {
                    publicIP = fetchPublicIp();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // Token: MD5 of path, public IP and a fixed suffix, plus the current time in seconds, Base64 encoded
                String tokenString = md5(streamId + "-" + publicIP + "-Channel,Postion") + ":" + System.currentTimeMillis() / 1000;
                String authToken = Base64.encodeToString(tokenString.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                authToken = "?token=" + authToken;
                // The token is appended as a query string to AppConfig.streamUrl itself, so later
                // readers of that field see the tokenised URL.
                AppConfig.streamUrl = AppConfig.streamUrl + authToken;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("playLink", AppConfig.streamUrl);
        streamUrl = AppConfig.streamUrl;
        openPlayer();
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        Log.i("LongClicked", String.valueOf(position));
        adView.setVisibility(View.GONE);
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, "Channel Not Working?", Snackbar.LENGTH_LONG);
        snackbar.setAction("Report", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured as final, so the report names the channel that was
                // long-pressed.
                AppUtils.sendFeedbackEmail(getActivity(), filteredChannels.get(position).getName() + " not working", "", "Report");
            }
        });

        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                adView.setVisibility(View.VISIBLE);
            }
        });

        snackbar.show();
    }

    private String fetchPublicIp() throws InterruptedException, ExecutionException {
        // The lookup runs on a separate single thread, but get() blocks the caller until it
        // returns. A failed lookup returns a fixed message string instead of throwing, and that
        // string then goes into the token.
        return Executors.newSingleThreadExecutor().submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return lookupIp();
            }

            public String lookupIp() {
                try {
                    // The lookup address can be overridden with the "ip.lookup.url" system
                    // property. Only the first line of the reply is read.
                    URL ipLookupUrl = new URL(System.getProperty("ip.lookup.url", "http://checkip.amazonaws.com"));
                    BufferedReader in = new BufferedReader(new InputStreamReader(ipLookupUrl.openStream()));
                    return in.readLine();
                } catch (Exception e) {
                    return "Unable to find IP Address";
                }
            }
        }).get();
    }

    /**
     * Returns the 32-character lowercase hex form of the MD5 digest of s, encoded with the
     * platform default charset. It returns an empty string only if MD5 is unavailable.
     */
    public static final String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // The mask turns a signed byte into 0–255, so byte -1 becomes "ff". The loop pads
                // single digits, so 0x0A becomes "0a" rather than "a" and each byte always gives
                // two characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    void showLoadingDialog() {
        // The dialog is indeterminate and cannot be cancelled by back or an outside touch, so only
        // dismissLoadingDialog closes it.
        progressDialog = ProgressDialog.show(getContext(), "Please Wait", "Loading Stream", true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    void dismissLoadingDialog() {
        // Safe to call before any dialog exists or after it has closed, which onResume relies on
        // when the fragment first appears.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissLoadingDialog();
    }

}
