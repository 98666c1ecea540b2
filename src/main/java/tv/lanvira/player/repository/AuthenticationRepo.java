/*
 * Declares the operations for device registration, session creation from OAuth credentials, wiping
 * stored data, and saving and reading organization credentials through a Context;
 * AuthRepositoryImpl implements them.
 */
package tv.lanvira.player.repository;

import android.content.Context;

import io.reactivex.Observable;

import tv.lanvira.player.network.models.device.OrganizationJson;
import tv.lanvira.player.repository.immutables.Device;

public interface AuthenticationRepo extends Repo {

    Observable<Device> registerDevice();

    Observable<SessionRepo> createSession(String grantType, String clientId, String clientSecret,
                                          String username, String password);

    void deleteAll(Context context);

    void saveOrganizationData(Context context, OrganizationJson organizationJson);

    OrganizationJson getOrganizationData(Context context);
}
