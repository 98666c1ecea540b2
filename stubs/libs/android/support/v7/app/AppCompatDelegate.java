package android.support.v7.app;

/** Stand-in for AppCompatDelegate: keeps the app-wide night mode that AppCompatActivity applies. */
public abstract class AppCompatDelegate {

    public static final int MODE_NIGHT_NO = 1;

    /**
     * Starts at 0, not MODE_NIGHT_FOLLOW_SYSTEM as in AppCompat.
     */
    static int sDefaultNightMode;

    public static void setDefaultNightMode(int mode) {
        sDefaultNightMode = mode;
    }
}
