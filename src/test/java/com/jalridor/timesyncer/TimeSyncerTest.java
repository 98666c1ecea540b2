/*
 * Robolectric tests of TimeSyncer.syncTime. One runs against an SNTP server on this machine and
 * checks the offset and the corrected clock. The other uses a client that gives up quickly and
 * checks that the failure reaches the subscriber as an error.
 */
package com.jalridor.timesyncer;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;
import standins.SntpServer;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncerTest {

    @Test
    public void syncTimeGetsTheOffsetFromTheSntpServer() throws Exception {
        // Listens on loopback at port 123, the standard SNTP port; the finally block stops it so
        // the port is free for later runs.
        SntpServer server = SntpServer.start("127.0.0.1", 123);
        try {
            TimeSyncer timeSyncer = new TimeSyncer();
            long offset = timeSyncer.syncTime().blockingFirst();
            // The stand-in runs on this machine's clock, so network and device time agree.
            assertTrue("offset " + offset, Math.abs(offset) < 100);
            // getCurrentTimeInMillis applies the synced offset, so it too should stay within 100
            // ms of System.currentTimeMillis.
            assertTrue(Math.abs(timeSyncer.getCurrentTimeInMillis() - System.currentTimeMillis()) < 100);
        } finally {
            server.stop();
        }
    }

    @Test
    public void syncTimeErrorsWhenNothingAnswers() {
        // Waits 300 ms instead of TimeSyncer's 25 s for the answer that doesn't come.
        SntpClient client = new SntpClient() {
            @Override
            public void requestTime(String host, int timeout) throws IOException {
                // Keeps the host but replaces the timeout with 300 ms, so the socket read ends
                // quickly with SocketTimeoutException.
                super.requestTime(host, 300);
            }
        };
        // The constructor takes the client to use, and test() subscribes a TestObserver to the
        // sync.
        TestObserver<Long> observer = new TimeSyncer(client).syncTime().test();
        observer.awaitTerminalEvent();
        // The timeout must arrive through onError as SocketTimeoutException rather than being
        // swallowed or wrapped.
        observer.assertError(SocketTimeoutException.class);
    }
}
