package tv.lanvira.player.network;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Reads this device's MAC and IP addresses from its network interfaces; "" when there is none.
 */
public class NetworkUtils {

    /**
     * MAC address of the named interface (any interface when null), as "AA:BB:CC:DD:EE:FF".
     */
    public String getMACAddress(String interfaceName) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The name match ignores case. With a null name, the first interface that has a
                // hardware address wins, in enumeration order.
                if (interfaceName != null && !networkInterface.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                // Loopback and some virtual interfaces report no hardware address, or one that
                // cannot be read.
                if (mac == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // %02X gives two upper-case hex digits for each byte, so 0x0A becomes "0A" and
                    // the byte -1 becomes "FF".
                    builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (SocketException ignored) {
        }
        // Reached when nothing matches or when listing the interfaces fails.
        return "";
    }

    /**
     * First address of an interface other than loopback: IPv4 when useIPv4, else IPv6 without
     * its zone.
     */
    public String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    // IPv6 text always contains ':', and IPv4 text never does.
                    boolean isIPv4 = host.indexOf(':') < 0;
                    if (useIPv4 == isIPv4) {
                        int zone = host.indexOf('%');
                        // Drops the zone suffix, so "fe80::1%wlan0" becomes "fe80::1".
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "";
    }
}
