/*
 * Builds the JSON body for exchanging a refresh token, taking the grant type, client credentials
 * and refresh token in one constructor call and writing them under the snake_case keys named by
 * @Json.
 */
package tv.lanvira.player.network.models.oauth;

import com.squareup.moshi.Json;

/**
 * Body of a refresh-token grant request.
 */
public class OauthRefreshTokenRequest {

    @Json(name = "grant_type")
    private String grantType;
    @Json(name = "client_id")
    private String clientId;
    @Json(name = "client_secret")
    private String clientSecret;
    @Json(name = "refresh_token")
    private String refreshToken;

    /**
     * Four String parameters in a row mean the compiler won't catch two that are swapped, so pass
     * grant type, client id, client secret, then the refresh token.
     */
    public OauthRefreshTokenRequest(String grantType, String clientId, String clientSecret, String refreshToken) {
        this.grantType = grantType;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.refreshToken = refreshToken;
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

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
