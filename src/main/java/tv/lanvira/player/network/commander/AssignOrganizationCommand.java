/*
 * Command that takes the organization out of a parsed DEVICE_ORG_ASSIGN message and passes it to
 * the subscriber's assignOrganization.
 */
package tv.lanvira.player.network.commander;

import tv.lanvira.player.network.models.device.OrganizationJson;

public class AssignOrganizationCommand implements Command<OrganizationCommandJson> {
    private LanviraTvSubscriber mSubscriber;

    public AssignOrganizationCommand(LanviraTvSubscriber subscriber) {
        mSubscriber = subscriber;
    }

    @Override
    public void invoke(OrganizationCommandJson t) {
        // This value comes from the message's "options" key, so a message without that key passes
        // null to the subscriber.
        OrganizationJson orgToAssign = t.getOrganizationJson();
        mSubscriber.assignOrganization(orgToAssign);
    }
}
