/*
 * Checks the channels MainActivity registers on start, the method channel's answers, and its event
 * channel with and without a listener.
 */
package com.pelmeria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Build;

import com.welrevia.native_push.NativePushPlugin;

import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final DartSide dart = new DartSide(activity);

    @Test
    public void startRegistersPluginsAndBothChannels() {
        DartExecutor executor = activity.getFlutterEngine().getDartExecutor();
        assertNotNull(executor.getMessageHandler(MainActivity.METHOD_CHANNEL));
        assertNotNull(executor.getMessageHandler(MainActivity.EVENT_CHANNEL));
        assertNotNull(executor.getMessageHandler(NativePushPlugin.EVENT_CHANNEL));
    }

    @Test
    public void getPlatformVersionAnswersAndOtherMethodsAreNotImplemented() {
        assertEquals("Android " + Build.VERSION.RELEASE, dart.call("getPlatformVersion", null));
        // An unknown method name gives notImplemented, not an error or no reply.
        assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("unknown", null));
    }

    @Test
    public void eventsReachTheListenerAndAreDroppedWithoutOne() {
        // eventSink is static, so a sink from an earlier test may still be set. Clearing it makes
        // the first auth run with no listener.
        MainActivity.eventSink = null;
        assertEquals("Android " + Build.VERSION.RELEASE, dart.call("auth", null));

        List<Object> events = dart.listen(MainActivity.EVENT_CHANNEL);
        dart.call("auth", null);
        // Only the second auth's event, an empty note list, arrives. The first was dropped, not
        // kept for a later listener.
        assertEquals(List.of(Collections.emptyList()), events);
    }
}
