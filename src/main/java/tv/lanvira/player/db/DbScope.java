/*
 * Scope annotation: bindings marked with it are created once per DatabaseComponent.
 */
package tv.lanvira.player.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface DbScope {
}
