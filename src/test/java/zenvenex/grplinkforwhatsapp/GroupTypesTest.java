package zenvenex.grplinkforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zenvenex.grplinkforwhatsapp.activities.DashboardActivity;
import zenvenex.grplinkforwhatsapp.activities.GroupDataActivity;
import zenvenex.grplinkforwhatsapp.fragments.GroupTypeFragment;
import zenvenex.grplinkforwhatsapp.helper.SharedPreferenceHelper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class GroupTypesTest extends AppTestBase {

    GroupDataActivity groupsOfType(String id, String name) {
        Intent intent = new Intent().putExtra("id", id).putExtra("name", name);
        return Robolectric.buildActivity(GroupDataActivity.class, intent).setup().get();
    }

    @Test
    public void tappingATypeOpensItsGroups() throws Exception {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupTypeFragment).findFirst().get();
        final RecyclerView types = fragment.getView().findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> types.getAdapter() != null));
        assertEquals(22, types.getAdapter().getItemCount());
        types.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDataActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("id"));
        assertEquals("Dating & Love", opened.getStringExtra("name"));
    }

    @Test
    public void groupsOfATypeAreOnlyThatTypeAndPage() throws Exception {
        List<String> funny = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/server/groups.tsv"))) {
            if (line.startsWith("11\t")) {
                funny.add(line.split("\t")[1]);
            }
        }
        final RecyclerView list = groupsOfType("11", "Funny").findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        assertEquals(10, list.getAdapter().getItemCount());
        LatestGroupsTest.scrollToEndAndWait(list, funny.size());
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("No more data available", ShadowToast.getTextOfLatestToast());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(LatestGroupsTest.nameAt(list, i));
        }
        assertEquals(funny, shown);
    }

    @Test
    public void typeWithoutGroupsClosesWithToast() throws Exception {
        final GroupDataActivity activity = groupsOfType("12", "Education & School");
        assertTrue(waitFor(activity::isFinishing));
        assertEquals("Data not Available try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleIsTheTypeAndUpGoesBack() {
        GroupDataActivity activity = groupsOfType("11", "Funny");
        assertEquals("Funny", activity.getSupportActionBar().getTitle());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void joiningUsesUpTheGroupsLeft() throws Exception {
        SharedPreferenceHelper.saveUserData(Robolectric.buildActivity(GroupDataActivity.class).get(), 1,
                SharedPreferenceHelper.ADDED_LINK_COUNT);
        GroupDataActivity activity = groupsOfType("11", "Funny");
        final RecyclerView list = activity.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A server whose later pages carry an empty offset, which the stand-in never sends. */
    @Test
    public void pageWithoutOffsetEndsThePaging() throws Exception {
        final AtomicInteger asked = new AtomicInteger();
        HttpServer pages = serve("/", () -> {
            boolean first = asked.getAndIncrement() == 0;
            String groups = "{\"group_name\":\"Chess Club\"}";
            for (int i = 1; first && i < 10; i++) {
                groups += ",{\"group_name\":\"Chess Club " + i + "\"}";
            }
            return "{\"status\":\"success\",\"data\":[" + groups + "],\"pagination\":{\"offset\":\""
                    + (first ? "10" : "") + "\"}}";
        });
        System.setProperty("api.base.url", "http://127.0.0.1:" + pages.getAddress().getPort() + "/");
        GroupDataActivity activity = groupsOfType("11", "Funny");
        final RecyclerView list = activity.findViewById(R.id.rv_list);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        LatestGroupsTest.scrollToEndAndWait(list, 11);
        list.scrollBy(0, 100000);
        assertNull(activity.progressDialog);
        assertEquals(2, asked.get());
        assertEquals(11, list.getAdapter().getItemCount());
        pages.stop(0);
    }
}
