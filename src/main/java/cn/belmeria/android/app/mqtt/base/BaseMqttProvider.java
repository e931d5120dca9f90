package cn.belmeria.android.app.mqtt.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

import cn.belmeria.android.app.mqtt.MqttConfig;
import cn.belmeria.android.app.mqtt.entity.MqttStateEntity;
import cn.belmeria.android.app.mqtt.enums.MqttState;
import cn.belmeria.android.base.utils.JLogUtil;

/**
 * One MQTT connection (Eclipse Paho) under the client id {@link #mClientId}. After connecting it
 * subscribes to its own point-to-point topic ({@link MqttConfig#getP2PTopic(String)}), and
 * {@link #sendP2PMessage(Object, String)} publishes to the addressed client's topic.
 * <p>
 * Every state change is posted on the main thread as a {@link MqttStateEntity} to
 * {@link #newMsgLiveData()} (hands an observer only what happens after it started observing) and
 * {@link #requiredMsgLiveData()} (keeps the last state; observers reset it to MQTT_STATE_NONE
 * once handled). {@link #release()} replaces the new-message live data, so observers of the
 * released connection must observe again.
 */
public abstract class BaseMqttProvider {

    private static final int QOS = 1;
    private static final long DISCONNECT_TIMEOUT = 3000;

    protected String mClientId;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile MqttAsyncClient mClient;
    private MutableLiveData<MqttStateEntity> mNewMsgLiveData = new NewMsgLiveData();
    private final MutableLiveData<MqttStateEntity> mRequiredMsgLiveData = new MutableLiveData<>();

    /**
     * Called (main thread) each time the own topic is subscribed: isFirst after connectMqttClient,
     * not after an automatic reconnect.
     */
    protected void onSubscribeSuccess(boolean isFirst) {
    }

    /**
     * true: connect with a clean session, so the broker keeps neither subscriptions nor queued
     * messages while this client is away.
     */
    protected boolean needClearSession() {
        return false;
    }

    /**
     * Called (main thread) with the payload of every message that arrives on the own topic, besides
     * the MQTT_STATE_MESSAGE_ARRIVED state.
     */
    protected void onMessageArrived(String msg) {
    }

    /**
     * Whether a lost connection is reconnected; if not, the client is closed and
     * MQTT_STATE_FORCE_DISCONNECT is posted instead of MQTT_STATE_LOST_CONNECT.
     */
    protected boolean canAutoReconnect() {
        return true;
    }

    public boolean isConnected() {
        MqttAsyncClient client = mClient;
        return client != null && client.isConnected();
    }

    /**
     * Connects under the current client id. Does nothing while already connected under that id;
     * otherwise any previous client is closed first.
     */
    public void connectMqttClient() {
        MqttAsyncClient current = mClient;
        if (current != null && current.isConnected() && current.getClientId().equals(mClientId)) {
            return;
        }
        closeClient();
        JLogUtil.logMQTT_I("===== connect " + mClientId + " to " + MqttConfig.getServerUri());
        try {
            final MqttAsyncClient client = new MqttAsyncClient(MqttConfig.getServerUri(), mClientId, new MemoryPersistence());
            client.setCallback(new ClientCallback(client));
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(needClearSession());
            options.setAutomaticReconnect(true);
            mClient = client;
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Subscribing follows in ClientCallback.connectComplete.
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    JLogUtil.logMQTT_E("===== connect " + client.getClientId() + " failed: " + exception);
                    runOnMain(() -> {
                        if (client == mClient) {
                            postState(new MqttStateEntity(MqttState.MQTT_STATE_CONNECT_ERROR, null));
                        }
                    });
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            JLogUtil.logMQTT_E("===== connect " + mClientId + " failed: " + e);
            runOnMain(() -> postState(new MqttStateEntity(MqttState.MQTT_STATE_CONNECT_ERROR, null)));
        }
    }

    /**
     * Reconnects the current client at once (a released provider connects anew); nothing while
     * connected or while a connect is in progress.
     */
    public void reConnectMqttClient() {
        MqttAsyncClient client = mClient;
        if (client == null) {
            connectMqttClient();
            return;
        }
        if (client.isConnected()) {
            return;
        }
        try {
            client.reconnect();
        } catch (MqttException e) {
            JLogUtil.logMQTT_E("===== reconnect " + client.getClientId() + ": " + e);
        }
    }

    /**
     * Publishes msg (a String as it is, anything else as JSON) to the topic of client cid. Once the
     * broker has it, MQTT_STATE_DELIVERY_SUCCESS is posted with the payload. Without a connection
     * the message is dropped.
     */
    public void sendP2PMessage(Object msg, String cid) {
        final String payload = msg instanceof String ? (String) msg : JSON.toJSONString(msg);
        final MqttAsyncClient client = mClient;
        if (client == null || !client.isConnected()) {
            JLogUtil.logMQTT_E("===== not connected, dropped message to " + cid + ": " + payload);
            return;
        }
        try {
            client.publish(MqttConfig.getP2PTopic(cid), payload.getBytes(StandardCharsets.UTF_8), QOS, false, null,
                    new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            runOnMain(() -> {
                                if (client == mClient) {
                                    postState(new MqttStateEntity(MqttState.MQTT_STATE_DELIVERY_SUCCESS, payload));
                                }
                            });
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            JLogUtil.logMQTT_E("===== send to " + cid + " failed: " + exception);
                        }
                    });
        } catch (MqttException e) {
            JLogUtil.logMQTT_E("===== send to " + cid + " failed: " + e);
        }
    }

    /**
     * Disconnects and closes the client. Observers still on the old new-message live data get
     * MQTT_STATE_NONE, and the required-message live data is reset to MQTT_STATE_NONE.
     */
    public void release() {
        closeClient();
        runOnMain(() -> {
            MutableLiveData<MqttStateEntity> old = mNewMsgLiveData;
            mNewMsgLiveData = new NewMsgLiveData();
            old.setValue(new MqttStateEntity(MqttState.MQTT_STATE_NONE));
            mRequiredMsgLiveData.setValue(new MqttStateEntity(MqttState.MQTT_STATE_NONE));
        });
    }

    public LiveData<MqttStateEntity> newMsgLiveData() {
        return mNewMsgLiveData;
    }

    public MutableLiveData<MqttStateEntity> requiredMsgLiveData() {
        return mRequiredMsgLiveData;
    }

    /**
     * Main thread: hands a state to the observers.
     */
    protected void postState(MqttStateEntity entity) {
        mNewMsgLiveData.setValue(entity);
        mRequiredMsgLiveData.setValue(entity);
    }

    protected void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * Closes the current client, if any; its later events are ignored.
     */
    protected void closeClient() {
        MqttAsyncClient client = mClient;
        mClient = null;
        if (client != null) {
            dispose(client);
        }
    }

    /**
     * Disconnect and close on a thread of its own: Paho forbids disconnecting from its callback
     * thread, and the main thread must not wait for the broker.
     */
    private static void dispose(MqttAsyncClient client) {
        new Thread(() -> {
            client.setCallback(null);
            try {
                if (client.isConnected()) {
                    client.disconnect(0).waitForCompletion(DISCONNECT_TIMEOUT);
                }
            } catch (MqttException e) {
                JLogUtil.logMQTT_E("===== disconnect " + client.getClientId() + ": " + e);
            }
            try {
                client.close(true);
            } catch (MqttException e) {
                JLogUtil.logMQTT_E("===== close " + client.getClientId() + ": " + e);
            }
        }, "mqtt-release").start();
    }

    /**
     * Paho callbacks of one client; events of a client that is no longer the current one are
     * ignored, and such a client that connects again is closed.
     */
    private class ClientCallback implements MqttCallbackExtended {
        private final MqttAsyncClient client;
        private boolean subscribed;

        ClientCallback(MqttAsyncClient client) {
            this.client = client;
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            if (client != mClient) {
                dispose(client);
                return;
            }
            try {
                client.subscribe(MqttConfig.getP2PTopic(client.getClientId()), QOS, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        runOnMain(() -> {
                            if (client != mClient) return;
                            boolean isFirst = !subscribed;
                            subscribed = true;
                            JLogUtil.logMQTT_I("===== " + client.getClientId() + " subscribed, first = " + isFirst);
                            postState(new MqttStateEntity(isFirst ? MqttState.MQTT_STATE_CONNECT_SUCCESS
                                    : MqttState.MQTT_STATE_RE_CONNECT_SUCCESS, null));
                            onSubscribeSuccess(isFirst);
                        });
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        JLogUtil.logMQTT_E("===== subscribe " + client.getClientId() + " failed: " + exception);
                        runOnMain(() -> {
                            if (client == mClient) {
                                postState(new MqttStateEntity(MqttState.MQTT_STATE_CONNECT_ERROR, null));
                            }
                        });
                    }
                });
            } catch (MqttException e) {
                JLogUtil.logMQTT_E("===== subscribe " + client.getClientId() + " failed: " + e);
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            JLogUtil.logMQTT_E("===== " + client.getClientId() + " lost connection: " + cause);
            runOnMain(() -> {
                if (client != mClient) return;
                if (canAutoReconnect()) {
                    postState(new MqttStateEntity(MqttState.MQTT_STATE_LOST_CONNECT, null));
                } else {
                    closeClient();
                    postState(new MqttStateEntity(MqttState.MQTT_STATE_FORCE_DISCONNECT, null));
                }
            });
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
            runOnMain(() -> {
                if (client != mClient) return;
                postState(new MqttStateEntity(MqttState.MQTT_STATE_MESSAGE_ARRIVED, payload));
                onMessageArrived(payload);
            });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            // Reported through the publish listener, which still knows the payload.
        }
    }

    /**
     * Hands an observer only the values set after it started observing, so a screen that starts
     * observing does not handle a message that was meant for an earlier one.
     */
    private static class NewMsgLiveData extends MutableLiveData<MqttStateEntity> {
        private int mVersion;

        @Override
        public void setValue(MqttStateEntity value) {
            mVersion++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super MqttStateEntity> observer) {
            final int startVersion = mVersion;
            super.observe(owner, value -> {
                if (mVersion > startVersion) {
                    observer.onChanged(value);
                }
            });
        }
    }
}
