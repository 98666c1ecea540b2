/*
 * One binding id constant, _all = 0, which DataBinderMapperImpl maps back to its name.
 */
package tv.lanvira.player;

public class BR {
    public static final int _all = 0;
}
