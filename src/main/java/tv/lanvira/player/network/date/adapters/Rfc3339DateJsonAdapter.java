package tv.lanvira.player.network.date.adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Reads and writes dates as RFC 3339 strings through moshi-adapters' adapter; null stays null,
 * as the payloads leave optional dates empty.
 */
public class Rfc3339DateJsonAdapter extends JsonAdapter<Date> {

    /**
     * nullSafe() lets a JSON null read as null and a null Date write as null. The bare delegate
     * would fail on both.
     */
    private final JsonAdapter<Date> mDelegate = new com.squareup.moshi.adapters.Rfc3339DateJsonAdapter().nullSafe();

    @Override
    public Date fromJson(JsonReader reader) throws IOException {
        // A string that is not RFC 3339 makes the delegate throw rather than return null.
        return mDelegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, Date value) throws IOException {
        mDelegate.toJson(writer, value);
    }
}
