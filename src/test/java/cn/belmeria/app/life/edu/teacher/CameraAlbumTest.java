/*
 * Robolectric tests take photos and videos with the camera screen, then open the private album
 * from its thumbnail. They check the album's newest-first order, its selection count and its
 * nine-item limit, in both the grid and the preview. Photos are written to the app's external
 * Pictures folder and videos to Movies. takePhoto spots a new photo by the file count and returns
 * the name that sorts last. Each screen opened from another is caught as a started intent and
 * launched by hand.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.android.base.adapter.CommonRecyclerAdapter;
import cn.belmeria.app.life.edu.teacher.cache.PrivateAlbum;
import cn.belmeria.app.life.edu.teacher.ui.AlbumActivity;
import cn.belmeria.app.life.edu.teacher.ui.CameraXActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J7 (first half): the classroom camera takes photos and videos into the app's private album. */
@RunWith(RobolectricTestRunner.class)
public class CameraAlbumTest {

    /**
     * Camera, microphone and storage are granted before each test so neither screen stops at a
     * permission request.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void photoAndVideoTakenShowNewestFirstInTheAlbum() throws Exception {
        CameraXActivity camera = Robolectric.buildActivity(CameraXActivity.class).setup().get();
        File photo = takePhoto(camera);
        assertEquals(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getParentFile());
        assertTrue(photo.getName().matches("Pic_\\d+\\.jpg"));

        // Switches the camera to recording mode before the record button is used.
        click(camera, R.id.tvModeRecorder);
        click(camera, R.id.takeVideo);
        // Lets the recording run long enough for the stop button to be shown.
        idle(1200);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.stopVideo).getVisibility());
        click(camera, R.id.stopVideo);
        File movies = camera.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Exactly one non-empty file in Movies means the recording was finalised.
        assertTrue("video written", waitFor(() -> list(movies).length == 1 && list(movies)[0].length() > 0, 5000));
        File video = list(movies)[0];
        assertTrue(video.getName().matches("V_\\d+\\.mp4"));

        Activity album = openAlbum(camera);
        assertTrue(album instanceof AlbumActivity);
        RecyclerView rv = album.findViewById(R.id.rvAlbum);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            shown.add(((PrivateAlbum) ((CommonRecyclerAdapter<?>) rv.getAdapter()).getItem(i)).getFile().getAbsolutePath());
        }
        // Only the first two entries are checked: the video taken last comes first, then the
        // photo.
        assertEquals(Arrays.asList(video.getAbsolutePath(), photo.getAbsolutePath()), shown.subList(0, 2));
        ImageView thumb = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivThumb);
        assertTrue("the photo's thumbnail shows", waitFor(() -> thumb.getDrawable() != null, 5000));
        // Nothing is selected yet, out of a maximum of 9, so upload is disabled.
        assertEquals("0 / 9", ((TextView) album.findViewById(R.id.tvCount)).getText().toString());
        assertFalse(album.findViewById(R.id.btnUpload).isEnabled());
    }

    @Test
    public void atMostNineItemsCanBeSelectedInTheAlbumAndInItsPreview() throws Exception {
        CameraXActivity camera = Robolectric.buildActivity(CameraXActivity.class).setup().get();
        // Ten photos, one more than the selection limit.
        for (int i = 0; i < 10; i++) takePhoto(camera);
        Activity album = openAlbum(camera);
        // The tenth check must be refused: a toast appears, the count stays 9 / 9 and item 9 stays
        // unselected.
        for (int i = 0; i < 10; i++) check(album, i);
        assertEquals("一次最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("9 / 9", ((TextView) album.findViewById(R.id.tvCount)).getText().toString());
        assertFalse(itemView(album, 9).findViewById(R.id.ivCheckbox).isSelected());
        assertTrue(album.findViewById(R.id.btnUpload).isEnabled());

        // Tapping the tenth photo's thumbnail opens its preview, where selecting it must be
        // refused the same way.
        itemView(album, 9).findViewById(R.id.ivThumb).performClick();
        Activity preview = launch(nextStarted(3000));
        idle(300);
        View previewCheckbox = preview.findViewById(R.id.ivCheckbox);
        assertFalse(previewCheckbox.isSelected());
        previewCheckbox.performClick();
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(previewCheckbox.isSelected());
        assertEquals("9 / 9", ((TextView) preview.findViewById(R.id.tvCount)).getText().toString());
    }

    static Activity openAlbum(Activity camera) throws Exception {
        // The camera's thumbnail opens the album. idle(500) after launching lets it list the
        // files.
        click(camera, R.id.ivThumb);
        Intent next = nextStarted(3000);
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        Activity album = launch(next);
        idle(500);
        return album;
    }

    static void check(Activity album, int position) {
        itemView(album, position).findViewById(R.id.ivCheckbox).performClick();
        idle(50);
    }

    private static View itemView(Activity album, int position) {
        RecyclerView rv = album.findViewById(R.id.rvAlbum);
        // Scrolls and lets layout run so the position has a bound holder before it is read.
        rv.scrollToPosition(position);
        idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static File takePhoto(Activity camera) {
        File pictures = camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Counts before clicking, so the wait detects exactly one new file.
        int before = list(pictures).length;
        click(camera, R.id.takePhoto);
        assertTrue("photo written", waitFor(() -> list(pictures).length == before + 1, 5000));
        idle(500);
        File newest = null;
        for (File f : list(pictures)) {
            // Lexicographic comparison of names, keeping the one that sorts last.
            if (newest == null || f.getName().compareTo(newest.getName()) > 0) newest = f;
        }
        return newest;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    private static File[] list(File dir) {
        // listFiles returns null when the folder does not exist yet, so an empty array lets counts
        // start at 0.
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }
}
