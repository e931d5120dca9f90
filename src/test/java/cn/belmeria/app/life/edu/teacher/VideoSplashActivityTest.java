/*
 * Plays the launcher's splash video under Robolectric and checks that the privacy dialog waits for
 * the video's end and that agreeing starts the login screen and finishes the splash.
 */
package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import cn.belmeria.app.life.edu.teacher.ui.LoginActivity;
import cn.belmeria.app.life.edu.teacher.ui.VideoSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1, the video launcher: the splash video plays to its end, then consent is asked and the app routes on. */
@RunWith(RobolectricTestRunner.class)
public class VideoSplashActivityTest {

    @Test
    public void firstStartPlaysTheVideoAsksConsentAndRoutesToLogin() throws Exception {
        // Gives the splash video a length of 3000 ms, which is why the looper is advanced by
        // exactly 3 seconds below.
        registerRawVideo(R.raw.splash_video, 3000);
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        assertNull("no dialog while the video plays", ShadowDialog.getLatestDialog());
        // Advances the paused main looper's clock by 3 seconds, running everything due in that
        // time, the video's end included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog privacy = showingDialog(1000);
        assertNotNull("privacy dialog once the video ends", privacy);
        privacy.findViewById(cn.belmeria.android.R.id.btnAgree).performClick();
        Intent next = nextStarted(5000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
