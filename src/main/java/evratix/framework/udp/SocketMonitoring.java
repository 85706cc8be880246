package evratix.framework.udp;

/**
 * Base of the monitors that wait for a reply to a sent packet.
 */
public class SocketMonitoring {
}
