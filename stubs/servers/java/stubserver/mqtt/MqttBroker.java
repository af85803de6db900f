// Stand-in setup for the app's MQTT broker: starts the served Moquette broker (Maven Central,
// io.moquette:moquette-broker) on this machine with a plain TCP listener and the WebSocket
// listener that the app's Paho client connects to. main() also starts the ControlServer.
package stubserver.mqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

public class MqttBroker {
    private final Server server = new Server();
    private final int tcpPort;
    private final int webSocketPort;

    public MqttBroker(int tcpPort, int webSocketPort) {
        this.tcpPort = tcpPort;
        this.webSocketPort = webSocketPort;
    }

    /** A broker on two free local ports. */
    public static MqttBroker onFreePorts() throws IOException {
        try (ServerSocket tcp = new ServerSocket(0); ServerSocket ws = new ServerSocket(0)) {
            return new MqttBroker(tcp.getLocalPort(), ws.getLocalPort());
        }
    }

    public void start() throws IOException {
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(tcpPort));
        properties.setProperty("websocket_port", String.valueOf(webSocketPort));
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        server.startServer(new MemoryConfig(properties));
    }

    public void stop() {
        server.stopServer();
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public int getWebSocketPort() {
        return webSocketPort;
    }

    public String tcpUri() {
        return "tcp://127.0.0.1:" + tcpPort;
    }


    /** Usage: MqttBroker [tcpPort [webSocketPort]]; defaults 1883 and 8083. Runs until stopped. */
    public static void main(String[] args) throws Exception {
        int tcp = args.length > 0 ? Integer.parseInt(args[0]) : 1883;
        int ws = args.length > 1 ? Integer.parseInt(args[1]) : 8083;
        MqttBroker broker = new MqttBroker(tcp, ws);
        broker.start();
        ControlServer control = new ControlServer(broker.tcpUri());
        control.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            control.stop();
            broker.stop();
        }));
        System.out.println("MQTT broker on tcp " + tcp + ", WebSocket " + ws + "; control server joined");
        Thread.currentThread().join();
    }
}
