/*
 * Carries an organization's client id, client secret, username and password to and from JSON
 * through Moshi, which matches the snake_case keys in the @Json annotations rather than the Java
 * field names; the getters and setters read and write the fields with no checks.
 */
package tv.lanvira.player.network.models.device;

import com.squareup.moshi.Json;

/**
 * Sign-in credentials of the organization a device is assigned to.
 */
public class OrganizationJson {

    /**
     * Only the annotation value ties this field to the wire format, so renaming the field leaves
     * the JSON key unchanged.
     */
    @Json(name = "client_id")
    private String clientId;

    @Json(name = "client_secret")
    private String clientSecret;

    @Json(name = "username")
    private String username;

    @Json(name = "password")
    private String password;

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
