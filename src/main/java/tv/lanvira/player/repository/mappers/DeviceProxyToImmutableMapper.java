/*
 * Builds the immutable Device from a stored DeviceProxy. It keeps the device id and hands the
 * content list to an injected mapper, so the content conversion can be shared or swapped.
 */
package tv.lanvira.player.repository.mappers;

import io.reactivex.functions.Function;

import java.util.List;

import tv.lanvira.player.db.models.dbproxy.DeviceProxy;
import tv.lanvira.player.db.models.dbproxy.content.ContentProxy;
import tv.lanvira.player.repository.immutables.Device;
import tv.lanvira.player.repository.immutables.content.Content;

public class DeviceProxyToImmutableMapper implements Function<DeviceProxy, Device> {

    private Function<List<ContentProxy>, List<Content>> mContentMapper;

    public DeviceProxyToImmutableMapper(Function<List<ContentProxy>, List<Content>> contentMapper) {
        this.mContentMapper = contentMapper;
    }

    @Override
    public Device apply(DeviceProxy deviceProxy) throws Exception {
        // Any exception from the content mapper propagates out of apply. When the injected mapper
        // is ContentProxyToImmutableMapper, a null content list becomes an empty one.
        return new Device(
                deviceProxy.getDeviceId(),
                mContentMapper.apply(deviceProxy.getContentProxies())
        );
    }
}
