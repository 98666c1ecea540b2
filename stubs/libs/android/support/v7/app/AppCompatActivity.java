package android.support.v7.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** Stand-in for AppCompatActivity: a FragmentActivity that applies AppCompatDelegate's night mode. */
public class AppCompatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only MODE_NIGHT_NO is applied here; the support delegate also forces night mode for
        // MODE_NIGHT_YES.
        if (AppCompatDelegate.sDefaultNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
            Configuration config = new Configuration(getResources().getConfiguration());
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
    }
}
