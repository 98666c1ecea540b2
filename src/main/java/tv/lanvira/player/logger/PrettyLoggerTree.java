/*
 * Timber tree that hands every log call, at any priority and with its throwable, unchanged to
 * com.orhanobut.logger.Logger.
 */
package tv.lanvira.player.logger;

import timber.log.Timber;

@SuppressWarnings("ALL")
public class PrettyLoggerTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        com.orhanobut.logger.Logger.log(priority, tag, message, t);
    }
}
