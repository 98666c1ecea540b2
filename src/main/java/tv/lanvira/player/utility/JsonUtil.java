/*
 * Builds the small JSON bodies for playlist, playlist item, web item and download progress
 * payloads, using a fresh JSONObject on each call. Each method returns the serialized object, or
 * null after printing the stack trace if JSONException is thrown.
 */
package tv.lanvira.player.utility;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static String playlistIdJson(Integer playlistId) {
        JSONObject json;
        try {
            json = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null id yields "{}".
            json.put("playlist_id", playlistId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String playlistItemIdJson(Integer playlistItemId) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("playlist_item_id", playlistItemId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String webItemJson(Integer playlistItemId, String webUrl) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("playlist_item_id", playlistItemId);
            // A null webUrl drops the web_url key and leaves only the item id.
            json.put("web_url", webUrl);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * mediaId goes under "playlist_item_id" as a string, unlike the Integer ids in the other
     * payloads; percentage is the "progress" value.
     */
    public static String downloadStatusJson(String mediaId, Integer percentage) {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("playlist_item_id", mediaId);
            json.put("progress", percentage);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
