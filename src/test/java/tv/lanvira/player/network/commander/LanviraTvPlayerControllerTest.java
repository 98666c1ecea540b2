/*
 * Feeds JSON command strings to LanviraTvPlayerController and checks which callback of the
 * attached player or subscriber each one reaches, and with what payload. Both listeners append to
 * one shared list, so a test can read both the order of the calls and their arguments. setUp
 * attaches the player and the subscriber before each test, because dispatch needs targets to
 * reach.
 */
package tv.lanvira.player.network.commander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.lanvira.player.network.models.device.OrganizationJson;

@RunWith(RobolectricTestRunner.class)
public class LanviraTvPlayerControllerTest {

    /**
     * Filled in call order by both listeners. Calls without arguments are marked by a string, and
     * option objects are stored as passed.
     */
    private final List<Object> received = new ArrayList<>();
    private final LanviraTvPlayer player = new LanviraTvPlayer() {
        @Override public void onShowAlert(AlertOptionsJson options) { received.add(options); }
        @Override public void onVolumeUp() { received.add("volumeUp"); }
        @Override public void onVolumeDown() { received.add("volumeDown"); }
        @Override public void onBrightnessIncrease() { received.add("brightnessUp"); }
        @Override public void onBrightnessDecrease() { received.add("brightnessDown"); }
    };
    private final LanviraTvSubscriber subscriber = new LanviraTvSubscriber() {
        @Override public void updatePlaylist() { received.add("updatePlaylist"); }
        @Override public void assignOrganization(OrganizationJson organizationJson) { received.add(organizationJson); }
    };
    private final LanviraTvPlayerController controller = new LanviraTvPlayerController();

    @Before
    public void setUp() {
        controller.setPlayer(player);
        controller.setLanviraTvSubscriber(subscriber);
    }

    @Test
    public void alertAndOrgAssignReachTheirTargetsWithTheirOptions() throws Exception {
        // The alert options arrive through onShowAlert as AlertOptionsJson, and the second
        // command's options arrive through assignOrganization as OrganizationJson.
        controller.dispatchCommand("{\"command\":\"ALERT\",\"options\":{\"text\":\"Hello\",\"text_color\":\"#ffffff\","
                + "\"background_color\":\"#ff0000\",\"clear_alert_after\":5}}");
        controller.dispatchCommand("{\"command\":\"DEVICE_ORG_ASSIGN\",\"options\":{\"client_id\":\"cid\","
                + "\"client_secret\":\"secret\",\"username\":\"user\",\"password\":\"pass\"}}");

        assertEquals(2, received.size());
        AlertOptionsJson alert = (AlertOptionsJson) received.get(0);
        assertEquals("Hello", alert.getText());
        assertEquals("#ffffff", alert.getTextColor());
        assertEquals("#ff0000", alert.getBackgroundColor());
        // clear_alert_after 5 comes back as a boxed number, hence intValue.
        assertEquals(5, alert.getClearAlertAfter().intValue());
        OrganizationJson org = (OrganizationJson) received.get(1);
        assertEquals("cid", org.getClientId());
        assertEquals("secret", org.getClientSecret());
        assertEquals("user", org.getUsername());
        assertEquals("pass", org.getPassword());
    }

    @Test
    public void playlistAndScheduleCommandsUpdateThePlaylist() throws Exception {
        // All five commands share the one updatePlaylist callback, and none of them carries
        // options.
        for (String command : new String[]{"PLAYLIST_UPDATE", "DEFAULT_PLAYLIST_ASSIGN", "DEFAULT_PLAYLIST_REMOVE",
                "DEFAULT_PLAYLIST_UPDATE", "SCHEDULE_UPDATE"}) {
            // Cleared for each command so that each one is checked alone; the command is the
            // assertion message, naming the one that failed.
            received.clear();
            controller.dispatchCommand("{\"command\":\"" + command + "\"}");
            assertEquals(command, 1, received.size());
            assertEquals(command, "updatePlaylist", received.get(0));
        }
    }

    @Test
    public void unknownOrMissingCommandIsIgnored() throws Exception {
        // An unknown command name, an object with no command and the JSON literal null must each
        // be dropped without a callback and without throwing.
        controller.dispatchCommand("{\"command\":\"REBOOT\",\"options\":{}}");
        controller.dispatchCommand("{\"options\":{\"text\":\"Hello\"}}");
        controller.dispatchCommand("null");
        assertTrue(received.isEmpty());
    }
}
