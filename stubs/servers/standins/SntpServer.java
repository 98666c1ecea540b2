/*
 * Answers SNTP client-mode requests over UDP on a daemon thread, using this machine's own clock as
 * a stratum-1 "LOCL" source with zero root delay and dispersion, unlike a pool server, which
 * serves time taken from upstream sources; stop() closes the socket so the blocked receive()
 * throws and the thread ends.
 */
package standins;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * Stand-in for the SNTP server (0.us.pool.ntp.org, which stubs/hosts points at 127.0.0.1): answers
 * SNTP client requests on UDP with this machine's real time.
 */
public class SntpServer {

    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private final DatagramSocket socket;
    private final Thread thread;

    private SntpServer(String host, int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(host, port));
        thread = new Thread(this::serve, "sntp-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Binds host:port (127.0.0.1:123 for the app) and answers until stop(). */
    public static SntpServer start(String host, int port) throws IOException {
        return new SntpServer(host, port);
    }

    public void stop() throws InterruptedException {
        socket.close();
        thread.join();
    }

    private void serve() {
        byte[] request = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(request, request.length);
                socket.receive(packet);
                long received = System.currentTimeMillis();
                if (packet.getLength() < 48 || (request[0] & 0x7) != 3) {
                    continue;
                }
                byte[] reply = new byte[48];
                reply[0] = (byte) (request[0] & 0x38 | 4); // leap 0, the client's version, mode 4 (server)
                reply[1] = 1; // stratum 1: a primary reference
                reply[2] = request[2];
                reply[3] = (byte) -20; // precision about 1 microsecond
                System.arraycopy("LOCL".getBytes(), 0, reply, 12, 4);
                writeTimeStamp(reply, 16, received);
                System.arraycopy(request, 40, reply, 24, 8); // originate = the client's transmit time
                writeTimeStamp(reply, 32, received);
                writeTimeStamp(reply, 40, System.currentTimeMillis());
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000L + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000L << 32) / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
