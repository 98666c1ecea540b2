/*
 * Empty class with no fields, methods or behaviour.
 */
package tv.lanvira.player;

public class DataBindingInfo {
}
