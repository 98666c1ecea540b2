package tv.lanvira.player.db.models.dbproxy;

import io.realm.RealmObject;

/**
 * Realm-stored OAuth tokens of the session; DeviceDao keeps at most one.
 */
public class AccessTokenProxy extends RealmObject {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Both tokens are stored as given, but only the access token has a getter.
     */
    public AccessTokenProxy(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    /**
     * Realm needs a no-argument constructor; it leaves both tokens null.
     */
    public AccessTokenProxy() {
    }
}
