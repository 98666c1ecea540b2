// The start (README: mvn -B test -Pstart): runs the stand-ins, then the player in Robolectric from its
// launcher activity, and walks its first run: time sync, registration, assignment to an organization,
// content (image, video, web page, widgets, RSS ticker) played by the display, an ALERT. It prints
// what each screen shows and what the stand-ins saw, and saves each screen as a PNG in target/start/.
// Not a test: surefire's default name patterns leave it out of `mvn test`.
package standins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import tv.lanvira.player.LanviraTvPlayerApplication;
import tv.lanvira.player.R;
import tv.lanvira.player.contentdisplay.ContentDisplayActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Start {
    // Kept here so the level holds: the app's HTTP log would drown what the screens show.
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");
    private final File shots = new File("target/start");
    private SignageApi api;
    private Host host;
    private LanviraTvPlayerApplication app;
    private String deviceId;
    private int screen;

    @Test
    public void firstRun() throws Exception {
        HTTP_LOG.setLevel(Level.WARNING);
        shots.mkdirs();
        SntpServer sntp = SntpServer.start("127.0.0.1", 123);
        api = SignageApi.start();
        host = new Host();
        app = (LanviraTvPlayerApplication) host.app;
        try {
            walk();
        } finally {
            host.shutDown();
            sntp.stop();
            api.stop();
        }
        System.out.println("\nThe start is done; screens saved in " + shots.getAbsolutePath());
    }

    private void walk() throws Exception {
        Activity home = host.launch();
        PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        show("Launcher activity started; it asks for " + String.join(", ", asked.requestedPermissions));
        // What the permission dialog does when the user allows it.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // On a device the system calls this once the user answers the dialog; here it is called
        // directly, with every requested permission granted.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        step("Time synced, device registered", () -> !api.deviceIds().isEmpty() && shown(R.id.register_device_heading), 30);
        deviceId = api.deviceIds().get(0);

        step("Subscribed to its pubsub channel", () -> api.pubsub.isSubscribed(deviceId), 30);
        api.createOrganization("demo", "demo-secret", "operator", "demo-password");
        api.assignDevice(deviceId, "demo");
        step("Operator assigned the device to organization \"demo\"", () -> app.getSessionRepo() != null
                && !shown(R.id.register_web_view) && shown(R.id.text_alert), 30);

        String ticker = api.feed("Lanvira", "Welcome to Lanvira TV", "Played from the download cache", "Alerts arrive over pubsub");
        String news = api.feed("News", "First headline", "Second headline", "Third headline");
        Map<String, Object> playlist = api.playlist("First run", api.template(1, true, ticker),
                List.of(api.widget(1, null), api.widget(3, null), api.widget(4, news), api.widget(5, SignageApi.BASE_URL + "/touch")),
                api.item("image", 5, null, null), api.item("video", 5, null, null), api.item(SignageApi.BASE_URL + "/welcome", 5, null, null));
        api.assignContent(deviceId, playlist, null, true);
        step("Operator assigned content: the display starts", () -> host.top() instanceof ContentDisplayActivity
                && app.getCurrentPlaylistItemId() != -1, 60);
        for (int i = 0; i < 3; i++) {
            int item = app.getCurrentPlaylistItemId();
            step("Next item plays", () -> app.getCurrentPlaylistItemId() != item, 15);
        }

        api.sendAlert(deviceId, "Doors close at 9 pm", "#FFFFFF", "#C62828", 10);
        step("Operator sent an ALERT", () -> shown(R.id.text_alert), 15);
        step("First heartbeat (60 s after sign-in); the alert is gone after its 10 s", () -> !api.heartbeats(deviceId).isEmpty(), 75);
    }

    /** Runs the host until the condition holds (or the time is up), then shows the screen. */
    private void step(String title, BooleanSupplier condition, int seconds) throws Exception {
        if (!host.runUntil(condition, seconds * 1000L)) {
            title += " (not reached within " + seconds + " s)";
        }
        host.runFor(300);
        show(title);
    }

    private boolean shown(int id) {
        View view = host.top() == null ? null : host.top().findViewById(id);
        return view != null && view.isShown();
    }

    private void show(String title) throws Exception {
        Activity top = host.top();
        View root = top.getWindow().getDecorView();
        Set<String> views = new LinkedHashSet<>();
        List<String> texts = new ArrayList<>();
        list(root, views, texts);
        System.out.println("\n== " + ++screen + ". " + title + " ==");
        System.out.println("activity:  " + top.getClass().getSimpleName());
        System.out.println("views:     " + String.join(", ", views));
        for (String text : texts) {
            System.out.println("text:      " + text);
        }
        if (top instanceof FragmentActivity) {
            List<String> fragments = new ArrayList<>();
            for (Fragment fragment : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                fragments.add(fragment.getClass().getSimpleName());
            }
            System.out.println("fragments: " + fragments + ", current item: " + app.getCurrentPlaylistItemId());
        }
        System.out.println("services:  " + names(host.services.keySet()));
        if (deviceId != null) {
            List<Integer> events = new ArrayList<>();
            for (Map<String, Object> log : api.logs(deviceId)) {
                events.add(((Number) log.get("event")).intValue());
            }
            List<Map<String, Object>> heartbeats = api.heartbeats(deviceId);
            System.out.println("stand-ins: device " + deviceId + ", heartbeats " + heartbeats.size()
                    + (heartbeats.isEmpty() ? "" : " (last " + heartbeats.get(heartbeats.size() - 1) + ")")
                    + ", logs received (events) " + events);
        }
        File png = new File(shots, String.format("%02d-%s.png", screen, top.getClass().getSimpleName()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png:       " + png.getPath());
    }

    private void list(View view, Set<String> views, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        try {
            if (view.getId() != View.NO_ID && !"android".equals(app.getResources().getResourcePackageName(view.getId()))) {
                name = app.getResources().getResourceEntryName(view.getId());
                views.add(name);
            }
        } catch (Resources.NotFoundException generatedId) {
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((name == null ? view.getClass().getSimpleName() : name) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list(((ViewGroup) view).getChildAt(i), views, texts);
            }
        }
    }

    private static List<String> names(Iterable<Class<?>> types) {
        List<String> names = new ArrayList<>();
        for (Class<?> type : types) {
            names.add(type.getSimpleName());
        }
        return names;
    }
}
