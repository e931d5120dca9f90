/*
 * Drives the home screen's automatic update check and the user's own check against the test
 * backend, whose update answer a test can change with setUpdate, and checks the dialog, the ignore
 * setting, forced updates, the APK download and the install intent. It also opens the document
 * preview on a PDF served by the backend and follows its download and restart prompt. The servers
 * are started once per JVM and shared by every test, so any test that changes the update answer
 * puts it back in a finally block. The @After closes every home screen so no dialog or activity
 * carries over into the next test.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.belmeria.android.base.utils.MMKVUtils;
import cn.belmeria.app.life.edu.teacher.ui.DocPreviewActivity;
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J15, J16: the update check and the APK download, and the document preview's download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final String ACCOUNT = "13800000001";

    /** The update dialog the home screen's automatic check shows, or null. */
    private static Dialog autoCheckDialog() {
        // Waits up to 4 seconds for any showing dialog and keeps it only if it has the confirm
        // button, so a dialog of another kind counts as no update dialog.
        Dialog d = showingDialog(4000);
        return d != null && d.findViewById(cn.belmeria.android.R.id.btnConfirm) != null ? d : null;
    }

    @After
    public void closeHomes() {
        ProfileTest.closeAllHomes();
    }

    @Test
    public void newerVersionShowsTheDialogAndItsApkIsDownloadedAndHandedToTheInstaller() throws Exception {
        serveDownloadService();
        // Logs the account in and starts the home screen, whose start runs the automatic check.
        HomeActivity home = ProfileTest.openHome(ACCOUNT);
        Dialog dialog = autoCheckDialog();
        // The backend offers build 22701 and the app is 22601, so the check shows the dialog; the
        // update is not forced, so cancel stays visible.
        assertNotNull("the automatic check finds 22701 > 22601", dialog);
        assertEquals("发现新版本：2.2.7", ((TextView) dialog.findViewById(cn.belmeria.android.R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(cn.belmeria.android.R.id.btnCancel).getVisibility());

        dialog.findViewById(cn.belmeria.android.R.id.btnConfirm).performClick();
        // The download goes to the external cache under a name built from the build number;
        // waitFor polls for up to 10 seconds until the file exists.
        File apk = new File(home.getExternalCacheDir(), "lifeEduTeacher_build_22701.apk");
        assertTrue("downloaded into the cache", waitFor(apk::exists, 10000));
        // The backend logs each request as "METHOD path", which shows the file came from its
        // /update/files route.
        assertTrue(TestServers.backend.requests().contains("GET /update/files/lifeEduTeacher_build_22701.apk"));
        // The hand-off to the installer is an ACTION_VIEW intent with the APK MIME type and a
        // content URI from the app's FileProvider authority.
        Intent install = nextStarted(3000);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cn.belmeria.app.life.edu.teacher.FileProvider", install.getData().getAuthority());
    }

    @Test
    public void apkThatCannotBeDownloadedSaysSo() throws Exception {
        serveDownloadService();
        // Points the update answer at an APK name the backend does not serve, so the download
        // fails; the finally restores the normal name for later tests.
        TestServers.backend.setUpdate("apk", "missing-22701.apk");
        try {
            ProfileTest.openHome(ACCOUNT);
            // If no update dialog shows, autoCheckDialog returns null and this line fails the test
            // with a NullPointerException.
            autoCheckDialog().findViewById(cn.belmeria.android.R.id.btnConfirm).performClick();
            assertNotNull(UploadTest.dialogSaying("安装包下载失败", 15000));
        } finally {
            TestServers.backend.setUpdate("apk", "lifeEduTeacher_build_22701.apk");
        }
    }

    @Test
    public void ignoredVersionIsSkippedByTheAutomaticCheckButShownByTheUsersCheck() throws Exception {
        ProfileTest.openHome(ACCOUNT);
        Dialog dialog = autoCheckDialog();
        assertNotNull(dialog);
        // Ticking ivCheck and then cancelling stores the offered build, 22701, under
        // KEY_UPDATE_IGNORE, the value the automatic check compares against.
        dialog.findViewById(cn.belmeria.android.R.id.ivCheck).performClick();
        dialog.findViewById(cn.belmeria.android.R.id.btnCancel).performClick();
        assertEquals(Integer.valueOf(22701), MMKVUtils.getInteger("KEY_UPDATE_IGNORE", 0));
        // Closes the first home so the next automatic check runs on a freshly opened screen.
        ProfileTest.closeAllHomes();

        HomeActivity home = ProfileTest.openMeTab(ACCOUNT);
        // Gives the automatic check 3 seconds to answer; autoCheckDialog then waits another 4 and
        // must find nothing.
        idle(3000);
        assertNull("the automatic check skips the ignored version", autoCheckDialog());
        // The menu's check is the user's own check, which shows the build even though it is stored
        // as ignored.
        ProfileTest.clickMenu(home, "检测更新");
        Dialog shown = autoCheckDialog();
        assertNotNull("the user's check shows it again", shown);
    }

    @Test
    public void forcedUpdateHasNoCancel() throws Exception {
        // With force on, both cancel and the ignore checkbox are gone, so confirming is the only
        // way out; the finally turns force off again.
        TestServers.backend.setUpdate("force", true);
        try {
            ProfileTest.openHome(ACCOUNT);
            Dialog dialog = autoCheckDialog();
            assertNotNull(dialog);
            assertEquals(View.GONE, dialog.findViewById(cn.belmeria.android.R.id.btnCancel).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(cn.belmeria.android.R.id.ivCheck).getVisibility());
        } finally {
            TestServers.backend.setUpdate("force", false);
        }
    }

    @Test
    public void documentIsDownloadedIntoTheCacheAndWithoutTheReaderARestartIsOffered() throws Exception {
        // No login happens in this test, so the servers are started and the dev environment chosen
        // here.
        TestServers.useDevEnvironment();
        serveDownloadService();
        String url = TestServers.backend.url() + "/update/files/teacher-guide-2.2.7.pdf";
        // The preview is started from a bare host activity; nextStarted picks up its intent and
        // launch creates the activity from it.
        DocPreviewActivity.Companion.launch(Robolectric.buildActivity(Activity.class).setup().get(), url);
        Activity doc = launch(nextStarted(2000));
        File target = new File(doc.getExternalCacheDir(), "teacher-guide-2.2.7.pdf");
        assertTrue(waitFor(target::exists, 10000));
        // 650 is the byte length of the PDF the backend serves under this name, so an equal length
        // shows the whole file was written.
        assertEquals(650, target.length());

        // Robolectric has no X5 reader, so the preview offers a restart; its positive button must
        // start a launcher intent.
        AlertDialog restart = (AlertDialog) showingDialog(3000);
        assertNotNull("no X5 reader here: the restart prompt shows", restart);
        assertEquals("立即重启", restart.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        restart.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent relaunch = nextStarted(2000);
        assertNotNull(relaunch);
        assertTrue(relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
