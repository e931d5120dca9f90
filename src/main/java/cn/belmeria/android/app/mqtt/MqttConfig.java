package cn.belmeria.android.app.mqtt;

import cn.belmeria.android.base.account.SAccountUtil;

/**
 * MQTT broker address and client ids. Messages are point-to-point: every client subscribes to the
 * topic of its own client id (see {@link #getP2PTopic(String)}), and a message for client X is
 * published to X's topic.
 * <ul>
 * <li>CLIENT_ID_APP / CLIENT_ID_WEB: this pad and the classroom web page, both derived from the
 * sync code the web page shows and the teacher types.</li>
 * <li>CLIENT_ID_SSO / CLIENT_ID_OCCUPY: single sign-on, derived from the logged-in user id, so that
 * every device of one user listens on the same SSO topic.</li>
 * </ul>
 */
public class MqttConfig {

    private static final String TOPIC_P2P_PREFIX = "teacher/p2p/";

    public static String CLIENT_ID_APP;
    public static String CLIENT_ID_WEB;
    public static String CLIENT_ID_SSO;
    public static String CLIENT_ID_OCCUPY;

    static {
        updateClientId("");
    }

    /**
     * Derives the app and web client ids from the sync code, e.g. "K7QM" gives "teacher-app-K7QM"
     * and "teacher-web-K7QM", and refreshes the user-based ids.
     */
    public static void updateClientId(String syncCode) {
        CLIENT_ID_APP = "teacher-app-" + syncCode;
        CLIENT_ID_WEB = "teacher-web-" + syncCode;
        updateUserClientIds();
    }

    /**
     * Derives CLIENT_ID_SSO and CLIENT_ID_OCCUPY from the user logged in now.
     */
    public static void updateUserClientIds() {
        String userId = SAccountUtil.getUserId();
        CLIENT_ID_SSO = "teacher-sso-" + userId;
        CLIENT_ID_OCCUPY = "teacher-occupy-" + userId;
    }

    /**
     * Broker URL from the system property "teacher.dev.mqtt" (every environment), read on each call.
     */
    public static String getServerUri() {
        return System.getProperty("teacher.dev.mqtt", "tcp://localhost:11883");
    }

    /**
     * The topic a client subscribes to and others publish to when they address it.
     */
    public static String getP2PTopic(String clientId) {
        return TOPIC_P2P_PREFIX + clientId;
    }
}
