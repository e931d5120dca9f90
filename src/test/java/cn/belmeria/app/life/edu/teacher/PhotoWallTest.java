package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.belmeria.app.life.edu.teacher.adapter.DailyAlbumMultiAdapter;
import cn.belmeria.app.life.edu.teacher.entity.AlbumSingleEntity;
import cn.belmeria.app.life.edu.teacher.ui.AssignPhotosActivity;
import cn.belmeria.app.life.edu.teacher.ui.GalleryActivity;
import cn.belmeria.app.life.edu.teacher.ui.PhotoWallActivity;

import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J8 photo wall (cloud album pages) and J14 gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoWallTest {
    static final String ACCOUNT = "13800000001"; // t-1001, classes c-301 and c-302
    private String token;

    @Before
    public void login() throws Exception {
        // the user allows storage access, which the assign screens ask for
        org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        token = TestServers.loginAs(ACCOUNT, "Teach@2024");
    }

    @Test
    public void photoWallListsAlbumsNewestFirstLoadsTheNextPageAndOpensTheGalleryAtTheTappedPhoto() throws Exception {
        // More albums than one page (10): today's uploads come first, the seeded ones of 2024 move to page 2.
        String[] lessons = {"l-1", "l-2", "l-3", "l-5", "l-7", "l-8"};
        for (int i = 0; myAlbumIds().size() <= 10; i++) {
            uploadAlbum(token, i % 2 == 0 ? "c-301" : "c-302", lessons[i / 2], "/files/photo-3.png");
        }
        List<String> serverOrder = myAlbumIds();

        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class).setup().get();
        RecyclerView rv = wall.findViewById(R.id.rvAlbum);
        assertTrue("first page shown", waitFor(() -> titles(rv).size() == 10, 10000));
        assertEquals(serverOrder.subList(0, 10), titles(rv));
        TextView firstTitle = rv.getChildAt(0).findViewById(R.id.tvAlbumName);
        assertTrue(firstTitle.getText().toString().contains("三年级"));

        // Scrolling to the end loads page 2, appended below.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue("next page appended", waitFor(() -> titles(rv).size() == serverOrder.size(), 10000));
        assertEquals(serverOrder, titles(rv));

        // Tapping a photo opens the gallery at that photo (title rows are not counted).
        rv.scrollToPosition(0);
        idle(200);
        // An album of page 1 can still be assigned once page 2 came in.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAssignPhotos).performClick();
        AssignPhotosActivity assign = (AssignPhotosActivity) launch(nextStarted(2000));
        assertTrue(waitFor(() -> !assign.getMItems().isEmpty(), 3000));

        List<AlbumSingleEntity> rows = adapter(rv).getData();
        int photoRow = 3; // title, photo, title, photo: the second album's photo, gallery index 1
        assertFalse(rows.get(photoRow).isTitle());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(photoRow);
        holder.itemView.findViewById(R.id.ivThumb).performClick();
        Intent gallery = nextStarted(2000);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> pics = gallery.getStringArrayListExtra("KEY_PIC_LIST");
        int position = gallery.getIntExtra("KEY_POSITION", -1);
        assertEquals(rows.stream().filter(r -> !r.isTitle()).count(), pics.size());
        assertEquals(rows.get(photoRow).getAlbumDetail().requiredUrl(), pics.get(position));

        GalleryActivity viewer = (GalleryActivity) launch(gallery);
        ViewPager2 pager = viewer.findViewById(R.id.vpPhotoView);
        assertEquals(position, pager.getCurrentItem());
        assertEquals((position + 1) + "/" + pics.size(), ((TextView) viewer.findViewById(R.id.tvPosition)).getText().toString());
        // The page draws the stand-in's photo (loaded over https, as GlideStaticUtils asks), not an empty view.
        int photoCentre = BitmapFactory.decodeFile("stubs/server/data/files/photo-3.png").getPixel(400, 300);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertTrue("photo drawn", waitFor(() -> pages.findViewHolderForAdapterPosition(position) != null
                && centrePixel(pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.photoView)) == photoCentre, 10000));
    }

    static DailyAlbumMultiAdapter adapter(RecyclerView rv) {
        return (DailyAlbumMultiAdapter) rv.getAdapter();
    }

    static List<String> titles(RecyclerView rv) {
        if (adapter(rv) == null) return List.of();
        return adapter(rv).getData().stream().filter(AlbumSingleEntity::isTitle).map(AlbumSingleEntity::getAlbumId)
                .collect(Collectors.toList());
    }

    /** The ids of the teacher's albums as the backend orders them (newest first). */
    static List<String> myAlbumIds() {
        return TestServers.backend.albums().stream()
                .filter(a -> List.of("c-301", "c-302").contains(a.getString("classId")))
                .map(a -> a.getString("albumId")).collect(Collectors.toList());
    }

    /** Creates an attachment and adds it to today's album of the class and lesson, as the album upload does; answers the album id. */
    static String uploadAlbum(String token, String classId, String lessonId, String file) throws Exception {
        JSONObject att = new JSONObject();
        att.put("type", file.endsWith(".mp4") ? 3 : 1);
        att.put("fileName", file.substring(file.lastIndexOf('/') + 1));
        att.put("originalUrl", TestServers.backend.url() + file);
        String attachmentId = post(token, "/cms/api/attachment/create", att).getJSONObject("data").getString("contentId");
        JSONObject album = new JSONObject();
        album.put("classId", classId);
        album.put("lessonId", lessonId);
        album.put("attachmentIds", List.of(attachmentId));
        return post(token, "/life/api/pad/create_class_album", album).getString("data");
    }

    static JSONObject post(String token, String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServers.backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", token);
        c.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        JSONObject r = JSONObject.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(r.toJSONString(), 200, r.getIntValue("code"));
        return r;
    }
}
