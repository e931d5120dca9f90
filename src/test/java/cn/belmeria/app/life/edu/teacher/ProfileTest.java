/*
 * Shares static helpers with other tests, such as LessonHistoryTest. openHome logs in, snapshots
 * the backend's update-check count into checksBefore and starts HomeActivity. answerUpdateLater
 * then waits for that count to grow, so openHome must run before it. openMeTab adds permissions
 * and switches to the "me" tab, whose menu rows menuNames reads and clickMenu taps by name. The
 * tests cover a preset avatar, an album picture taken through the clip screen, the web page's
 * choosePic bridge, and the menu without history.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.android.base.account.SAccountUtil;
import cn.belmeria.android.base.clip.AvatarClipActivity;
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J10: the "me" tab shows the teacher, its menu follows the school's version, and the avatar can be changed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Logs in and opens the home screen; {@link #closeHomes} closes it after the test, as leaving the app does. */
    static HomeActivity openHome(String account) throws Exception {
        // Every account used here logs in with the same password.
        TestServers.loginAs(account, "Teach@2024");
        // The snapshot is taken before the home starts, so the check the home sends counts as new.
        checksBefore = updateChecks();
        return SyncClassTest.start(HomeActivity.class, null);
    }

    /**
     * Holds the count from the latest openHome call; each call overwrites it.
     */
    private static long checksBefore;

    private static long updateChecks() {
        // Counts every update check in the backend's log across the whole run, which is why a
        // snapshot is compared rather than zero.
        return TestServers.backend.requests().stream().filter("POST /update/update/check"::equals).count();
    }

    /** Waits for the home screen's automatic update check and answers its dialog with "以后再说", as a user would. */
    static void answerUpdateLater() {
        assertTrue(waitFor(() -> updateChecks() > checksBefore, 5000));
        // Gives the reply time to arrive and its dialog to show.
        idle(300);
        // A zero wait takes only a dialog already showing. Without one, or without a cancel
        // button, nothing is clicked.
        Dialog update = showingDialog(0);
        if (update != null && update.findViewById(cn.belmeria.android.R.id.btnCancel) != null) {
            update.findViewById(cn.belmeria.android.R.id.btnCancel).performClick();
        }
    }

    /** Closes the home screens opened (which releases their single-sign-on MQTT clients). */
    @After
    public void closeHomes() {
        closeAllHomes();
    }

    static void closeAllHomes() {
        SyncClassTest.endAll();
    }

    /** Logs in, opens the home screen and its "me" tab (storage permission granted, as the tab asks). */
    static HomeActivity openMeTab(String account) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity home = openHome(account);
        // Waits for at least four fragments before tapping tab4, the "me" tab.
        assertTrue("tabs shown", waitFor(() -> home.getSupportFragmentManager().getFragments().size() >= 4, 8000));
        home.findViewById(R.id.tab4).performClick();
        // Waits until the menu list is shown with rows, so menuNames has views to read.
        assertTrue("me tab shown", waitFor(() -> home.findViewById(R.id.rvMenus) != null && home.findViewById(R.id.rvMenus).isShown()
                && ((ViewGroup) home.findViewById(R.id.rvMenus)).getChildCount() > 0, 5000));
        return home;
    }

    static List<String> menuNames(Activity home) {
        ViewGroup menus = home.findViewById(R.id.rvMenus);
        List<String> names = new ArrayList<>();
        // Reads only the rows the list has laid out as children.
        for (int i = 0; i < menus.getChildCount(); i++) {
            names.add(((TextView) menus.getChildAt(i).findViewById(R.id.tvProfileMenu)).getText().toString());
        }
        return names;
    }

    static void clickMenu(Activity home, String name) {
        ViewGroup menus = home.findViewById(R.id.rvMenus);
        // An unknown name gives index -1. getChildAt then returns null, and the click fails with a
        // NullPointerException.
        menus.getChildAt(menuNames(home).indexOf(name)).performClick();
    }

    /**
     * Searches depth first and returns the first WebView found, or null. The instanceof check in
     * the loop condition stops descent at leaf views.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void presetAvatarIsSavedOnTheServerAndShown() throws Exception {
        HomeActivity home = openMeTab("13800000001");
        answerUpdateLater();
        assertEquals("李晓明", ((TextView) home.findViewById(R.id.tvName)).getText().toString());
        assertEquals("晨曦外国语学校", ((TextView) home.findViewById(R.id.tvSchoolName)).getText().toString());
        // This account's school version lists history as the first menu entry.
        assertEquals(List.of("历史查看", "常见问题", "关于我们", "检测更新"), menuNames(home));

        home.findViewById(R.id.ivAvatar).performClick();
        Dialog dialog = showingDialog(3000);
        RecyclerView grid = dialog.findViewById(R.id.id_rv_avatar_grid);
        assertTrue(waitFor(() -> grid.getChildCount() == 10, 3000));
        // The seventh preset cell, index 6, is expected to save the URL in chosen.
        grid.getChildAt(6).performClick();
        dialog.findViewById(R.id.id_btn_dialog_confirm).performClick();
        String chosen = "https://assets.example/res/20200723/default_icon/ic_pic_girl2.png";
        // Three effects are awaited in turn: the backend's teacher record, the local account, and
        // the home page's script call.
        assertTrue("saved on the server", waitFor(() -> chosen.equals(TestServers.backend.teacher("13800000001").getString("portraitUrl")), 5000));
        assertTrue("user info reloaded", waitFor(() -> chosen.equals(SAccountUtil.getPortraitUrl()), 5000));
        // The home's web page is the first WebView found under the first child of mainContent.
        WebView homePage = webView(((ViewGroup) home.findViewById(R.id.mainContent)).getChildAt(0));
        assertTrue("the home page is told", waitFor(() -> ("javascript:updateHomeAvatar('" + chosen + "')")
                .equals(shadowOf(homePage).getLastEvaluatedJavascript()), 3000));
    }

    /**
     * Picks "album" in the picture dialog showing, answers the album with a picture and taps done in the clip
     * screen; returns the clip screen once it has finished and the intent that started it.
     */
    private static Activity clipAlbumPicture(Intent[] clipIntent) throws Exception {
        // A picture dialog must already be showing. Its album button starts the clip screen, which
        // then starts its own pick intent.
        showingDialog(3000).findViewById(cn.belmeria.android.R.id.id_btn_open_album).performClick();
        clipIntent[0] = nextStarted(3000);
        assertEquals(AvatarClipActivity.class.getName(), clipIntent[0].getComponent().getClassName());
        Activity clip = launch(clipIntent[0]);
        Intent album = nextStarted(3000);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Files.copy throws if album.png already exists, so each test calls this helper at most
        // once.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (InputStream in = ProfileTest.class.getResourceAsStream("/files/photo-1.png")) {
            Files.copy(in, picture.toPath());
        }
        // Answers the clip screen's pick intent with the copied file's Uri.
        shadowOf(clip).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle(500);
        clip.findViewById(cn.belmeria.android.R.id.doneBtn).performClick();
        // The clip screen finishes only after its upload, polled for up to 10 s, and must end with
        // RESULT_OK.
        assertTrue("clip uploaded", waitFor(clip::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        return clip;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPictureIsClippedCompressedUploadedAndSaved() throws Exception {
        HomeActivity home = openMeTab("13800000001");
        answerUpdateLater();
        home.findViewById(R.id.ivAvatar).performClick();
        RecyclerView grid = showingDialog(3000).findViewById(R.id.id_rv_avatar_grid);
        assertTrue(waitFor(() -> grid.getChildCount() == 10, 3000));
        // The last cell, index 9, opens the picture dialog that clipAlbumPicture expects.
        grid.getChildAt(9).performClick();
        Intent[] clipIntent = new Intent[1];
        Activity clip = clipAlbumPicture(clipIntent);
        String url = SAccountUtil.getPortraitPath();
        // The uploaded object's key must start with avatar/ and end the account's portrait path.
        assertTrue("uploaded under avatar/: " + url, TestServers.storage.keys().stream().anyMatch(k -> k.startsWith("avatar/") && url.endsWith(k)));

        // Hands the clip result to the home as the answer to the intent that started the clip;
        // only then is the portrait expected on the server.
        shadowOf(home).receiveResult(clipIntent[0], Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertTrue("saved on the server", waitFor(() -> url.equals(TestServers.backend.teacher("13800000001").getString("portraitUrl")), 5000));
        assertTrue(waitFor(() -> url.equals(SAccountUtil.getPortraitUrl()), 5000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePagesChoosePicTakesTheSameClipPathAndHandsTheUrlToThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity home = openHome("13800000005");
        answerUpdateLater();
        // Read before picking, to show at the end that the account's avatar is unchanged.
        String portrait = SAccountUtil.getPortraitUrl();
        WebView page = webView(((ViewGroup) home.findViewById(R.id.mainContent)).getChildAt(0));
        Object js = shadowOf(page).getJavascriptInterface("AndroidJs");
        java.lang.reflect.Method choosePic = js.getClass().getMethod("choosePic");
        // The bridge method is called by reflection, and setAccessible lets the call through even
        // if its class is not public.
        choosePic.setAccessible(true);
        choosePic.invoke(js);
        idle(300);
        Intent[] clipIntent = new Intent[1];
        Activity clip = clipAlbumPicture(clipIntent);
        // The clip result carries the uploaded address in its URL extra.
        String url = shadowOf(clip).getResultIntent().getStringExtra("URL");
        assertTrue(url, url.contains("/avatar/"));

        shadowOf(home).receiveResult(clipIntent[0], Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertTrue(waitFor(() -> ("javascript:setUploadImage('" + url + "')").equals(shadowOf(page).getLastEvaluatedJavascript()), 3000));
        // The page's choosePic path only hands the URL to the page and does not change the
        // account's portrait.
        assertEquals("the account's avatar stays", portrait, SAccountUtil.getPortraitUrl());
    }

    @Test
    public void historyIsHiddenForTheQuestionBankVersion() throws Exception {
        // The menu is read right after the tab shows, with no update answer needed, and must lack
        // the history entry.
        HomeActivity home = openMeTab("13800000003");
        assertEquals(List.of("常见问题", "关于我们", "检测更新"), menuNames(home));
    }
}
