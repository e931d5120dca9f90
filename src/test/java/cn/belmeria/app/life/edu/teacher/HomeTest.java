/*
 * Robolectric tests log in different seeded teacher accounts, start HomeActivity, and check which
 * tabs, web pages and dialogs each school's system version produces, along with logout and
 * press-back-twice-to-exit. A web tab is checked through the URL last loaded by the WebView found
 * inside its view tree. fetch() requests the same URL to check the served page. Dialogs are found
 * by searching the views of shown dialogs for an exact text. Screens are ended through
 * SyncClassTest.endAll before and after each test so no activity carries over.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cn.belmeria.android.base.account.SAccountUtil;
import cn.belmeria.android.base.net.CustomNetConfig;
import cn.belmeria.app.life.edu.teacher.ui.AboutActivity;
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity;
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity;
import cn.belmeria.app.life.edu.teacher.ui.fragment.NativeProfileFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J3: the home shell checks the session and the school's system version, then shows the tabs that version allows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs both before and after each test, so a failing test cannot leave screens open for the
     * next one.
     */
    @Before
    @After
    public void noScreenLeft() {
        SyncClassTest.endAll();
    }
    static final String PASSWORD = "Teach@2024";

    @Test
    public void lessonSchoolShowsHomeAndProfileTabsAndScanButtonAndLogsOut() throws Exception {
        String token = TestServers.loginAs("13800000002", PASSWORD);
        HomeActivity home = SyncClassTest.start(HomeActivity.class, null);
        String url = loadedUrl(home, 0);
        // The exact entrance URL: the query carries the token from this login together with the
        // account's user id and area values on the test server.
        assertEquals(CustomNetConfig.getBaseH5() + "home/entrance?token=" + token + "&userId=t-1002&areaId=440305&areaLevel=2", url);
        assertTrue(fetch(url).contains("王芳老师"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab1).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab4).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivScanQrCode).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab3).getVisibility());
        assertEquals("首页", ((TextView) home.findViewById(R.id.tvTab1)).getText().toString());
        home.findViewById(R.id.btnAbout).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(2000).getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.tab4).performClick();
        // Fragment index 3 belongs to the fourth tab, the profile.
        Fragment profile = home.getSupportFragmentManager().getFragments().get(3);
        assertTrue(profile instanceof NativeProfileFragment);
        assertTrue("profile tab shows", waitFor(() -> !profile.isHidden() && profile.getView() != null, 3000));
        idle(600); // the tab wires its buttons 500 ms after its view is made
        View cursor = home.findViewById(R.id.cursorLine);
        // The cursor's top plus its translation must equal the profile tab's top within 1 pixel,
        // so the cursor has moved to that tab.
        assertEquals("the cursor marks the profile tab", home.findViewById(R.id.tab4).getTop(), cursor.getTop() + cursor.getTranslationY(), 1);
        profile.getView().findViewById(R.id.btnLogout).performClick();
        // Logout first asks for confirmation; its positive button must log out and open the login
        // screen.
        assertTrue(waitFor(() -> dialogWithText("您确定要退出登录吗?") != null, 2000));
        ((AlertDialog) dialogWithText("您确定要退出登录吗?")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertLoggedOutToLogin(home);
    }

    @Test
    public void bankSchoolShowsStudyAndMallTabsAndBackTwiceExits() throws Exception {
        TestServers.loginAs("13800000003", PASSWORD);
        HomeActivity home = SyncClassTest.start(HomeActivity.class, null);
        // For this school, tab 0 loads a different page and has a different label, and tabs 2 and
        // 3 are shown.
        assertTrue(loadedUrl(home, 0).startsWith(CustomNetConfig.getBaseH5() + "home/clockHabitPanel?token="));
        assertEquals("美德打卡", ((TextView) home.findViewById(R.id.tvTab1)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab3).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ivScanQrCode).getVisibility());

        home.findViewById(R.id.tab2).performClick();
        String study = loadedUrl(home, 1);
        assertTrue(fetch(study).contains("陈静老师"));
        assertTrue(study.startsWith(CustomNetConfig.getBaseH5() + "studyView/entrance?token="));
        home.findViewById(R.id.tab3).performClick();
        assertTrue(loadedUrl(home, 2).startsWith(CustomNetConfig.getBaseH5() + "virtueMall/entrance?token="));
        home.findViewById(R.id.tab1).performClick();
        Fragment first = home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> !first.isHidden(), 2000));
        idle(200);
        // Returning to tab 0 must call onTabChanged(0) in that tab's web view.
        assertEquals("the home page learns it is shown as tab 0",
                "javascript:onTabChanged(0)", shadowOf(webView(home, 0)).getLastEvaluatedJavascript());

        // The second back press must come within 2 s of the first; this is why the two presses
        // follow each other directly.
        home.onBackPressed();
        assertFalse("one back press only warns", home.isFinishing());
        assertEquals("再按一次退出App", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue("a second one within 2 s exits", home.isFinishing());
    }

    @Test
    public void schoolWithoutSystemVersionOnlyOffersLogout() throws Exception {
        TestServers.loginAs("13800000006", PASSWORD);
        HomeActivity home = SyncClassTest.start(HomeActivity.class, null);
        AlertDialog dialog = (AlertDialog) showingDialog(5000);
        assertNotNull(dialog);
        // With no system version, only this message appears: no tabs are shown and there is no
        // negative button, so logout is the only choice.
        assertEquals("抱歉，您所在区域暂无开通任何系统版本。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tab1).getVisibility());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertLoggedOutToLogin(home);
    }

    @Test
    public void tokenReplacedByLoginElsewhereShowsDialogThatLogsOut() throws Exception {
        TestServers.loginAs("13800000002", PASSWORD);
        // The second login replaces the token held by the app, so the first request the home
        // screen makes is expected to be refused.
        TestServers.loginOnAnotherTablet("13800000002", PASSWORD);
        HomeActivity home = SyncClassTest.start(HomeActivity.class, null);
        assertTrue("logged-in-elsewhere dialog", waitFor(() -> dialogWithText("异地登录") != null, 5000));
        // The account is already cleared before the dialog button is pressed.
        assertFalse("account cleared at once", SAccountUtil.hasLogin());
        // The dialog's confirm button comes from the base library's resources, not this app's.
        dialogWithText("异地登录").findViewById(cn.belmeria.android.R.id.btnConfirm).performClick();
        assertLoggedOutToLogin(home);
    }

    private static void assertLoggedOutToLogin(HomeActivity home) {
        // Logging out must start the login screen, clear the account and finish home.
        Intent next = nextStarted(3000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SAccountUtil.hasLogin());
        assertTrue(home.isFinishing());
    }

    /** The showing dialog whose view tree has a text view with this text, or null. */
    static Dialog dialogWithText(String text) {
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched, because ShadowDialog also records dialogs
            // that have been dismissed.
            if (d.isShowing() && hasText(d.getWindow().getDecorView(), text)) return d;
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        // Depth-first search with an exact match against the full text.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The URL loaded by the web view of home's n-th tab (the system web view inside the X5 one), waiting for it. */
    static String loadedUrl(HomeActivity home, int n) {
        // A one-element array lets the lambda pass out the URL it finds; the assignment inside the
        // condition stores it on each poll.
        String[] url = new String[1];
        waitFor(() -> {
            ViewGroup tabs = home.findViewById(R.id.mainContent);
            // Child n of mainContent is the n-th tab's container; it may not exist until that tab
            // has been opened.
            WebView w = tabs.getChildCount() > n ? findWebView(tabs.getChildAt(n)) : null;
            return w != null && (url[0] = shadowOf(w).getLastLoadedUrl()) != null;
        }, 5000);
        // Returns null if no URL was loaded within 5 s, because the result of waitFor is not
        // checked here.
        return url[0];
    }

    static WebView webView(HomeActivity home, int tab) {
        // Does not wait: the tab must already have been added, or getChildAt returns null and null
        // is returned.
        return findWebView(((ViewGroup) home.findViewById(R.id.mainContent)).getChildAt(tab));
    }

    static WebView findWebView(View v) {
        // Depth-first, returning the first WebView found.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The page the stand-in serves at this URL, as the web view would get it. */
    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // For a status of 400 or more the error stream is read, so the page text is returned
        // either way; try-with-resources closes the stream.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
