/*
 * Drives the admin lesson home screen end to end under Robolectric against the test servers. Each
 * test logs in through the real login screen, starts the admin home and waits for its six lessons.
 * It then clicks cards, tags and the search box through helpers that read the cards straight from
 * the RecyclerView. Assertions cover the shown names, recommend marks, toolbar totals, error tips,
 * the backend's lesson state and the number of lesson page requests the backend received. waitFor
 * runs the main looper while real time passes, so network replies can arrive.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belmeria.android.base.net.bean.LocalTokenCache;
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity;
import cn.belmeria.app.life.edu.teacher.ui.admin.AdminHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J13: the admin home lists, filters, recommends and pins lessons (seed admin 13800000007, school sch-3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h900dp-land-mdpi")
public class AdminHomeTest {
    /**
     * Account used by every login here, including the login from another tablet.
     */
    private static final String ADMIN = "13800000007";
    private static final String PASSWORD = "Admin@2024";

    @Before
    public void setUp() throws Exception {
        TestServers.useDevEnvironment();
    }

    @Test
    public void adminSeesRecommendedThenAllLessonsAndRecommendsAndPinsOne() throws Exception {
        AdminHomeActivity home = loginAndOpenAdminHome();
        // Recommended lessons first (newest first), then the rest of the school's and shared lessons.
        assertEquals(List.of("认识生命的美好", "色彩里的四季", "整理我的小书包（录播）", "我的情绪小怪兽", "快乐跳绳",
                "六年级毕业季：感恩成长"), names(home));
        assertEquals("素质教育平台 - 课程列表(共：6个)", text(home, R.id.customToolbar));
        // The two recommended lessons come first, so only the first two cards carry the mark.
        assertEquals(List.of(true, true, false, false, false, false), marks(home));

        Dialog detail = open(home, "快乐跳绳");
        TextView recommend = detail.findViewById(R.id.btnRecommend);
        assertEquals("设为推荐并置顶", recommend.getText().toString());
        // A lesson that is not yet recommended shows no topping button.
        assertEquals(View.GONE, detail.findViewById(R.id.btnTopping).getVisibility());
        recommend.performClick();
        // The dialog closing and the new first name are awaited together with waitFor, because the
        // update arrives asynchronously.
        assertTrue(waitFor(() -> !detail.isShowing() && "快乐跳绳".equals(first(home)), 10000));
        assertTrue(TestServers.backend.lesson("l-3").getBooleanValue("recommend"));
        assertEquals(List.of("快乐跳绳", "认识生命的美好", "色彩里的四季", "整理我的小书包（录播）", "我的情绪小怪兽",
                "六年级毕业季：感恩成长"), names(home));
        assertEquals(List.of(true, true, true, false, false, false), marks(home));

        Dialog older = open(home, "色彩里的四季");
        assertEquals("取消推荐", ((TextView) older.findViewById(R.id.btnRecommend)).getText().toString());
        // Topping an already recommended lesson moves it to the top.
        older.findViewById(R.id.btnTopping).performClick();
        assertTrue(waitFor(() -> !older.isShowing() && "色彩里的四季".equals(first(home)), 10000));

        Dialog again = open(home, "快乐跳绳");
        // A second recommend click on the same lesson cancels it. The lesson falls behind the two
        // lessons still recommended (index 2 or later), loses its mark, and the backend flag is
        // cleared.
        again.findViewById(R.id.btnRecommend).performClick();
        assertTrue(waitFor(() -> !again.isShowing() && names(home).indexOf("快乐跳绳") >= 2, 10000));
        assertFalse(marks(home).get(names(home).indexOf("快乐跳绳")));
        assertFalse(TestServers.backend.lesson("l-3").getBooleanValue("recommend"));
        assertEquals(List.of("色彩里的四季", "认识生命的美好"), names(home).subList(0, 2));
    }

    @Test
    public void categoryAndGradeTagsFilterOnTheServer() throws Exception {
        AdminHomeActivity home = loginAndOpenAdminHome();
        clickTag(home, R.id.rvGrade, "一年级");
        assertTrue(waitFor(() -> names(home).equals(List.of("整理我的小书包（录播）", "快乐跳绳")), 10000));
        // Request count taken before the blank spacer is tapped; the assertion after it shows that
        // the tap sent no page request.
        long pageRequests = pageRequests();
        clickTag(home, R.id.rvGrade, ""); // the blank spacers between 全部 and 小班 are not tags
        assertEquals(pageRequests, pageRequests());
        clickTag(home, R.id.rvCategory, "体育");
        assertTrue(waitFor(() -> names(home).equals(List.of("快乐跳绳")), 10000));
        assertEquals("素质教育平台 - 课程列表(共：1个)", text(home, R.id.customToolbar));
        // 体育 combined with 小班 matches nothing, so the empty tip appears.
        clickTag(home, R.id.rvGrade, "小班");
        assertTrue(waitFor(() -> names(home).isEmpty() && "暂无相关课程".equals(text(home, R.id.tvErrorTips)), 10000));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvErrorTips).getVisibility());
        // One tap at a time: the list of a reload still running would be added to the next one's.
        clickTag(home, R.id.rvGrade, "全部");
        assertTrue(waitFor(() -> names(home).equals(List.of("快乐跳绳")), 10000));
        clickTag(home, R.id.rvCategory, "全部");
        // Clearing both filters brings back all six lessons and hides the tip as INVISIBLE, not
        // GONE.
        assertTrue(waitFor(() -> names(home).size() == 6, 10000));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tvErrorTips).getVisibility());
    }

    @Test
    public void keywordFiltersTheLoadedListWithoutAskingTheServer() throws Exception {
        AdminHomeActivity home = loginAndOpenAdminHome();
        // Count taken before searching; it is unchanged after both searches, so filtering here
        // happens on the loaded list.
        long pageRequests = pageRequests();
        // The padded keyword still matches, so spaces around it are ignored.
        search(home, " 四季 ");
        assertTrue(waitFor(() -> names(home).equals(List.of("色彩里的四季")), 5000));
        assertEquals("素质教育平台 - 课程列表(共：1个)", text(home, R.id.customToolbar));
        search(home, "数学");
        assertTrue(waitFor(() -> names(home).isEmpty(), 5000));
        assertEquals("没有找到与'数学'相关的课程", text(home, R.id.tvErrorTips));
        assertEquals(pageRequests, pageRequests());
        // The keyword stays applied when a tag reloads the list.
        search(home, "小");
        clickTag(home, R.id.rvGrade, "一年级");
        assertTrue(waitFor(() -> names(home).equals(List.of("整理我的小书包（录播）")), 10000));
    }

    @Test
    public void refusalForALoginElsewhereShowsItsMessageAndLeadsBackToLogin() throws Exception {
        AdminHomeActivity home = loginAndOpenAdminHome();
        // A login of the same account elsewhere makes this screen's next request be refused; the
        // tag click below sends that request.
        TestServers.loginOnAnotherTablet(ADMIN, PASSWORD);
        clickTag(home, R.id.rvCategory, "德育");
        assertTrue(waitFor(() -> "您的账号已在其他设备登录，请重新登录".equals(text(home, R.id.tvErrorTips)), 10000));
        Dialog occupy = showingDialog(5000);
        assertNotNull(occupy);
        TextView relogin = occupy.findViewById(cn.belmeria.android.R.id.btnConfirm);
        assertEquals("重新登录", relogin.getText().toString());
        relogin.performClick();
        // Confirming the dialog must open the login screen, finish the home screen and leave no
        // token, either null or empty.
        Intent next = nextStarted(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(LocalTokenCache.getLocalCacheToken() == null || LocalTokenCache.getLocalCacheToken().isEmpty());
    }

    /** Logs in on the login screen (this package routes on to the teacher home) and starts the admin home. */
    private static AdminHomeActivity loginAndOpenAdminHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(ADMIN);
        ((EditText) login.findViewById(R.id.etPwd)).setText(PASSWORD);
        login.findViewById(R.id.id_agreement_checkbox).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        // Checks only that some activity was started; the admin home is then built directly, not
        // from that intent.
        assertNotNull("login succeeded", nextStarted(10000));
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        assertTrue("lessons shown", waitFor(() -> names(home).size() == 6, 10000));
        return home;
    }

    private static long pageRequests() {
        // Counts only the backend requests recorded as exactly a POST to the lesson page path.
        return TestServers.backend.requests().stream().filter("POST /life/api/lesson/page"::equals).count();
    }

    private static String text(AdminHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The lesson cards' names in the order shown. */
    private static List<String> names(AdminHomeActivity home) {
        List<String> names = new ArrayList<>();
        for (View card : cards(home)) names.add(((TextView) card.findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    /** Whether each card shows the recommend mark. */
    private static List<Boolean> marks(AdminHomeActivity home) {
        List<Boolean> marks = new ArrayList<>();
        for (View card : cards(home)) marks.add(card.findViewById(R.id.ivRecommend).getVisibility() == View.VISIBLE);
        return marks;
    }

    /**
     * Null when no card is shown, so waits that compare it with equals keep polling.
     */
    private static String first(AdminHomeActivity home) {
        List<String> names = names(home);
        return names.isEmpty() ? null : names.get(0);
    }

    /**
     * Stops at the first position that has no bound holder, so it returns only the cards laid out
     * on screen; a list without an adapter gives none.
     */
    private static List<View> cards(AdminHomeActivity home) {
        RecyclerView rv = home.findViewById(R.id.rvLesson);
        List<View> cards = new ArrayList<>();
        int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder == null) return cards;
            cards.add(holder.itemView);
        }
        return cards;
    }

    /**
     * Clicks the card found by the name's index; an absent name gives index -1 and get throws. It
     * then asserts that the dialog shows that lesson's name.
     */
    private static Dialog open(AdminHomeActivity home, String name) {
        cards(home).get(names(home).indexOf(name)).performClick();
        Dialog dialog = showingDialog(5000);
        assertNotNull(dialog);
        assertEquals(name, ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        return dialog;
    }

    /**
     * Clicks the first laid-out tag whose text equals the name exactly and runs the looper for 100
     * ms; fails the test if no tag matches.
     */
    private static void clickTag(AdminHomeActivity home, int row, String name) {
        RecyclerView rv = home.findViewById(row);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tag = rv.getChildAt(i).findViewById(R.id.tvTags);
            if (name.equals(tag.getText().toString())) {
                tag.performClick();
                idle(100);
                return;
            }
        }
        fail("no tag " + name);
    }

    /**
     * Sets the keyword, submits it with the IME done action, then runs the looper for 200 ms.
     */
    private static void search(AdminHomeActivity home, String keyword) {
        EditText et = home.findViewById(R.id.etKeyword);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(200);
    }
}
