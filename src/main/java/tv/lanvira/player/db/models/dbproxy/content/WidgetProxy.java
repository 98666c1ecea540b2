/*
 * Stores a widget record with an int primary key, a name, a numeric type, a type string and a url.
 * All five fields are accessed through realmGet$/realmSet$, so a managed proxy subclass can route
 * them to the database. PlaylistWidgetProxy.delete() calls delete() here before removing its own
 * record, and equals and hashCode cover all five fields.
 */
package tv.lanvira.player.db.models.dbproxy.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.tv_lanvira_player_db_models_dbproxy_content_WidgetProxyRealmProxyInterface;

public class WidgetProxy extends RealmObject
implements tv_lanvira_player_db_models_dbproxy_content_WidgetProxyRealmProxyInterface 
{
	//variables
	@PrimaryKey
	private int id;
	private String name;
	/**
	 * type and typeString are separate nullable fields; nothing here keeps them consistent, and
	 * equals checks each one on its own.
	 */
	private Integer type;
	private String typeString;
	private String url;
	
	
	//init
	public WidgetProxy(int id, String name, Integer type, String typeString, String url)
	{
		super();
		// The context must be injected before the setters below, which write through the proxy
		// when this is a managed instance.
		if (this instanceof RealmObjectProxy)
			((RealmObjectProxy) this).realm$injectObjectContext();
		realmSet$id(id);
		realmSet$name(name);
		realmSet$type(type);
		realmSet$typeString(typeString);
		realmSet$url(url);
	}
	
	/**
	 * Realm needs a public no-argument constructor; fields stay at 0 or null until they are set.
	 */
	public WidgetProxy()
	{
		super();
		if (this instanceof RealmObjectProxy)
			((RealmObjectProxy) this).realm$injectObjectContext();
	}
	
	/**
	 * Removes only this record; a PlaylistWidgetProxy linking to it is not deleted by this call.
	 */
	public void delete()
	{
		deleteFromRealm();
	}
	
	
	//getters and setters
	public int getId()
	{
		return realmGet$id();
	}
	
	public void setId(int id)
	{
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

	public Integer getType()
	{
		return realmGet$type();
	}

	
	public void setType(Integer type)
	{
		realmSet$type(type);
	}

	
	public String getTypeString()
	{
		return realmGet$typeString();
	}

	
	public void setTypeString(String typeString)
	{
		realmSet$typeString(typeString);
	}

	
	public String getUrl()
	{
		return realmGet$url();
	}

	
	public void setUrl(String url)
	{
		realmSet$url(url);
	}

	
	//overriden methods
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		WidgetProxy that = (WidgetProxy) o;

		if (realmGet$id() != that.realmGet$id())
			return false;
		// Each nullable field matches when both sides are null or when equals holds; a single null
		// against a value fails.
		if (realmGet$name() != null ? !realmGet$name().equals(that.realmGet$name()) : that.realmGet$name() != null)
			return false;
		if (realmGet$type() != null ? !realmGet$type().equals(that.realmGet$type()) : that.realmGet$type() != null)
			return false;
		if (realmGet$typeString() != null ? !realmGet$typeString().equals(that.realmGet$typeString()) : that.realmGet$typeString() != null)
			return false;
		return (realmGet$url() != null ? realmGet$url().equals(that.realmGet$url()) : that.realmGet$url() == null);
	}

	@Override
	public int hashCode()
	{
		// Example: id 1 with name, type, typeString and url all null gives 31^4 = 923521.
		int result = realmGet$id();
		result = 31 * result + (realmGet$name() != null ? realmGet$name().hashCode() : 0);
		result = 31 * result + (realmGet$type() != null ? realmGet$type().hashCode() : 0);
		result = 31 * result + (realmGet$typeString() != null ? realmGet$typeString().hashCode() : 0);
		result = 31 * result + (realmGet$url() != null ? realmGet$url().hashCode() : 0);
		return result;
	}

	@Override
	public int realmGet$id() {
		return id;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public Integer realmGet$type() {
		return type;
	}

	@Override
	public String realmGet$typeString() {
		return typeString;
	}

	@Override
	public String realmGet$url() {
		return url;
	}

	@Override
	public void realmSet$id(int id) {
		this.id = id;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public void realmSet$type(Integer type) {
		this.type = type;
	}

	@Override
	public void realmSet$typeString(String typeString) {
		this.typeString = typeString;
	}

	@Override
	public void realmSet$url(String url) {
		this.url = url;
	}
}
