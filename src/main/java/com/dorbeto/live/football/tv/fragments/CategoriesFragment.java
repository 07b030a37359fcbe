/*
 * Shows the live categories held in AppConfig and reloads them from the API when asked.
 * onCreateView wires the views, the toolbar and the list, and setupRecyclerView draws what
 * AppConfig already holds straight away. A swipe or the refresh button calls refreshChannels,
 * which checks connectivity and starts loadChannels. Its callback writes the sorted categories and
 * events into AppConfig and calls updateAdapter, which filters them into the shared categories
 * field and swaps the adapter on the main thread. onItemClick reads from that same filtered list.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorbeto.live.football.tv.R;
import com.dorbeto.live.football.tv.adapters.CategoryAdapter;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import se.simbio.encryption.Encryption;

/**
 * Lists the live categories from AppConfig.categories. Tapping one stores its channels and opens
 * ChannelListFragment.
 */
public class CategoriesFragment extends Fragment implements View.OnTouchListener, ItemClickListener {

    private Context context;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView.Adapter adapter;
    private Button refreshButton;
    LinearLayoutManager layoutManager;
    /**
     * Rebuilt by updateAdapter. onItemClick indexes into it, so it has to match the list the
     * adapter is showing.
     */
    List<Category> categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        initViews(view);
        setupToolbar(view);
        setupRecyclerView(view);

        return view;
    }

    private void initViews(View view) {
        context = getActivity();

        recyclerView = view.findViewById(R.id.recycler_view_channels);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshButton = view.findViewById(R.id.refreshBtn);
        refreshButton.setOnTouchListener(this);
        // The button stays hidden until a load fails or no connection is found. onTouch handles
        // its presses.
        refreshButton.setVisibility(View.GONE);

        // Once a banner has loaded, a 130 px bottom margin is left (see adjustBottomMargin);
        // otherwise every margin is zeroed.
        if (AppConfig.bannerLoaded) {
            adjustBottomMargin();
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    swipeRefreshLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            swipeRefreshLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Dims the view to 20% on press and restores it on release or on any other action. Only
     * ACTION_UP starts a refresh, even if the finger has slid off the button. Returning true for
     * every event consumes the whole gesture, so no click listener on the view would fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)  {
            v.setAlpha(0.2f);
            return true;
        } else if (event.getAction()==MotionEvent.ACTION_UP) {
            v.setAlpha(1);
            onRefreshClicked(v);
            return true;
        } else {
            v.setAlpha(1);
            return true;
        }
    }

    private void onRefreshClicked(View v) {
        switch (v.getId()) {
            case R.id.refreshBtn:
                refreshChannels();
                break;
            default:
                break;
        } // end of switch()
    }

    private void setupToolbar(View view) {
        final CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.collapsing_toolbar_channels);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and reused after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Fully collapsed means the offset equals minus the range, for example a range of
                // 300 and an offset of -300. Then the title becomes Categories. On the first
                // offset away from that point it is set to a single space, and isShow stops it
                // from being set again on each later scroll.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("Categories");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    private void loadChannels() {
        // A new service is built for each load. The request sends AppUtils.appId, the encrypted
        // AppUtils.tokenText and a fixed version string.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Encryption crypt = Encryption.getDefault(AppUtils.refreshTokenKey, AppUtils.tokenSalt, new byte[16]);
        Call<AppData> call = apiService.fetchDetails(AppUtils.appId, crypt.encryptOrNull(AppUtils.tokenText), "1.0.1");
        // Each callback path ends by calling updateAdapter, which clears the refreshing state.
        call.enqueue(new Callback<AppData>() {
            @Override
            public void onResponse(Call<AppData> call, Response<AppData> response) {
                try {
                    // Both lists are sorted in place by ascending priority, and a null priority
                    // throws into the catch. AppConfig.categories is assigned before sorting, so
                    // after a throw it holds the new list unsorted.
                    AppConfig.categories = response.body().getCategories();
                    Collections.sort(AppConfig.categories, new Comparator() {
                        public int compare(Object category1, Object category2) {
                            return compareByPriority((Category) category1, (Category) category2);
                        }
                        public int compareByPriority(Category category1, Category category2) {
                            return category1.getPriority().compareTo(category2.getPriority());
                        }
                    });
                    AppConfig.events = response.body().getEvents();
                    Collections.sort(AppConfig.events, new Comparator() {
                        public int compare(Object event1, Object event2) {
                            return compareByPriority((Event) event1, (Event) event2);
                        }

                        public int compareByPriority(Event event1, Event event2) {
                            return event1.getPriority().compareTo(event2.getPriority());
                        }
                    });
                    Log.d("ResponseModel", "Number of channels: " + AppConfig.categories.size());
                    updateAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The response can arrive after the fragment has left its activity, so the
                    // dialog is shown only while there is an activity and it is not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showDialog("Error!", "An Error occurred. Please Try again later!");
                    }
                    updateAdapter();
                }
            }

            @Override
            public void onFailure(Call<AppData> call, Throwable t) {
                try {
                    // If getActivity() returns null here, the resulting exception is caught and
                    // only printed, so updateAdapter below still runs.
                    if (!getActivity().isFinishing()) {
                        showDialog("Error!", "An Error occurred. Please Try again later!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateAdapter();
            }
        });
    }

    private void setupRecyclerView(View view) {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Dropping the adapter empties the list on screen while the reload runs.
                adapter = null;
                recyclerView.setAdapter(null);
                refreshChannels();
            }
        });

        // Shows whatever AppConfig already holds without a network call. Before any load, the
        // refresh button appears only when AppConfig.events is null.
        updateAdapter();
    }

    /**
     * With a connection it shows the spinner and leaves the rest to the callbacks of loadChannels.
     * Without one it shows a dialog, stops the spinner and shows the refresh button so the user
     * can try again.
     */
    void refreshChannels() {
        if (AppUtils.isNetworkAvailable(context)) {
            swipeRefreshLayout.setRefreshing(true);
            loadChannels();
        } else {
            if (!getActivity().isFinishing()) {
                showDialog("Error!", "There is no Internet. Please Try again later!");
            }
            swipeRefreshLayout.setRefreshing(false);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds categories in place, and the same list instance goes to each new adapter. A category
     * is kept only when live is exactly TRUE (null counts as not live) and it has at least one
     * channel. View changes are posted to the main looper, so they run on the UI thread whoever
     * calls this.
     */
    void updateAdapter() {
        if (!categories.isEmpty()) {
            categories.clear();
        }
        // A non-null AppConfig.events is taken to mean that data has loaded. In that case
        // AppConfig.categories must also be non-null, or the isEmpty call throws.
        if (AppConfig.events != null) {
            if (!AppConfig.categories.isEmpty()) {
                for (Category category : AppConfig.categories){
                    if (category.getLive() != null && category.getLive() && !category.getChannels().isEmpty()) {
                        categories.add(category);
                    }
                }
            }
            adapter = new CategoryAdapter(context, categories, this);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshButton.setVisibility(View.GONE);
                    recyclerView.setAdapter(adapter);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // With no data yet, only the spinner stops and the refresh button is shown. The old
            // adapter stays in place.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    refreshButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void openChannelList() {
        // No addToBackStack is called, so this replace adds no entry to the fragment back stack.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // setCustomAnimations applies only to operations added after it, so it must come before
        // replace().
        ft.setCustomAnimations(R.anim.right_slide_in, R.anim.left_slide_out);
        ft.replace(R.id.frame_fragmentholder, new ChannelListFragment());
        // commitAllowingStateLoss commits even after the activity has saved its state, and the
        // transaction can then be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("MagicNumber")
    public void adjustBottomMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) swipeRefreshLayout.getLayoutParams();
        // Zeroes the other three margins, which replaces any margins set in the layout.
        layoutParams.setMargins(0, 0, 0, 130);
        swipeRefreshLayout.setLayoutParams(layoutParams);
    }

    private void showDialog(String title, String message) {
        // The OKAY button has no listener, so it only closes the dialog. Each caller first checks
        // that the activity is not finishing.
        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title).setMessage(message).setNegativeButton("OKAY", null).show();
    }

    @Override
    public void onItemClick(View view, int position) {
        Log.i("Position", String.valueOf(position));
        // position indexes the filtered categories list, not AppConfig.categories. The channel list is
        // sorted in place, which reorders the category's own list too.
        AppConfig.channels = categories.get(position).getChannels();
        Collections.sort(AppConfig.channels, new Comparator() {
            public int compare(Object channel1, Object channel2) {
                return compareByPriority((Channel) channel1, (Channel) channel2);
            }

            public int compareByPriority(Channel channel1, Channel channel2) {
                return channel1.getPriority().compareTo(channel2.getPriority());
            }
        });
        // The title is read from the same filtered position as the channels, so the two always
        // come from one category.
        AppConfig.listTitle = categories.get(position).getName();
        AppConfig.parentTab = "CHANNELS";
        AppConfig.currentTab = "channellist";
        openChannelList();
    }
}
