package tv.lanvira.player.contentdisplay.image;

import android.net.Uri;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

import java.net.URL;

/**
 * Glide URL whose cache key is the URL without its query string rather than the full URL.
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
        // Two URLs for one file, such as different query strings for "a/clip.mp4", share one
        // cache entry, while files of one name in different folders do not. A path that names no
        // file keeps the whole URL, as only the query tells such files apart.
        Uri uri = Uri.parse(toStringUrl());
        String path = uri.getPath();
        if (path != null && !path.isEmpty() && !path.endsWith("/")) {
            return uri.buildUpon().clearQuery().build().toString();
        }

        return super.getCacheKey();
    }
}
