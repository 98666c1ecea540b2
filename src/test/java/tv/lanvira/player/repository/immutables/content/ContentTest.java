package tv.lanvira.player.repository.immutables.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    private static Schedule weekly(String repeatDay) {
        return new Schedule(3, "s", new Date(1000), null, true, "weekly", 2, repeatDay, null);
    }

    @Test
    public void contentSurvivesParcelWithNestedObjectsAndNulls() {
        ContentFile file = new ContentFile(7, "a.mp4", "mp4", 1234L, "video", 2, null, "https://x/a.mp4");
        PlaylistItem video = new PlaylistItem(11, 1, file, null, 10L, null, null, "file", 1, new Date(5000), null);
        PlaylistItem web = new PlaylistItem(12, 2, null, "https://x/page", null, "https://x/t", 30L, "web", 2, null, null);
        PlaylistTemplate template = new PlaylistTemplate(4, true, "logo.png", new Template(2, "split"), "#000",
                null, null, "montserrat", "https://x/rss", "#111", "#fff", null, null, "5");
        Playlist playlist = new Playlist(9, "p", Arrays.asList(video, web), template,
                Collections.singletonList(new PlaylistWidget(5, new Widget(6, "clock", 1, "clock", null))),
                null, 20L, "Go", 2, null, null, false);
        Content content = new Content(1, playlist, weekly("mon"), "dev", null);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(content, 0);
        parcel.setDataPosition(0);
        Content back = parcel.readParcelable(Content.class.getClassLoader());
        parcel.recycle();

        assertEquals(content, back);
        assertEquals(2, back.playlist.playlistTemplate.template.id);
        assertEquals(Long.valueOf(1234L), back.playlist.items.get(0).file.size);
        assertNotEquals(content, new Content(1, playlist, weekly("tue"), "dev", null));
    }

    @Test
    public void repeatDayMatchesTodayByNameOrAbbreviation() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        String other = DAYS[(today + 3) % 7];
        assertTrue(weekly(other + "," + DAYS[today]).checkRepeatDay());
        assertTrue(weekly(other.substring(0, 3) + ", " + DAYS[today].substring(0, 3).toUpperCase()).checkRepeatDay());
        assertFalse(weekly(other).checkRepeatDay());
        assertFalse(weekly(null).checkRepeatDay());
    }
}
