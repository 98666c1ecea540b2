/*
 * Holds server-sent settings as public final fields set once in the constructor, so an instance
 * never changes after it is built.
 */
package tv.lanvira.player.repository.immutables;

/**
 * App configuration sent by the server; the constructor order is the one both mappers use.
 */
public class AppConfig {
    public final Integer id;
    public final String mqServer;
    public final String apiServer;
    public final Integer heartbeatInterval;
    public final String incremental;
    /**
     * Unlike the boxed Integer fields, mqPort is a primitive int: it can't be null, and passing a
     * null Integer here throws on unboxing.
     */
    public final int mqPort;
    public final String mqPassword;

    public AppConfig(Integer id, String mqServer, String apiServer, Integer heartbeatInterval,
                     String incremental, int mqPort, String mqPassword) {
        this.id = id;
        this.mqServer = mqServer;
        this.apiServer = apiServer;
        this.heartbeatInterval = heartbeatInterval;
        this.incremental = incremental;
        this.mqPort = mqPort;
        this.mqPassword = mqPassword;
    }
}
