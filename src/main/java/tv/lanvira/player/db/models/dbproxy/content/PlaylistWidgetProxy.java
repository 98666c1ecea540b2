/*
 * Stores a playlist entry as a database record keyed by an int id that links to one WidgetProxy.
 * Every getter and setter forwards to a realmGet$ or realmSet$ method, so a managed proxy subclass
 * can route the access to the database. delete() removes the linked widget and then the entry
 * itself.
 */
package tv.lanvira.player.db.models.dbproxy.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.tv_lanvira_player_db_models_dbproxy_content_PlaylistWidgetProxyRealmProxyInterface;

public class PlaylistWidgetProxy extends RealmObject
implements tv_lanvira_player_db_models_dbproxy_content_PlaylistWidgetProxyRealmProxyInterface 
{
	//variables
	@PrimaryKey
	private int id;
	/**
	 * Link to the widget record; delete() expects it to be non-null.
	 */
	private WidgetProxy widget;
	
	
	
	//init
	public PlaylistWidgetProxy(int id, WidgetProxy widget)
	{
		super();
		if (this instanceof RealmObjectProxy)
			((RealmObjectProxy) this).realm$injectObjectContext();
		realmSet$id(id);
		realmSet$widget(widget);
	}
	
	public PlaylistWidgetProxy()
	{
		super();
		if (this instanceof RealmObjectProxy)
			((RealmObjectProxy) this).realm$injectObjectContext();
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

	
	public WidgetProxy getWidgetProxy()
	{
		return realmGet$widget();
	}

	
	public void setWidgetProxy(WidgetProxy widget)
	{
		realmSet$widget(widget);
	}

	//override methods
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		// getClass() is used rather than instanceof, so a managed proxy and a plain instance
		// holding the same values never compare equal.
		if (o == null || getClass() != o.getClass())
			return false;

		PlaylistWidgetProxy that = (PlaylistWidgetProxy) o;

		if (realmGet$id() != that.realmGet$id())
			return false;
		return (realmGet$widget() != null ? realmGet$widget().equals(that.realmGet$widget()) : that.realmGet$widget() == null);

	}

	@Override
	public int hashCode()
	{
		int result = realmGet$id();
		// Example: id 3 with no widget gives 31 * 3 + 0 = 93.
		result = 31 * result + (realmGet$widget() != null ? realmGet$widget().hashCode() : 0);
		return result;
	}

	@Override
	public int realmGet$id()
	{
		return id;
	}

	@Override
	public WidgetProxy realmGet$widget()
	{
		return widget;
	}

	@Override
	public void realmSet$id(int id)
	{
		this.id = id;
	}

	@Override
	public void realmSet$widget(WidgetProxy widget)
	{
		this.widget = widget;
	}
	
	public void delete()
	{
		// The widget is read and deleted first, because once this record is removed from the
		// database its fields can no longer be read.
		realmGet$widget().delete();
		deleteFromRealm();
	}
}
