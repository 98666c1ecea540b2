/*
 * Builds the JSON body of a password-grant token request: the caller supplies all five values
 * through the constructor, and Moshi writes each field under the snake_case key named in its @Json
 * annotation.
 */
package tv.lanvira.player.network.models.oauth;

import com.squareup.moshi.Json;

/**
 * Body of a password-grant token request.
 */
public class OAuthRequest {

    /**
     * The grant type is whatever string the caller passes; nothing here fixes or checks its value.
     */
    @Json(name = "grant_type")
    private String grantType;
    @Json(name = "client_id")
    private String clientId;
    @Json(name = "client_secret")
    private String clientSecret;
    @Json(name = "username")
    private String username;
    @Json(name = "password")
    private String password;

    /**
     * All five parameters are Strings, so swapped arguments still compile; call sites must pass
     * grant type, client id, client secret, username, then password.
     */
    public OAuthRequest(String grantType, String clientId, String clientSecret, String username, String password) {
        this.grantType = grantType;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.username = username;
        this.password = password;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
