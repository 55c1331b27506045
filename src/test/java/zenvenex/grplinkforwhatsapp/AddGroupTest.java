/*
 * Drives AddGroupActivity against a local HTTP page and the group server that AppTestBase starts.
 * Each test gets a fresh page serving an invite with og tags, a link to that page and a started
 * activity. The tests type a link, click add and advance the main looper. They then check the
 * dialog, the toasts, the result code and what the server lists afterwards.
 */
package zenvenex.grplinkforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zenvenex.grplinkforwhatsapp.activities.AddGroupActivity;
import zenvenex.grplinkforwhatsapp.models.GroupData;
import zenvenex.grplinkforwhatsapp.network.NetworkApiClient;


@RunWith(RobolectricTestRunner.class)
public class AddGroupTest extends AppTestBase {
    HttpServer pages;
    String link;
    AddGroupActivity activity;

    /** A group's invite page on this machine, as the link to add points at. */
    @Before
    public void servePage() throws Exception {
        // The assertions expect the og:title and og:description values, not the page's plain
        // title.
        pages = serve("/chess", () -> "<html><head><title>Chat</title><meta property=\"og:title\" content=\"Chess Club\">"
                + "<meta property=\"og:description\" content=\"A game a day\"></head></html>");
        // The page was bound to a free port, so the actual port is read back here.
        link = "http://127.0.0.1:" + pages.getAddress().getPort() + "/chess";
        activity = Robolectric.setupActivity(AddGroupActivity.class);
    }

    @After
    public void stopPage() {
        // A delay of 0 stops the page at once.
        pages.stop(0);
    }

    String dialogFor(String text) {
        ((EditText) activity.findViewById(R.id.et_group_link)).setText(text);
        activity.findViewById(R.id.btn_add_group).performClick();
        // Reads the newest dialog's message, so each call sees only the dialog its own click
        // produced.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** Asks for the link's data with the type at the spinner's position; the group's dialog or null. */
    AlertDialog groupDialogFor(int position) throws Exception {
        ((Spinner) activity.findViewById(R.id.spinner_type)).setSelection(position);
        ((EditText) activity.findViewById(R.id.et_group_link)).setText(link);
        activity.findViewById(R.id.btn_add_group).performClick();
        // Waits until the progress dialog is replaced or a toast appears. When the page can't be
        // read, the progress dialog is still the latest and a toast is shown, which is why null is
        // returned below.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || ShadowToast.getLatestToast() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog ? null : (AlertDialog) dialog;
    }

    @Test
    public void emptyOrNonUrlLinkIsRefused() {
        // Spaces alone count as an empty link; text that is not in URL form gets a different
        // message.
        assertEquals("Please enter group link", dialogFor("  "));
        assertEquals("Please enter valid group link", dialogFor("my group"));
    }

    @Test
    public void linkShowsItsGroupAndAddStoresItFirst() throws Exception {
        // Spinner position 15 is expected to show the type "Sports", and the stored group is later
        // found under type "16".
        AlertDialog dialog = groupDialogFor(15);
        assertEquals("Group found", ShadowToast.getTextOfLatestToast());
        assertEquals("Chess Club", ((TextView) dialog.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("A game a day", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("Sports", ((TextView) dialog.findViewById(R.id.tv_group_type)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The activity finishes only after the add request answers, so the test waits for it.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Group added successfully", ShadowToast.getTextOfLatestToast());
        // The new link is expected first in the latest list and also in the list for type 16.
        GroupData latest = NetworkApiClient.getLatestWhatsAppGroup("1", null).execute().body().getData().get(0);
        assertEquals(link, latest.getGroupUrl());
        assertEquals(link, NetworkApiClient.getGroupData("16", null).execute().body().getData().get(0).getGroupUrl());
    }

    @Test
    public void unreadableLinkShowsNoGroup() throws Exception {
        // No context serves /missing, so the page request fails.
        link = link.replace("/chess", "/missing");
        assertNull(groupDialogFor(0));
        assertEquals("Something went wrong, please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingTheSameLinkAgainFails() throws Exception {
        // Stores the same link directly first, so the click below submits a duplicate.
        assertTrue(NetworkApiClient.addWhatsAppGroup("16", link).execute().body().getIsSuccess());
        groupDialogFor(15).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "Something went wrong, please try again later".equals(ShadowToast.getTextOfLatestToast())));
        // On failure the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pausingDropsTheDelayedAd() {
        ActivityController<AddGroupActivity> screen = Robolectric.buildActivity(AddGroupActivity.class).setup();
        // Reads the private fields by name, so renaming them in the activity breaks this test.
        Handler handler = ReflectionHelpers.getField(screen.get(), "handler");
        Runnable showAd = ReflectionHelpers.getField(screen.get(), "runnable");
        // After setup the ad runnable is queued, and pause must remove it.
        assertTrue(handler.hasCallbacks(showAd));
        screen.pause();
        assertFalse(handler.hasCallbacks(showAd));
    }
}
