/*
 * A bare launch activity whose onCreate only calls the superclass, setting no layout.
 */
package zenvenex.grplinkforwhatsapp.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
