/*
 * Logs in through the real LoginActivity against TestServers.backend, with the environment set
 * before each test. The success test checks the home intent, the welcome toast, the stored login,
 * a token equal to the backend's active one, and the user id. It also checks that a later login
 * screen prefills the account and that the splash screen routes to home. The refusal, agreement
 * and request-body tests reuse login(). They read the backend's request log through the LOGIN key.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;
import cn.belmeria.android.base.account.SAccountUtil;
import cn.belmeria.android.base.net.bean.LocalTokenCache;
import cn.belmeria.android.base.utils.MMKVUtils;
import cn.belmeria.android.base.utils.SxwMobileSSOUtil;
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity;
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity;
import cn.belmeria.app.life.edu.teacher.ui.SplashActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2: a teacher logs in through the real request chain against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The key under which the backend logs a login request, as method plus path. Tests count it in
     * requests() and pass it to lastBody.
     */
    private static final String LOGIN = "POST /passport/api/auth/login";

    @Before
    public void setUp() throws Exception {
        TestServers.useDevEnvironment();
    }

    /** Starts the login screen, types account and password, ticks the box if asked and taps login. */
    private LoginActivity login(String account, String password, boolean agree) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText(account);
        ((EditText) activity.findViewById(R.id.etPwd)).setText(password);
        // The agreement checkbox is toggled by a click, so a fresh screen must start unticked; the
        // no-agreement test relies on that.
        if (agree) activity.findViewById(R.id.id_agreement_checkbox).performClick();
        // The request is asynchronous, so callers wait for its effects with nextStarted or
        // waitFor.
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void teacherLogsInHomeOpensAndNextStartKnowsHim() {
        login("13800000001", "Teach@2024", true);
        // Waits up to 10 s for the next started intent; null means none was started.
        Intent next = nextStarted(10000);
        assertNotNull("home started", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("欢迎您，李晓明老师", ShadowToast.getTextOfLatestToast());
        assertTrue(SAccountUtil.hasLogin());
        assertEquals(TestServers.backend.activeToken("13800000001"), LocalTokenCache.getLocalCacheToken());
        assertEquals("t-1001", SxwMobileSSOUtil.getSSODetailBean().getUserInfoResponse().getUserId());

        // A fresh login screen is given 200 ms to fill in the account saved by the login above.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(200);
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.etUserName)).getText().toString());

        // The first-run flag is cleared before the splash screen is built, so it routes on the
        // stored login and goes to home.
        MMKVUtils.put("KEY_IS_FIRST_RUN", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent routed = nextStarted(5000);
        assertNotNull(routed);
        assertEquals(HomeActivity.class.getName(), routed.getComponent().getClassName());
    }

    @Test
    public void eachRefusalShowsItsMessageStaysAndLogsOut() {
        String[][] cases = {
                {"13800000001", "wrong-pwd", "登录失败，账号或密码错误"},
                {"zhao.lei", "Teach@2024", "登录失败，用户未授权，暂时无法使用此应用"},     // areaLevel 1, app code only for level 2
                {"13800000005", "Teach@2024", "登录失败，用户角色错误，暂时无法使用此应用"}, // parent role only
                {"13800000008", "Teach@2024", "登录失败，用户未授权，暂时无法使用此应用"}, // user info without an area
        };
        for (String[] c : cases) {
            LoginActivity activity = login(c[0], c[1], true);
            // Refusals arrive after the network round trip, so the toast is polled. The account
            // labels the failure.
            assertTrue(c[0], waitFor(() -> c[2].equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertFalse(activity.isFinishing());
            // No screen may start within 300 ms after a refusal.
            assertNull(nextStarted(300));
            assertFalse(SAccountUtil.hasLogin());
            // A refusal leaves the cached token as an empty string, not null.
            assertEquals("token cleared", "", LocalTokenCache.getLocalCacheToken());
        }
    }

    @Test
    public void withoutTheAgreementTickedNothingIsSent() {
        // The backend log keeps earlier tests' requests, so the count is taken first; an equal
        // count afterwards means this tap sent nothing.
        long sent = TestServers.backend.requests().stream().filter(LOGIN::equals).count();
        login("13800000001", "Teach@2024", false);
        idle(500);
        assertEquals("请先认真阅读并同意生学素质教育平台《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, TestServers.backend.requests().stream().filter(LOGIN::equals).count());
        assertNull(nextStarted(300));
    }

    @Test
    public void accountTypeFollowsTheAccountLength() {
        // Each row pairs an account with its expected accountType: 11 digits give 0, 15 or 18
        // characters give 1, and the 8-character name gives 10.
        String[][] cases = {
                {"13800000001", "0"}, {"440305201001011", "1"}, {"440305201001011234", "1"}, {"zhao.lei", "10"},
        };
        for (String[] c : cases) {
            login(c[0], "any", true);
            // lastBody may still hold the previous case's request, so the wait ends only when its
            // account matches this case.
            assertTrue(c[0], waitFor(() -> {
                JSONObject body = TestServers.backend.lastBody(LOGIN);
                return body != null && c[0].equals(body.getString("account"));
            }, 10000));
            JSONObject body = TestServers.backend.lastBody(LOGIN);
            assertEquals(c[0], c[1], body.getString("accountType"));
            assertEquals("2", body.getString("userType"));
            // The password goes out encrypted the same way as BackendServer.encryptPassword, and
            // userType is 2 in every case.
            assertEquals(BackendServer.encryptPassword("any"), body.getString("password"));
        }
    }
}
