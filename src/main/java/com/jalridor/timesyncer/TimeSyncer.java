/*
 * Keeps an offset between the device clock and an NTP server's time. It converts in both
 * directions with that offset. syncTime returns a cold Observable, so each subscription runs one
 * blocking query with a 25-second timeout. The offset stays 0 until a query succeeds, and errors
 * leave it unchanged.
 */
package com.jalridor.timesyncer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Calendar;

public class TimeSyncer {

    private SntpClient client;
    private static final String NTP_HOST = "0.us.pool.ntp.org";
    private static final int TIMEOUT = 25000;
    private long timeOffset = 0;

    public TimeSyncer() {
        client = new SntpClient();
    }

    public TimeSyncer(SntpClient client) {
        this.client = client;
    }

    public long getCurrentTimeInMillis() {
        return System.currentTimeMillis() + timeOffset;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public Observable<Long> syncTime() {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                long before = Calendar.getInstance().getTimeInMillis();
                try {
                    client.requestTime(NTP_HOST, TIMEOUT);
                    // Example: if getNtpTime minus getNtpTimeReference gives 1,000,500 and before
                    // is 1,000,000, the offset is 500. getCurrentTimeInMillis then adds 500 and
                    // getTimeOnDevice subtracts it.
                    timeOffset = client.getNtpTime() - client.getNtpTimeReference() - before;
                    e.onNext(timeOffset);
                    e.onComplete();
                } catch (Throwable throwable) {
                    // Any Throwable from the client, including the timeout, goes to the
                    // subscriber's onError.
                    e.onError(throwable);
                }
            }
        });
    }


    public long getTimeOnDevice(long millis) {
        return millis - timeOffset;
    }
}
