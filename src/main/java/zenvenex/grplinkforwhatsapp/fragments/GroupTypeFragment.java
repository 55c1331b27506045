/*
 * Lists group types fetched for type id "1" in a two-column grid, and opens GroupDataActivity for
 * a tapped type with its id and name. onCreate builds and starts loading an AdMob interstitial,
 * and each onResume builds and loads a new Facebook interstitial. Tapping a type shows one of the
 * two, chosen by position parity, and the add-group button opens AddGroupActivity and shows the
 * Facebook one; an ad shows only if it has already loaded. The AdMob ad reloads itself after being
 * closed. The type list is requested on each view creation and replaces the adapter on success.
 */
package zenvenex.grplinkforwhatsapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import zenvenex.grplinkforwhatsapp.R;
import zenvenex.grplinkforwhatsapp.activities.AddGroupActivity;
import zenvenex.grplinkforwhatsapp.activities.GroupDataActivity;
import zenvenex.grplinkforwhatsapp.adapters.GroupTypeAdapter;
import zenvenex.grplinkforwhatsapp.models.GroupData;
import zenvenex.grplinkforwhatsapp.network.NetworkApiClient;
import zenvenex.grplinkforwhatsapp.responsies.GroupDataResponse;
import zenvenex.grplinkforwhatsapp.utils.LogUtils;
import zenvenex.grplinkforwhatsapp.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupTypeFragment extends BaseFragment {
    @BindView(R.id.btn_add_group)
    Button btnAddGroup;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Activity thisActivity;
    GroupTypeAdapter groupTypeAdapter;
    /**
     * Request code used for both launched activities; onActivityResult does not check it.
     */
    final int ACTIVITY_RESULT_CODE = 1234;
    GridLayoutManager gidmanager;
    ArrayList<GroupData> groupDataList = new ArrayList<>();
    //----------------Facebook Ads-------------------------------------
    private InterstitialAd interstitialAdFB;
    //----------------Admob Ads-------------------------------------
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    /**
     * Type id sent with the group-type request.
     */
    String id = "1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setHasOptionsMenu(true);
        //Admob Full Ads
        mInterstitialAdMob = createAdmobFullAd();
        // Loading starts here, at creation, so an ad can be ready by the first tap.
        loadAdmobAd();

    }


    //-----------------------------------------------------------------------------------------------------------------------------
    //-----------------------------FB Ads Code--------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------
    private void loadFBInterstitialAd() {
        // A new Facebook ad object is created on each call, and onResume calls this every time, so
        // each resume replaces the previous one.
        interstitialAdFB = new InterstitialAd(getContext(), getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad was clicked.
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression is logged!
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }
        });

        // Loading is asynchronous; until it finishes, showFBInterstitial shows nothing because
        // isAdLoaded is false.
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // Show the ad if it's ready
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh Facebook ad starts loading each time the fragment returns, including after a
        // launched activity closes.
        loadFBInterstitialAd();
    }
    //-----------------------------------------------------------------------------------------------------------------------------
    //-----------------------------Admob Code--------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------

    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd(){
        // This only builds and configures the ad; loading and showing happen elsewhere.
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        // The ad unit id is read from a string resource.
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadAdmobAd();
            }

        });
        return interstitialAd;
    }

    private void loadAdmobAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Needs mInterstitialAdMob to exist; onCreate assigns it before the first call, and
        // onAdClosed calls this again later.
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial(){
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_type, container, false);
        ButterKnife.bind(this, view);
        thisActivity = getActivity();
        setHasOptionsMenu(true);
        TAG = "GridFragment";

        // Two columns, matching the layout used by GroupDataActivity.
        rvList.setLayoutManager(new GridLayoutManager(thisActivity, 2));
        btnAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(thisActivity, AddGroupActivity.class);
                startActivityForResult(intent, ACTIVITY_RESULT_CODE);
                // The activity is started first, and then the Facebook interstitial is shown if it
                // has loaded.
                showFBInterstitial();
                Utils.openActivityAnimation(thisActivity);
            }
        });

        // Called from onCreateView, so each recreation of the view fetches the list again.
        callGetWhatsAppGroupTypeApi();

        return view;
    }

    private void callGetWhatsAppGroupTypeApi() {
        showProgressDialog();
        // Group types arrive as GroupData items; each item's id and name later become the extras
        // passed to GroupDataActivity.
        Call<GroupDataResponse> getWhatsAppGroupType = NetworkApiClient.getWhatsAppGroupType(id);
        getWhatsAppGroupType.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                if (response.body() != null && response.body().getIsSuccess()) {
                    LogUtils.e(TAG, "getWhatsAppGroupTypeCall success ");
                    // Each success replaces the list rather than appending to it, and a new
                    // adapter is built over it.
                    groupDataList = new ArrayList<>();
                    groupDataList.addAll(response.body().getData());
                    setGridViewAdapter();
                } else {
                    // An unsuccessful response is only logged, and the grid keeps whatever adapter
                    // it had, if any.
                    LogUtils.e(TAG, "getWhatsAppGroupTypeCall is on null ");
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                LogUtils.e(TAG, "getWhatsAppGroupTypeCall failure " + t);
                Utils.showToast(thisActivity, "Something went wrong");
            }
        });
    }

    private void setGridViewAdapter() {
        groupTypeAdapter = new GroupTypeAdapter(thisActivity, groupDataList) {
            @Override
            public void onItemClick(GroupData model, int position) {
                super.onItemClick(model, position);

                // Alternate between AdMob and Facebook interstitials
                if (position % 2 == 0) {
                    // Positions 0 and 2 use AdMob, and positions 1 and 3 use Facebook; if the
                    // chosen ad has not loaded, none is shown.
                    showAdmobInterstitial();
                } else {
                    showFBInterstitial();
                }

                Intent intent = new Intent(thisActivity, GroupDataActivity.class);
                // The "id" and "name" keys must match what GroupDataActivity reads in onCreate.
                intent.putExtra("id", model.getId());
                intent.putExtra("name", model.getGroupName());
                startActivityForResult(intent, ACTIVITY_RESULT_CODE);
                Utils.openActivityAnimation(thisActivity);

            }
        };
        rvList.setAdapter(groupTypeAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is the value that GroupDataActivity.onBackPressed sets; here it only leads to
        // a log line.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.d("TAG", "The interstitial wasn't loaded yet.");

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
