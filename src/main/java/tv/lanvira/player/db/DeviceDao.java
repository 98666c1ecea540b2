/*
 * Reactive access to the stored access token and device record. One-shot save, read and delete
 * calls return Observables, while the observe methods return Flowables for ongoing updates. Two
 * calls delete either all devices or all Realm data.
 */
package tv.lanvira.player.db;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import tv.lanvira.player.db.models.dbproxy.AccessTokenProxy;
import tv.lanvira.player.db.models.dbproxy.DeviceProxy;

public interface DeviceDao {

    Observable<Boolean> saveAccessToken(final AccessTokenProxy accessToken);

    Observable<AccessTokenProxy> getAccessToken();

    Flowable<AccessTokenProxy> observeAccessToken();

    Observable<DeviceProxy> getDeviceInfo();

    Flowable<DeviceProxy> observeDeviceInfo();

    Observable<DeviceProxy> saveDevice(final DeviceProxy deviceProxy);

    Observable<Boolean> deleteAllDevices();

    Observable<Boolean> deleteAllRealmData();
}
