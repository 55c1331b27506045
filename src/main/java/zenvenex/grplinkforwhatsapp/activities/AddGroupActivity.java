/*
 * Lets the user submit a group link under a chosen category. A tap on the button shows an AdMob
 * interstitial if one is ready, then checks the link. A valid URL is sent with the category id to
 * fetch the group's details, which appear in a preview dialog. Confirming sends a second request
 * to add the group and leaves the screen on success. Both requests wrap the progress dialog from
 * BaseActivity. Separately, each resume loads a Facebook interstitial and tries to show it after a
 * delay, until one has been dismissed.
 */
package zenvenex.grplinkforwhatsapp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import zenvenex.grplinkforwhatsapp.R;
import zenvenex.grplinkforwhatsapp.models.GroupData;
import zenvenex.grplinkforwhatsapp.network.NetworkApiClient;
import zenvenex.grplinkforwhatsapp.responsies.BaseResponse;
import zenvenex.grplinkforwhatsapp.responsies.GroupInfoResponse;
import zenvenex.grplinkforwhatsapp.utils.CircleTransform;
import zenvenex.grplinkforwhatsapp.utils.LogUtils;
import zenvenex.grplinkforwhatsapp.utils.StringUtils;
import zenvenex.grplinkforwhatsapp.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddGroupActivity extends BaseActivity {
    @BindView(R.id.btn_add_group)
    Button btnAddGroup;

    @BindView(R.id.et_group_link)
    EditText etGroupLink;

    @BindView(R.id.spinner_type)
    Spinner spinnerType;

    /**
     * Held so the anonymous listeners and Retrofit callbacks can pass the activity as a Context,
     * where `this` would be the listener object.
     */
    Activity thisActivity;

    /**
     * Order matters: the server receives position + 1 as the type, e.g. "Funny" at index 10 is
     * sent as "11". Reordering or inserting entries changes the ids sent. The type label in
     * showAddGroupAlertDialog reads this same array.
     */
    String[] groupList = {"Adult's", "Business & Finance", "Audios & Videos", "Buy & Sale", "Dating & Love", "Image & Photography"
            , "Fitness & Health & Yoga", "Pets & Animals", "Art & Design", "New Friends", "Funny", "Education & School", "Entertainments",
            "Food & Drinks", "News & Politics", "Sports", "Spiritual", "Community", "Place & Travels", "Science & Tech", "Medical", "Other"};
    /**
     * Replaced by a new object on every resume, so it always refers to the most recently requested
     * ad.
     */
    private InterstitialAd interstitialAdFB;
    /**
     * Becomes true once a Facebook ad is dismissed and is never reset here, so this instance
     * schedules no further delayed shows; a new instance starts at false again.
     */
    private boolean flag = false;
    /**
     * Created while the activity is constructed on the main thread, so the posted runnable runs on
     * the UI thread, where the ad may be shown.
     */
    Handler handler = new Handler();

    /**
     * A single shared instance, so removeCallbacks cancels exactly the runnable that postDelayed
     * queued.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial1();
        }
    };
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        // Set listeners for the Interstitial Ad
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAdFB.loadAd();
                // Drops any still-pending delayed show, so a second ad cannot appear right after
                // this one closed.
                handler.removeCallbacks(runnable);
                flag = true;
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
        // Loading is asynchronous; show methods check isAdLoaded rather than assuming this call
        // has finished.
        interstitialAdFB.loadAd();
    }

    /**
     * If the ad has not finished loading when the delay runs out, nothing is shown; the next
     * resume schedules a new attempt because the flag is still false.
     */
    private void showFBInterstitial1() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        loadFBInterstitialAd();
        // 4000 ms: the ad is tried 4 seconds after each resume, unless the screen pauses first,
        // until one has been dismissed.
        if(!flag)
            handler.postDelayed(runnable, 4000);
    }

    @Override
    protected void onPause() {
        // Cancelled before super.onPause so an ad is not shown over a screen that is leaving the
        // foreground.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * Only creates and configures the ad; it is returned unloaded and nothing is shown.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd)); // Admob ID
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Starts loading the next ad as soon as one is closed, so a later button tap can
                // show it.
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Requires mInterstitialAdMob to be set already, which onCreate does just before the first
     * call.
     */
    private void loadAdmobAd() {

        AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {

        // When no ad is ready the tap goes on straight to checking the link, without waiting for
        // an ad.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        mInterstitialAdMob = createAdmobFullAd();
        // Loading starts before the views are bound so the ad has the longest possible time to be
        // ready for the first tap.
        loadAdmobAd();
        // Must follow setContentView, since it looks up the three bound views in the inflated
        // layout; they stay null until then.
        ButterKnife.bind(this);

        // Stored in the base class field that setActionBarWithBackButton uses.
        actionBar = getSupportActionBar();
        thisActivity = this;
        TAG = "AddGroupActivity";

        // Spinner positions match groupList indices one to one, which both the type id and the
        // dialog label rely on.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(
                this, android.R.layout.simple_spinner_item, groupList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(spinnerArrayAdapter);

        btnAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is shown before validation, so an invalid or empty link can still trigger
                // it.
                showAdmobInterstitial();
                String link = etGroupLink.getText().toString().trim();
                if (URLUtil.isValidUrl(link)) {
                    callGroupLinkDataApi();
                } else {
                    String message = "Please enter group link";
                    // An empty field keeps the first message; any text StringUtils.isValid
                    // accepts, such as "abc", gets the second one.
                    if (StringUtils.isValid(link)) {
                        message = "Please enter valid group link";
                    }
                    Utils.showAlertDialog(thisActivity, null, message, "Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, null, null);
                }
            }
        });

    }

    @SuppressLint("NewApi")
    private void callGroupLinkDataApi() {
        // Position to id, e.g. the first entry, index 0, is sent as "1".
        String group_type = String.valueOf(spinnerType.getSelectedItemPosition() + 1);
        String link = etGroupLink.getText().toString().trim();
        // Shown before the request is queued; both callbacks stop it, so it is dismissed on
        // success, on an error body and on a network failure.
        showProgressDialog();
        Call<GroupInfoResponse> groupInfoResponseCall = NetworkApiClient.getGroupLinkData(group_type, link);
        groupInfoResponseCall.enqueue(new Callback<GroupInfoResponse>() {
            @Override
            public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                stopProgressDialog();
                // Retrofit gives a null body for non-2xx replies, so an HTTP error and a reply
                // with isSuccess false both take the error branch.
                if (response.body() != null && response.body().getIsSuccess()) {
                    LogUtils.e(TAG, "groupInfoResponseCall success ");
                    // Concatenating with an empty string turns a null message into the text "null"
                    // rather than passing null on.
                    Utils.showToast(thisActivity, "" + response.body().getMessage());
                    // The preview dialog reads fields of this data directly, so it needs a
                    // non-null data object.
                    showAddGroupAlertDialog(response.body().getData());

                } else {
                    LogUtils.e(TAG, "groupInfoResponseCall is on null ");
                    Utils.showToast(thisActivity, "Something went wrong, please try again later");
                }
            }

            @Override
            public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                stopProgressDialog();
                LogUtils.e(TAG, "groupInfoResponseCall failure " + t);
                Utils.showToast(thisActivity, "Something went wrong, please try again later");
            }
        });
    }

    private void showAddGroupAlertDialog(GroupData groupData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
        // Inflated with no parent because the view is handed to the dialog builder, which attaches
        // it.
        View view = LayoutInflater.from(thisActivity).inflate(R.layout.item_latenst_group_list, null);
        TextView tvGroupName = view.findViewById(R.id.tv_group_name);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvGroupType = view.findViewById(R.id.tv_group_type);
        ImageView ivGroupIcon = view.findViewById(R.id.iv_group);

        // The icon is fetched asynchronously by Picasso and cropped to a circle, so it may appear
        // after the dialog opens.
        Picasso.with(thisActivity).load(groupData.getGroupIconUrl()).transform(new CircleTransform()).into(ivGroupIcon);
        tvGroupName.setText(groupData.getGroupName());
        tvMessage.setText(groupData.getInvite());
        // The label comes from the current spinner selection, not from the server's data.
        tvGroupType.setText(groupList[spinnerType.getSelectedItemPosition()]);

        builder.setView(view);

        builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The add request reads the spinner and link field again at this moment; the
                // previewed GroupData is not sent.
                callAddGroupApi();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void callAddGroupApi() {
        // Same position-to-id rule as in callGroupLinkDataApi, so both requests send the same id
        // for the same selection.
        String group_type = String.valueOf(spinnerType.getSelectedItemPosition() + 1);
        String group_url = etGroupLink.getText().toString().trim();
        showProgressDialog();
        Call<BaseResponse> addGroupResponseCall = NetworkApiClient.addWhatsAppGroup(group_type, group_url);
        addGroupResponseCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                stopProgressDialog();
                if (response.body() != null && response.body().getIsSuccess()) {
                    LogUtils.e(TAG, "addWhatsAppGroupApiCall success ");
                    Utils.showToast(thisActivity, "" + response.body().getMessage());
                    // A successful add leaves the screen through onBackPressed, which also sets
                    // RESULT_OK.
                    onBackPressed();
                } else {
                    LogUtils.e(TAG, "addWhatsAppGroupApiCall is on null ");
                    Utils.showToast(thisActivity, "Something went wrong, please try again later");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                stopProgressDialog();
                LogUtils.e(TAG, "addWhatsAppGroupApiCall failure " + t);
                Utils.showToast(thisActivity, "Something went wrong, please try again later");

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The toolbar's up arrow takes the same exit path as the system back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    // LISTENER FOR BACK BUTTON OF HEADER
    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit through this method, whether or not a group was added.
        setResult(RESULT_OK);
        // Hidden before finishing so the keyboard does not stay on the screen being returned to.
        Utils.hideSoftKeyboard(thisActivity);
        super.onBackPressed();
        Utils.closeActivityAnimation(thisActivity);
    }
}
