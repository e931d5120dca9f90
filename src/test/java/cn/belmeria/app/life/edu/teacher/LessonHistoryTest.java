/*
 * Drives the lesson history screen from the "me" tab and compares it with the backend's own record
 * for one teacher. Rows are matched against the server's list in order, and the row for lesson l-5
 * is tapped to check the preview intent's URL and token. Clearing goes through a confirmation
 * dialog and must empty both the screen and the server. A fresh visit to the preview URL then
 * re-records the lesson, and tapping the error layout reloads the list. ProfileTest's helpers open
 * the home screen and close it after the test.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.belmeria.app.life.edu.teacher.ui.FullWebActivity;
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity;
import cn.belmeria.app.life.edu.teacher.ui.LessonHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: the lesson history lists the server's lessons, opens their previews and can be cleared. */
@RunWith(RobolectricTestRunner.class)
public class LessonHistoryTest {

    /**
     * Ends the home screens opened through ProfileTest.openMeTab, which hands this on to
     * SyncClassTest.endAll.
     */
    @After
    public void closeHomes() {
        ProfileTest.closeAllHomes();
    }

    @Test
    public void historyListsTheServersLessonsOpensAPreviewAndClearingEmptiesBoth() throws Exception {
        HomeActivity home = ProfileTest.openMeTab("13800000001");
        // Dismisses the automatic update dialog first, so the showingDialog lookup later finds the
        // clear confirmation.
        ProfileTest.answerUpdateLater();
        ProfileTest.clickMenu(home, "历史查看");
        Intent next = nextStarted(3000);
        assertEquals(LessonHistoryActivity.class.getName(), next.getComponent().getClassName());
        Activity history = launch(next);
        ViewGroup list = history.findViewById(R.id.rvLesson);
        // Other tests may open lessons for the same teacher first, so the server's list (newest first) is the reference.
        java.util.List<com.alibaba.fastjson.JSONObject> server = TestServers.backend.lessonHistory("13800000001");
        assertTrue(server.size() >= 2);
        // The list loads asynchronously, so the row count is polled until it matches the server's
        // count.
        assertTrue(waitFor(() -> list.getChildCount() == server.size(), 5000));
        for (int i = 0; i < server.size(); i++) {
            assertEquals(server.get(i).getString("lessonName"), ((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        // Rows follow server order, so the index of l-5 in the server list also addresses its row.
        // If l-5 is absent, get() throws and the test fails.
        int recorded = server.indexOf(server.stream().filter(h -> "l-5".equals(h.getString("lessonId"))).findFirst().get());

        list.getChildAt(recorded).findViewById(R.id.container).performClick();
        Intent preview = nextStarted(2000);
        assertEquals(FullWebActivity.class.getName(), preview.getComponent().getClassName());
        String url = preview.getStringExtra("KEY_H5_URL");
        // Only the prefix up to lessonId is fixed, so the token is checked separately with
        // contains.
        assertTrue(url, url.startsWith(TestServers.backend.url() + "/h5/preview-record-course?lessonId=l-5"));
        assertTrue(url, url.contains("token=" + TestServers.backend.activeToken("13800000001")));

        history.findViewById(R.id.btnCleanHistory).performClick();
        AlertDialog confirm = (AlertDialog) showingDialog(2000);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A cleared history shows the empty message and hides the clear button as INVISIBLE, not
        // GONE.
        assertTrue(waitFor(() -> list.getChildCount() == 0, 5000));
        assertTrue(TestServers.backend.lessonHistory("13800000001").isEmpty());
        assertEquals("暂无历史查看记录", ((TextView) history.findViewById(R.id.tvErrorMsg)).getText().toString());
        assertEquals(View.INVISIBLE, history.findViewById(R.id.btnCleanHistory).getVisibility());

        // Viewed again, the lesson is back in the history: a reload lists it and the error goes.
        HomeTest.fetch(url);
        history.findViewById(R.id.includeErrorLayout).performClick();
        assertTrue(waitFor(() -> list.getChildCount() == 1, 5000));
        assertEquals(View.GONE, history.findViewById(R.id.includeErrorLayout).getVisibility());
    }
}
