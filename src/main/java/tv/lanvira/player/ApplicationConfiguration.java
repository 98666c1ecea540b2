/*
 * Immutable holder for the settings given at construction: an entry URL, a grant type, a client id
 * and secret, an incremental value, and a username and password. All fields are public and final
 * and are set once without checks, so nulls stay as passed.
 */
package tv.lanvira.player;

public class ApplicationConfiguration {

    public final String mEntryUrl;
    public final String mGrantType;
    public final String mClientId;
    public final String mClientSecret;
    public final String mIncremental;
    public final String mUsername;
    public final String mPassword;

    public ApplicationConfiguration(
            String entryUrl,
            String grantType,
            String clientId,
            String clientSecret,
            String incremental,
            String username,
            String password) {
        super();
        this.mEntryUrl = entryUrl;
        this.mGrantType = grantType;
        this.mClientId = clientId;
        this.mClientSecret = clientSecret;
        this.mIncremental = incremental;
        this.mUsername = username;
        this.mPassword = password;
    }
}
