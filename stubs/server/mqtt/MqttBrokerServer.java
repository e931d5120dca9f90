// Stand-in for the MQTT broker the app connects to (MqttConfig.getServerUri(), system property
// "teacher.dev.mqtt"): a Moquette broker run in-process on loopback, anonymous, in memory.
package mqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

public class MqttBrokerServer {

    private final Server server = new Server();
    private final int port;

    private MqttBrokerServer(int port) {
        this.port = port;
    }

    /**
     * Starts a broker on 127.0.0.1:port (0 picks a free port, see getPort()).
     */
    public static MqttBrokerServer start(int port) throws IOException {
        if (port == 0) { // chosen here: the broker learns its bound port on another thread, and Server.getPort races it
            try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", Integer.toString(port));
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        MqttBrokerServer broker = new MqttBrokerServer(port);
        broker.server.startServer(new MemoryConfig(props));
        broker.awaitListening();
        return broker;
    }

    /** Waits (up to 10 s) until the port accepts connections: the broker may bind after startServer returns. */
    private void awaitListening() throws IOException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", getPort()), 1000);
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
    }

    public int getPort() {
        return port;
    }

    /**
     * The URL to put into the system property "teacher.dev.mqtt", e.g. tcp://127.0.0.1:11883.
     */
    public String getUri() {
        return "tcp://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stopServer();
    }
}
