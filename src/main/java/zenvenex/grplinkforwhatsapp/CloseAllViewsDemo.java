package zenvenex.grplinkforwhatsapp;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;

public class CloseAllViewsDemo extends AppCompatActivity {
    /* Closes every activity of this task, then itself */

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set, so this screen is never shown before it closes.
        super.onCreate(savedInstanceState);

        /* Added in API level 16 */
        finishAffinity();

        // This activity is finished explicitly as well, right after the rest of its task.
        finish();
    }

}
