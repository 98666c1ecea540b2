/*
 * Holds a schedule as immutable fields with value equality and Parcel transport, plus
 * checkRepeatDay, which matches the current weekday against the repeatDay text at call time; start
 * and end travel through a Parcel as epoch milliseconds or null because Date has no Parcel form.
 */
package tv.lanvira.player.repository.immutables.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * When a content plays: once from start, or repeated daily or weekly until end. repeatDay lists the
 * weekdays by English name, e.g. "monday,wednesday" (case and separators don't matter; "Mon" works too).
 */
public class Schedule implements Parcelable {
    public final int id;
    public final String name;
    /**
     * Both bounds may be null; the Parcel code writes and reads each one as a nullable Long.
     */
    public final Date start;
    public final Date end;
    public final Boolean isRepeat;
    public final String repeatInterval;
    public final Integer repeatEndAfterCount;
    public final String repeatDay;
    public final String repeatDailyTiming;

    public Schedule(int id, String name, Date start, Date end, Boolean isRepeat, String repeatInterval,
                    Integer repeatEndAfterCount, String repeatDay, String repeatDailyTiming) {
        this.id = id;
        this.name = name;
        this.start = start;
        this.end = end;
        this.isRepeat = isRepeat;
        this.repeatInterval = repeatInterval;
        this.repeatEndAfterCount = repeatEndAfterCount;
        this.repeatDay = repeatDay;
        this.repeatDailyTiming = repeatDailyTiming;
    }

    /**
     * True when today (device time zone) is one of the repeat days.
     */
    public boolean checkRepeatDay() {
        // With no repeat days the schedule never matches by weekday.
        if (repeatDay == null)
            return false;
        // Formats the current instant with EEEE in English, e.g. "Wednesday", then lowercases it;
        // the default time zone used by SimpleDateFormat decides which day it is near midnight.
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).toLowerCase(Locale.ENGLISH);
        // Splitting on runs of non-letters after lowercasing turns "Mon, WED" into "mon" and
        // "wed"; a leading separator yields an empty first token.
        for (String day : repeatDay.toLowerCase(Locale.ENGLISH).split("[^a-z]+")) {
            // A token counts only if it has three or more letters and is a prefix of today's name:
            // on a Wednesday "wed" and "wednesday" match, while the empty token, "we" and
            // "wednesdays" do not.
            if (day.length() >= 3 && today.startsWith(day))
                return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Schedule that = (Schedule) o;
        // Compares start and end through Date.equals, by millisecond value, so parcelled copies
        // equal their originals.
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(start, that.start)
                && Objects.equals(end, that.end) && Objects.equals(isRepeat, that.isRepeat)
                && Objects.equals(repeatInterval, that.repeatInterval)
                && Objects.equals(repeatEndAfterCount, that.repeatEndAfterCount)
                && Objects.equals(repeatDay, that.repeatDay)
                && Objects.equals(repeatDailyTiming, that.repeatDailyTiming);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, start, end, isRepeat, repeatInterval, repeatEndAfterCount, repeatDay,
                repeatDailyTiming);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // Writes null or the epoch milliseconds: a start of new Date(5000) goes out as 5000L and
        // comes back as new Date(5000).
        dest.writeValue(start == null ? null : start.getTime());
        dest.writeValue(end == null ? null : end.getTime());
        dest.writeValue(isRepeat);
        dest.writeString(repeatInterval);
        dest.writeValue(repeatEndAfterCount);
        dest.writeString(repeatDay);
        dest.writeString(repeatDailyTiming);
    }

    /**
     * Reads the fields in exactly the write order, unwrapping the two dates from nullable Longs
     * before building each Date.
     */
    protected Schedule(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        Long startTime = (Long) in.readValue(Long.class.getClassLoader());
        this.start = startTime == null ? null : new Date(startTime);
        Long endTime = (Long) in.readValue(Long.class.getClassLoader());
        this.end = endTime == null ? null : new Date(endTime);
        this.isRepeat = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.repeatInterval = in.readString();
        this.repeatEndAfterCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.repeatDay = in.readString();
        this.repeatDailyTiming = in.readString();
    }

    public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
}
