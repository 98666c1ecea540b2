/*
 * Holds one schedule record: an int primary key, a name, start and end dates, and optional repeat
 * settings, each kept in a nullable field. Every getter and setter forwards to a realmGet$ or
 * realmSet$ method, so a managed proxy subclass can route the access to the database. The full
 * constructor fills all fields through those same setters. equals and hashCode cover every field,
 * so two objects are equal only when all nine values match.
 */
package tv.lanvira.player.db.models.dbproxy.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.tv_lanvira_player_db_models_dbproxy_content_ScheduleProxyRealmProxyInterface;

import java.util.Date;

public class ScheduleProxy extends RealmObject
implements tv_lanvira_player_db_models_dbproxy_content_ScheduleProxyRealmProxyInterface 
{
	//variables
	@PrimaryKey
	private int id;
	private String name;
	private Date start;
	private Date end;
	private String repeatInterval;

	/**
	 * Boxed Integer and Boolean fields can hold null, unlike the int id, and equals and hashCode
	 * treat null as a value of its own.
	 */
	private Integer repeatEndAfterCount;
	private String repeatDay;

	private String repeatDailyTiming;
	
	private Boolean isRepeat;
	
	//init
	public ScheduleProxy(int id, String name, Date start, Date end, Boolean isRepeat, String repeatInterval, Integer repeatEndAfterCount, String repeatDay, String repeatDailyTiming)
	{
		super();
		// The context is injected before any realmSet$ call, so on a managed proxy subclass the
		// setters below already have a context to write to.
		if (this instanceof RealmObjectProxy)
			((RealmObjectProxy) this).realm$injectObjectContext();
		realmSet$id(id);
		realmSet$name(name);
		realmSet$start(start);
		realmSet$end(end);

		// Repeat settings are stored exactly as given; none are checked against start, end or each
		// other.
		realmSet$isRepeat(isRepeat);
		realmSet$repeatInterval(repeatInterval);
		realmSet$repeatEndAfterCount(repeatEndAfterCount);
		realmSet$repeatDay(repeatDay);
		realmSet$repeatDailyTiming(repeatDailyTiming);

	}
	
	/**
	 * Realm requires a public no-argument constructor; fields stay at 0 or null until the setters
	 * fill them.
	 */
	public ScheduleProxy()
	{
		super();
		if (this instanceof RealmObjectProxy)
			((RealmObjectProxy) this).realm$injectObjectContext();
	}

	/**
	 * deleteFromRealm works only on a managed instance, and afterwards this object's fields can no
	 * longer be read.
	 */
	public void delete()
	{
		deleteFromRealm();
	}
	
	//getters and setters

	public Integer getId()
	{
		// The int key is boxed to Integer on the way out.
		return realmGet$id();
	}

	
	public void setId(Integer id)
	{
		// The Integer is unboxed into the int key, so passing null throws a NullPointerException.
		realmSet$id(id);
	}

	
	public String getName()
	{
		return realmGet$name();
	}

	
	public void setName(String name)
	{
		realmSet$name(name);
	}

	
	public Date getStart()
	{
		return realmGet$start();
	}

	
	public void setStart(Date start)
	{
		realmSet$start(start);
	}

	
	public Date getEnd()
	{
		return realmGet$end();
	}

	
	public void setEnd(Date end)
	{
		realmSet$end(end);
	}

	public Boolean getRepeat ()
	{
		// May return null, which callers must handle apart from false.
		return realmGet$isRepeat();
	}

	public void setRepeat(Boolean isRepeat)
	{
		realmSet$isRepeat(isRepeat);
	}

	public String getRepeatInterval()
	{
		return realmGet$repeatInterval();
	}

	public void setRepeatInterval(String repeatInterval)
	{
		realmSet$repeatInterval(repeatInterval);
	}

	public Integer getRepeatEndAfterCount()
	{
		return realmGet$repeatEndAfterCount();
	}

	public void setRepeatEndAfterCount(Integer repeatEndAfterCount)
	{
		realmSet$repeatEndAfterCount(repeatEndAfterCount);
	}

	public String getRepeatDay() {
		return realmGet$repeatDay();
	}

	public void setRepeatDay(String repeatDay) {
		realmSet$repeatDay(repeatDay);
	}

	public String getRepeatDailyTiming() {
		return realmGet$repeatDailyTiming();
	}

	public void setRepeatDailyTiming(String repeatDailyTiming) {
		realmSet$repeatDailyTiming(repeatDailyTiming);
	}

	//overriden methods

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ScheduleProxy that = (ScheduleProxy) o;

		// id is compared as a primitive; every other field is compared null-safely, so two nulls
		// match but a null against a value does not.
		if (realmGet$id() != that.realmGet$id())
			return false;
		if (realmGet$name() != null ? !realmGet$name().equals(that.realmGet$name()) : that.realmGet$name() != null)
			return false;
		// Date.equals compares the millisecond instant, so the same moment held in two separate
		// Date objects matches.
		if (realmGet$start() != null ? !realmGet$start().equals(that.realmGet$start()) : that.realmGet$start() != null)
			return false;
		if (realmGet$end() != null ? !realmGet$end().equals(that.realmGet$end()) : that.realmGet$end() != null)
			return false;
		if (realmGet$isRepeat() != null ? !realmGet$isRepeat().equals(that.realmGet$isRepeat()) : that.realmGet$isRepeat() != null)
			return false;
		if (realmGet$repeatInterval() != null ? !realmGet$repeatInterval().equals(that.realmGet$repeatInterval()) : that.realmGet$repeatInterval() != null)
			return false;
		if (realmGet$repeatEndAfterCount() != null ? !realmGet$repeatEndAfterCount().equals(that.realmGet$repeatEndAfterCount()) : that.realmGet$repeatEndAfterCount() != null)
			return false;
		if (realmGet$repeatDay() != null ? !realmGet$repeatDay().equals(that.realmGet$repeatDay()) : that.realmGet$repeatDay() != null)
			return false;
		return (realmGet$repeatDailyTiming() != null ? realmGet$repeatDailyTiming().equals(that.realmGet$repeatDailyTiming()) : that.realmGet$repeatDailyTiming() == null);

	}

	@Override
	public int hashCode()
	{
		// Example: id 1 with all eight other fields null gives 31^8 = 852891037441, which wraps in
		// int arithmetic to -1807454463.
		int result = realmGet$id();
		result = 31 * result + (realmGet$name() != null ? realmGet$name().hashCode() : 0);
		result = 31 * result + (realmGet$start() != null ? realmGet$start().hashCode() : 0);
		result = 31 * result + (realmGet$end() != null ? realmGet$end().hashCode() : 0);
		result = 31 * result + (realmGet$isRepeat() != null ? realmGet$isRepeat().hashCode() : 0);
		result = 31 * result + (realmGet$repeatInterval() != null ? realmGet$repeatInterval().hashCode() : 0);
		result = 31 * result + (realmGet$repeatEndAfterCount() != null ? realmGet$repeatEndAfterCount().hashCode() : 0);
		result = 31 * result + (realmGet$repeatDay() != null ? realmGet$repeatDay().hashCode() : 0);
		result = 31 * result + (realmGet$repeatDailyTiming() != null ? realmGet$repeatDailyTiming().hashCode() : 0);
		return result;
	}

	@Override
	public Date realmGet$end()
	{
		return end;
	}

	@Override
	public int realmGet$id()
	{
		return id;
	}

	@Override
	public Boolean realmGet$isRepeat()
	{
		return isRepeat;
	}

	@Override
	public String realmGet$name()
	{
		return name;
	}

	@Override
	public String realmGet$repeatDailyTiming()
	{
		return repeatDailyTiming;
	}

	@Override
	public String realmGet$repeatDay() {
		return repeatDay;
	}

	@Override
	public Integer realmGet$repeatEndAfterCount() {
		return repeatEndAfterCount;
	}

	@Override
	public String realmGet$repeatInterval() {
		return repeatInterval;
	}

	@Override
	public Date realmGet$start() {
		return start;
	}

	@Override
	public void realmSet$end(Date end) {
		this.end = end;
	}

	@Override
	public void realmSet$id(int id) {
		this.id = id;
	}

	@Override
	public void realmSet$isRepeat(Boolean isRepeat) {
		this.isRepeat = isRepeat;
	}

	@Override
	public void realmSet$name(String name)
	{
		this.name = name;
	}

	@Override
	public void realmSet$repeatDailyTiming(String repeatDailyTiming)
	{
		this.repeatDailyTiming = repeatDailyTiming;
	}

	@Override
	public void realmSet$repeatDay(String repeatDay)
	{
		this.repeatDay = repeatDay;
	}

	@Override
	public void realmSet$repeatEndAfterCount(Integer repeatEndAfterCount) {
		this.repeatEndAfterCount = repeatEndAfterCount;
	}

	@Override
	public void realmSet$repeatInterval(String repeatInterval)
	{
		this.repeatInterval = repeatInterval;
	}

	@Override
	public void realmSet$start(Date start)
	{
		this.start = start;
	}
}
