/*
 * Drives the in-class page StartClassActivity against the classroom screen that TestServers.screen
 * plays. startClass() logs in, connects the app's MQTT client under the sync code H9BN and opens
 * the lesson page. Each test then acts through clicks, EventBus posts or messages the screen sends
 * to the app. act() clears what the screen has received, runs the action, and returns the next
 * message with the expected operation and handler. The screen field is set in startClass, so
 * startClass must run before act or sendToApp. TestServers.screen is shared, so @After turns
 * heartbeat answering back on and endAll releases the MQTT connections.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static cn.belmeria.app.life.edu.teacher.HomeTest.dialogWithText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.belmeria.android.app.mqtt.MqttConfig;
import cn.belmeria.android.app.mqtt.MqttProvider;
import cn.belmeria.android.base.event.VideoPlayerEvent;
import cn.belmeria.android.base.net.CustomNetConfig;
import cn.belmeria.android.base.task.LoadVideoFirstFrameInPathTask;
import cn.belmeria.app.life.edu.teacher.event.UploadPhotosSuccessEvent;
import cn.belmeria.app.life.edu.teacher.ui.StartClassActivity;
import cn.belmeria.app.life.edu.teacher.ui.common.JZVDPlayerActivity;
import cn.jzvd.Jzvd;
import mqtt.ClassroomScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J6: the in-class screen keeps the heartbeat, mirrors the photo wall and video to the classroom screen, and ends the class. */
@RunWith(RobolectricTestRunner.class)
public class StartClassTest {
    private static final String CODE = "H9BN"; // lesson l-4's screen, class c-101 of 王芳 (t-1002)
    /**
     * This is the same singleton that SyncClassTest.endAll releases between tests.
     */
    private final MqttProvider mqtt = MqttProvider.getInstance();
    /**
     * It stays null until startClass runs.
     */
    private ClassroomScreen screen;

    @Before
    public void noSessionLeft() {
        SyncClassTest.endAll();
    }

    @After
    public void endSession() {
        // The heartbeat test turns answering off. Without this reset, the next test would start
        // against a screen that stops replying.
        TestServers.screen.setAnswerHeartbeats(true);
        SyncClassTest.endAll();
    }

    @Test
    public void answeredHeartbeatsKeepTheClassOpenUnansweredOnesCloseIt() throws Exception {
        StartClassActivity page = startClass();
        // Idling gives the page time to send heartbeats. The clear in startClass means each one
        // counted here was sent after the page opened.
        idle(3000);
        assertNotNull("heartbeats sent", screen.awaitReceived("heartbeat", "send", 0));
        assertNull(dialogWithText("Web端已断开连接，请检查网络后重试。"));
        assertTrue(mqtt.isConnected());

        // From here on the screen stops replying to heartbeats.
        screen.setAnswerHeartbeats(false);
        assertTrue("more than 3 unanswered beats end the class",
                waitFor(() -> dialogWithText("Web端已断开连接，请检查网络后重试。") != null, 10000));
        // The MQTT connection is already closed by the time the disconnect dialog shows.
        assertFalse(mqtt.isConnected());
        ((AlertDialog) dialogWithText("Web端已断开连接，请检查网络后重试。")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(page::isFinishing, 2000));
    }

    @Test
    public void photoWallActionsReachTheScreenWithTheirFields() throws Exception {
        StartClassActivity page = startClass();
        // The list contains backend-url/files/photo-1.png, photo-2.png and photo-3.png.
        List<String> urls = photos(3);
        // The wall is fed by the same event an upload posts. The list is copied into a new
        // ArrayList.
        EventBus.getDefault().post(new UploadPhotosSuccessEvent(new ArrayList<>(urls)));
        RecyclerView grid = page.findViewById(R.id.rvPhotos);
        assertTrue("wall shows", waitFor(() -> grid.isShown() && grid.getChildCount() == 3, 3000));
        assertEquals("three photos in three columns", 3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Child 1 is the second thumbnail, and the message reports page 2, so pages are numbered
        // from 1. A photo opens at rotation 0 and scale 1.
        JSONObject paged = act(() -> grid.getChildAt(1).findViewById(R.id.ivThumb).performClick(), "photoPreview", "page").getJSONObject("data");
        assertEquals(2, paged.getIntValue("page"));
        assertEquals(urls.get(1), paged.getString("url"));
        assertEquals(0f, paged.getFloatValue("rotation"), 0f);
        assertEquals(1f, paged.getFloatValue("scale"), 0f);
        assertTrue(page.findViewById(R.id.vpPhotos).isShown());

        // The rotate-right button turns the photo 90 degrees from 0, and the zoom button doubles
        // the scale from 1 to 2. Each value arrives as a string.
        assertEquals("90.0", actData(page, R.id.btnRotationR, "photoPreview", "rotation"));
        assertEquals("2.0", actData(page, R.id.btnZoomBig, "photoPreview", "scale"));
        // Swiped away and back, the page gets its zoom back on itself, not on the page left.
        ViewPager2 pager = page.findViewById(R.id.vpPhotos);
        pager.setCurrentItem(2, false);
        idle(300);
        pager.setCurrentItem(1, false);
        idle(500);
        // The map is keyed by pager position. Position 1 (page 2) keeps its 2x zoom after the
        // swipe, while position 2 stays at 1x.
        assertEquals(1f, page.mViewModel.getMPhotoViewMap().get(2).getScale(), 0.01f);
        assertEquals(2f, page.mViewModel.getMPhotoViewMap().get(1).getScale(), 0.01f);
        // Next moves from page 2 to page 3, then previous returns to page 2.
        assertEquals(3, JSON.parseObject(actData(page, R.id.btnPhotoNext, "photoPreview", "page")).getIntValue("page"));
        assertEquals(2, JSON.parseObject(actData(page, R.id.btnPhotoPrev, "photoPreview", "page")).getIntValue("page"));
        // The same back button closes one level per tap: the viewer first, then the wall.
        assertNotNull(actData(page, R.id.btnBack, "photoPreview", "close"));
        assertFalse("viewer closed", page.findViewById(R.id.vpPhotos).isShown());
        assertNotNull(actData(page, R.id.btnBack, "photoWall", "close"));
        assertFalse("wall closed", grid.isShown());
    }

    @Test
    public void screenMessagesAndVideoEventsAreHandledByOperation() throws Exception {
        StartClassActivity page = startClass();
        List<String> urls = photos(2);
        EventBus.getDefault().post(new UploadPhotosSuccessEvent(new ArrayList<>(urls)));
        idle(300);

        // When a reloaded screen sends init, the app resends the wall's URLs in their original
        // order.
        JSONObject wall = act(() -> sendToApp("init", "start", "Web初始化"), "photoWall", "send");
        assertEquals("a reloaded screen gets the wall again", urls, wall.getJSONArray("data").toJavaList(String.class));

        JSONObject video = act(() -> EventBus.getDefault().post(new VideoPlayerEvent(VideoPlayerEvent.OPEN, "/files/v.mp4")), "videoPreview", "open");
        assertEquals("/files/v.mp4", video.getJSONObject("data").getString("url"));

        // Forwarded text is handed to the page as javascript:receiveMsg('…'). The WebView shadow
        // records the last script evaluated.
        sendToApp("forwardMsg", "send", "翻到第2页");
        WebView web = HomeTest.findWebView(page.findViewById(R.id.mainContent));
        assertTrue("forwarded to the page", waitFor(() -> ("javascript:receiveMsg('翻到第2页')").equals(shadowOf(web).getLastEvaluatedJavascript()), 5000));

        screen.sendToApp(CODE, "quitCourse", "quit", "退出同步");
        assertTrue(waitFor(() -> dialogWithText("Web端已退出同步") != null, 5000));
        // Quitting the sync from the screen only shows a dialog; the page stays open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aVideoOnTheWallShowsItsFirstFrameAndTheScreenFollowsItsPlayer() throws Exception {
        StartClassActivity page = startClass();
        String video = TestServers.backend.url() + "/files/clip.mp4";
        // The data source is built from the same URL that the wall gets. The 64x48 bitmap
        // registered at time 0 is the frame that the first-frame task can read.
        DataSource source = DataSource.toDataSource(video, new HashMap<>());
        ShadowMediaMetadataRetriever.addFrame(source, 0,
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // List.of is immutable, so it is copied. The wall gets one photo followed by one video.
        EventBus.getDefault().post(new UploadPhotosSuccessEvent(new ArrayList<>(List.of(photos(1).get(0), video))));
        RecyclerView grid = page.findViewById(R.id.rvPhotos);
        assertTrue("wall shows", waitFor(() -> grid.isShown() && grid.getChildCount() == 2, 3000));
        assertTrue("the video's first frame is saved for its thumbnail",
                waitFor(() -> LoadVideoFirstFrameInPathTask.getCacheFirstFrame(video) != null, 5000));
        assertTrue(grid.getChildAt(1).findViewById(R.id.ivPlay).isShown());

        act(() -> grid.getChildAt(1).findViewById(R.id.ivThumb).performClick(), "photoPreview", "page");
        // Child 0 of ViewPager2 is its internal RecyclerView, and adapter position 1 is the video
        // page.
        RecyclerView pages = (RecyclerView) ((ViewGroup) page.findViewById(R.id.vpPhotos)).getChildAt(0);
        assertTrue(waitFor(() -> pages.findViewHolderForAdapterPosition(1) != null, 3000));
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivPlay).performClick();
        // Tapping play opens JZVDPlayerActivity instead of playing inside the pager.
        Intent player = nextStarted(3000);
        assertEquals(JZVDPlayerActivity.class.getName(), player.getComponent().getClassName());

        // The clip lasts 3000 ms with no preparation delay. Rendering starts 1 ms in.
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(3000, 0);
        clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0); // the first frame is drawn
        ShadowMediaPlayer.addMediaInfo(source, clip);
        ActivityController<JZVDPlayerActivity> controller = Robolectric.buildActivity(JZVDPlayerActivity.class, player);
        // Setting up the player sends "open" with the video's URL.
        assertEquals(video, act(() -> controller.setup(), "videoPreview", "open").getJSONObject("data").getString("url"));
        // the system hands the player's TextureView its surface once it is drawn
        TextureView texture = Jzvd.CURRENT_JZVD.textureView;
        // Handing the TextureView its surface is what starts playback and sends "play".
        act(() -> texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360), "videoPreview", "play");
        // The start button toggles between playing and paused.
        act(() -> Jzvd.CURRENT_JZVD.startButton.performClick(), "videoPreview", "pause");
        act(() -> Jzvd.CURRENT_JZVD.startButton.performClick(), "videoPreview", "play");
        // The action is empty: the 3000 ms clip ends by itself while act waits up to 5000 ms,
        // which sends "stop".
        act(() -> {}, "videoPreview", "stop"); // played to its end
        // Destroying the player sends "close" with the URL.
        assertEquals(video, act(() -> controller.pause().stop().destroy(), "videoPreview", "close").getJSONObject("data").getString("url"));
    }

    @Test
    public void endingTheClassOnThePadOrOnTheScreenClosesIt() throws Exception {
        StartClassActivity page = startClass();
        // The page registers its JavaScript interface as "AndroidJs". h5FinishClass is invoked on
        // it the way the web page would.
        Object js = shadowOf(HomeTest.findWebView(page.findViewById(R.id.mainContent))).getJavascriptInterface("AndroidJs");
        WebBridgeTest.call(js, "h5FinishClass");
        Dialog confirm = showingDialog(2000);
        assertNotNull(dialogWithText("您确定要结束课程吗？"));
        // Confirming the dialog sends inClass/stop, and only then does the page finish.
        act(() -> ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick(), "inClass", "stop");
        assertTrue("closed once the stop is sent", waitFor(page::isFinishing, 3000));

        // A fresh class page is opened, since the first one has finished.
        page = startClass();
        // A stop from the screen makes the pad send its own inClass/stop back.
        act(() -> sendToApp("inClass", "stop", "下课"), "inClass", "stop");
        // page is reassigned, so the lambda below needs an effectively final copy.
        StartClassActivity second = page;
        assertTrue("the screen ended it: the pad confirms and closes", waitFor(second::isFinishing, 3000));
    }

    @Test
    public void lostConnectionShowsItsMessageAndReconnects() throws Exception {
        startClass();
        // Another client under the pad's id makes the broker drop the pad's connection.
        MqttClient intruder = new MqttClient(TestServers.broker.getUri(), MqttConfig.CLIENT_ID_APP, new MemoryPersistence());
        intruder.connect();
        try {
            assertTrue(waitFor(() -> dialogWithText("网络连接已丢失，请检查您的网络设置，网络恢复后将自动重连。") != null, 5000));
            // Reconnecting may take up to 15 s, and the failure dialog must not be showing.
            assertTrue("reconnected", waitFor(() -> mqtt.isConnected() && dialogWithText("连接失败") == null, 15000));
        } finally {
            // close(true) forces the close without a prior disconnect.
            intruder.close(true);
        }
    }

    /** The state J5 leaves: connected under the screen's code, the sync verified, the class page opened on its lesson. */
    private StartClassActivity startClass() throws Exception {
        // The returned token becomes part of the lesson URL below.
        String token = TestServers.loginAs("13800000002", SyncClassTest.PASSWORD);
        screen = TestServers.screen;
        // The config is updated before the provider reads it.
        MqttConfig.updateClientId(CODE);
        mqtt.updateClientId();
        mqtt.setCanReconnect(true);
        mqtt.connectMqttClient();
        assertTrue(waitFor(mqtt::isConnected, 10000));
        // Clearing after connecting means the heartbeat test only counts messages sent once the
        // page is open.
        screen.clearReceived();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartClassActivity.class)
                .putExtra("KEY_H5_URL", CustomNetConfig.getBaseH5() + "on-course/l-4?token=" + token);
        StartClassActivity page = SyncClassTest.start(StartClassActivity.class, intent);
        assertTrue("the lesson page shows", waitFor(() -> HomeTest.findWebView(page.findViewById(R.id.mainContent)) != null, 3000));
        return page;
    }

    private List<String> photos(int n) {
        List<String> urls = new ArrayList<>();
        // For n = 2 the list is backend-url/files/photo-1.png and backend-url/files/photo-2.png.
        for (int i = 1; i <= n; i++) urls.add(TestServers.backend.url() + "/files/photo-" + i + ".png");
        return urls;
    }

    private void sendToApp(String operation, String handler, String data) {
        try {
            screen.sendToApp(CODE, operation, handler, data);
        } catch (Exception e) {
            // The checked exception is rethrown as an AssertionError, so the call fits in Runnable
            // lambdas.
            throw new AssertionError(e);
        }
    }

    /** Does the action and returns the message with this operation and handler the screen got next. */
    private JSONObject act(Runnable action, String operation, String handler) throws Exception {
        // Clearing first stops an earlier message with the same operation and handler from being
        // returned.
        screen.clearReceived();
        action.run();
        String[] msg = new String[1];
        waitFor(() -> {
            try {
                // An interrupted wait counts as not yet received, so polling continues.
                return (msg[0] = screen.awaitReceived(operation, handler, 0)) != null;
            } catch (InterruptedException e) {
                return false;
            }
        }, 5000);
        // The result of waitFor is ignored. A timeout shows up here as a null message.
        assertNotNull(operation + "/" + handler + " reached the screen", msg[0]);
        return JSON.parseObject(msg[0]);
    }

    private String actData(StartClassActivity page, int button, String operation, String handler) throws Exception {
        View v = page.findViewById(button);
        // The button is looked up before the pause. The pause keeps consecutive actData clicks at
        // least 1.1 s apart.
        idle(1100); // the controls ignore quick repeats
        return act(v::performClick, operation, handler).getString("data");
    }
}
