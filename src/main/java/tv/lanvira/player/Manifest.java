package tv.lanvira.player;

/**
 * Permission name constants for this package.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive push notification from the Google Cloud Messaging server.
     */
    public static final String C2D_MESSAGE = "tv.lanvira.player.permission.C2D_MESSAGE";
  }
}
