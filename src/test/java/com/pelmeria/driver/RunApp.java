package com.pelmeria.driver;

import com.welrevia.native_push.NativePushPlugin;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and does the Dart side's part: listens on the app's event
 * channel and on native_push's, sends each call of -Dcalls to the method channel, lets the main
 * looper run past DELAY_MILLIS, and prints each reply and each event as it arrives. A call is a
 * method name and key=value string arguments; calls are separated by ";".
 * Run: mvn -q test -Dtest=RunApp -Dcalls="getPlatformVersion; auth"
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws InterruptedException {
        DartSide dart = new DartSide(Robolectric.buildActivity(MainActivity.class).setup().get());
        dart.listen(MainActivity.EVENT_CHANNEL, event -> System.out.println("event: " + event));
        dart.listen(NativePushPlugin.EVENT_CHANNEL, event -> System.out.println("native_push event: " + event));
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            Map<String, String> arguments = new HashMap<>();
            for (int i = 1; i < words.length; i++) {
                String[] pair = words[i].split("=", 2);
                arguments.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
            System.out.println("call: " + call.trim());
            Object reply = dart.call(words[0], arguments);
            System.out.println("reply: " + (reply != null ? reply : "(none)"));
        }
        DartSide.runPastDelay(() -> false);
    }
}
