/*
 * Tests the upload path from the camera screen's album to object storage, then on to the backend's
 * class album and to the classroom screen over MQTT. Before each test the camera and storage
 * permissions are granted, the teacher logs in through TestServers, and class c-301 and lesson l-1
 * are set in GlobalCache; the created album is expected to carry these ids. After each test the
 * storage outage is turned off and any classroom screen the test started is stopped. The success
 * test works out each object key from the file's MD5 and today's date and compares the stored
 * bytes with the files. The failure test checks that neither a refused session nor a failed put
 * leaves objects, albums or attachments behind. The demo test covers the upload-by-path utility.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.belmeria.android.app.mqtt.MqttConfig;
import cn.belmeria.android.app.mqtt.MqttProvider;
import cn.belmeria.android.base.oss.AttachmentBean;
import cn.belmeria.android.base.oss.UploadFile2OSSUtil;
import cn.belmeria.app.life.edu.teacher.cache.GlobalCache;
import cn.belmeria.app.life.edu.teacher.ui.AlbumActivity;
import cn.belmeria.app.life.edu.teacher.ui.CameraXActivity;
import cn.belmeria.app.life.edu.teacher.ui.UploadDemoActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mqtt.ClassroomScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J7 (second half) and J18's upload demo: photos and videos go to object storage, then into the class album. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private static final String ACCOUNT = "13800000001";
    /**
     * Set only by the test that runs its own classroom screen; null otherwise, which leave()
     * checks before stopping it.
     */
    private ClassroomScreen screen;

    @Before
    public void inClass() throws Exception {
        // Granted up front so the camera, the recorder and file access go ahead under Robolectric
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestServers.loginAs(ACCOUNT, "Teach@2024");
        // In class l-1 of c-301, as the classroom screen's inClass/start sets it.
        GlobalCache.INSTANCE.setCurrClassId("c-301");
        GlobalCache.INSTANCE.setCurrLessonId("l-1");
    }

    @After
    public void leave() {
        TestServers.storage.setOutage(false);
        if (screen != null) screen.stop();
    }

    @Test
    public void uploadingAPhotoAndAVideoStoresBothCreatesTheAlbumAndTellsTheScreen() throws Exception {
        // A screen for sync code K7QM showing c-301/l-1; the app's MQTT client id is then set to
        // the same code and the client reconnects, so the photo-wall message reaches this screen.
        screen = new ClassroomScreen(TestServers.broker.getUri(), List.of(new ClassroomScreen.Lesson("K7QM", "c-301", "l-1")));
        screen.start();
        MqttConfig.updateClientId("K7QM");
        MqttProvider.getInstance().updateClientId();
        MqttProvider.getInstance().connectMqttClient();
        // Waits up to 10 seconds for the connection so the upload's message is published over a
        // live client.
        assertTrue("connected to the classroom screen", waitFor(() -> MqttProvider.getInstance().isConnected(), 10000));

        CameraXActivity camera = Robolectric.buildActivity(CameraXActivity.class).setup().get();
        File photo = CameraAlbumTest.takePhoto(camera);
        File video = recordVideo(camera);
        Activity album = CameraAlbumTest.openAlbum(camera);
        // Indexes 0 and 1 select both media items, so the confirm dialog must mention two items.
        CameraAlbumTest.check(album, 0);
        CameraAlbumTest.check(album, 1);
        album.findViewById(R.id.btnUpload).performClick();
        ((AlertDialog) dialogSaying("2张", 3000)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog done = (AlertDialog) dialogSaying("照片上传成功", 20000);
        assertNotNull("success dialog", done);

        // Object keys lessonAlbum/yyyyMMdd/<md5>.<suffix>; the stored bytes are the files'.
        String videoKey = key(video), photoKey = key(photo);
        // The key has the form lessonAlbum/<8-digit date>/<32 hex digits>.mp4; the stored bytes
        // must match the file exactly.
        assertTrue(videoKey.matches("lessonAlbum/\\d{8}/[0-9a-f]{32}\\.mp4"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), TestServers.storage.object(videoKey));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), TestServers.storage.object(photoKey));
        // The URLs are listed video first, then photo, and that order is also expected in the
        // album and on the photo wall; urls.get(1) is the photo's URL, fetched over HTTP to show
        // the public URL serves the same bytes.
        List<String> urls = Arrays.asList(TestServers.storage.url(videoKey), TestServers.storage.url(photoKey));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), get(urls.get(1)));

        // The album of c-301/l-1 holds the two attachments created for these URLs.
        JSONObject created = TestServers.backend.lastBody("POST /life/api/pad/create_class_album");
        // The ids of the attachments the app created, taken from the last create_class_album
        // request body the backend recorded.
        List<String> ids = created.getJSONArray("attachmentIds").toJavaList(String.class);
        assertEquals("c-301", created.getString("classId"));
        assertEquals("l-1", created.getString("lessonId"));
        // The album is found by class id and may hold earlier tests' items, so only details whose
        // attachmentId is among the new ids are kept, in album order.
        JSONObject albumOnServer = TestServers.backend.albums().stream()
                .filter(a -> "c-301".equals(a.getString("classId"))).findFirst().get();
        List<String> inAlbum = new ArrayList<>();
        for (Object d : albumOnServer.getJSONArray("albumDetails")) {
            JSONObject detail = (JSONObject) d;
            if (ids.contains(detail.getString("attachmentId"))) inAlbum.add(detail.getString("originalUrl"));
        }
        assertEquals(urls, inAlbum);

        // The classroom screen is told to show them.
        JSONObject wall = JSON.parseObject(screen.awaitReceived("photoWall", "send", 10000));
        // The photo-wall message carries the same URLs in the same order.
        assertEquals(urls, wall.getJSONArray("data").toJavaList(String.class));

        // Confirming the success dialog closes the album; idle lets the finish run before
        // isFinishing is checked.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        assertTrue(album.isFinishing());
    }

    @Test
    public void failedStsOrPutShowsItsMessageAndCreatesNoAlbum() throws Exception {
        CameraXActivity camera = Robolectric.buildActivity(CameraXActivity.class).setup().get();
        recordVideo(camera);
        Activity album = CameraAlbumTest.openAlbum(camera);
        CameraAlbumTest.check(album, 0);
        // Counts taken before the failures, which must leave all three unchanged.
        int albumsBefore = TestServers.backend.albums().size();
        int attachmentsBefore = TestServers.backend.attachments().size();
        // Compared as a whole: a video of the same length as an earlier test's has the same bytes, so the same key.
        List<String> objectsBefore = TestServers.storage.keys();

        // Another device logs in with the same account: get_sts refuses the old session.
        post("/passport/api/auth/login", "{\"userType\":\"2\",\"account\":\"" + ACCOUNT + "\",\"accountType\":0,\"password\":\""
                + backend.BackendServer.encryptPassword("Teach@2024") + "\"}");
        // The login from elsewhere replaced this session's token, so the first request of the
        // upload is refused and the app shows its logged-in-elsewhere message.
        upload(album);
        assertNotNull(dialogSaying("您的账号已在其他设备登录", 10000));

        // Logged in again, but the object storage fails the put.
        ShadowDialog.getLatestDialog().dismiss();
        // Logs in again for a valid session, then turns on the storage outage so the put itself
        // fails; leave() turns the outage off again.
        TestServers.loginAs(ACCOUNT, "Teach@2024");
        TestServers.storage.setOutage(true);
        upload(album);
        assertNotNull(dialogSaying("附件上传失败，请重试。", 20000));

        // The key list must equal the earlier one as a whole, so no new object exists.
        assertEquals(objectsBefore, TestServers.storage.keys());
        assertEquals(albumsBefore, TestServers.backend.albums().size());
        assertEquals(attachmentsBefore, TestServers.backend.attachments().size());
        // After a failure the album stays open for another try.
        assertFalse(album.isFinishing());
    }

    @Test
    public void demoUploadByPathStoresTheObject() throws Exception {
        CameraXActivity camera = Robolectric.buildActivity(CameraXActivity.class).setup().get();
        File photo = CameraAlbumTest.takePhoto(camera);
        Activity demo = Robolectric.buildActivity(UploadDemoActivity.class).setup().get();
        demo.findViewById(R.id.btnUpload).performClick();
        TextView tips = demo.findViewById(R.id.tvTips);
        // Polls tvTips for up to 20 seconds; contentEquals compares the CharSequence from getText
        // without converting it.
        assertTrue(waitFor(() -> "附件上传成功".contentEquals(tips.getText()), 20000));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), TestServers.storage.object(key(photo)));

        // A batch naming a file that is gone by now answers for the others alone.
        List<List<AttachmentBean>> done = new ArrayList<>();
        // A two-path batch whose second file does not exist; success must be reported once, with
        // one attachment for the photo alone, and not as a failure.
        UploadFile2OSSUtil.upload(Arrays.asList(photo.getPath(), photo.getPath() + ".gone"), "lessonAlbum",
                new UploadFile2OSSUtil.UploadFile2OSSCallback() {
                    @Override public void success(List<AttachmentBean> list) { done.add(list); }
                    @Override public void fail(String msg) { done.add(null); }
                });
        assertTrue(waitFor(() -> !done.isEmpty(), 20000));
        assertEquals(photo.getPath(), done.get(0).get(0).getNativeUrl());
        assertEquals(1, done.get(0).size());
    }

    /**
     * Switches to recorder mode, records for about 1.1 seconds and stops, then waits up to 5
     * seconds for a non-empty file and returns the first file in the movies directory.
     */
    private static File recordVideo(Activity camera) {
        CameraAlbumTest.click(camera, R.id.tvModeRecorder);
        CameraAlbumTest.click(camera, R.id.takeVideo);
        idle(1100);
        CameraAlbumTest.click(camera, R.id.stopVideo);
        File movies = camera.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // listFiles returns null when the directory cannot be read, so that case is checked before
        // the length.
        assertTrue(waitFor(() -> movies.listFiles() != null && movies.listFiles().length > 0 && movies.listFiles()[0].length() > 0, 5000));
        idle(500);
        return movies.listFiles()[0];
    }

    private static void upload(Activity album) {
        // Presses upload and confirms the dialog whose message contains the given text.
        album.findViewById(R.id.btnUpload).performClick();
        ((AlertDialog) dialogSaying("上传这", 3000)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A showing dialog whose message contains the text, waiting up to ms; null if none. */
    static Dialog dialogSaying(String text, long ms) {
        // A one-element array lets the polling lambda hand the match back.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The shown-dialogs list also keeps dismissed dialogs, so only those still showing
                // are searched.
                TextView message = d.isShowing() ? d.findViewById(android.R.id.message) : null;
                if (message != null && message.getText().toString().contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        }, ms);
        return found[0];
    }

    /** The object key the app must use: lessonAlbum/<today yyyyMMdd>/<md5 of the file>.<suffix>. */
    private static String key(File file) throws Exception {
        // BigInteger(1, …) reads the digest as positive, and %032x pads with zeros, so a digest
        // starting with 0x0a still yields 32 digits and not 31.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
        String name = file.getName();
        // The suffix runs from the last dot, so photo.jpg gives .jpg; the date uses the default
        // time zone, like the app's own date.
        return "lessonAlbum/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + md5 + name.substring(name.lastIndexOf('.'));
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Asserts status 200 before reading, so an error response fails with its code.
            assertEquals(200, c.getResponseCode());
            return c.getInputStream().readAllBytes();
        } finally {
            c.disconnect();
        }
    }

    /**
     * Sends a JSON body to the backend and requires status 200; used here for the login from
     * another device.
     */
    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServers.backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
