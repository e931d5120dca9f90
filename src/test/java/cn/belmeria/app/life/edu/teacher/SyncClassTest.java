package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.belmeria.android.app.mqtt.MqttOccupyProvider;
import cn.belmeria.android.app.mqtt.MqttProvider;
import cn.belmeria.android.app.mqtt.MqttSSOProvider;
import cn.belmeria.android.base.net.CustomNetConfig;
import cn.belmeria.app.life.edu.teacher.cache.GlobalCache;
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity;
import cn.belmeria.app.life.edu.teacher.ui.StartClassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J5: the teacher types the sync code the classroom screen shows, and the class of the screen's lesson opens. */
@RunWith(RobolectricTestRunner.class)
public class SyncClassTest {
    static final String PASSWORD = "Teach@2024";

    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void noSessionLeft() {
        endAll();
    }

    @After
    public void endScreens() {
        endAll();
    }

    /** Creates, starts and resumes the activity; endAll() destroys it. */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Destroys the screens a test started and releases the app's MQTT connections (static, shared by the tests of
     * one JVM): else their heartbeats, observers and single-sign-on client (the one this process has) act in the
     * next test, e.g. take its new login for a login elsewhere.
     */
    static void endAll() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already destroyed
            }
        }
        started.clear();
        MqttProvider.getInstance().release();
        MqttSSOProvider.INSTANCE.release();
        MqttOccupyProvider.INSTANCE.release();
    }

    @Test
    public void rightCodeOpensTheClassOfTheScreensLesson() throws Exception {
        String token = TestServers.loginAs("13800000002", PASSWORD);
        TestServers.screen.clearReceived();
        HomeActivity home = start(HomeActivity.class, null);
        Dialog dialog = typeSyncCode(home, "h9bn");
        dialog.findViewById(R.id.id_btn_dialog_confirm).performClick();

        Intent next = nextStarted(15000);
        assertNotNull("the class opens", next);
        assertEquals(StartClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CustomNetConfig.getBaseH5() + "on-course/l-4?token=" + token + "&userId=t-1002&areaId=440305&areaLevel=2",
                next.getStringExtra("KEY_H5_URL"));
        assertEquals("the screen got the typed code, upper-cased", "H9BN",
                JSON.parseObject(TestServers.screen.awaitReceived("syncCode", "start", 0)).getString("data"));
        assertEquals("c-101", GlobalCache.INSTANCE.getCurrClassId());
        assertEquals("l-4", GlobalCache.INSTANCE.getCurrLessonId());
        assertFalse("the code dialog closed", dialog.isShowing());
        assertTrue(MqttProvider.getInstance().isConnected());
    }

    @Test
    public void codesThatOpenNoClassSayWhy() throws Exception {
        TestServers.loginAs("13800000002", PASSWORD);
        HomeActivity home = start(HomeActivity.class, null);

        Dialog dialog = typeSyncCode(home, "ZZ");
        assertFalse("three or fewer characters cannot be confirmed", dialog.findViewById(R.id.id_btn_dialog_confirm).isEnabled());
        // A hardware keyboard types into the field as well.
        View field = dialog.findViewById(R.id.etCode);
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP, KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            field.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_Z));
        }
        idle(100);
        assertTrue(dialog.findViewById(R.id.id_btn_dialog_confirm).isEnabled());

        // No screen shows this code: nobody answers within 4 s of sending it.
        dialog = typeSyncCode(home, "ZZZZ");
        dialog.findViewById(R.id.id_btn_dialog_confirm).performClick();
        assertEquals("同步超时，请确保Web端已打开同步功能", awaitTips(dialog, 15000));
        assertFalse(MqttProvider.getInstance().isConnected());
        idle(10000); // past the attempt's 10 s deadline, which must not report it a second time
        assertEquals("同步超时，请确保Web端已打开同步功能", ((TextView) dialog.findViewById(R.id.tvErrTips)).getText().toString());

        // A screen of another school answers, but the backend does not know its lesson for this teacher.
        dialog = typeSyncCode(home, "R4TX");
        dialog.findViewById(R.id.id_btn_dialog_confirm).performClick();
        assertEquals("课程不存在", awaitTips(dialog, 15000));
        assertTrue(dialog.findViewById(R.id.id_btn_dialog_confirm).isEnabled());
        assertNull("no class opens", nextStarted(500));
    }

    /** Taps the scan button and types the code into the sync-code dialog, as the teacher does; returns the dialog. */
    static Dialog typeSyncCode(HomeActivity home, String code) {
        idle(600); // the scan button ignores taps within 500 ms of the last one
        home.findViewById(R.id.ivScanQrCode).performClick();
        Dialog[] found = new Dialog[1];
        assertTrue("sync-code dialog", waitFor(() -> (found[0] = syncDialog()) != null, 3000));
        ((EditText) found[0].findViewById(R.id.etCode)).setText(code);
        idle(100); // the layout posts the state that enables the confirm button
        return found[0];
    }

    private static Dialog syncDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.vcl) != null) return d;
        }
        return null;
    }

    /** The error text the dialog shows once syncing stopped, waiting up to ms. */
    private static String awaitTips(Dialog dialog, long ms) {
        TextView tips = dialog.findViewById(R.id.tvErrTips);
        waitFor(() -> !dialog.findViewById(R.id.pbSyncing).isShown() && tips.getCurrentTextColor() == 0xFFFF6666, ms);
        return tips.getText().toString();
    }
}
