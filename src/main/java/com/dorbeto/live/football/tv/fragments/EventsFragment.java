/*
 * Lists the live events that have channels and lets the user open one event's channel list. Event
 * and category data are fetched with Retrofit into static AppConfig fields, sorted by priority.
 * They are then filtered into the local events list that backs the adapter. At first display the
 * list is built from whatever AppConfig.events already holds; a network fetch happens only on
 * swipe-to-refresh or the refresh button. Picking an event stores its sorted channels, its name
 * and parentTab "EVENTS" in AppConfig before swapping in ChannelListFragment, which reads them
 * back.
 */
package com.dorbeto.live.football.tv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import se.simbio.encryption.Encryption;

import com.dorbeto.live.football.tv.R;
import com.dorbeto.live.football.tv.adapters.EventAdapter;
import com.dorbeto.live.football.tv.listeners.ItemClickListener;
import com.dorbeto.live.football.tv.model.AppData;
import com.dorbeto.live.football.tv.model.Category;
import com.dorbeto.live.football.tv.model.Channel;
import com.dorbeto.live.football.tv.model.Event;
import com.dorbeto.live.football.tv.network.ApiClient;
import com.dorbeto.live.football.tv.network.ApiService;
import com.dorbeto.live.football.tv.utils.AppConfig;
import com.dorbeto.live.football.tv.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EventsFragment extends Fragment implements View.OnTouchListener, ItemClickListener {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView.Adapter eventsAdapter;
    LinearLayoutManager layoutManager;
    /**
     * The same list instance is cleared and refilled on each update, and it is what onItemClick
     * indexes into.
     */
    List<Event> events = new ArrayList<>();
    private RecyclerView eventsRecyclerView;
    private Context context;
    private Toolbar toolbar;
    private TextView currentDateView;
    private TextView requestChannelView;
    private Button refreshButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before the other setup steps, since they use the views it finds.
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        initViews(view);
        setCurrentDate();
        setupCollapsingToolbar(view);
        setupRefresh(view);
        return view;
    }

    private void initViews(View view) {
        context = getActivity();
        eventsRecyclerView = view.findViewById(R.id.recycler_view_events);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        currentDateView = view.findViewById(R.id.currentDate);
        toolbar = view.findViewById(R.id.toolbar);
        requestChannelView = toolbar.findViewById(R.id.requestChannel);
        refreshButton = view.findViewById(R.id.refreshBtn);
        refreshButton.setOnTouchListener(this);
        requestChannelView.setOnTouchListener(this);
        refreshButton.setVisibility(View.GONE);
        // With a loaded banner the list gets an 85px bottom margin; otherwise the margin is reset
        // to zero.
        if (AppConfig.bannerLoaded)
            adjustListMargin();
        else {
            ViewGroup.MarginLayoutParams newLayoutParams = (ViewGroup.MarginLayoutParams) swipeRefreshLayout.getLayoutParams();
            newLayoutParams.setMargins(0, 0, 0, 0);
            swipeRefreshLayout.setLayoutParams(newLayoutParams);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.2f);
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setAlpha(1.0f);
            handleClick(view);
            return true;
        } else {
            view.setAlpha(1.0f);
            return true;
        }
    }

    private void handleClick(View view) {
        switch (view.getId()) {
            // The refresh button fetches again, and the request label opens a feedback mail asking
            // for a channel.
            case R.id.refreshBtn:
                loadEvents();
                break;
            case R.id.requestChannel:
                AppUtils.sendFeedbackEmail(getActivity(), "Channel addition request", "", "Request for Channel");
                break;
        }
    }

    private void setCurrentDate() {
        currentDateView.setText(AppUtils.getCurrentDate());
    }

    private void setupCollapsingToolbar(View view) {
        final CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The title starts flagged as shown, so the first partly collapsed offset blanks it
            // once.
            boolean titleShown = true;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // The title appears only when collapsing is complete. For example, a range of 250
                // with an offset of -250 gives zero.
                if (totalScrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("Events");
                    titleShown = true;
                } else if (titleShown) {
                    collapsingToolbar.setTitle(" ");
                    titleShown = false;
                }
            }
        });
    }

    private void fetchEvents() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The token text is encrypted with the app's key and salt and sent with the app id and a
        // fixed version string.
        Encryption aes = Encryption.getDefault(AppUtils.refreshTokenKey, AppUtils.tokenSalt, new byte[16]);
        Call<AppData> call = apiService.fetchDetails(AppUtils.appId, aes.encryptOrNull(AppUtils.tokenText), "1.0.1");
        call.enqueue(new Callback<AppData>() {

            @Override
            public void onResponse(Call<AppData> call, Response<AppData> response) {
                try {
                    // A null body throws here, and the catch below still shows the alert and
                    // rebuilds the list from existing AppConfig data. Events are sorted in place
                    // by ascending priority. If that sort throws, for example on a null priority,
                    // categories are not refreshed in this response.
                    AppConfig.events = response.body().getEvents();
                    Collections.sort(AppConfig.events, new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            return compareEvents((Event) o, (Event) o1);
                        }

                        public int compareEvents(Event event, Event event1) {
                            return event.getPriority().compareTo(event1.getPriority());
                        }
                    });
                    // The raw response tells whether the answer came from the HTTP cache or the
                    // network; this is logged only.
                    if (response.raw().cacheResponse() != null)
                        Log.i("ResponseModel", "Cache");
                    if (response.raw().networkResponse() != null)
                        Log.i("ResponseModel", "Network");

                    AppConfig.categories = response.body().getCategories();
                    Collections.sort(AppConfig.categories, new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            return compareCategories((Category) o, (Category) o1);
                        }

                        public int compareCategories(Category category, Category category1) {
                            return category.getPriority().compareTo(category1.getPriority());
                        }
                    });

                    updateEventList();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The alert is skipped when the fragment is detached or its activity is
                    // finishing, because the dialog needs a live window.
                    if (getActivity() != null)
                        if (!getActivity().isFinishing())
                            showAlert("Error!", "An Error occurred. Please Try again later!");
                    updateEventList();
                }

            }

            @Override
            public void onFailure(Call<AppData> call, Throwable t) {
                try {
                    // A detached fragment makes getActivity() null; the resulting exception is
                    // caught so updateEventList still runs and stops the spinner.
                    if (!getActivity().isFinishing())
                        showAlert("Error!", "An Error occurred. Please Try again later!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateEventList();
            }
        });
    }

    private void setupRefresh(View view) {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        eventsRecyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old adapter is dropped before fetching, so the list is empty until
                // updateEventList sets a new one.
                eventsAdapter = null;
                eventsRecyclerView.setAdapter(null);
                loadEvents();
            }
        });
        // The first fill uses data already in AppConfig, without a network request.
        updateEventList();
    }

    void loadEvents() {
        // Offline, no fetch is made. The spinner stops and the refresh button appears so the user
        // can try again.
        if (AppUtils.isNetworkAvailable(context)) {

            swipeRefreshLayout.setRefreshing(true);
            fetchEvents();


        } else {
            if (!getActivity().isFinishing())
                showAlert("Error!", "There is no Internet. Please Try again later!");

            swipeRefreshLayout.setRefreshing(false);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    void updateEventList() {
        // Only events that are live and have at least one channel are kept. A non-null but empty
        // AppConfig.events still installs an empty adapter and hides the refresh button.
        if (!events.isEmpty())
            events.clear();
        if (AppConfig.events != null) {
            if (!AppConfig.events.isEmpty()) {
                for (Event event : AppConfig.events) {
                    if (event.getLive() && !event.getChannels().isEmpty())
                        events.add(event);
                }
            }

            eventsAdapter = new EventAdapter(context, events, this);

            // View changes are posted to the main looper, so they run on the UI thread whichever
            // thread calls this.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshButton.setVisibility(View.GONE);
                    eventsRecyclerView.setAdapter(eventsAdapter);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });


        } else {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    refreshButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void adjustListMargin() {
        ViewGroup.MarginLayoutParams newLayoutParams = (ViewGroup.MarginLayoutParams) swipeRefreshLayout.getLayoutParams();
        newLayoutParams.setMargins(0, 0, 0, 85);
        swipeRefreshLayout.setLayoutParams(newLayoutParams);
    }

    private void openChannelList() {
        // parentTab "EVENTS" is what makes ChannelListFragment's back control return here, and the
        // same value appears as its back label.
        AppConfig.parentTab = "EVENTS";
        AppConfig.currentTab = "channellist";
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.right_slide_in, R.anim.left_slide_out);
        transaction.replace(R.id.frame_fragmentholder, new ChannelListFragment());
        // Allowing state loss keeps the commit from throwing if the activity has already saved its
        // state.
        transaction.commitAllowingStateLoss();
    }

    private void showAlert(String title, String message) {
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("OKAY", null)
                .show();
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.i("Position", String.valueOf(position));
        // AppConfig.channels refers to the event's own channel list, so this in-place priority
        // sort also reorders the channels inside that Event.
        AppConfig.channels = events.get(position).getChannels();
        Collections.sort(AppConfig.channels, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareChannels((Channel) o, (Channel) o1);
            }

            public int compareChannels(Channel channel, Channel channel1) {
                return channel.getPriority().compareTo(channel1.getPriority());
            }
        });
        // The event name becomes the channel list's heading and its collapsed toolbar title.
        AppConfig.listTitle = events.get(position).getName();
        openChannelList();
    }
}
