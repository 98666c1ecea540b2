/*
 * Checked exception for time-sync failures, with the four standard Exception constructors.
 */
package com.jalridor.timesyncer;

public class TimeSyncException extends Exception {
    public TimeSyncException() {
    }

    public TimeSyncException(String message) {
        super(message);
    }

    public TimeSyncException(String message, Throwable cause) {
        super(message, cause);
    }

    public TimeSyncException(Throwable cause) {
        super(cause);
    }
}
