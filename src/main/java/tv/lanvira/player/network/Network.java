/*
 * Convenience factory that builds a LanviraTvApiAuthenticator, always caching in the given
 * directory and turning on logging only when asked.
 */
package tv.lanvira.player.network;

import java.io.File;

public class Network {

    public static LanviraTvApiAuthenticator getAuthenticator(String baseUrl, File cacheDir, boolean enableLogging) {

        LanviraTvApiAuthenticatorImpl.Builder builder = new LanviraTvApiAuthenticatorImpl.Builder(baseUrl).enableCaching(cacheDir);

        if (enableLogging)
            builder.enableLogging();

        return builder.build();
    }
}
