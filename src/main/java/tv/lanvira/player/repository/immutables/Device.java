/*
 * Pairs a device id with its list of content and defines value equality over both, so two
 * instances built from the same data compare equal.
 */
package tv.lanvira.player.repository.immutables;

import java.util.List;
import java.util.Objects;

import tv.lanvira.player.repository.immutables.content.Content;

/**
 * The registered device and its content; equal when the id and every content are equal.
 */
public class Device {
    public final String deviceId;
    public final List<Content> content;

    public Device(String deviceId, List<Content> content) {
        this.deviceId = deviceId;
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Device that = (Device) o;
        // List equality is order-sensitive: the same contents in a different order make two
        // devices unequal.
        return Objects.equals(deviceId, that.deviceId) && Objects.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, content);
    }
}
