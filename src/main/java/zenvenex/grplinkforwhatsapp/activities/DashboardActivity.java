/*
 * Sets up the main screen: the toolbar becomes the action bar, the connection speed is logged, and
 * a two-page ViewPager is built from the titles and joined to the tab strip.
 */
package zenvenex.grplinkforwhatsapp.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import zenvenex.grplinkforwhatsapp.R;
import zenvenex.grplinkforwhatsapp.adapters.DashboardPagerAdapter;
import zenvenex.grplinkforwhatsapp.helper.Connectivity;
import zenvenex.grplinkforwhatsapp.utils.LogUtils;

public class DashboardActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    String id = "1";
    DashboardPagerAdapter pagerAdapter;
    /**
     * Two titles, handed to the pager adapter when it is created.
     */
    String[] mTitle = {"Latest Group","Group Type"};
    Activity thisActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TAG = "DashboardActivity";
        thisActivity = this;

        // The result is only logged; it does not change what the screen loads.
        if(Connectivity.isConnectedFast(thisActivity)){
            LogUtils.d("Internet Speed ","Network speed is FAST ");
        }
        else{
            LogUtils.d("Internet Speed ","Network speed is  SLOW");
        }

        // The support fragment manager is passed in, so the pages are support-library fragments.
        pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(), mTitle);
        viewpager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tab layout builds its tabs from the adapter's pages and
        // stays in step with swipes.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
