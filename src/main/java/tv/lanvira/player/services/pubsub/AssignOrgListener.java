/*
 * Callback that receives the new session once an organization is assigned, or the error if that
 * fails.
 */
package tv.lanvira.player.services.pubsub;

import tv.lanvira.player.repository.SessionRepo;

public interface AssignOrgListener {
    void onOrganizationAssigned(SessionRepo newSession);

    void onError(Throwable throwable);
}
