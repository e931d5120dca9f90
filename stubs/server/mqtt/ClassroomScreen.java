// Stand-in for the classroom web page (the big screen the pad syncs with by sync code over MQTT).
// For every lesson it opens the lesson on one "screen": a Paho client under the web client id of
// the lesson's sync code. Same wire rules as the app (cn.belmeria.android.app.mqtt.MqttConfig):
// client ids "teacher-web-<code>" / "teacher-app-<code>", each client subscribes to
// "teacher/p2p/<its client id>", a message for client X is published to X's topic (QoS 1).
// Messages are JSON {operation, handler, data, timestamp} (MqPublishEntity / MqReceiveEntity).
// It answers syncCode with inClass/start {classId, lessonId} and heartbeats with heartbeats, and records
// what the app sends. TestServers runs one for the lessons of backend-seed.json (seedLessons()).
package mqtt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClassroomScreen {

    private static final long WAIT_MS = 10000;

    /** A lesson open on a classroom screen, showing its sync code (4 upper-case characters). */
    public static class Lesson {
        public final String syncCode;
        public final String classId;
        public final String lessonId;

        public Lesson(String syncCode, String classId, String lessonId) {
            this.syncCode = syncCode;
            this.classId = classId;
            this.lessonId = lessonId;
        }
    }

    private final String brokerUri;
    private final List<Lesson> lessons;
    private final Map<String, MqttAsyncClient> clients = new ConcurrentHashMap<>();
    private final List<String> received = new ArrayList<>();
    private volatile boolean answerHeartbeats = true;

    public ClassroomScreen(String brokerUri, List<Lesson> lessons) {
        this.brokerUri = brokerUri;
        this.lessons = new ArrayList<>(lessons);
    }

    /**
     * The lessons of the backend stand-in's seed (backend-seed.json on the classpath) that have a sync code,
     * each open for the first class of the lesson's school that a teacher there teaches (teachers' classIds).
     */
    public static List<Lesson> seedLessons() throws IOException {
        JSONObject seed;
        try (InputStream in = ClassroomScreen.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) {
                throw new IOException("backend-seed.json is not on the classpath");
            }
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        Map<String, String> schoolOfClass = new HashMap<>();
        for (Object c : seed.getJSONArray("classes")) {
            schoolOfClass.put(((JSONObject) c).getString("id"), ((JSONObject) c).getString("schoolId"));
        }
        List<Lesson> result = new ArrayList<>();
        for (Object o : seed.getJSONArray("lessons")) {
            JSONObject lesson = (JSONObject) o;
            String code = lesson.getString("syncCode");
            String classId = null;
            for (Object t : seed.getJSONArray("teachers")) {
                for (Object id : ((JSONObject) t).getJSONArray("classIds")) {
                    if (classId == null && lesson.getString("schoolId").equals(schoolOfClass.get((String) id))) {
                        classId = (String) id;
                    }
                }
            }
            if (code != null && classId != null) {
                result.add(new Lesson(code, classId, lesson.getString("id")));
            }
        }
        return result;
    }

    /** The sync codes the screens show, one per lesson. */
    public List<String> syncCodes() {
        List<String> codes = new ArrayList<>();
        for (Lesson lesson : lessons) {
            codes.add(lesson.syncCode);
        }
        return codes;
    }

    /** Whether the screens answer the app's heartbeats (true until set otherwise), e.g. false for a page that hangs. */
    public void setAnswerHeartbeats(boolean answer) {
        answerHeartbeats = answer;
    }

    /**
     * Connects one web client per lesson and waits until all are subscribed. Now and then the in-process broker
     * drops a joining client ("Connection lost"): a new client joins in its place.
     */
    public void start() throws MqttException {
        for (Lesson lesson : lessons) {
            for (int attempt = 1; ; attempt++) {
                try {
                    join(lesson);
                    break;
                } catch (MqttException e) {
                    if (attempt == 3) {
                        throw e;
                    }
                }
            }
        }
    }

    private void join(Lesson lesson) throws MqttException {
        String clientId = webClientId(lesson.syncCode);
        MqttAsyncClient client = new MqttAsyncClient(brokerUri, clientId, new MemoryPersistence());
        clients.put(lesson.syncCode, client);
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                onAppMessage(lesson, new String(message.getPayload(), StandardCharsets.UTF_8));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        try {
            client.connect(options).waitForCompletion(WAIT_MS);
            client.subscribe(topicOf(clientId), 1).waitForCompletion(WAIT_MS);
        } catch (MqttException e) {
            client.close(true);
            throw e;
        }
    }

    public void stop() {
        for (MqttAsyncClient client : clients.values()) {
            try {
                client.disconnect().waitForCompletion(WAIT_MS);
                client.close();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        clients.clear();
    }

    /** Every message the app sent to any screen, in arrival order (the raw payloads). */
    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void clearReceived() {
        synchronized (received) {
            received.clear();
        }
    }

    /**
     * Waits up to timeoutMs for a received message with this operation (and handler, unless null)
     * and returns the first such payload, or null.
     */
    public String awaitReceived(String operation, String handler, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                for (String msg : received) {
                    JSONObject json = parse(msg);
                    if (json != null && operation.equals(json.getString("operation"))
                            && (handler == null || handler.equals(json.getString("handler")))) {
                        return msg;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    /** The web page ends the class: inClass/stop. */
    public void stopClass(String syncCode) throws MqttException {
        sendToApp(syncCode, "inClass", "stop", "下课");
    }

    /** The web page left the sync: quitCourse. */
    public void quitCourse(String syncCode) throws MqttException {
        sendToApp(syncCode, "quitCourse", "quit", "退出同步");
    }

    /** The web page (re)loaded: init. */
    public void webInit(String syncCode) throws MqttException {
        sendToApp(syncCode, "init", "start", "Web初始化");
    }

    /** A message the web page forwards to the app's H5 page: forwardMsg/send. */
    public void forwardMsg(String syncCode, String msg) throws MqttException {
        sendToApp(syncCode, "forwardMsg", "send", msg);
    }

    /** Sends {operation, handler, data, timestamp} from the screen of syncCode to the app. */
    public void sendToApp(String syncCode, String operation, String handler, Object data) throws MqttException {
        MqttAsyncClient client = clients.get(syncCode);
        if (client == null) {
            throw new IllegalArgumentException("no screen with sync code " + syncCode);
        }
        JSONObject msg = new JSONObject(true);
        msg.put("operation", operation);
        msg.put("handler", handler);
        msg.put("data", data);
        msg.put("timestamp", System.currentTimeMillis());
        String topic = topicOf(appClientId(syncCode));
        client.publish(topic, msg.toJSONString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /** A message from the app to the screen showing lesson. */
    private void onAppMessage(Lesson lesson, String payload) {
        synchronized (received) {
            received.add(payload);
            received.notifyAll();
        }
        JSONObject json = parse(payload);
        if (json == null) {
            return;
        }
        String operation = json.getString("operation");
        try {
            if ("syncCode".equals(operation) && lesson.syncCode.equals(json.getString("data"))) {
                JSONObject info = new JSONObject(true);
                info.put("classId", lesson.classId);
                info.put("lessonId", lesson.lessonId);
                sendToApp(lesson.syncCode, "inClass", "start", info);
            } else if ("heartbeat".equals(operation) && answerHeartbeats) {
                sendToApp(lesson.syncCode, "heartbeat", "send", json.get("data"));
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject parse(String payload) {
        try {
            return JSON.parseObject(payload);
        } catch (JSONException | ClassCastException e) {
            return null;
        }
    }

    private static String webClientId(String syncCode) {
        return "teacher-web-" + syncCode;
    }

    private static String appClientId(String syncCode) {
        return "teacher-app-" + syncCode;
    }

    private static String topicOf(String clientId) {
        return "teacher/p2p/" + clientId;
    }
}
