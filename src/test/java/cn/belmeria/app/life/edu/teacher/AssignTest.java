/*
 * Robolectric tests for assigning album photos to students, by hand and by face search, plus the
 * face-set demo screen. Each flow opens the photo wall, scrolls until the album is listed, then
 * launches the assign screen for it. Each screen change is caught as the next started intent and
 * launched by hand. Data is seeded straight into TestServers: albums and assignments through the
 * backend API, and faces built as coloured squares in PNGs. Checks read server state, rendered
 * rows and the AIAssignResultTempCache singleton. uncovered() compares a view's own drawing with
 * the whole window, so native graphics and a fixed landscape screen size are set.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.app.life.edu.teacher.cache.AIAssignResultTempCache;
import cn.belmeria.app.life.edu.teacher.entity.AlbumAssignEntity;
import cn.belmeria.app.life.edu.teacher.entity.AlbumDetailsBean;
import cn.belmeria.app.life.edu.teacher.entity.AlbumSingleEntity;
import cn.belmeria.app.life.edu.teacher.entity.StudentFaceInfo;
import cn.belmeria.app.life.edu.teacher.frs.FrsConfig;
import cn.belmeria.app.life.edu.teacher.ui.AIAssignActivity;
import cn.belmeria.app.life.edu.teacher.ui.AIAssignPhotosActivity;
import cn.belmeria.app.life.edu.teacher.ui.AIAssignResultActivity;
import cn.belmeria.app.life.edu.teacher.ui.AssignPhotosActivity;
import cn.belmeria.app.life.edu.teacher.ui.ManualAssignPhotosActivity;
import cn.belmeria.app.life.edu.teacher.ui.PhotoWallActivity;

import com.alibaba.fastjson.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J9: assigning album photos to students by hand and by face recognition; J18 face-recognition demo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi") // the pad's landscape screen, on which the panels are drawn
public class AssignTest {
    /**
     * Session token from the login before each test, used to upload albums and post assignments to
     * the backend directly, bypassing the screens.
     */
    private String token;

    /**
     * Runs before each test. Storage is granted first so the assign screens are not stopped by a
     * permission request. The AI result cache is emptied last because it is a singleton that
     * outlives a single test in the same process.
     */
    @Before
    public void login() throws Exception {
        // the user allows storage access, which the assign screens ask for
        org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        token = TestServers.loginAs(PhotoWallTest.ACCOUNT, "Teach@2024");
        AIAssignResultTempCache.INSTANCE.release();
    }

    @Test
    public void manualAssignmentIsSavedOnTheServerAndMarksTheItems() throws Exception {
        // Two single-file uploads to the same class and lesson. Only the first album id is kept,
        // and later checks expect both items under it, so the second upload must join the same
        // album.
        String albumId = PhotoWallTest.uploadAlbum(token, "c-302", "l-8", "/files/photo-1.png");
        PhotoWallTest.uploadAlbum(token, "c-302", "l-8", "/files/photo-3.png");
        RecyclerView wall = openWall(albumId);
        AssignPhotosActivity assign = openAssign(wall, albumId, "c-302");

        // Checked before clicking because performClick works even on a view hidden under a panel,
        // which a user could not tap.
        assertTrue("手动分配 not covered by the bottom panel", uncovered(assign.findViewById(R.id.btnAssignByUser)));
        assign.findViewById(R.id.btnAssignByUser).performClick();
        // next() asserts that the started intent targets the manual screen; launch() then builds
        // that activity, since a started intent is only recorded under Robolectric.
        ManualAssignPhotosActivity manual = (ManualAssignPhotosActivity) launch(next(ManualAssignPhotosActivity.class));
        RecyclerView students = manual.findViewById(R.id.rvStudentGrid);
        // Class c-302 is expected to have exactly two students on the test server.
        assertTrue("students of c-302 listed", waitFor(() -> rows(students) == 2, 10000));
        assertTrue("students not covered by the right panel", uncovered(view(students, 0, R.id.ivAvatar)));
        RecyclerView photos = manual.findViewById(R.id.rvAlbum);
        assertEquals(2, rows(photos));
        // Both photos are selected and then one student, so both photos go to that one student.
        click(photos, 0, R.id.ivThumb);
        click(photos, 1, R.id.ivThumb);
        click(students, 1, R.id.ivAvatar); // 赵可欣 st-5
        manual.findViewById(R.id.btnAssignNow).performClick();

        // The manual choices reach the same review screen the AI flow uses: one row per photo,
        // each naming the chosen student.
        AIAssignResultActivity result = (AIAssignResultActivity) launch(next(AIAssignResultActivity.class));
        RecyclerView review = result.findViewById(R.id.rvAlbum);
        assertTrue(waitFor(() -> rows(review) == 2, 3000));
        assertEquals("赵可欣", ((TextView) view(review, 0, R.id.tvStudents)).getText().toString());
        assertTrue("确认 not covered by the bottom panel", uncovered(result.findViewById(R.id.btnConfirm)));
        result.findViewById(R.id.btnConfirm).performClick();
        // Polls the backend until every detail of the album has isAssigned set. This is only
        // meaningful because the album has two details; allMatch on an empty array is true.
        assertTrue("saved on the server", waitFor(() -> album(albumId).getJSONArray("albumDetails").stream()
                .allMatch(d -> ((JSONObject) d).getBooleanValue("isAssigned")), 10000));

        // The success event marks the items on the open screens.
        assertTrue(waitFor(() -> assign.getMItems().stream().allMatch(AlbumSingleEntity::getAssigned), 2000));
        // Keeps only the wall's photo rows that belong to this album. A row's album comes from the
        // title row above it, via albumOf.
        List<AlbumSingleEntity> onWall = PhotoWallTest.adapter(wall).getData().stream()
                .filter(r -> !r.isTitle() && albumId.equals(albumOf(wall, r))).collect(java.util.stream.Collectors.toList());
        assertEquals(2, onWall.size());
        assertTrue(onWall.stream().allMatch(AlbumSingleEntity::getAssigned));
        // Checks the drawn row shows the assigned mark as well, not only the data flag.
        assertEquals(View.VISIBLE, view(assign.findViewById(R.id.rvAlbum), 0, R.id.ivAssigned).getVisibility());
    }

    /**
     * The album holds one photo and one video, and the photo is assigned to st-4 on the server
     * before the screen opens. The test relies on details keeping upload order: index 0 is the
     * photo, index 1 the video.
     */
    @Test
    public void assignButtonsRefuseWhenNothingIsUnassigned() throws Exception {
        String albumId = PhotoWallTest.uploadAlbum(token, "c-302", "l-7", "/files/photo-1.png");
        PhotoWallTest.uploadAlbum(token, "c-302", "l-7", "/files/clip.mp4");
        JSONObject photo = (JSONObject) album(albumId).getJSONArray("albumDetails").get(0);
        saveAlbumUser(albumId, photo.getString("attachmentId"), "st-4");
        AssignPhotosActivity assign = openAssign(openWall(albumId), albumId, "c-302");

        // Only a video is unassigned: the AI mode (photos only) refuses, the manual mode opens.
        assign.findViewById(R.id.btnAssignByAI).performClick();
        assertTrue(dialogText().contains("照片已全部分配完毕"));
        // A null from nextStarted within 300 ms shows that the refusal started no screen.
        assertNull(nextStarted(300));
        assign.findViewById(R.id.btnAssignByUser).performClick();
        assertNotNull(next(ManualAssignPhotosActivity.class));

        // Assigns the video too, then reopens from a fresh wall so the assign screen reads the new
        // server state.
        JSONObject video = (JSONObject) album(albumId).getJSONArray("albumDetails").get(1);
        saveAlbumUser(albumId, video.getString("attachmentId"), "st-4");
        AssignPhotosActivity again = openAssign(openWall(albumId), albumId, "c-302");
        again.findViewById(R.id.btnAssignByUser).performClick();
        // Once nothing at all is unassigned, the manual mode refuses too, with its own message.
        assertTrue(dialogText().contains("当前相册已全部分配完毕"));
        assertNull(nextStarted(300));
    }

    /**
     * Three students are enrolled with distinct colours, and the request count is taken first so
     * only this flow's face-service calls are checked. Only photo-2 is unassigned. Its large red
     * square should match the red enrolment (st-1), and its 60x60 square must not be searched.
     */
    @Test
    public void aiAssignmentSearchesTheFacesOfUnassignedPhotosSkipsTooSmallOnesAndHandsMatchesToTheResultScreen() throws Exception {
        // The class's face set; the app must load this same name into GlobalCache before the
        // search can run.
        String faceSet = "CXCX_FACE_SET_c-301";
        enrol(faceSet, "st-1", "张一鸣", new Color(220, 40, 40));
        enrol(faceSet, "st-2", "李小花", new Color(40, 60, 220));
        enrol(faceSet, "st-3", "王子涵", new Color(40, 170, 60));
        int before = TestServers.frs.requests().size();
        // alb-1: photo-1 (assigned) and photo-2 (a large red face and a 60x60 blue one)
        AssignPhotosActivity assign = openAssign(openWall("alb-1"), "alb-1", "c-301");
        assign.findViewById(R.id.btnAssignByAI).performClick();
        AIAssignPhotosActivity ai = (AIAssignPhotosActivity) launch(next(AIAssignPhotosActivity.class));
        // One row, since photo-1 of alb-1 is already assigned.
        assertTrue(waitFor(() -> ai.getMItems().size() == 1, 3000));
        assertTrue("face set name loaded", waitFor(() -> faceSet.equals(cn.belmeria.app.life.edu.teacher.cache.GlobalCache.INSTANCE.getCurrFaceSetName()), 10000));
        assertTrue("开始分配 not covered by the bottom panel", uncovered(ai.findViewById(R.id.btnStartAssign)));
        ai.findViewById(R.id.btnStartAssign).performClick();

        // Long limit: detection and search calls to the face service run before the result screen
        // is started.
        Intent resultIntent = nextStarted(30000);
        assertNotNull("result screen opened; FRS calls: " + TestServers.frs.requests(), resultIntent);
        assertEquals(AIAssignResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // Matches are handed over through the singleton cache rather than the intent, so they are
        // read from there.
        List<AlbumAssignEntity> results = AIAssignResultTempCache.INSTANCE.getList();
        assertEquals(1, results.size());
        assertEquals("att-2", results.get(0).getAlbumSingleEntity().getAlbumDetail().getAttachmentId());
        List<StudentFaceInfo> found = results.get(0).getStudents();
        assertEquals(1, found.size());
        assertEquals("st-1", found.get(0).getId());
        assertEquals("张一鸣", found.get(0).getName());
        assertTrue(found.get(0).getSimilarity() >= 0.93);
        // one detection, one search: the 60x60 face is too small to be searched
        List<String> calls = TestServers.frs.requests().subList(before, TestServers.frs.requests().size());
        assertEquals(calls.toString(), 2, calls.size());
        assertTrue(calls.get(0).endsWith("/face-detect"));
        assertTrue(calls.get(1).endsWith("/face-sets/" + faceSet + "/search"));

        // Launching the captured intent shows the cached match as a single row.
        AIAssignResultActivity result = (AIAssignResultActivity) launch(resultIntent);
        assertTrue(waitFor(() -> rows(result.findViewById(R.id.rvAlbum)) == 1, 3000));
        assertEquals("张一鸣", ((TextView) view(result.findViewById(R.id.rvAlbum), 0, R.id.tvStudents)).getText().toString());
    }

    @Test
    public void resultScreenBackAsksBeforeClearing() throws Exception {
        // Seeds the cache directly with one entry for att-2 naming one student, so the result
        // screen is tested without running the AI flow.
        AlbumDetailsBean detail = new AlbumDetailsBean();
        detail.setAttachmentId("att-2");
        detail.setType(1);
        AlbumAssignEntity entry = new AlbumAssignEntity(new AlbumSingleEntity(detail));
        StudentFaceInfo st = new StudentFaceInfo();
        st.setId("st-1");
        st.setName("张一鸣");
        entry.getStudents().add(st);
        AIAssignResultTempCache.INSTANCE.add(entry);
        // idle(600) then gives the screen time to bind its rows.
        AIAssignResultActivity result = Robolectric.buildActivity(AIAssignResultActivity.class).setup().get();
        idle(600);

        // Back must ask first, not finish. The negative button keeps the screen and its results.
        result.onBackPressed();
        AlertDialog ask = (AlertDialog) showingDialog(2000);
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("退出后分配结果将被清空"));
        assertFalse(result.isFinishing());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(200);
        assertFalse("点错了 keeps the results", result.isFinishing());

        // The cancel button goes through the same question; its positive button finishes the
        // screen.
        result.findViewById(R.id.btnCancel).performClick();
        ((AlertDialog) showingDialog(2000)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(200);
        assertTrue(result.isFinishing());
    }

    @Test
    public void faceDemoDeletesItsFaceSet() throws Exception {
        // Enrols one face so that CXCX_FACE_SET_1 exists. frs.faces returns null once the set is
        // gone, which is what the wait checks.
        enrol("CXCX_FACE_SET_1", "x-1", "测试", new Color(220, 40, 40));
        AIAssignActivity demo = Robolectric.buildActivity(AIAssignActivity.class).setup().get();
        demo.findViewById(R.id.btnDelFaceSet).performClick();
        assertTrue(waitFor(() -> TestServers.frs.faces("CXCX_FACE_SET_1") == null, 10000));
        // Deleting it again fails (no such set): that is said, and nothing crashes.
        demo.findViewById(R.id.btnDelFaceSet).performClick();
        // A second delete finds no set; the failure must be reported in a dialog.
        assertNotNull(UploadTest.dialogSaying("人脸库删除失败", 10000));
    }

    @Test
    public void faceDemoDetectsTheFacesOnItsPictureAndAddsEachToItsFaceSet() throws Exception {
        // The set may be absent (counted as 0) or may already hold faces from earlier tests on the
        // shared test server, so only the increase is checked.
        int before = TestServers.frs.faces("CXCX_FACE_SET_1") == null ? 0 : TestServers.frs.faces("CXCX_FACE_SET_1").size();
        // Two colours give a 400x200 picture with two 150-pixel squares, served for the demo's
        // fixed picture URL.
        servePicture("https://pics2.baidu.com/feed/08f790529822720e8ca66e6029efbe40f31fabef.jpeg",
                new Color(220, 40, 40), new Color(40, 40, 220));
        AIAssignActivity demo = Robolectric.buildActivity(AIAssignActivity.class).setup().get();
        demo.findViewById(R.id.btnStart).performClick();
        RecyclerView faces = demo.findViewById(R.id.rvFace);
        assertTrue("both faces listed", waitFor(() -> rows(faces) == 2, 10000));
        assertTrue("each listed face added", waitFor(() -> TestServers.frs.faces("CXCX_FACE_SET_1") != null && TestServers.frs.faces("CXCX_FACE_SET_1").size() == before + 2, 10000));
        // The first added face must record the logged-in user in the add-by field, and the two
        // faces must carry different user-id fields.
        JSONObject fields = TestServers.frs.faces("CXCX_FACE_SET_1").get(before).getJSONObject("external_fields");
        assertEquals(cn.belmeria.android.base.account.SAccountUtil.getUserId(), fields.getString(FrsConfig.EXTERNAL_FIELD_ADD_BY));
        assertNotEquals(fields.getString(FrsConfig.EXTERNAL_FIELD_USER_ID),
                TestServers.frs.faces("CXCX_FACE_SET_1").get(before + 1).getJSONObject("external_fields").getString(FrsConfig.EXTERNAL_FIELD_USER_ID));
        // Rows bound again (a refresh) do not add their faces again.
        faces.getAdapter().notifyDataSetChanged();
        idle(1000);
        assertEquals(before + 2, TestServers.frs.faces("CXCX_FACE_SET_1").size());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * A white PNG with a face (a square of each colour, {@code square} pixels wide) centred in each {@code cell} x
     * {@code cell} cell, the cells side by side.
     */
    static byte[] facesPicture(int cell, int square, Color... faces) throws Exception {
        // Width is one cell per colour and height is one cell. For example, cell 200, square 150
        // and two colours give a 400x200 image. With no colours the width is 0, and BufferedImage
        // rejects that with an IllegalArgumentException.
        BufferedImage img = new BufferedImage(cell * faces.length, cell, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        // Integer division: cell 300 and square 200 give margin 50; an odd gap would leave the
        // square one pixel left of and above centre.
        int margin = (cell - square) / 2;
        for (int i = 0; i < faces.length; i++) {
            g.setColor(faces[i]);
            // Square i starts at x = cell * i + margin. With cell 200 and margin 25 that is x 25
            // and x 225, both at y 25.
            g.fillRect(cell * i + margin, margin, square, square);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the face colours reach the face service exactly as drawn.
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }

    /** The demo's picture is on an outside host: Glide gets it here instead, a 150x150 face of each colour. */
    static void servePicture(String url, Color... faces) throws Exception {
        // A 200-pixel cell per colour with a 150-pixel square, giving a 25-pixel white margin
        // around each face.
        byte[] png = facesPicture(200, 150, faces);
        Glide.tearDown(); // Glide is a singleton built on the app of the test that first used it: rebuild it on this one
        // prepend places this loader ahead of Glide's registered String loaders, so it is asked
        // first. handles() claims only the exact URL, and any other string falls through to the
        // usual loaders.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().prepend(String.class, InputStream.class,
                new ModelLoaderFactory<String, InputStream>() {
                    @Override
                    public ModelLoader<String, InputStream> build(MultiModelLoaderFactory factory) {
                        return new ModelLoader<String, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(String model, int width, int height, Options options) {
                                // The URL itself is the cache key, so Glide caches this picture
                                // under that URL.
                                return new LoadData<>(new ObjectKey(model), new DataFetcher<InputStream>() {
                                    @Override
                                    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                                        // Each load gets a new stream over the same bytes, so
                                        // repeated loads all read from the start.
                                        callback.onDataReady(new ByteArrayInputStream(png));
                                    }

                                    @Override public void cleanup() {}
                                    @Override public void cancel() {}
                                    @Override public Class<InputStream> getDataClass() { return InputStream.class; }
                                    @Override public DataSource getDataSource() { return DataSource.REMOTE; }
                                });
                            }

                            @Override
                            public boolean handles(String model) {
                                // Exact string match; a URL differing in any character, including
                                // its query, is not served here.
                                return url.equals(model);
                            }
                        };
                    }

                    @Override
                    public void teardown() {}
                });
    }

    /** Adds a student's face (a square of the given colour) to a face set, with the fields the app reads. */
    static void enrol(String faceSet, String id, String name, Color color) throws Exception {
        // The builder supplies the id and name fields. The class id is added by hand and is always
        // c-301, even when the face set is a different one.
        JSONObject fields = new FrsConfig.AddExternalFieldsBuilder().setId(id).setName(name).build();
        fields.put(FrsConfig.EXTERNAL_FIELD_CLASS_ID, "c-301");
        // A 300x300 picture with a 200-pixel square at margin 50. The check that exactly one face
        // was added means the face service must detect just that square.
        assertEquals(1, TestServers.frs.addFaces(faceSet, facesPicture(300, 200, color), fields).size());
    }

    /** Whether the drawn screen shows the view's own drawing wherever that is opaque: no sibling is drawn over it. */
    static boolean uncovered(View v) {
        // Both the whole window and the view alone are drawn to bitmaps so their pixels can be
        // compared.
        Bitmap screen = drawn(v.getRootView());
        Bitmap own = drawn(v);
        int[] at = new int[2];
        // The view's offset in the window maps each of its own pixels onto the matching window
        // pixel.
        v.getLocationInWindow(at);
        int opaque = 0;
        for (int x = 0; x < own.getWidth(); x++) {
            for (int y = 0; y < own.getHeight(); y++) {
                int pixel = own.getPixel(x, y);
                // The alpha is the top byte; an unsigned shift by 24 leaves it alone. For example,
                // 0xFF336699 >>> 24 is 255, which counts as opaque.
                if (pixel >>> 24 < 255) continue; // not opaque: the screen shows what lies behind too
                // Any opaque pixel of the view that differs in the window means something is drawn
                // over it there.
                if (pixel != screen.getPixel(at[0] + x, at[1] + y)) return false;
                opaque++;
            }
        }
        // At least one opaque pixel is required, so a view that draws nothing (fully transparent
        // or zero-sized) counts as covered.
        return opaque > 0;
    }

    /** Opens the photo wall and scrolls until the album is listed (its pages fill GlobalCache.albumList); answers the grid. */
    static RecyclerView openWall(String albumId) {
        // A fresh wall each time, so it loads the albums as they are on the server now.
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class).setup().get();
        RecyclerView rv = wall.findViewById(R.id.rvAlbum);
        assertTrue("album " + albumId + " listed", waitFor(() -> {
            // Each poll scrolls to the last row so the wall loads further pages, until this
            // album's title row appears. The test fails if that takes longer than 10 s.
            if (rv.getAdapter() != null) rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return PhotoWallTest.titles(rv).contains(albumId);
        }, 10000));
        return rv;
    }

    /** The album of a photo row: the title row above it. */
    static String albumOf(RecyclerView wall, AlbumSingleEntity row) {
        List<AlbumSingleEntity> data = PhotoWallTest.adapter(wall).getData();
        // indexOf uses equals and takes the first match. A row not in the data gives -1, so the
        // loop does not run and null is returned; null is also returned when no title row lies
        // above.
        for (int i = data.indexOf(row); i >= 0; i--) {
            if (data.get(i).isTitle()) return data.get(i).getAlbumId();
        }
        return null;
    }

    /** The album's assign button, as its title row calls it. */
    static AssignPhotosActivity openAssign(RecyclerView wall, String albumId, String classId) throws Exception {
        // Starts the assign screen the same way the title row's button does, from the wall's
        // context.
        AssignPhotosActivity.Companion.launch(wall.getContext(), albumId, classId);
        AssignPhotosActivity a = (AssignPhotosActivity) launch(next(AssignPhotosActivity.class));
        // Waits until the screen has loaded its items, so callers can click right away.
        assertTrue(waitFor(() -> !a.getMItems().isEmpty(), 5000));
        return a;
    }

    /**
     * Waits up to 3 s for the next started intent and fails unless it targets the expected class.
     * The intent is returned for the caller to launch.
     */
    static Intent next(Class<? extends Activity> expected) {
        Intent i = nextStarted(3000);
        assertNotNull(expected.getSimpleName() + " started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static int rows(RecyclerView rv) {
        // Returns 0 before an adapter is set, so it can be polled while a screen is still loading.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static View view(RecyclerView rv, int position, int id) {
        // Scrolls first and lets layout run, so a holder is bound for the position. Otherwise
        // findViewHolderForAdapterPosition returns null and the chained call throws a
        // NullPointerException.
        rv.scrollToPosition(position);
        idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void click(RecyclerView rv, int position, int id) {
        view(rv, position, id).performClick();
        idle(100);
    }

    static String dialogText() {
        Dialog d = showingDialog(2000);
        assertNotNull("a message is shown", d);
        String text = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        // The dialog is dismissed and ShadowDialog's record reset, so a later call in the same
        // test finds the next dialog rather than this one.
        d.dismiss();
        ShadowDialog.reset();
        return text;
    }

    static JSONObject album(String albumId) {
        // Reads the backend's current album list; get() throws NoSuchElementException when no
        // album has this id.
        return TestServers.backend.albums().stream().filter(a -> albumId.equals(a.getString("albumId"))).findFirst().get();
    }

    /**
     * Posts the pad API's save-album-user body directly, assigning one attachment to one student
     * without going through the screens.
     */
    private void saveAlbumUser(String albumId, String attachmentId, String studentId) throws Exception {
        JSONObject entry = new JSONObject();
        entry.put("attachmentId", attachmentId);
        entry.put("userIds", List.of(studentId));
        JSONObject body = new JSONObject();
        body.put("albumId", albumId);
        body.put("albumUsers", List.of(entry));
        PhotoWallTest.post(token, "/life/api/pad/save_album_user", body);
    }
}
