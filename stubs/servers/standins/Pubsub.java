package standins;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the pubsub server (https://notification.example/, mapped to 127.0.0.2:443): a
 * socket.io server from netty-socketio over TLS. A client's "subscribe" event with a device id
 * joins that device's room; send() pushes a "message" event carrying a command's JSON string.
 */
public final class Pubsub {
    private final SocketIOServer server;
    private final List<String> subscribed = new CopyOnWriteArrayList<>();

    Pubsub(String keyStore) throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.2");
        config.setPort(443);
        config.setKeyStore(new FileInputStream(keyStore));
        config.setKeyStorePassword("changeit");
        config.setSSLProtocol("TLS");
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addEventListener("subscribe", String.class, (client, deviceId, ack) -> {
            subscribed.add(String.valueOf(deviceId));
            client.joinRoom(deviceId);
        });
        server.start();
    }

    /** True once a client has subscribed to the device's commands. */
    public boolean isSubscribed(String deviceId) {
        return !server.getRoomOperations(deviceId).getClients().isEmpty();
    }

    /** The device ids of every subscribe event received so far, oldest first ("null" for none). */
    public List<String> subscribed() {
        return new ArrayList<>(subscribed);
    }

    /** Pushes a command (its JSON string) to every client subscribed to the device. */
    public void send(String deviceId, String json) {
        server.getRoomOperations(deviceId).sendEvent("message", json);
    }

    void stop() {
        server.stop();
    }
}
