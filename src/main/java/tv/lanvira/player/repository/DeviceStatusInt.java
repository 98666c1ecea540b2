/*
 * Source-retained annotation with no members; it is dropped at compilation.
 */
package tv.lanvira.player.repository;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DeviceStatusInt {
}
