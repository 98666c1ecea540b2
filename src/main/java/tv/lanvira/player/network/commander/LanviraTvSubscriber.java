/*
 * Receiver for device-level events, namely requests to refresh the playlist and organization
 * assignments.
 */
package tv.lanvira.player.network.commander;

import tv.lanvira.player.network.models.device.OrganizationJson;

public interface LanviraTvSubscriber {
    void updatePlaylist();

    void assignOrganization(OrganizationJson organizationJson);
}
