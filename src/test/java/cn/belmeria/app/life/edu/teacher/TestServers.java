package cn.belmeria.app.life.edu.teacher;

import backend.BackendServer;
import cn.belmeria.android.base.net.CustomNetConfig;
import cn.belmeria.android.base.utils.MMKVUtils;
import mqtt.MqttBrokerServer;

/** Starts the stand-ins from stubs/server once per JVM and points the app's dev environment at them. */
public final class TestServers {
    public static final int DEV_ENVIRONMENT = 3;
    public static BackendServer backend;
    public static MqttBrokerServer broker;

    private TestServers() {}

    public static synchronized void start() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            broker = MqttBrokerServer.start(0);
        }
        System.setProperty("teacher.dev.api", backend.url());
        System.setProperty("teacher.dev.h5", backend.url() + "/h5/");
        System.setProperty("teacher.dev.update", backend.url() + "/update/");
        System.setProperty("teacher.dev.mqtt", broker.getUri());
    }

    /** Chooses the dev environment through the app's own setting (read by the splash screens). */
    public static void useDevEnvironment() throws Exception {
        start();
        MMKVUtils.put("KEY_CURR_ENVIRONMENT_V2", DEV_ENVIRONMENT);
        CustomNetConfig.updateEnvironment(DEV_ENVIRONMENT);
    }
}
