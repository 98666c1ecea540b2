/*
 * Describes a scheduling window, a named span from start to end plus optional repeat settings,
 * decoded by Moshi. Moshi has no built-in adapter for java.util.Date, so the Moshi instance
 * reading this class needs one added, and that adapter decides which date text is accepted. The
 * repeat settings are stored as raw strings and a count, so working out actual play times is done
 * by whatever reads them.
 */
package tv.lanvira.player.network.models.content;

import com.squareup.moshi.Json;

import java.util.Date;

public class ScheduleJson {

    @Json(name = "id")
    private Integer id;
    @Json(name = "name")
    private String name;
    /**
     * Date is mutable and getStart and getEnd return the stored instance, so a caller that changes
     * the returned Date changes this schedule.
     */
    @Json(name = "start")
    private Date start;
    @Json(name = "end")
    private Date end;
    @Json(name = "is_repeat")
    private Boolean isRepeat;
    @Json(name = "repeat_interval")
    private String repeatInterval;
    /**
     * Boxed Integer: null when the key is absent, which differs from a count sent as 0.
     */
    @Json(name = "repeat_end_after_count")
    private Integer repeatEndAfterCount;
    @Json(name = "repeat_day")
    private String repeatDay;
    @Json(name = "repeat_daily_timing")
    private String repeatDailyTiming;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Boolean getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(Boolean isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(String repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public Integer getRepeatEndAfterCount() {
        return repeatEndAfterCount;
    }

    public void setRepeatEndAfterCount(Integer repeatEndAfterCount) {
        this.repeatEndAfterCount = repeatEndAfterCount;
    }

    public String getRepeatDay() {
        return repeatDay;
    }

    public void setRepeatDay(String repeatDay) {
        this.repeatDay = repeatDay;
    }

    public String getRepeatDailyTiming() {
        return repeatDailyTiming;
    }

    public void setRepeatDailyTiming(String repeatDailyTiming) {
        this.repeatDailyTiming = repeatDailyTiming;
    }
}
