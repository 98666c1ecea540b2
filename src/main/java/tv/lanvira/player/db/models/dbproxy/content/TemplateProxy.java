/*
 * Stores a template record with an int primary key and a name. Both fields are read and written
 * through the realmGet$/realmSet$ pair, so a managed proxy subclass can route the access to the
 * database. equals and hashCode cover both fields.
 */
package tv.lanvira.player.db.models.dbproxy.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.tv_lanvira_player_db_models_dbproxy_content_TemplateProxyRealmProxyInterface;

public class TemplateProxy extends RealmObject
implements tv_lanvira_player_db_models_dbproxy_content_TemplateProxyRealmProxyInterface
{
	//variables
	@PrimaryKey
	private int id;
	private String name;
	
	//init
	public TemplateProxy()
	{
		super();
		// Injecting the context first lets a managed proxy subclass work before any field is
		// touched.
		if (this instanceof RealmObjectProxy)
			((RealmObjectProxy) this).realm$injectObjectContext();
	}

	public TemplateProxy(int id, String name)
	{
		super();
		if (this instanceof RealmObjectProxy)
			((RealmObjectProxy) this).realm$injectObjectContext();
		realmSet$id(id);
		realmSet$name(name);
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
	
	public void delete()
	{
		deleteFromRealm();
	}

	//override methods
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		// getClass() makes a managed proxy and a plain instance with the same id and name unequal.
		if (o == null || getClass() != o.getClass())
			return false;

		TemplateProxy that = (TemplateProxy) o;

		if (realmGet$id() != that.realmGet$id())
			return false;
		return (realmGet$name() != null ? realmGet$name().equals(that.realmGet$name()) : that.realmGet$name() == null);

	}

	@Override
	public int hashCode()
	{
		int result = realmGet$id();
		// Example: id 5 with a null name gives 31 * 5 + 0 = 155.
		result = 31 * result + (realmGet$name() != null ? realmGet$name().hashCode() : 0);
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
	public void realmSet$id(int id) {
		this.id = id;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}
}
