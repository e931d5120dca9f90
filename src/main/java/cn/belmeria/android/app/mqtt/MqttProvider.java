package cn.belmeria.android.app.mqtt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.belmeria.android.app.mqtt.base.BaseMqttProvider;
import cn.belmeria.android.app.mqtt.entity.MqttStateEntity;
import cn.belmeria.android.app.mqtt.enums.MqttOperation;
import cn.belmeria.android.app.mqtt.enums.MqttState;
import cn.belmeria.android.app.mqtt.helper.MQTTMessageHandler;

/**
 * The pad's connection to the classroom web page, under MqttConfig.CLIENT_ID_APP. All instances
 * (getInstance() and new MqttProvider()) share one connection, so the class screen keeps using the
 * connection the home screen made when the sync code was entered. Heartbeat messages (sent and
 * answered) go to getHeartbeatLiveData() only; every other state goes to newMsgLiveData() and
 * requiredMsgLiveData().
 */
public class MqttProvider {

    private static final AppMqttProvider sProvider = new AppMqttProvider();
    private static MqttProvider sInstance;
    /**
     * Set once the web page's class info is verified; a lost connection is reconnected only then.
     */
    private static boolean sCanReconnect;

    private MQTTMessageHandler mHandler;
    private LiveData<MqttStateEntity> mObservedLiveData;

    public MqttProvider() {
    }

    public static synchronized MqttProvider getInstance() {
        if (sInstance == null) {
            sInstance = new MqttProvider();
        }
        return sInstance;
    }

    public MQTTMessageHandler getHandler() {
        if (mHandler == null) {
            mHandler = new MQTTMessageHandler(this);
        }
        return mHandler;
    }

    public boolean isConnected() {
        return sProvider.isConnected();
    }

    public boolean getCanReconnect() {
        return sCanReconnect;
    }

    public void setCanReconnect(boolean canReconnect) {
        sCanReconnect = canReconnect;
    }

    /**
     * Ends the session: disconnects, and no reconnecting until a new sync is verified.
     */
    public void release() {
        sCanReconnect = false;
        sProvider.release();
    }

    public void connectMqttClient() {
        sProvider.connectMqttClient();
    }

    public void reConnectMqttClient() {
        sProvider.reConnectMqttClient();
    }

    /**
     * Takes over MqttConfig.CLIENT_ID_APP; a connection under another id is closed.
     */
    public void updateClientId() {
        sProvider.updateClientId();
    }

    /**
     * true when the live data this instance handed out by newMsgLiveData() was replaced by a
     * release (or none was handed out yet), so observers must observe again.
     */
    public boolean needReObserve() {
        return mObservedLiveData != sProvider.newMsgLiveData();
    }

    /**
     * The connection stays up in the background: the class screen keeps using it.
     */
    public void onPause() {
    }

    /**
     * Reconnects at once if a verified session lost its connection.
     */
    public void onResume() {
        if (sCanReconnect && !isConnected()) {
            sProvider.reConnectMqttClient();
        }
    }

    public void sendP2PMessage(Object msg, String cid) {
        sProvider.sendP2PMessage(msg, cid);
    }

    public MutableLiveData<MqttStateEntity> requiredMsgLiveData() {
        return sProvider.requiredMsgLiveData();
    }

    public LiveData<MqttStateEntity> newMsgLiveData() {
        mObservedLiveData = sProvider.newMsgLiveData();
        return mObservedLiveData;
    }

    public LiveData<MqttStateEntity> getHeartbeatLiveData() {
        return sProvider.mHeartbeatLiveData;
    }

    private static class AppMqttProvider extends BaseMqttProvider {
        private final MutableLiveData<MqttStateEntity> mHeartbeatLiveData = new MutableLiveData<>();

        AppMqttProvider() {
            mClientId = MqttConfig.CLIENT_ID_APP;
        }

        void updateClientId() {
            if (!MqttConfig.CLIENT_ID_APP.equals(mClientId)) {
                closeClient();
                mClientId = MqttConfig.CLIENT_ID_APP;
            }
        }

        @Override
        protected boolean canAutoReconnect() {
            return sCanReconnect;
        }

        @Override
        protected void postState(MqttStateEntity entity) {
            if (isHeartbeat(entity.getMsg())) {
                mHeartbeatLiveData.setValue(entity);
            } else {
                super.postState(entity);
            }
        }

        @Override
        public void release() {
            super.release();
            runOnMain(() -> mHeartbeatLiveData.setValue(new MqttStateEntity(MqttState.MQTT_STATE_NONE)));
        }

        private static boolean isHeartbeat(String msg) {
            if (msg == null) {
                return false;
            }
            try {
                JSONObject json = JSON.parseObject(msg);
                return json != null && MqttOperation.HEARTBEAT.getValue().equals(json.getString("operation"));
            } catch (RuntimeException e) {
                // Not a JSON object, e.g. a plain text message.
                return false;
            }
        }
    }
}
