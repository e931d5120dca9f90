/*
 * Checks single sign-on for one teacher account. A separate Paho client, "other-tablet", listens
 * on the account's topic while HomeActivity starts. The test captures the occupy claim that the
 * home screen publishes, then sends the same claim back as if another tablet had logged in. The
 * app must then clear the login and route to LoginActivity. The second test drives the MQTT demo
 * screen's buttons in order. Both @Before and @After call SyncClassTest.endAll, because the MQTT
 * providers are process-wide singletons that would otherwise carry one test's connections into the
 * next.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static cn.belmeria.app.life.edu.teacher.HomeTest.dialogWithText;
import static org.junit.Assert.*;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import cn.belmeria.android.app.mqtt.MqttConfig;
import cn.belmeria.android.app.mqtt.MqttProvider;
import cn.belmeria.android.app.mqtt.MqttSSOProvider;
import cn.belmeria.android.base.account.SAccountUtil;
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity;
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity;
import cn.belmeria.app.life.edu.teacher.ui.MqttDemoActivity;
import cn.belmeria.app.life.edu.teacher.ui.PhotoWallActivity;
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: a teacher's newest tablet tells the others over MQTT to leave; J18: the MQTT demo screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class SingleSignOnTest {
    /**
     * The topic ends in t-1002, the same teacher id that the occupy payload must carry for account
     * 13800000002.
     */
    private static final String SSO_TOPIC = "teacher/p2p/teacher-sso-t-1002";

    @Before
    public void noSessionLeft() {
        SyncClassTest.endAll();
    }

    @After
    public void endScreens() {
        SyncClassTest.endAll();
    }

    @Test
    public void homeClaimsTheAccountAndALoginElsewhereLogsItOut() throws Exception {
        TestServers.loginAs("13800000002", SyncClassTest.PASSWORD);
        // The teacher's other tablet listens on the account's single-sign-on topic.
        BlockingQueue<String> otherTablet = new ArrayBlockingQueue<>(10);
        // This client id differs from the app's, so the broker keeps both connections open.
        MqttClient other = new MqttClient(TestServers.broker.getUri(), "other-tablet", new MemoryPersistence());
        other.connect();
        // The client subscribes before HomeActivity starts, so the claim published on start is not
        // missed. ArrayBlockingQueue.add throws if more than 10 messages pile up unread.
        other.subscribe(SSO_TOPIC, 1, (topic, m) -> otherTablet.add(new String(m.getPayload(), StandardCharsets.UTF_8)));
        try {
            HomeActivity home = SyncClassTest.start(HomeActivity.class, null);
            // A one-element array lets the lambda store the polled message, because a lambda can
            // only capture effectively final locals.
            String[] claim = new String[1];
            // poll returns null while the queue is empty, so the condition keeps failing until the
            // claim arrives or 10 s pass.
            assertTrue("home tells the other tablets to leave", waitFor(() -> (claim[0] = otherTablet.poll()) != null, 10000));
            JSONObject occupy = JSON.parseObject(claim[0]);
            assertEquals("occupy", occupy.getString("operation"));
            assertEquals("t-1002", occupy.getString("data"));
            // The demo test shows that the app's own occupy message triggers the logout when its
            // single-sign-on client is listening. So the claim has to go out before this listener
            // connects.
            assertTrue("then listens itself", waitFor(MqttSSOProvider.INSTANCE::isConnected, 10000));
            // The class photo wall, opened from the home page, is on top: home still learns of it.
            SyncClassTest.start(PhotoWallActivity.class, null);

            // The same teacher logs in on the other tablet, which claims the account the same way.
            other.publish(SSO_TOPIC, new MqttMessage(claim[0].getBytes(StandardCharsets.UTF_8)));
            // Republishing the identical payload, operation "occupy" with data t-1002, is all it
            // takes for the app to treat it as a login elsewhere.
            assertTrue("logged in elsewhere", waitFor(() -> dialogWithText("异地登录") != null, 5000));
            // The session is cleared as soon as the message arrives, before the teacher confirms
            // the dialog.
            assertFalse("account cleared at once", SAccountUtil.hasLogin());
            // The confirm button comes from the library's R, not the app's R.
            dialogWithText("异地登录").findViewById(cn.belmeria.android.R.id.btnConfirm).performClick();
            Intent next = nextStarted(3000);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Paho's close requires a disconnected client, so disconnect must come first.
            other.disconnect();
            other.close();
        }
    }

    @Test
    public void demoButtonsConnectSendOccupyReconnectAndRelease() throws Exception {
        TestServers.loginAs("13800000002", SyncClassTest.PASSWORD);
        // The client id is set to the sync code H9BN, the code the classroom screen shows. The
        // config is updated first, then the provider reads it.
        MqttConfig.updateClientId("H9BN");
        MqttProvider mqtt = MqttProvider.getInstance();
        mqtt.updateClientId();
        MqttDemoActivity demo = SyncClassTest.start(MqttDemoActivity.class, null);
        demo.findViewById(R.id.btnConnect).performClick();
        assertTrue(waitFor(mqtt::isConnected, 10000));
        // The screen answers the delivered sync code with its lesson, and the backend confirms that code.
        mqtt.getHandler().syncCode("H9BN");
        // The second argument false is passed as the code passes it. The resulting URL is the text
        // that the awaited dialog must contain.
        String course = UrlParseUtil.INSTANCE.getFullUrlByName("on-course/l-4", false);
        assertTrue("the class is verified", waitFor(() -> dialogWithText(course) != null, 10000));
        // Messages received so far are cleared, so "Hello World" can only come from the button
        // below.
        TestServers.screen.clearReceived();
        demo.findViewById(R.id.btnSendMsg).performClick();
        assertTrue("the screen got it", waitFor(() -> TestServers.screen.getReceived().contains("Hello World"), 5000));
        demo.findViewById(R.id.btnRelease).performClick();
        // Release disconnects at once, so this is checked without waiting.
        assertFalse(mqtt.isConnected());
        demo.findViewById(R.id.btnReConnect).performClick();
        assertTrue(waitFor(mqtt::isConnected, 10000));

        // This second connect button brings up the single-sign-on client that the occupy button's
        // message needs.
        demo.findViewById(R.id.btnConnect2).performClick();
        assertTrue(waitFor(MqttSSOProvider.INSTANCE::isConnected, 10000));
        // The app publishes occupy on its own topic and receives it with its own listener, which
        // shows the login-elsewhere dialog.
        demo.findViewById(R.id.btnOccupy).performClick();
        assertTrue("its own occupy message reaches its own single-sign-on client",
                waitFor(() -> dialogWithText("异地登录") != null, 10000));
    }
}
