package unnamed;

import org.junit.rules.ExternalResource;

import stubserver.mqtt.ControlServer;
import stubserver.mqtt.MqttBroker;

/** The broker and the control server stand-in on free ports, for the tests of a class. */
public class SignallingServers extends ExternalResource {
    public MqttBroker broker;
    public ControlServer control;

    @Override
    protected void before() throws Exception {
        broker = MqttBroker.onFreePorts();
        broker.start();
        control = new ControlServer(broker.tcpUri());
        control.start();
    }

    @Override
    protected void after() {
        control.stop();
        broker.stop();
    }
}
