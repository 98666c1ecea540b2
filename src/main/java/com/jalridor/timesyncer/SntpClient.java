package com.jalridor.timesyncer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): asks a time server on UDP port 123 for the network time.
 */
public class SntpClient {

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int MODE_CLIENT = 3;
    private static final int MODE_SERVER = 4;
    private static final int VERSION = 3;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    private static final int RECEIVE_TIME_OFFSET = 32;
    // Seconds from 1900 (NTP's epoch) to 1970.
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long mNtpTime;
    private long mNtpTimeReference;

    /**
     * Throws when the server can't be reached, gives no valid answer, or none within timeout ms.
     */
    public void requestTime(String host, int timeout) throws IOException {
        // Taken before the DNS lookup, so getNtpTimeReference() includes the lookup time.
        long startTicks = System.nanoTime();
        InetAddress address = InetAddress.getByName(host);
        // try-with-resources closes the socket on every path, including a receive timeout.
        try (DatagramSocket socket = new DatagramSocket()) {
            // A timeout of 0 makes receive() wait without limit.
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // The version goes in bits 3-5 and the mode in bits 0-2: 3 << 3 | 3 = 0x1B.
            buffer[0] = (byte) (VERSION << 3 | MODE_CLIENT);
            long requestTime = System.currentTimeMillis();
            long requestTicks = System.nanoTime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            // The reply overwrites the request in the same buffer.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = System.nanoTime();
            // Built from the monotonic nanoTime delta, so a wall-clock change during the exchange
            // can't skew it.
            long responseTime = requestTime + (responseTicks - requestTicks) / 1000000L;

            // Rejects short replies, any mode other than server, and a stratum byte of 0.
            if (response.getLength() < NTP_PACKET_SIZE || (buffer[0] & 0x7) != MODE_SERVER || buffer[1] == 0) {
                throw new IOException("Invalid SNTP response from " + host);
            }
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // Example: request 1000, server receive 1600, server transmit 1610, response 1020
            // gives (600 + 590) / 2 = 595, so mNtpTime is 1615.
            long clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            mNtpTime = responseTime + clockOffset;
            mNtpTimeReference = (responseTicks - startTicks) / 1000000L;
        }
    }

    /**
     * Network time, in ms since 1970, when the answer arrived.
     */
    public long getNtpTime() {
        return mNtpTime;
    }

    /**
     * Ms on the local clock from the start of requestTime to the answer, so getNtpTime() minus
     * this is the network time when the request started.
     */
    public long getNtpTimeReference() {
        return mNtpTimeReference;
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts units of 2^-32 s, so 0x80000000 gives 500 ms. The product fits in a
        // long.
        return (seconds - OFFSET_1900_TO_1970) * 1000L + (fraction * 1000L >>> 32);
    }

    private static long read32(byte[] buffer, int offset) {
        // Masking with 0xffL stops sign extension, so the result is unsigned, 0 to 2^32 - 1.
        return (buffer[offset] & 0xffL) << 24 | (buffer[offset + 1] & 0xffL) << 16
                | (buffer[offset + 2] & 0xffL) << 8 | (buffer[offset + 3] & 0xffL);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        // Turns the millisecond part into 2^-32 s units: 500 ms gives (500 << 32) / 1000 =
        // 0x80000000.
        long fraction = (time % 1000L << 32) / 1000L;
        for (int i = 0; i < 4; i++) {
            // Big-endian, and only the low 32 bits of seconds and fraction are written.
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
