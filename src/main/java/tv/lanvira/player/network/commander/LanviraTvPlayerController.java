/*
 * Routes JSON command messages from the network to a player and a subscriber that the controller
 * holds only by weak reference. dispatchCommand first parses the message to read just its command
 * name. It then either parses the same string again into the type that command needs, or simply
 * notifies the subscriber for playlist and schedule events. setPlayer and setLanviraTvSubscriber
 * must be called before a matching command arrives, and if a target has since been garbage
 * collected, its commands are dropped without notice.
 */
package tv.lanvira.player.network.commander;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class LanviraTvPlayerController {
    /**
     * These references are weak, so the controller does not keep the player or subscriber
     * reachable, and get() can return null at any time.
     */
    private WeakReference<LanviraTvPlayer> mPlayerWeakRef;
    private WeakReference<LanviraTvSubscriber> mLanviraTvSubscriberWeakRef;

    public void setPlayer(LanviraTvPlayer player) {
        mPlayerWeakRef = new WeakReference<>(player);
    }

    public void setLanviraTvSubscriber(LanviraTvSubscriber lanviraTvSubscriber) {
        mLanviraTvSubscriberWeakRef = new WeakReference<>(lanviraTvSubscriber);
    }

    /**
     * A null message, a missing command name or an unlisted command name returns without effect,
     * while parse errors from Moshi propagate to the caller.
     */
    public void dispatchCommand(String json) throws IOException {
        // One Moshi instance is built for each message and handed to the helper, so both parses of
        // that message use the same instance.
        Moshi moshi = new Moshi.Builder().build();
        CommandOnlyJson commandJson = moshi.adapter(CommandOnlyJson.class).fromJson(json);
        if (commandJson == null || commandJson.getCommand() == null) {
            return;
        }

        if (commandJson.getCommand().equals(Command.ALERT)) {
            dispatchAlert(json, moshi);
        } else if (commandJson.getCommand().equals(Command.EVENT_ORG_ASSIGN)) {
            dispatchOrgAssigned(moshi, json);
        } else {
            // For example, {"command":"SCHEDULE_UPDATE"} reaches dispatchPlaylistUpdate and ends
            // in subscriber.updatePlaylist(), while a name not listed here matches no case and
            // nothing happens.
            switch (commandJson.getCommand()) {
                case Command.EVENT_PLAYLIST_UPDATE:
                case Command.EVENT_DEFAULT_PLAYLIST_ASSIGN:
                case Command.EVENT_DEFAULT_PLAYLIST_REMOVE:
                case Command.EVENT_DEFAULT_PLAYLIST_UPDATE:
                case Command.EVENT_SCHEDULE_UPDATE:
                    dispatchPlaylistUpdate(commandJson.getCommand(), moshi);
                    break;
            }
        }
    }

    private void dispatchOrgAssigned(Moshi moshi, String json) throws IOException {
        // Reading the reference before setLanviraTvSubscriber has run throws NullPointerException.
        LanviraTvSubscriber subscriber = mLanviraTvSubscriberWeakRef.get();
        if (subscriber == null) {
            return;
        }

        AssignOrganizationCommand command = new AssignOrganizationCommand(subscriber);
        JsonAdapter<OrganizationCommandJson> adapter = moshi.adapter(OrganizationCommandJson.class);
        OrganizationCommandJson orgCommandJson = adapter.fromJson(json);
        command.invoke(orgCommandJson);
    }

    /**
     * All five playlist and schedule events end in the same updatePlaylist call, which takes no
     * arguments.
     */
    private void dispatchPlaylistUpdate(String command, Moshi moshi) {
        // Reading this reference before setLanviraTvSubscriber has run likewise throws
        // NullPointerException.
        LanviraTvSubscriber subscriber = mLanviraTvSubscriberWeakRef.get();
        if (subscriber == null) {
            return;
        }
        subscriber.updatePlaylist();
    }

    private void dispatchAlert(String json, Moshi moshi) throws IOException {

        // Reading this reference before setPlayer has run throws NullPointerException, and a
        // player that has been collected makes get() return null, so the alert is dropped.
        LanviraTvPlayer player = mPlayerWeakRef.get();
        if (player == null) {
            return;
        }

        JsonAdapter<AlertCommandJson> adapter = moshi.adapter(AlertCommandJson.class);
        AlertCommandJson alertJson = adapter.fromJson(json);
        if (alertJson == null) {
            return;
        }

        // dispatchCommand has already matched ALERT on this same JSON, so messages routed here
        // pass this check.
        if (alertJson.getCommand().equals(Command.ALERT)) {
            Alert alert = new Alert(player);
            alert.invoke(alertJson.getOptions());
        }
    }

}
