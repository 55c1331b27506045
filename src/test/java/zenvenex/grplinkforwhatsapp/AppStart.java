/*
 * The single test finds the launcher class through the package manager rather than naming it, then
 * builds it with the launch intent. It polls the window until both lists have adapters and every
 * image has a drawable, or until a toast appears. It then prints the toolbar title, the tabs, the
 * list sizes and the visible rows, and renders the decor view to a PNG. The target directory must
 * already exist, or FileOutputStream throws.
 */
package zenvenex.grplinkforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the phone's part, under Robolectric. Starts the server's stand-in on the port given
 * with -Dport (8088 if none), launches the launcher activity that the manifest names, lets the
 * screens load and prints what they show; the screenshot goes to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Override
    public void startServer() throws Exception {
        // Integer.parseInt throws if -Dport is not a number.
        startServer(Integer.parseInt(System.getProperty("port", "8088")), Paths.get("stubs/server/groups.tsv"));
        System.out.println("Server stand-in at " + server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final List<RecyclerView> lists = new ArrayList<>();
        final List<View> images = new ArrayList<>();
        waitFor(() -> {
            // collect only appends, so both lists are emptied before each pass.
            lists.clear();
            images.clear();
            collect(activity.getWindow().getDecorView(), lists, images);
            // Exactly two RecyclerViews are expected, one per dashboard tab.
            boolean listed = lists.size() == 2 && lists.get(0).getAdapter() != null && lists.get(1).getAdapter() != null;
            // allMatch is true for an empty image list. A toast ends the wait even when loading is
            // unfinished.
            return listed && images.stream().allMatch(image -> ((ImageView) image).getDrawable() != null)
                    || ShadowToast.getLatestToast() != null;
        });
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Toolbar title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        for (RecyclerView list : lists) {
            // getChildCount covers only rows that are laid out, so the rows printed as on screen
            // can be fewer than the item count.
            System.out.println("List of " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " items; on screen:");
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_group_name);
                TextView invite = list.getChildAt(i).findViewById(R.id.tv_message);
                // Rows without tv_group_name, such as the type grid's images, print nothing.
                if (name != null) {
                    System.out.println("  " + name.getText() + " - " + invite.getText());
                }
            }
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        View root = activity.getWindow().getDecorView();
        // Uses the size from the last layout; a width or height of zero would make createBitmap
        // throw.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Depth-first walk over the view tree. A RecyclerView is also a ViewGroup, so the ImageViews
     * inside its rows are collected too, and the wait above covers the row icons.
     */
    private static void collect(View view, List<RecyclerView> lists, List<View> images) {
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ImageView) {
            images.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists, images);
            }
        }
    }
}
