/*
 * Drives the location methods on MainActivity's method channel through DartSide and checks both
 * halves of each call. The first half is the immediate reply, the platform version string. The
 * second is the later event on MainActivity's event channel, which carries the result. Each test
 * builds a fresh activity and listens before calling, so events keeps every result in order and
 * lastEvent reads the newest.
 */
package com.pelmeria.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.hdgq.locationlib.LocationOpenApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {
    /**
     * Every location method's immediate reply; success or failure arrives only as an event.
     */
    private static final String REPLY = "Android " + Build.VERSION.RELEASE;

    private final DartSide dart = new DartSide(Robolectric.buildActivity(MainActivity.class).setup().get());
    private final List<Object> events = dart.listen(MainActivity.EVENT_CHANNEL);

    private static Map<String, String> note(String number) {
        // Map.of takes at most ten pairs, so the twelve arguments are split with putAll. The
        // HashMap copy is mutable, so a test can overwrite one value.
        Map<String, String> arguments = new HashMap<>(Map.of("number", number,
                "startCode", "1101051234", "endCode", "3101", "startLatitude", "39.9", "startLongitude", "116.4",
                "endLatitude", "31.2", "endLongitude", "121.5", "startLocation", "Beijing", "endLocation", "Shanghai"));
        arguments.putAll(Map.of("vehicle", "A12345", "name", "Li", "remark", "r"));
        return arguments;
    }

    private static List<Map<String, String>> running(String number) {
        // A success as the event shows it: a one-note list holding the interval as the string
        // 60000 and the note number.
        return List.of(Map.of("interval", "" + LocationOpenApi.INTERVAL_MILLIS, "shippingNote", number));
    }

    private Object lastEvent() {
        return events.get(events.size() - 1);
    }

    private void assertFailed(String code) {
        // Failures of start, pause, restart and stop arrive as a map holding code and msg.
        assertEquals(code, ((Map<?, ?>) lastEvent()).get("code"));
        assertNotNull(((Map<?, ?>) lastEvent()).get("msg"));
    }

    @Test
    public void authRepliesAtOnceThenSendsTheRunningNotes() {
        assertEquals(REPLY, dart.call("auth", null));
        // With no notes yet, the first auth sends exactly one event, an empty list.
        assertEquals(List.of(List.of()), events);

        dart.call("start", note("N1"));
        dart.call("auth", null);
        assertEquals(running("N1"), lastEvent());
    }

    @Test
    public void startSendsTheNoteOrFailsBeforeAuth() {
        assertEquals(REPLY, dart.call("start", note("N1")));
        assertFailed(LocationOpenApi.CODE_NOT_AUTHORISED);

        dart.call("auth", null);
        assertEquals(REPLY, dart.call("start", note("N1")));
        assertEquals(running("N1"), lastEvent());
    }

    @Test
    public void startCutsRegionCodesToSixCharacters() {
        dart.call("auth", null);
        dart.call("start", note("N1"));
        // The start code 1101051234 is logged as its first six characters, 110105; the
        // four-character end code is logged unchanged.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("startCode: 110105")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("endCode: 3101")));
    }

    @Test
    public void malformedCoordinateGetsAnErrorReplyWithoutCallingTheSdk() {
        dart.call("auth", null);
        Map<String, String> arguments = note("N1");
        arguments.put("endLongitude", "east");
        assertEquals("error INVALID_ARGUMENT", dart.call("start", arguments));
        // Only auth's event is there, so the bad coordinate ended the call before any result. The
        // valid start after it still succeeds.
        assertEquals(1, events.size());

        dart.call("start", note("N1"));
        assertEquals(running("N1"), lastEvent());
    }

    @Test
    public void sendRepliesAndReportsARunningNoteOrFailsForOthers() {
        dart.call("auth", null);
        Map<String, String> send = Map.of("number", "N1", "vehicle", "A12345", "name", "Li", "remark", "r");
        assertEquals(REPLY, dart.call("send", send));
        Map<?, ?> failure = (Map<?, ?>) lastEvent();
        // A failed send is shaped differently: its code is under msg and a message is under msg1.
        assertEquals(LocationOpenApi.CODE_WRONG_STATE, failure.get("msg"));
        assertNotNull(failure.get("msg1"));

        dart.call("start", note("N1"));
        dart.call("send", send);
        assertEquals(running("N1"), lastEvent());
    }

    @Test
    public void pauseRestartStopFollowTheNoteState() {
        dart.call("auth", null);
        dart.call("start", note("N1"));
        assertEquals(REPLY, dart.call("pause", note("N1")));
        assertEquals(running("N1"), lastEvent());
        dart.call("pause", note("N1"));
        assertFailed(LocationOpenApi.CODE_WRONG_STATE);
        assertEquals(REPLY, dart.call("restart", note("N1")));
        assertEquals(running("N1"), lastEvent());
        dart.call("restart", note("N1"));
        assertFailed(LocationOpenApi.CODE_WRONG_STATE);
        assertEquals(REPLY, dart.call("stop", note("N1")));
        assertEquals(running("N1"), lastEvent());
        dart.call("stop", note("N1"));
        assertFailed(LocationOpenApi.CODE_WRONG_STATE);
    }
}
