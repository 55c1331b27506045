package zenvenex.grplinkforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zenvenex.grplinkforwhatsapp.activities.DashboardActivity;
import zenvenex.grplinkforwhatsapp.adapters.LatestGroupAdapter;
import zenvenex.grplinkforwhatsapp.fragments.ListFragment;
import zenvenex.grplinkforwhatsapp.helper.SharedPreferenceHelper;
import zenvenex.grplinkforwhatsapp.models.GroupData;
import zenvenex.grplinkforwhatsapp.responsies.BaseResponse;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class LatestGroupsTest extends AppTestBase {
    DashboardActivity activity;
    Fragment latest;

    /** The "Latest Group" tab's list, once its first load has answered. */
    RecyclerView latestList() throws Exception {
        activity = Robolectric.setupActivity(DashboardActivity.class);
        latest = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListFragment).findFirst().get();
        final RecyclerView list = latest.getView().findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return list;
    }

    /** The name that the list's adapter shows at the position, on or off the screen. */
    static String nameAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_group_name)).getText().toString();
    }

    static void scrollToEndAndWait(final RecyclerView list, final int count) throws Exception {
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == count && ShadowToast.getLatestToast() == null);
    }

    @Test
    public void scrollingPagesThroughLatestGroupsToTheEnd() throws Exception {
        RecyclerView list = latestList();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Daily Memes", nameAt(list, 0));
        scrollToEndAndWait(list, 20);
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEndAndWait(list, 24);
        assertEquals(24, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("No more data available", ShadowToast.getTextOfLatestToast());
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("Movie Clips", nameAt(list, 23));
    }

    @Test
    public void pullToRefreshReloadsPageOne() throws Exception {
        final RecyclerView list = latestList();
        scrollToEndAndWait(list, 20);
        assertEquals(20, list.getAdapter().getItemCount());
        final RecyclerView.Adapter paged = list.getAdapter();
        SwipeRefreshLayout swipe = latest.getView().findViewById(R.id.swipe_to_refresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertTrue(waitFor(() -> list.getAdapter() != paged));
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEndAndWait(list, 20);
        scrollToEndAndWait(list, 24);
        list.scrollBy(0, 100000);
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(24, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAGroupOpensItsLinkAndOneWithoutLinkIsNotFound() throws Exception {
        RecyclerView list = latestList();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://chat.whatsapp.com/ebd8a8e0b645122d6c54fc", join.getDataString());

        ((LatestGroupAdapter) list.getAdapter()).onItemClick(new GroupData(), 0);
        assertEquals("Group not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void joiningUsesUpTheGroupsLeft() throws Exception {
        SharedPreferenceHelper.saveUserData(Robolectric.buildActivity(DashboardActivity.class).get(), 1,
                SharedPreferenceHelper.ADDED_LINK_COUNT);
        RecyclerView list = latestList();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstLoadWithoutGroupsSaysDataNotAvailable() throws Exception {
        server.stop();
        Path empty = Files.createTempFile("groups", ".tsv");
        startServer(0, empty);
        latestList();
        assertEquals("Data not Available try again later", ShadowToast.getTextOfLatestToast());
        Files.delete(empty);
    }

    @Test
    public void successIsTheStatusWordInAnyCase() {
        BaseResponse response = new BaseResponse();
        response.status = "SUCCESS";
        assertTrue(response.getIsSuccess());
        response.status = "Failed";
        assertFalse(response.getIsSuccess());
    }
}
