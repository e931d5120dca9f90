/*
 * Exercises the app's web screens through their WebViews' shadows. A page's AndroidJs object is
 * fetched from the shadow and its methods are called on a separate thread, as page script would
 * call them; the test then checks the JavaScript evaluated, the clipboard, the dialogs shown and
 * the screens started. Further tests cover tabs that reload only when shown, logout asking first
 * while re-login does not, the error layout and its reload, the session parameters UrlParseUtil
 * appends, the About screen's agreements, and how page alerts and confirms are answered. Most
 * tests first log in through TestServers, so the user data and session parameters come from the
 * backend's seeded accounts.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static cn.belmeria.app.life.edu.teacher.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.android.base.account.SAccountUtil;
import cn.belmeria.android.base.net.CustomNetConfig;
import cn.belmeria.android.base.ui.SimpleX5WebActivity;
import cn.belmeria.android.base.ui.UserAgreementWebActivity;
import cn.belmeria.android.base.widget.SX5WebView;
import cn.belmeria.app.life.edu.teacher.ui.AboutActivity;
import cn.belmeria.app.life.edu.teacher.ui.DocPreviewActivity;
import cn.belmeria.app.life.edu.teacher.ui.FullWebActivity;
import cn.belmeria.app.life.edu.teacher.ui.FullWebWithTitleActivity;
import cn.belmeria.app.life.edu.teacher.ui.GalleryActivity;
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity;
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity;
import cn.belmeria.app.life.edu.teacher.ui.PhotoWallActivity;
import cn.belmeria.app.life.edu.teacher.ui.StartClassActivity;
import cn.belmeria.app.life.edu.teacher.ui.admin.BrowserActivity;
import cn.belmeria.app.life.edu.teacher.ui.fragment.ProfileFragment;
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.export.external.interfaces.JsResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4: the web tabs and their AndroidJs bridge; J17: the plain web-page screens. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * Runs both before and after each test, so no screen from an earlier test or this one stays
     * open.
     */
    @Before
    @After
    public void noScreenLeft() {
        SyncClassTest.endAll();
    }

    @Test
    public void jsBridgeAnswersThePageAndOpensItsScreens() throws Exception {
        String token = TestServers.loginAs("13800000001", PASSWORD);
        HomeActivity home = SyncClassTest.start(HomeActivity.class, null);
        // The first tab must have loaded its page before its bridge is looked up.
        assertNotNull(loadedUrl(home, 0));
        WebView tab1 = webView(home, 0);
        // The object the tab registered for page script under the name AndroidJs.
        Object js = shadowOf(tab1).getJavascriptInterface("AndroidJs");

        // h5GetUserInfo returns the logged-in teacher as a JSON string, with the portrait URL
        // pointing at the backend.
        JSONObject user = JSON.parseObject((String) call(js, "h5GetUserInfo"));
        assertEquals("李晓明", user.getString("userName"));
        assertEquals("晨曦外国语学校", user.getString("schoolName"));
        assertEquals(TestServers.backend.url() + "/files/avatar-1.png", user.getString("portraitUrl"));

        call(js, "h5GetToken");
        // h5GetToken answers by evaluating setToken with the session token on the page, so the
        // shadow's last evaluated script is polled for up to 2 seconds.
        assertTrue(waitFor(() -> ("javascript:setToken('" + token + "')").equals(shadowOf(tab1).getLastEvaluatedJavascript()), 2000));

        call(js, "h5Copy", "K7QM");
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("K7QM", clip.getPrimaryClip().getItemAt(0).getText().toString());

        String lesson = TestServers.backend.url() + "/h5/preview-course/l-1";
        call(js, "h5FullWeb", lesson);
        // h5FullWeb and h5StartClass pass on the page's URL with the session parameters added,
        // under KEY_H5_URL; the other screens are checked by class alone.
        assertStarted(FullWebActivity.class, UrlParseUtil.INSTANCE.addToken(lesson));
        call(js, "h5StartClass", lesson);
        assertStarted(StartClassActivity.class, UrlParseUtil.INSTANCE.addToken(lesson));
        call(js, "h5PhotoWall");
        assertStarted(PhotoWallActivity.class, null);
        call(js, "h5PreviewDoc", TestServers.backend.url() + "/update/files/manual.pdf");
        assertStarted(DocPreviewActivity.class, null);
        call(js, "h5MediaPreview", 1, TestServers.backend.url() + "/files/photo-1.png");
        assertStarted(GalleryActivity.class, null);

        call(js, "h5ShowError", "同步失败");
        // Both the error and the message appear as dialogs whose text contains the string passed.
        assertTrue(waitFor(() -> dialogWithText("同步失败") != null, 2000));
        call(js, "h5ShowMessage", "已保存");
        assertTrue(waitFor(() -> dialogWithText("已保存") != null, 2000));
    }

    @Test
    public void notifyDataChangedReloadsTheStudyAndMallTabs() throws Exception {
        TestServers.loginAs("13800000001", PASSWORD);
        HomeActivity home = SyncClassTest.start(HomeActivity.class, null);
        assertNotNull(loadedUrl(home, 0));
        home.findViewById(R.id.tab2).performClick();
        String study = loadedUrl(home, 1);
        home.findViewById(R.id.tab3).performClick();
        String mall = loadedUrl(home, 2);
        // The loaded URLs of tabs 2 and 3 are kept, then both tabs load about:blank so a reload
        // shows as the URL changing back.
        WebView tab2 = webView(home, 1), tab3 = webView(home, 2);
        tab2.loadUrl("about:blank");
        tab3.loadUrl("about:blank");

        // Called on tab 3's bridge while tab 3 is the visible tab.
        call(shadowOf(tab3).getJavascriptInterface("AndroidJs"), "notifyDataChanged");
        assertTrue("the visible tab reloads at once", waitFor(() -> mall.equals(shadowOf(tab3).getLastLoadedUrl()), 2000));
        assertEquals("the hidden tab waits", "about:blank", shadowOf(tab2).getLastLoadedUrl());
        home.findViewById(R.id.tab2).performClick();
        assertTrue("and reloads when shown", waitFor(() -> study.equals(shadowOf(tab2).getLastLoadedUrl()), 2000));
    }

    @Test
    public void jsLogoutAsksFirstAndReLoginDoesNot() throws Exception {
        TestServers.loginAs("13800000002", PASSWORD);
        HomeActivity home = SyncClassTest.start(HomeActivity.class, null);
        assertNotNull(loadedUrl(home, 0));
        Object js = shadowOf(webView(home, 0)).getJavascriptInterface("AndroidJs");
        call(js, "h5Logout");
        // h5Logout only asks; the session stays until the dialog is answered, and its negative
        // button keeps it.
        assertTrue(waitFor(() -> dialogWithText("您确定要退出登录吗?") != null, 2000));
        assertTrue(SAccountUtil.hasLogin());
        ((AlertDialog) dialogWithText("您确定要退出登录吗?")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(SAccountUtil.hasLogin());

        // h5ReLogin ends the session without asking: the login screen starts, the session is gone
        // and the home screen finishes.
        call(js, "h5ReLogin");
        assertStarted(LoginActivity.class, null);
        assertFalse(SAccountUtil.hasLogin());
        assertTrue(home.isFinishing());
    }

    @Test
    public void failedLoadShowsErrorLayoutWhoseTapReloads() throws Exception {
        TestServers.loginAs("13800000002", PASSWORD);
        String url = UrlParseUtil.INSTANCE.getFullUrlByName("home/entrance", true);
        Activity page = SyncClassTest.start(FullWebActivity.class, new Intent().putExtra("KEY_H5_URL", url));
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Reports a connection failure for the loaded URL to the page's WebViewClient, as the
        // WebView would.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", url);
        View error = page.findViewById(R.id.includeErrorLayout);
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE, 2000));
        assertEquals("页面加载失败，请检测网络后重试。", ((TextView) page.findViewById(R.id.tvErrorMsg)).getText().toString());
        // A tap on the error layout reloads exactly once and hides the layout again.
        error.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void urlParseUtilAppendsSessionParametersOnce() throws Exception {
        String token = TestServers.loginAs("zhao.lei", PASSWORD);
        // Expected parameters, in this order, for the seeded account zhao.lei: token, userId,
        // areaId, areaLevel.
        String params = "token=" + token + "&userId=t-1004&areaId=440300&areaLevel=1";
        assertEquals(CustomNetConfig.getBaseH5() + "personal-center?" + params, UrlParseUtil.INSTANCE.getFullUrlByName("personal-center", true));
        // With false the page name is only appended to the base H5 URL.
        assertEquals(CustomNetConfig.getBaseH5() + "personal-center", UrlParseUtil.INSTANCE.getFullUrlByName("personal-center", false));
        // A URL that already has a query gets the parameters after an &.
        assertEquals("http://h/preview-record-course?lessonId=l-5&" + params, UrlParseUtil.INSTANCE.addToken("http://h/preview-record-course?lessonId=l-5"));
        // A URL that already carries token= comes back unchanged, so the parameters are never
        // appended twice.
        assertEquals("http://h/p?a=1&token=x", UrlParseUtil.INSTANCE.addToken("http://h/p?a=1&token=x"));
    }

    @Test
    public void aboutOpensTheAgreements() throws Exception {
        TestServers.loginAs("13800000001", PASSWORD);
        AboutActivity about = SyncClassTest.start(AboutActivity.class, null);
        assertEquals("版本号    v2.2.6 R-01", ((TextView) about.findViewById(R.id.tvVersionName)).getText().toString());
        RecyclerView menus = about.findViewById(R.id.rvMenus);
        // The RecyclerView creates its item views only on layout; an 800x800 layout gives room for
        // item 0, the privacy policy, and item 1, the user agreement.
        menus.measure(0, 0);
        menus.layout(0, 0, 800, 800);
        for (int item = 0; item < 2; item++) {
            menus.getChildAt(item).performClick();
            // Each item starts an agreement screen that must show the matching title and URL, and
            // its back button finishes it.
            Activity agreement = launch(nextStarted(2000));
            assertEquals(item == 0 ? "隐私政策" : "用户协议",
                    ((TextView) agreement.findViewById(cn.belmeria.android.R.id.tv_agreement_title)).getText().toString());
            assertEquals(item == 0 ? UserAgreementWebActivity.H5_PRIVACY_AGREEMENT : UserAgreementWebActivity.H5_USER_AGREEMENT,
                    shadowOf(findWebView(agreement.getWindow().getDecorView())).getLastLoadedUrl());
            agreement.findViewById(cn.belmeria.android.R.id.iv_back).performClick();
            assertTrue(agreement.isFinishing());
        }
        about.findViewById(R.id.ivToolbarBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void webScreensLoadTheirPages() throws Exception {
        TestServers.loginAs("13800000001", PASSWORD);
        String lesson = UrlParseUtil.INSTANCE.addToken(TestServers.backend.url() + "/h5/preview-course/l-1");
        Activity titled = SyncClassTest.start(FullWebWithTitleActivity.class, new Intent().putExtra("KEY_H5_URL", lesson));
        assertEquals(lesson, shadowOf(findWebView(titled.getWindow().getDecorView())).getLastLoadedUrl());
        // Fetches the same tokenized URL from the backend to check the page it serves.
        assertTrue(fetch(lesson).contains("认识生命的美好"));
        assertEquals("生学素质教育平台", ((TextView) titled.findViewById(R.id.tvToolbarTitle)).getText().toString());
        titled.findViewById(R.id.ivToolbarBack).performClick();
        assertTrue(titled.isFinishing());

        SimpleX5WebActivity.Companion.launch(titled, "https://portal.edu-app.example/faq_static.html", "常见问题");
        Activity faq = launch(nextStarted(1000));
        WebView faqWeb = findWebView(faq.getWindow().getDecorView());
        assertEquals("https://portal.edu-app.example/faq_static.html", shadowOf(faqWeb).getLastLoadedUrl());
        // h5Close from the page finishes the plain web screen.
        call(shadowOf(faqWeb).getJavascriptInterface("AndroidJs"), "h5Close");
        assertTrue(faq.isFinishing());

        // The browser screen loads the mall entry page with session parameters; idle gives it a
        // second to load.
        BrowserActivity browser = SyncClassTest.start(BrowserActivity.class, null);
        idle(1000);
        assertEquals(UrlParseUtil.INSTANCE.getFullUrlByName("virtueMall/entrance", true),
                shadowOf(findWebView(browser.getWindow().getDecorView())).getLastLoadedUrl());

        FragmentActivity host = SyncClassTest.start(FragmentActivity.class, null);
        // commitNow attaches the fragment at once, so its WebView exists; it loads the personal
        // centre with session parameters, and the backend's page names the teacher.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ProfileFragment.Companion.newInstance()).commitNow();
        idle(1000);
        String personal = shadowOf(findWebView(host.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(UrlParseUtil.INSTANCE.getFullUrlByName("personal-center", true), personal);
        assertTrue(fetch(personal).contains("李晓明老师"));
    }

    @Test
    public void pageDialogsAreAnsweredSoItsScriptGoesOn() {
        SX5WebView web = new SX5WebView(RuntimeEnvironment.getApplication()); // made in code: set up as from a layout
        assertTrue(web.getSettings().getJavaScriptEnabled());
        List<String> answers = new ArrayList<>();
        JsResult result = new JsResult() {
            @Override public void confirm() { answers.add("confirm"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        // An alert is answered with confirm and a confirm dialog with cancel, so the page's script
        // carries on; the list must hold them in that order.
        web.getWebChromeClient().onJsAlert(web, "u", "已保存", result);
        web.getWebChromeClient().onJsConfirm(web, "u", "删除？", result);
        assertEquals(List.of("confirm", "cancel"), answers);
        assertNotNull("no title set: the page's own", web.getTitle());
    }

    /**
     * Waits up to 2 seconds for the next started intent and checks its activity class; a null
     * h5Url skips the KEY_H5_URL check.
     */
    private static void assertStarted(Class<?> screen, String h5Url) {
        Intent next = nextStarted(2000);
        assertNotNull(screen.getSimpleName() + " started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (h5Url != null) assertEquals(h5Url, next.getStringExtra("KEY_H5_URL"));
    }

    /** Calls an AndroidJs method as the page's script does: on the bridge's own thread, not the main one. */
    static Object call(Object js, String name, Object... args) throws Exception {
        // The first public method with this name and argument count is used; parameter types are
        // not compared.
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                // Runs the call on a thread named JavaBridge; get() blocks until it returns and
                // wraps any exception in an ExecutionException.
                FutureTask<Object> bridge = new FutureTask<>(() -> m.invoke(js, args));
                new Thread(bridge, "JavaBridge").start();
                Object r = bridge.get();
                // Lets work the bridge posted to the main looper run before the caller's
                // assertions.
                idle(300);
                return r;
            }
        }
        throw new AssertionError("AndroidJs has no " + name);
    }
}

