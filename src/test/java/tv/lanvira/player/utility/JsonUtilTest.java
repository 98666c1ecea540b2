package tv.lanvira.player.utility;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void downloadProgressCarriesItemIdAsStringAndProgress() throws Exception {
        JSONObject json = new JSONObject(JsonUtil.downloadStatusJson("12", 40));
        assertEquals("12", json.get("playlist_item_id"));
        assertEquals(40, json.getInt("progress"));
    }
}
