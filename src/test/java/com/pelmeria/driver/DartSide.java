package com.pelmeria.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welrevia.native_push.constants.PushConstants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Dart side's part, for the tests and the example: calls methods on the running app's method
 * channel and listens on its event channels.
 */
class DartSide {
    static final String NOT_IMPLEMENTED = "notImplemented";

    private final DartExecutor executor;

    DartSide(MainActivity activity) {
        executor = activity.getFlutterEngine().getDartExecutor();
    }

    /** Returns the call's reply, "error " and its code, NOT_IMPLEMENTED, or null when the app gives none. */
    Object call(String method, Object arguments) {
        Object[] reply = new Object[1];
        MethodChannel.MethodCallHandler handler =
                (MethodChannel.MethodCallHandler) executor.getMessageHandler(MainActivity.METHOD_CHANNEL);
        handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode;
            }

            @Override
            public void notImplemented() {
                reply[0] = NOT_IMPLEMENTED;
            }
        });
        return reply[0];
    }

    void listen(String channel, EventChannel.EventSink sink) {
        ((EventChannel.StreamHandler) executor.getMessageHandler(channel)).onListen(null, sink);
    }

    List<Object> listen(String channel) {
        List<Object> events = new ArrayList<>();
        listen(channel, events::add);
        return events;
    }

    /**
     * The push handlers post from threads of their own: gives them time to post, then runs the
     * main looper past DELAY_MILLIS, until done or about two seconds have passed.
     */
    static void runPastDelay(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PushConstants.DELAY_MILLIS));
        }
    }
}
