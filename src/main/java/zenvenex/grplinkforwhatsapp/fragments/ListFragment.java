/*
 * Shows groups fetched from the server in a two-column grid, loads further pages on demand, and
 * shows interstitial ads when an item is clicked. onCreateView calls refreshData(false), which
 * fetches the first page; that response is kept in groupDataResponse and feeds a new adapter. When
 * the adapter asks for more, refreshData(true) fetches again with the stored offset and appends
 * the items to the same adapter. Pull-to-refresh clears groupDataResponse so the next fetch starts
 * over. A group counter read in onResume gates joining, and each click that opens a link lowers it
 * and saves it back.
 */
package zenvenex.grplinkforwhatsapp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import zenvenex.grplinkforwhatsapp.R;
import zenvenex.grplinkforwhatsapp.adapters.LatestGroupAdapter;
import zenvenex.grplinkforwhatsapp.helper.Connectivity;
import zenvenex.grplinkforwhatsapp.helper.SharedPreferenceHelper;
import zenvenex.grplinkforwhatsapp.models.GroupData;
import zenvenex.grplinkforwhatsapp.network.NetworkApiClient;
import zenvenex.grplinkforwhatsapp.responsies.GroupDataResponse;
import zenvenex.grplinkforwhatsapp.utils.LogUtils;
import zenvenex.grplinkforwhatsapp.utils.StringUtils;
import zenvenex.grplinkforwhatsapp.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListFragment extends BaseFragment {

    Activity thisActivity;
    ArrayList<GroupData> groupDataList;
    GroupDataResponse groupDataResponse;
    LatestGroupAdapter latestGroupAdapter;
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout swipeToRefresh;
    int groupCounter;
    MenuItem menuCounter;
    private Handler handler = new Handler();
    /**
     * Sent as the first argument of every getLatestWhatsAppGroup request; it never changes here.
     */
    String id = "1";
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every videoAddDelayMillis, so once posted it repeats until onPause
            // removes it.
            handler.postDelayed(this, videoAddDelayMillis);
        }
    };
    /**
     * Each successful response adds one and wraps anything above 2 to 0, so from 1 it runs 2, 0,
     * 1, 2 and so on.
     */
    int scrollingCounter = 1;

    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    /**
     * 60000 ms, so the runnable repeats once a minute.
     */
    long videoAddDelayMillis = 60000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The AdMob ad is built and starts loading here, before any view exists; after that its
        // listener reloads it each time it closes.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        thisActivity = getActivity();
        TAG = "ListFragment";

        startVideoAddThread();

        // This manager is set up but never given to the list, which gets the two-column grid
        // below; getLastVisibleItemPosition casts to GridLayoutManager, so the list must keep a
        // grid manager.
        linearLayoutManager = new LinearLayoutManager(thisActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(new GridLayoutManager(thisActivity,2));

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Dropping the stored response sends refreshData down its first-page branch, which
                // replaces the adapter instead of appending to it.
                groupDataResponse = null;
                refreshData(false);
            }
        });

        refreshData(false);
        return view;
    }

    /**
     * A fresh fetch runs when there is no stored response or pagination, and a next-page fetch
     * runs only when more is asked for and the stored offset is valid. For example, with a stored
     * page whose offset is invalid, refreshData(true) fetches nothing and only logs.
     */
    private void refreshData(boolean getNewOnes) {
        LogUtils.d(TAG, "***************************** refreshItems ****************************");
        if (groupDataResponse == null || groupDataResponse.pagination == null) {
            getDataFromServer(false);
        } else if (getNewOnes && StringUtils.isValid(groupDataResponse.pagination.offset)) {
            getDataFromServer(true);
        } else {
            LogUtils.d(TAG, "refreshItems error conditions : this should not have occured");
        }
    }

    /**
     * With getNew true this reads the offset from groupDataResponse, so it needs a stored first
     * page with pagination; refreshData checks for both. With getNew false the offset stays null
     * and the first page is asked for.
     */
    private void getDataFromServer(boolean getNew) {

        String offset = null;
        if (getNew) {
            offset = groupDataResponse.pagination.offset;
        }
        showProgressDialog();
        Call<GroupDataResponse> groupDataResponseCall = NetworkApiClient.getLatestWhatsAppGroup(id, offset);
        groupDataResponseCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                // Both callbacks stop the dialog and the swipe spinner first, so neither is left
                // showing on any outcome.
                stopProgressDialog();
                stopSwipeToRefresh();
                // Success needs a non-null body whose success flag is set; otherwise the toast
                // tells paging apart from a first load.
                if (response.body() != null && response.body().getIsSuccess()) {

                    scrollingCounter = scrollingCounter + 1;
                    if (scrollingCounter > 2) {
                        scrollingCounter = 0;
                    }

                    LogUtils.e(TAG, "groupDataResponseCall success ");
                    // Paging keeps the first response object and takes each page's offset. Items
                    // are appended to the existing adapter. A page without a valid offset ends the
                    // paging.
                    if (getNew) {
                        groupDataResponse.pagination.offset = response.body().pagination.offset;
                        if (response.body().getData().size() > 0) {
                            for (GroupData group : response.body().getData()) {
                                latestGroupAdapter.addItem(group);
                            }
                        }

                    } else {
                        // The new response replaces the stored one, so its pagination becomes the
                        // base for later next-page fetches.
                        groupDataResponse = response.body();
                        // The page's items are copied into a new list, and setAdapter hands that
                        // list to the new adapter.
                        groupDataList = new ArrayList<>();
                        groupDataList.addAll(groupDataResponse.getData());
                        setAdapter();
                    }
                } else {
                    LogUtils.e(TAG, "groupDataResponseCall is on null ");
                    if (getNew) {
                        Utils.showToast(thisActivity, "No more data available");
                    } else {
                        Utils.showToast(thisActivity, "Data not Available try again later");
                    }
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                stopSwipeToRefresh();
                LogUtils.e(TAG, "groupDataResponseCall failure  " + t);
                Utils.showToast(thisActivity, "Something went wrong please try again later");
            }
        });
    }

    private void setAdapter() {
        latestGroupAdapter = new LatestGroupAdapter(thisActivity, groupDataList) {
            @Override
            protected int getLastVisibleItemPosition() {
                // The cast only holds because onCreateView sets a GridLayoutManager on the list.
                return ((GridLayoutManager) rvList.getLayoutManager()).findLastVisibleItemPosition();
            }

            @Override
            protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
                super.refreshItems(getNewOnes, getOldOnes);
                // Whatever flags the adapter passes, this always asks for the next page;
                // refreshData fetches it only when a valid offset remains.
                refreshData(true);
            }

            @Override
            public void onItemClick(GroupData group, int pos) {
                super.onItemClick(group, pos);

                // Alternate between AdMob and Facebook interstitials by item position
                if (pos % 2 == 0) {
                    // Even positions use AdMob and odd ones Facebook, so position 0 tries AdMob
                    // and position 3 tries Facebook.
                    showAdmobInterstitial();
                } else {
                    showFBInterstitial();
                }

                // The group link opens only while this counter is above zero, and each join uses
                // one up. Otherwise the click only shows an ad.
                if (Utils.getGroupCounter(thisActivity) > 0) {
                    String url = group.getGroupUrl();
                    if (StringUtils.isValid(url)) {
                        // The check above reads the counter again, but this decrement works on the
                        // copy loaded in onResume, which is then saved under ADDED_LINK_COUNT.
                        groupCounter--;
                        SharedPreferenceHelper.saveUserData(thisActivity, groupCounter, SharedPreferenceHelper.ADDED_LINK_COUNT);
                        Utils.openWhatsAppJoinGroup(thisActivity, url);
                    } else {
                        Utils.showToast(thisActivity, "Group not found");
                    }
                }
            }
        };
        rvList.setAdapter(latestGroupAdapter);
        // A refresh builds a new adapter, so the old one's listener goes first.
        rvList.clearOnScrollListeners();
        rvList.addOnScrollListener(latestGroupAdapter.scrollListener);
    }

    public void startVideoAddThread() {
        // The runnable is posted here only on a fast connection, while onResume posts it with no
        // such check.
        if (Connectivity.isConnectedFast(thisActivity)) {
            try {
                handler.postDelayed(runnable, videoAddDelayMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopSwipeToRefresh() {
        // Network callbacks call this, so it checks for a bound view and only stops a spinner that
        // is actually running.
        if (swipeToRefresh != null && swipeToRefresh.isRefreshing()) {
            swipeToRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds and loads a new Facebook ad, replacing the one from the last resume.
        loadFBInterstitialAd();
        handler.postDelayed(runnable, videoAddDelayMillis);
        // Reloaded on every resume, so a join on click counts down from the current stored value.
        groupCounter = Utils.getGroupCounter(thisActivity);
    }

    @Override
    public void onPause() {
        // removeCallbacks drops every pending post of the runnable, so it stays stopped while
        // paused.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(getContext(), getResources().getString(R.string.fb_interstitial));
        // Every callback is empty; readiness is checked only through isAdLoaded when the ad is
        // about to be shown.
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // An ad that has not finished loading is skipped, and the click goes on without one.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Loading again after each close gives the next even-position click an ad to show.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        // As with Facebook, nothing is shown until a load has finished.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
