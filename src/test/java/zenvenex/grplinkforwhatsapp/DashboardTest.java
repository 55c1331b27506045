/*
 * Checks the dashboard's tabs, the manifest registrations, BaseActivity's permission callback and
 * GridViewAdapter's image and tap handling, each with the server from AppTestBase running.
 * ProbeActivity records the arguments of onPermissionRequestStatus so the tests can read what
 * BaseActivity passes on.
 */
package zenvenex.grplinkforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import zenvenex.grplinkforwhatsapp.activities.BaseActivity;
import zenvenex.grplinkforwhatsapp.activities.DashboardActivity;
import zenvenex.grplinkforwhatsapp.activities.SplashActivity;
import zenvenex.grplinkforwhatsapp.adapters.GridViewAdapter;
import zenvenex.grplinkforwhatsapp.models.GroupData;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestBase {

    @Test
    public void dashboardShowsLatestThenTypeTabs() {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // The tab texts are expected in pager order: latest groups first, group types second.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Latest Group", tabs.getTabAt(0).getText());
        assertEquals("Group Type", tabs.getTabAt(1).getText());
    }

    @Test
    public void closeAllViewsFinishesItselfAndSplashIsRegistered() throws Exception {
        CloseAllViewsDemo closeAll = Robolectric.setupActivity(CloseAllViewsDemo.class);
        // The activity finishes during its own setup.
        assertTrue(closeAll.isFinishing());
        // getActivityInfo throws NameNotFoundException for an activity missing from the manifest,
        // so these calls act as checks without an assert.
        closeAll.getPackageManager().getActivityInfo(new ComponentName(closeAll, CloseAllViewsDemo.class), 0);
        closeAll.getPackageManager().getActivityInfo(new ComponentName(closeAll, SplashActivity.class), 0);
        // Splash stays open right after setup.
        assertFalse(Robolectric.setupActivity(SplashActivity.class).isFinishing());
    }

    public static class ProbeActivity extends BaseActivity {
        /**
         * -1 and null mean that no status has arrived yet.
         */
        int requestCode = -1;
        Boolean status;

        @Override
        protected void onPermissionRequestStatus(int permissionRequestCode, boolean status) {
            this.requestCode = permissionRequestCode;
            this.status = status;
        }
    }

    @Test
    public void permissionResultReachesStatusWithCodeAndFirstGrant() {
        ProbeActivity activity = Robolectric.setupActivity(ProbeActivity.class);
        activity.requestForCameraPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Three results with only the first granted; the expected code 3 and status true show that
        // the status follows the first result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(3, activity.requestCode);
        assertEquals(Boolean.TRUE, activity.status);
        // The reverse case, first denied and the others granted, is expected to give false.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Boolean.FALSE, activity.status);
    }

    @Test
    public void gridViewAdapterShowsGroupImageAndReportsTap() throws Exception {
        ProbeActivity activity = Robolectric.setupActivity(ProbeActivity.class);
        GroupData group = new GroupData();
        // Points at an image on the same host as the API by swapping the path. If baseUrl lacks
        // that segment, replace leaves the URL unchanged and the load fails.
        group.bg_url = server.baseUrl().replace("/whatsup_group/index.php/", "/images/11/Funny.png");
        List<GroupData> groups = Collections.singletonList(group);
        // A one-element array lets the anonymous subclass record the tapped item.
        final GroupData[] tapped = new GroupData[1];
        GridViewAdapter adapter = new GridViewAdapter(activity, groups) {
            @Override
            public void onItemClick(GroupData model, int position) {
                tapped[0] = model;
            }
        };
        // convertView is null, so getView inflates a new row; the GridView serves only as its
        // parent.
        View item = adapter.getView(0, null, new GridView(activity));
        final ImageView image = item.findViewById(R.id.iv_group_type);
        // Picasso loads off the main thread, so the looper is advanced until the drawable is set.
        assertTrue(waitFor(() -> image.getDrawable() != null));
        item.performClick();
        // Checks for the same instance, not an equal copy.
        assertSame(group, tapped[0]);
    }
}
