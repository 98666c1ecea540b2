/*
 * Configures Glide for the app with a large internal disk cache and an OkHttp client that replaces
 * Glide's default URL loader. Each network response passes through an interceptor that wraps its
 * body in ProgressResponseBody, which counts bytes as Glide reads them and calls
 * ProgressListener.update. In the registered client the listener is a new
 * DispatchingProgressListener for each response. It forwards percentages that are multiples of ten
 * to one DownloadProgressListener, which is held in a static weak reference set through
 * setDownloadProgressListener. The item id comes from the request's fileId header, and requests
 * without that header are not reported.
 */
package tv.lanvira.player.contentdisplay.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import timber.log.Timber;

import tv.lanvira.player.contentdisplay.DownloadProgressListener;

@GlideModule
public class LanviraTvPlayerApplicationGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The cache sits in the app's internal cache directory with a size limit of
        // Integer.MAX_VALUE - 7 = 2,147,483,640 bytes, so Glide's LRU disk cache only evicts
        // entries past about 2 GiB.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, Integer.MAX_VALUE - 7));
    }

    /**
     * Builds a client whose interceptor logs progress through Timber instead of forwarding it. Its
     * one listener instance, and so its previousProgress, is shared by every response this client
     * handles.
     */
    private static OkHttpClient getUnsafeOkHttpClient() throws NoSuchAlgorithmException, KeyManagementException {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        ProgressListener progressListener = new ProgressListener() {

            private int previousProgress = 0;

            @Override
            public void update(String itemId, long bytesRead, long contentLength, boolean done) {
                // An empty body or one of unknown length (-1) has no percentage.
                if (contentLength <= 0) {
                    return;
                }
                // Example: 250 of 1000 bytes gives (250 * 100) / 1000 = 25. Multiplying before
                // dividing keeps the integer result exact, and the product is a long.
                int progress = (int) ((bytesRead * 100) / contentLength);

                // The closing read has done set and adds no bytes, so it is not logged.
                if (progress != previousProgress && itemId != null && !done) {
                    Timber.d("Download percentage = " + progress + " for itemId: " + itemId);
                }
                // This is updated on every call, so a percentage that repeats over several reads
                // is logged once.
                previousProgress = progress;
            }
        };

        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Timber.d("Interceptor called");
                Request request = chain.request();

                // The body is wrapped after proceed, so bytes are counted later, as Glide consumes
                // the stream, not inside the interceptor.
                Response originalResponse = chain.proceed(request);

                // This is null when the request has no fileId header, and the listeners then skip
                // reporting.
                String fileId = request.headers().get("fileId");

                Timber.d("Request: " + request.toString() + " Header: " + " " + request.headers().get("fileId"));

                // Only the body is swapped; the status and headers of the original response pass
                // through unchanged.
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(fileId, originalResponse.body(), progressListener))
                        .build();
            }
        });

        return builder.build();
    }


    /**
     * This is the client installed by registerComponents. As a network interceptor it runs only
     * for responses fetched over the network, including each redirect hop.
     */
    private static OkHttpClient getSafeHttpClient() throws NoSuchAlgorithmException, KeyManagementException {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Timber.d("Interceptor called");
                Request request = chain.request();

                Response originalResponse = chain.proceed(request);

                String fileId = request.headers().get("fileId");

                Timber.d("Request: " + request.toString() + " Header: " + " " + request.headers().get("fileId"));

                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(fileId, originalResponse.body(), new DispatchingProgressListener()))
                        .build();
            }
        });

        return builder.build();
    }


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        try {
            // replace removes Glide's default GlideUrl-to-InputStream loader, so URL loads go
            // through this OkHttp client. If building the client throws, the catch only logs it
            // and the default loader stays in place.
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(getSafeHttpClient()));
            Timber.d("Registering progress listener to glide");
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Timber.e(e);
        }
    }

    /**
     * This sets the static weak reference shared by all dispatchers, and a later call replaces the
     * earlier listener. The caller must keep its own strong reference, or callbacks stop once the
     * listener is garbage collected.
     */
    public static void setDownloadProgressListener(DownloadProgressListener listener) {
        DispatchingProgressListener.setListener(listener);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also scanning AndroidManifest.xml for module
        // declarations.
        return false;
    }

    /**
     * An interface that can receive callbacks about the progress of a network request.
     */
    public interface ProgressListener {
        /**
         * The request progress callback.
         *
         * @param bytesRead     The number of bytes read so far from the network.
         * @param contentLength The length of the content in bytes, or -1 if not known.
         * @param done          True if the read has completed, false otherwise.
         */
        void update(String itemId, long bytesRead, long contentLength, boolean done);
    }

    private static class DispatchingProgressListener implements ProgressListener {

        /**
         * This is static, so one target serves every dispatcher instance. It stays null until
         * setListener is first called, and the checks in update handle that case.
         */
        private static WeakReference<DownloadProgressListener> mListener;

        private int previousProgress = 0;

        static void setListener(DownloadProgressListener listener) {
            LanviraTvPlayerApplicationGlideModule.DispatchingProgressListener.mListener = new WeakReference<>(listener);
        }

        @Override
        public void update(String itemId, long bytesRead, long contentLength, boolean done) {
            // An empty body or one of unknown length (-1) has no percentage and is not reported.
            if (contentLength <= 0) {
                return;
            }
            int progress = (int) ((bytesRead * 100) / contentLength);

            // A report is sent only when the percentage changed and is a multiple of ten. With
            // 1000 bytes, a read ending at 200 reports 20, but a jump from 8 to 13 reports
            // nothing. 0 is not reported because previousProgress starts at 0, and 100 comes from
            // the read that delivers the last bytes.
            if (progress != previousProgress && progress % 10 == 0 && itemId != null && !done) {
                if (mListener != null) {
                    DownloadProgressListener listener = mListener.get();
                    if (listener != null) {
                        listener.onProgress(itemId, progress);
                    }
                }

            }
            previousProgress = progress;
        }
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final String itemId;

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        /**
         * Created lazily by source() and kept, so repeated calls share one stream and one running
         * byte count.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(String itemId, ResponseBody responseBody, ProgressListener progressListener) {
            this.itemId = itemId;
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            // This can be -1 when the length is unknown, and both listeners then skip the update.
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // The count is held per wrapping source, and so per response body.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // contentLength is read from the wrapped body on each call. done is true only
                    // for the -1 read that ends the stream.
                    progressListener.update(itemId, totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
