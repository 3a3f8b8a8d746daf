/*
 * Checks vivo push from MainActivity's start to native_push's event channel. The regId reaches the
 * listener twice: once from the provider's handler and once from the receiver's. Both arrive on
 * the main thread, only after DELAY_MILLIS. Other tests cover register without init, a regId with
 * no listener, and a notification click.
 */
package com.pelmeria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.vivo.push.PushClient;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.welrevia.native_push.NativePushPlugin;
import com.welrevia.native_push.constants.PushConstants;
import com.welrevia.native_push.push.vivo.VivoPushProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private final Application application = RuntimeEnvironment.getApplication();

    private static long logged(String text) {
        // Counts captured log messages of any tag that contain the text.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void startSendsTheRegIdFromProviderAndReceiverAfterTheDelay() throws InterruptedException {
        // Taken before the activity starts, so the measured delay can only be longer than the real
        // one.
        long start = SystemClock.uptimeMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Object> events = new ArrayList<>();
        new DartSide(activity).listen(NativePushPlugin.EVENT_CHANNEL, event -> {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            assertTrue(SystemClock.uptimeMillis() - start >= PushConstants.DELAY_MILLIS);
            events.add(event);
        });
        DartSide.runPastDelay(() -> events.size() == 2);

        // PushClient.getInstance returns the client already made for this application, so its
        // regId is the one that was sent.
        Map<String, String> regId = Map.of(PushConstants.KEY_REG_ID, PushClient.getInstance(application).getRegId(),
                PushConstants.KEY_UNIQUE_ID, "unique_id");
        assertEquals(List.of(regId, regId), events);
    }

    @Test
    public void failedTurnOnPostsNothing() throws InterruptedException {
        List<Object> events = new ArrayList<>();
        NativePushPlugin.eventSink = events::add;
        // With no init first, the test expects state STATE_NOT_INITIALIZED, 101, to be logged once
        // and no event.
        new VivoPushProvider().register(application);
        // When all goes right the condition never becomes true, so this waits the full hundred
        // rounds, about two seconds.
        DartSide.runPastDelay(() -> !events.isEmpty());
        assertTrue(events.isEmpty());
        assertEquals(1, logged("onStateChanged: " + PushClient.STATE_NOT_INITIALIZED));
    }

    @Test
    public void regIdWithoutListenerIsDropped() throws InterruptedException {
        NativePushPlugin.eventSink = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both handlers, the provider's and the receiver's, run with no listener there.
        DartSide.runPastDelay(() -> logged("pushService sent") == 2);
        assertEquals(2, logged("pushService sent"));
    }

    @Test
    public void receiverLogsANotificationClick() {
        application.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION)
                .setPackage(application.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_MSG_ID, 42L)
                .putExtra(OpenClientPushMessageReceiver.EXTRA_SKIP_CONTENT, "orders"));
        // Delivers the pending broadcast to the app's receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("msgId 42 ;customContent=orders"));
    }
}
