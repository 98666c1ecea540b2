package tv.lanvira.player.db.models.dbproxy;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;

/**
 * Realm-stored device with the content scheduled on it. It owns its content: delete() removes the
 * content together with the device.
 */
public class DeviceProxy extends RealmObject {
    /**
     * One row per deviceId. Realm does not allow a primary key to change once the object is
     * managed.
     */
    @PrimaryKey
    private String deviceId;
    private RealmList<ContentProxy> contentProxies;

    public String getDeviceId() {
        return deviceId;
    }

    public RealmList<ContentProxy> getContentProxies() {
        return contentProxies;
    }

    public void setContentProxies(RealmList<ContentProxy> contentProxies) {
        this.contentProxies = contentProxies;
    }

    public DeviceProxy(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Copies the given list into a new RealmList, as PlaylistProxy does.
     */
    public DeviceProxy(String deviceId, List<ContentProxy> contentProxies) {
        this.deviceId = deviceId;
        // The list is filled from the argument, so a null list throws here. An empty list gives a
        // device with no content.
        this.contentProxies = new RealmList<>();
        this.contentProxies.addAll(contentProxies);
    }

    public DeviceProxy() {
    }

    /**
     * Must run inside a write transaction on a managed object; deleteFromRealm stays last.
     */
    public void delete() {
        // Iterates a copy because deleting a ContentProxy also removes it from this managed list.
        // Walking the live list while it shrinks would skip entries.
        for (ContentProxy contentProxy : new ArrayList<>(contentProxies)) {
            contentProxy.delete();
        }
        // Once this call returns the object is invalid, so contentProxies can no longer be read.
        this.deleteFromRealm();
    }
}
