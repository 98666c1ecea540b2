package tv.lanvira.player.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standins.Host;
import standins.SignageApi;
import standins.SntpServer;
import tv.lanvira.player.R;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    private static SntpServer sntp;

    @AfterClass
    public static void stopServers() throws Exception {
        if (sntp != null) sntp.stop();
    }

    @Test
    public void firstRunSyncsTimeAndShowsTheRegisteredDeviceId() throws Exception {
        SignageApi api = SignageApi.start();
        if (sntp == null) sntp = SntpServer.start("127.0.0.1", 123);
        Host host = new Host();
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.launch();
        boolean shown = host.runUntil(() -> !api.deviceIds().isEmpty()
                && ((TextView) host.top().findViewById(R.id.register_device_heading)).getText().toString().contains(api.deviceIds().get(0)), 20000);
        System.out.println("services: " + host.services.keySet() + " top: " + host.top());
        assertTrue(shown);
        host.shutDown();
    }
}
