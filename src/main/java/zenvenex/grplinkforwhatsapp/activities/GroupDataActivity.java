/*
 * Shows the groups of one type in a two-column grid, loading further pages as the list is
 * scrolled. The type id and title come from the launching intent's "id" and "name" extras.
 * onCreate asks refreshData for the first page, whose response is kept in groupDataResponse, and
 * its pagination offset then drives each later page requested through the adapter's refreshItems
 * hook. An unsuccessful first response closes the screen, while an unsuccessful later page or any
 * network failure only shows a toast. Tapping a group opens its join link while the stored group
 * counter is above zero, decrementing groupCounter, which onResume reloads.
 */
package zenvenex.grplinkforwhatsapp.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupDataActivity extends BaseActivity {
    LinearLayoutManager linearLayoutManager;
    LatestGroupAdapter groupDataAdapter;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Activity thisActivity;
    String group_type_id;
    String title;
    List<GroupData> groupDataList = new ArrayList<>();
    GroupDataResponse groupDataResponse;
    int groupCounter;
    MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_data);
        ButterKnife.bind(this);
        actionBar = getSupportActionBar();
        // The launching intent must carry extras, or getExtras() is null and this line throws; a
        // missing "id" leaves group_type_id null, and it is sent to the request as it is.
        group_type_id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("name");
        // Falls back to the title "Groups" when the "name" extra is missing or fails
        // StringUtils.isValid.
        if (!StringUtils.isValid(title)){
            title = "Groups";
        }
        setActionBarWithBackButton(title);
        TAG = "GroupDataActivity";
        thisActivity = this;
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // getLastVisibleItemPosition in setAdapter casts the layout manager to GridLayoutManager,
        // so the list's manager must stay a grid.
        rvList.setLayoutManager(new GridLayoutManager(thisActivity, 2));
        // false asks for the first page, which needs no stored offset.
        refreshData(false);
    }

    /**
     * With no stored response or pagination this always fetches the first page, whatever
     * getNewOnes is. Otherwise it fetches the next page only when getNewOnes is true and the
     * stored offset is valid. For example, once the server returns an invalid offset, later scroll
     * triggers reach only the log line.
     */
    private void refreshData(boolean getNewOnes) {
        LogUtils.d(TAG, "***************************** refreshItems ****************************");
        if (groupDataResponse == null || groupDataResponse.pagination == null) {
            getDataFromServer(false);
        } else {
            if (getNewOnes && StringUtils.isValid(groupDataResponse.pagination.offset)) {
                getDataFromServer(true);
            } else {
                LogUtils.d(TAG, "refreshItems error conditions : this should not have occured");
            }
        }
    }

    private void getDataFromServer(final boolean getNew) {
        // A null offset asks for the first page. getNew reads the stored offset, so
        // groupDataResponse must already exist, which refreshData ensures before passing true.
        String offset = null;
        if (getNew) {
            offset = groupDataResponse.pagination.offset;
        }
        // Every request shows the dialog, and both callbacks dismiss it.
        showProgressDialog();
        Call<GroupDataResponse> groupDataResponseCall = NetworkApiClient.getGroupData(group_type_id, offset);
        groupDataResponseCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                if (response.body() != null && response.body().getIsSuccess()) {
                    LogUtils.e(TAG, "groupDataResponseCall success ");
                    // A later page is appended to the existing adapter; the stored response is
                    // kept and only its offset is replaced.
                    if (getNew) {
                        // The stored offset follows the server's. A page without a valid one ends
                        // the paging, as refreshData asks for more only with a valid offset.
                        groupDataResponse.pagination.offset = response.body().pagination.offset;
                        if (response.body().getData().size() > 0) {
                            for (GroupData groupData : response.body().getData()) {
                                groupDataAdapter.addItem(groupData);
                            }
                        }
                    } else {
                        // The first page replaces the stored response and the list, and builds a
                        // new adapter over them.
                        groupDataResponse = response.body();
                        groupDataList = new ArrayList<>();
                        groupDataList.addAll(groupDataResponse.getData());
                        setAdapter();
                    }
                } else {
                    LogUtils.e(TAG, "groupDataResponseCall is on null ");
                    // An unsuccessful later page is taken as the end of the data; an unsuccessful
                    // first page leaves the screen, and onBackPressed reports RESULT_OK to the
                    // caller.
                    if (getNew) {
                        Utils.showToast(thisActivity, "No more data available");
                    } else {
                        onBackPressed();
                        Utils.showToast(thisActivity, "Data not Available try again later");
                    }
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                // A failure leaves the stored offset unchanged, so the next scroll trigger asks
                // for the same page again.
                stopProgressDialog();
                LogUtils.e(TAG, "groupDataResponseCall failure  " + t);
                Utils.showToast(thisActivity, "Something went wrong please try again later");
            }
        });
    }

    private void setAdapter() {
        // An anonymous subclass that routes the adapter's paging and click hooks back into this
        // activity.
        groupDataAdapter = new LatestGroupAdapter(thisActivity, groupDataList) {
            @Override
            protected int getLastVisibleItemPosition() {
                return ((GridLayoutManager) rvList.getLayoutManager()).findLastVisibleItemPosition();
            }

            @Override
            protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
                // Every refresh request from the adapter asks for the next page; getOldOnes has no
                // effect here.
                super.refreshItems(getNewOnes, getOldOnes);
                refreshData(true);
            }

            @Override
            public void onItemClick(GroupData model, int position) {
                // When the counter is zero or below, a tap only runs the superclass handler.
                super.onItemClick(model, position);
                // Each join uses up one of the groups left, stored so the check sees it.
                if (Utils.getGroupCounter(thisActivity) > 0) {
                    String url = model.getGroupUrl();
                    if (StringUtils.isValid(url)) {
                        groupCounter--;
                        SharedPreferenceHelper.saveUserData(thisActivity, groupCounter, SharedPreferenceHelper.ADDED_LINK_COUNT);
                        Utils.openWhatsAppJoinGroup(thisActivity, url);
                    } else {
                        Utils.showToast(thisActivity, "Group not found");
                    }
                }

            }
        };
        rvList.setAdapter(groupDataAdapter);
        // Registers the adapter's scrollListener on the list.
        rvList.addOnScrollListener(groupDataAdapter.scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the one-minute repeating runnable each time the screen resumes; onPause cancels
        // it.
        handler.postDelayed(runnable, videoAddDelayMillis);
        // The counter is reread on each resume, so taps start from the stored value.
        groupCounter = Utils.getGroupCounter(thisActivity);
    }

    @Override
    public void onPause() {
        // Removing the callbacks ends the self-rescheduling chain while paused.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // GroupTypeFragment's onActivityResult checks for RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        // Runs after super.onBackPressed so the closing transition applies to the finishing
        // activity.
        Utils.closeActivityAnimation(thisActivity);
    }

    private Handler handler = new Handler();
    // Re-schedules itself every videoAddDelayMillis while the activity is resumed
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, videoAddDelayMillis);
        }
    };
    /**
     * 60000 ms, so the runnable reposts itself once a minute.
     */
    long videoAddDelayMillis = 60000;

    public void startVideoAddThread() {
        // Schedules the runnable only when the connection counts as fast.
        if (Connectivity.isConnectedFast(thisActivity)) {
            try {
                handler.postDelayed(runnable, videoAddDelayMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
