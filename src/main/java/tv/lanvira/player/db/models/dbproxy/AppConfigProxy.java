/*
 * Holds connection settings for Realm to store: the mq server, port and password, the API server,
 * a heartbeat interval and the incremental string. Values enter only through the seven-argument
 * constructor and are read back through the getters.
 */
package tv.lanvira.player.db.models.dbproxy;

import io.realm.RealmObject;

/**
 * Realm-stored app config; AppConfigDao keeps at most one. A blank one (no-argument constructor)
 * has a heartbeat interval of 0.
 */
public class AppConfigProxy extends RealmObject {
    /**
     * id is a plain field with no primary-key annotation, so Realm does not enforce it as unique.
     */
    private int id;
    private String mqServer;
    private String apiServer;
    private int heartbeatInterval;
    private String incremental;
    private String mqPassword;
    private int mqPort;

    public int getId() {
        return id;
    }

    public String getMqServer() {
        return mqServer;
    }

    public String getApiServer() {
        return apiServer;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public String getIncremental() {
        return incremental;
    }

    public String getMqPassword() {
        return mqPassword;
    }

    public int getMqPort() {
        return mqPort;
    }

    public AppConfigProxy(int id, String mqServer, String apiServer, int heartbeatInterval, String incremental, String mqPassword, int mqPort) {
        this.id = id;
        this.mqServer = mqServer;
        this.apiServer = apiServer;
        this.heartbeatInterval = heartbeatInterval;
        this.incremental = incremental;
        this.mqPassword = mqPassword;
        this.mqPort = mqPort;
    }

    /**
     * Realm needs a public no-argument constructor to create instances when it reads stored rows
     * back.
     */
    public AppConfigProxy() {
    }
}
