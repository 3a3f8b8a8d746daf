/*
 * Checks that starting MainActivity initialises Umeng, and that a pause, resume and pause cycle
 * leaves both a new-session and a continued-session message in the MobclickAgent log.
 */
package com.pelmeria.driver;

import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Scans the messages Robolectric captured under the tag for the text.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void startInitialisesUmengAndResumePauseTrackTheSession() throws InterruptedException {
        UMConfigure.setLogEnabled(true);
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause();
        assertTrue(UMConfigure.getInitStatus());
        // Umeng records sessions on a thread of its own.
        for (int i = 0; i < 100 && !logged("MobclickAgent", "延续上一个会话"); i++) {
            Thread.sleep(50);
        }
        assertTrue(logged("MobclickAgent", "创建新会话"));
        assertTrue(logged("MobclickAgent", "延续上一个会话"));
    }
}
