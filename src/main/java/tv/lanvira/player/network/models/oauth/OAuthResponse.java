/*
 * Holds the access and refresh tokens that Moshi reads from a token response by their snake_case
 * keys; a key missing from the JSON leaves its field null.
 */
package tv.lanvira.player.network.models.oauth;

import com.squareup.moshi.Json;

/**
 * Tokens issued by the token endpoint.
 */
public class OAuthResponse {

    @Json(name = "access_token")
    private String accessToken;
    @Json(name = "refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
