package tv.lanvira.player.contentdisplay.image;

import android.webkit.URLUtil;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

import java.net.URL;

/**
 * Glide URL whose cache key is the file name guessed from the URL rather than the full URL.
 */
public class GlideFileKeyUrl extends GlideUrl {
    public GlideFileKeyUrl(URL url) {
        super(url);
    }

    public GlideFileKeyUrl(String url) {
        super(url);
    }

    public GlideFileKeyUrl(URL url, Headers headers) {
        super(url, headers);
    }

    public GlideFileKeyUrl(String url, Headers headers) {
        super(url, headers);
    }

    @Override
    public String getCacheKey() {
        // Two URLs that end in the same file name, such as different query strings for
        // "a/clip.mp4", share one cache entry.
        String filename = URLUtil.guessFileName(toStringUrl(), null, null);
        if (filename != null) {
            return filename;
        }

        return super.getCacheKey();
    }
}
