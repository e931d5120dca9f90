/*
 * Runs the launcher SplashActivity twice in one test to check that the privacy consent dialog
 * appears only on first start. Agreeing stores false under KEY_IS_FIRST_RUN and routes to
 * LoginActivity. A second SplashActivity built in the same test then routes on without a dialog.
 * Refusing finishes the splash, starts nothing and leaves the flag true.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;

import cn.belmeria.android.base.utils.MMKVUtils;
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity;
import cn.belmeria.app.life.edu.teacher.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the launcher asks for privacy consent once, then routes on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksConsentThenRoutesToLoginAndLaterStartSkipsIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = showingDialog(5000);
        assertNotNull("privacy dialog on first start", privacy);
        privacy.findViewById(cn.belmeria.android.R.id.btnAgree).performClick();
        Intent next = nextStarted(5000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default true is passed, so the assertion fails both when the flag is missing and
        // when it is still true.
        assertEquals(Boolean.FALSE, MMKVUtils.getBoolean("KEY_IS_FIRST_RUN", true));
        assertTrue(splash.isFinishing());

        // This new instance reads the false flag stored by the click above, which is why no dialog
        // is awaited.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent again = nextStarted(5000);
        assertNotNull("a later start routes on without asking", again);
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void refusingConsentFinishesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = showingDialog(5000);
        assertNotNull(privacy);
        privacy.findViewById(cn.belmeria.android.R.id.btnCancel).performClick();
        idle(500);
        // Refusing only finishes the splash screen.
        assertTrue(splash.isFinishing());
        // A 500 ms wait that yields null shows that no next screen was launched.
        assertNull(nextStarted(500));
        // The flag stays true, so the next start asks for consent again.
        assertEquals(Boolean.TRUE, MMKVUtils.getBoolean("KEY_IS_FIRST_RUN", true));
    }
}
