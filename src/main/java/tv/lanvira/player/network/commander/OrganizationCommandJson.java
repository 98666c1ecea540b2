/*
 * Moshi-bound model of an organization assignment message, whose "options" object is read as the
 * organization to assign.
 */
package tv.lanvira.player.network.commander;

import com.squareup.moshi.Json;

import tv.lanvira.player.network.models.device.OrganizationJson;

public class OrganizationCommandJson {
    @Json(name = "command")
    private String command;
    /**
     * The JSON key is "options" even though the field holds an organization, so changing this name
     * breaks parsing of assignment messages.
     */
    @Json(name = "options")
    private OrganizationJson organizationJson;

    public String getCommand() {
        return command;
    }

    public OrganizationJson getOrganizationJson() {
        return organizationJson;
    }
}
