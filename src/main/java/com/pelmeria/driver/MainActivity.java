/*
 * Bridges a Flutter driver app to a location-reporting SDK (LocationOpenApi).
 * configureFlutterEngine registers plugins, a method channel and an event channel. Dart invokes
 * "auth", "start", "send", "pause", "restart" or "stop" over the method channel, and the handler
 * turns the string arguments into a one-element ShippingNoteInfo array before calling the matching
 * SDK method. The immediate method-channel reply only acknowledges the call. The SDK's later
 * outcome reaches Dart through the static eventSink, as a code/message map on failure or a list of
 * interval maps on success. Lifecycle events are also forwarded to analytics helpers.
 */
package com.pelmeria.driver;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import common.util.LogUtil;

import com.welrevia.native_push.PushMainActivity;
import com.welrevia.umeng_analytics.AnalyticsHelper;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.umeng.analytics.MobclickAgent;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends PushMainActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * The channel names must match the Dart side exactly, including the mixed-case "pelmeRia".
     */
    public static String METHOD_CHANNEL = "com.pelmeRia.driver.method";
    public static String EVENT_CHANNEL = "com.pelmeRia.driver.eventChannel";
    /**
     * Shared by every SDK callback below. It is null until Dart starts listening on EVENT_CHANNEL,
     * and each writer checks it, so results that arrive before then are dropped rather than
     * queued.
     */
    public static EventChannel.EventSink eventSink;

    /**
     * Registers the stream handler that captures the sink; configureFlutterEngine calls it so the
     * handler is in place before Dart subscribes.
     */
    private void setupEventChannel(@NonNull FlutterEngine flutterEngine) {
        new EventChannel(flutterEngine.getDartExecutor(), EVENT_CHANNEL).setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink eventCallback) {
                // A later subscription replaces the earlier sink, so events go only to the most
                // recent listener.
                eventSink = eventCallback;
            }

            // Cancelling leaves eventSink unchanged, so the field still holds the sink it had
            // before Dart stopped listening.
            @Override
            public void onCancel(Object o) {

            }
        });
    }

    /**
     * Dispatches on call.method by string equality. Every successful branch replies with the same
     * "Android <release>" string, which does not report whether the SDK call succeeded, because
     * that outcome arrives later on the event channel.
     */
    private void setupMethodChannel(@NonNull FlutterEngine flutterEngine) {
        new MethodChannel(flutterEngine.getDartExecutor(), METHOD_CHANNEL).setMethodCallHandler((call, result) -> {
            if (call.method.equals("getPlatformVersion")) {
                result.success("Android " + Build.VERSION.RELEASE);
            } else if (call.method.equals("auth")) {
                // authorize only starts the asynchronous SDK init and auth, so this reply goes
                // back to Dart before authorization completes.
                authorize();
                result.success("Android " + Build.VERSION.RELEASE);
            } else if(call.method.equals("start")) {
                // The cast is unchecked and every value is read as a String. Dart must therefore
                // send the coordinates as strings, because buildShippingNoteInfos parses them with
                // Double.parseDouble.
                Map<String, String> arguments = (Map<String, String>) call.arguments;
                if (arguments != null) {
                    ShippingNoteInfo[] shippingNoteInfo = buildShippingNoteInfos(arguments);

                    // The result is null when any coordinate is missing or malformed. The SDK call
                    // is then skipped and Dart receives an error reply instead of the success one.
                    if (shippingNoteInfo != null) {
                        String vehicle = arguments.get("vehicle");
                        String name = arguments.get("name");
                        String remark = arguments.get("remark");
                        LogUtil.log(TAG, " vehicle: " + vehicle + " name: " + name + " remark: " + remark);
                        startShipping(shippingNoteInfo, vehicle, name, remark);
                        result.success("Android " + Build.VERSION.RELEASE);
                    } else {
                        result.error("INVALID_ARGUMENT", "missing or malformed coordinate", null);
                    }
                }
            } else if(call.method.equals("send")) {
                // "send" needs only the note number and no route fields, so it skips
                // buildShippingNoteInfos and never replies with INVALID_ARGUMENT.
                Map<String, String> arguments = (Map<String, String>) call.arguments;
                if (arguments != null) {
                    String number = arguments.get("number");
                    String vehicle = arguments.get("vehicle");
                    String name = arguments.get("name");
                    String remark = arguments.get("remark");
                    LogUtil.log(TAG, "onMethodCall number: " + number + " vehicle: " + vehicle + " name: " + name + " remark: " + remark);
                    sendShippingNote(number, vehicle, name, remark);
                    result.success("Android " + Build.VERSION.RELEASE);
                }
            } else if(call.method.equals("pause")) {
                // Handled like "start": one note is built from the route fields and then passed to
                // the SDK pause call, with an error reply if a coordinate fails to parse.
                Map<String, String> arguments = (Map<String, String>) call.arguments;
                if (arguments != null) {
                    ShippingNoteInfo[] shippingNoteInfo = buildShippingNoteInfos(arguments);

                    if (shippingNoteInfo != null) {
                        String vehicle = arguments.get("vehicle");
                        String name = arguments.get("name");
                        String remark = arguments.get("remark");
                        LogUtil.log(TAG, " vehicle: " + vehicle + " name: " + name + " remark: " + remark);
                        pauseShipping(shippingNoteInfo, vehicle, name, remark);
                        result.success("Android " + Build.VERSION.RELEASE);
                    } else {
                        result.error("INVALID_ARGUMENT", "missing or malformed coordinate", null);
                    }
                }
            } else if(call.method.equals("restart")) {
                // Same flow as "pause", but the note goes to restartShipping.
                Map<String, String> arguments = (Map<String, String>) call.arguments;
                if (arguments != null) {
                    ShippingNoteInfo[] shippingNoteInfo = buildShippingNoteInfos(arguments);

                    if (shippingNoteInfo != null) {
                        String vehicle = arguments.get("vehicle");
                        String name = arguments.get("name");
                        String remark = arguments.get("remark");
                        LogUtil.log(TAG, " vehicle: " + vehicle + " name: " + name + " remark: " + remark);
                        restartShipping(shippingNoteInfo, vehicle, name, remark);
                        result.success("Android " + Build.VERSION.RELEASE);
                    } else {
                        result.error("INVALID_ARGUMENT", "missing or malformed coordinate", null);
                    }
                }
            } else if(call.method.equals("stop")) {
                // Same flow as "pause", but the note goes to stopShipping.
                Map<String, String> arguments = (Map<String, String>) call.arguments;
                if (arguments != null) {
                    ShippingNoteInfo[] shippingNoteInfo = buildShippingNoteInfos(arguments);

                    if (shippingNoteInfo != null) {
                        String vehicle = arguments.get("vehicle");
                        String name = arguments.get("name");
                        String remark = arguments.get("remark");
                        LogUtil.log(TAG, " vehicle: " + vehicle + " name: " + name + " remark: " + remark);
                        stopShipping(shippingNoteInfo, vehicle, name, remark);
                        result.success("Android " + Build.VERSION.RELEASE);
                    } else {
                        result.error("INVALID_ARGUMENT", "missing or malformed coordinate", null);
                    }
                }
            } else {
                // Unknown method names get notImplemented, which the Dart side receives as a
                // MissingPluginException.
                result.notImplemented();
            }
    });
    }

    /**
     * Reads the route fields from the argument map and returns null instead of throwing when
     * anything fails. Double.parseDouble throws NullPointerException for a missing key and
     * NumberFormatException for text such as "abc". Both exceptions are caught here, so callers
     * only ever see null. The string fields are not checked and pass through as null if they are
     * absent.
     */
    private ShippingNoteInfo[] buildShippingNoteInfos(Map<String, String> arguments) {
        try {
            String number = arguments.get("number");
            String startCode = arguments.get("startCode");
            String endCode = arguments.get("endCode");
            // The coordinates are parsed in this order, so the first bad value aborts the build
            // before the remaining ones are read.
            double startLatitude = Double.parseDouble(arguments.get("startLatitude"));
            double startLongitude = Double.parseDouble(arguments.get("startLongitude"));
            double endLatitude = Double.parseDouble(arguments.get("endLatitude"));
            double endLongitude = Double.parseDouble(arguments.get("endLongitude"));
            String startLocation = arguments.get("startLocation");
            String endLocation = arguments.get("endLocation");

            LogUtil.log(TAG, "onMethodCall number: " + number + " startCode: "
                            + startCode + " endCode: " + endCode);
            LogUtil.log(TAG, "onMethodCall startLatitude: " + startLatitude + " startLongitude: "
                            + startLongitude + " startLocation: " + startLocation);
            LogUtil.log(TAG, "onMethodCall endLatitude: " + endLatitude + " endLongitude: "
                            + endLongitude + " endLocation: " + endLocation);

            // The argument order differs from the order of the locals above, because each location
            // text follows its coordinate pair; keep it aligned with the createShippingNoteInfo
            // signature.
            return createShippingNoteInfo(number, startCode, endCode, startLatitude,
                    startLongitude, startLocation, endLatitude, endLongitude, endLocation);
        } catch(Exception e) {
            // The exception is only printed; the caller learns of the failure solely through the
            // null returned below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a single-note array whose serial number is fixed to "0000". Subdivision codes longer
     * than six characters are cut to their first six, so "110105001" becomes "110105", while
     * shorter or null codes pass through unchanged.
     */
    private ShippingNoteInfo[] createShippingNoteInfo(String number, String startCode, String endCode,
                                                      double startLatitude, double startLongitude,
                                                      String startLocation, double endLatitude,
                                                      double endLongitude, String endLocation) {
        LogUtil.log(TAG, "LocationOpenApi getShippingNoteInfo");
        //设置运单信息,可以设置多个运单信息
        ShippingNoteInfo info1 = new ShippingNoteInfo();
        // The array holds the same object as info1, so the setters below fill in the element that
        // is already in the array.
        ShippingNoteInfo[] infoList = new ShippingNoteInfo[]{info1};

        info1.setShippingNoteNumber(number);
        info1.setSerialNumber("0000");
        // The length check keeps substring from throwing on codes shorter than six characters; a
        // code of exactly six characters is rewritten to itself.
        if (startCode != null && startCode.length() >= 6) {
            startCode = startCode.substring(0, 6);
        }
        Log.e(TAG, "startCode: " + startCode);
        info1.setStartCountrySubdivisionCode(startCode);
        if (endCode != null && endCode.length() >= 6) {
            endCode = endCode.substring(0, 6);
        }
        info1.setEndCountrySubdivisionCode(endCode);
        Log.e(TAG, "endCode: " + endCode);
        info1.setStartLocationText(startLocation);
        info1.setStartLatitude(startLatitude);
        info1.setStartLongitude(startLongitude);
        info1.setEndLatitude(endLatitude);
        info1.setEndLongitude(endLongitude);
        info1.setEndLocationText(endLocation);
        return infoList;
    }

    /**
     * Pause, start, stop and restart share one shape. Each passes the vehicle, driver name, remark
     * and notes to the SDK with this activity as context, then forwards the asynchronous outcome
     * through eventSink.
     */
    private void pauseShipping(ShippingNoteInfo[] infoList, String vehicle, String driverName,
                               String remark) {
        LogUtil.log(TAG, "LocationOpenApi pause");
        LocationOpenApi.pause(this, vehicle, driverName, remark,
                infoList, new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        LogUtil.log(TAG, "LocationOpenApi.pause code :" + code + "  msg: " + msg);
                        // On failure Dart receives a map with the keys "code" and "msg" rather
                        // than a list, which is how it can tell failures from successes on the
                        // shared stream.
                        Map<String, String> map = new HashMap<>();
                        map.put("code", code);
                        map.put("msg", msg);
                        if (eventSink != null) {
                            eventSink.success(map);
                        }
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> result) {
                        LogUtil.log(TAG, "LocationOpenApi.pause onSuccess");
                        logShippingNotes(result);
                        // On success Dart receives a list with one map for each returned note.
                        replyWithIntervals(result);
                    }
                });
    }

    /**
     * Uses the same callback handling as pauseShipping; only the SDK entry point and the log text
     * differ.
     */
    private void startShipping(ShippingNoteInfo[] infoList, String vehicle, String driverName,
                               String remark) {
        LogUtil.log(TAG, "LocationOpenApi start");
        LocationOpenApi.start(this, vehicle, driverName, remark,
                infoList, new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        LogUtil.log(TAG, "LocationOpenApi.start code :" + code + "  msg: " + msg);
                        Map<String, String> map = new HashMap<>();
                        map.put("code", code);
                        map.put("msg", msg);
                        if (eventSink != null) {
                            eventSink.success(map);
                        }
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> result) {
                        LogUtil.log(TAG, "LocationOpenApi.start onSuccess");
                        logShippingNotes(result);
                        replyWithIntervals(result);
                    }
                });
    }

    /**
     * Uses the same callback handling as pauseShipping, but calls the SDK stop entry point.
     */
    private void stopShipping(ShippingNoteInfo[] infoList, String vehicle, String driverName, String remark) {
        LogUtil.log(TAG, "LocationOpenApi stop");
        LocationOpenApi.stop(this, vehicle, driverName, remark,
                infoList, new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        LogUtil.log(TAG, "LocationOpenApi.stop code :" + code + "  msg: " + msg);
                        Map<String, String> map = new HashMap<>();
                        map.put("code", code);
                        map.put("msg", msg);
                        if (eventSink != null) {
                            eventSink.success(map);
                        }
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> result) {
                        LogUtil.log(TAG, "LocationOpenApi.stop onSuccess");
                        logShippingNotes(result);
                        replyWithIntervals(result);
                    }
                });
    }

    /**
     * Uses the same callback handling as pauseShipping, but calls the SDK restart entry point.
     */
    private void restartShipping(ShippingNoteInfo[] infoList, String vehicle, String driverName, String remark) {
        LogUtil.log(TAG, "LocationOpenApi restart");
        LocationOpenApi.restart(this, vehicle, driverName, remark,
                infoList, new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        LogUtil.log(TAG, "LocationOpenApi.restart code :" + code + "  msg: " + msg);
                        Map<String, String> map = new HashMap<>();
                        map.put("code", code);
                        map.put("msg", msg);
                        if (eventSink != null) {
                            eventSink.success(map);
                        }
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> result) {
                        LogUtil.log(TAG, "LocationOpenApi.restart onSuccess");
                        logShippingNotes(result);
                        replyWithIntervals(result);
                    }
                });
    }

    /**
     * Builds its own one-note array from the number alone, with the same fixed "0000" serial as
     * createShippingNoteInfo, so no route or coordinate fields are set.
     */
    private void sendShippingNote(String number, String vehicle, String driverName, String remark) {
        LogUtil.log(TAG, "LocationOpenApi send");
        ShippingNoteInfo info1 = new ShippingNoteInfo();
        ShippingNoteInfo[] infoList = new ShippingNoteInfo[]{info1};
        info1.setShippingNoteNumber(number);
        info1.setSerialNumber("0000");

        // The failure callback of OnSendResultListener also carries the note list, and that list
        // is logged before the failure is forwarded.
        LocationOpenApi.send(this, vehicle, driverName, remark,
                infoList, new OnSendResultListener() {
                    @Override
                    public void onFailure(String code, String msg, List<ShippingNoteInfo> result) {
                        LogUtil.log(TAG, "LocationOpenApi.send :" + code + "  msg: " + msg);
                        logShippingNotes(result);
                        Map<String, String> map = new HashMap<>();
                        // This failure map stores the code under "msg" and the message under
                        // "msg1", unlike the "code"/"msg" maps of the other callbacks, so Dart has
                        // to read both shapes.
                        map.put("msg", code);
                        map.put("msg1", msg);
                        if (eventSink != null) {
                            eventSink.success(map);
                        }
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> result) {
                        LogUtil.log(TAG, "LocationOpenApi.send onSuccess");
                        logShippingNotes(result);
                        replyWithIntervals(result);
                    }
                });
    }

    /**
     * Writes the returned notes to the debug log only. It returns early on a null list, so it can
     * be called on any callback payload.
     */
    private void logShippingNotes(List<ShippingNoteInfo> result) {
        if (result == null) {
            Log.e(TAG, "ShippingNoteInfo list null");
            return;
        }
        Log.e(TAG, "ShippingNoteInfo length: " + result.size());
        // The size is read once in the loop header, and each note is fetched by index for every
        // field it prints.
        for (int i = 0, size = result.size(); i < size; i++) {
            Log.e(TAG, "getShippingNoteNumber: " + result.get(i).getShippingNoteNumber());
            Log.e(TAG, "getInterval: " + result.get(i).getInterval());
            Log.e(TAG, "getDriverName: " + result.get(i).getDriverName());
            Log.e(TAG, "getVehicleNumber: " + result.get(i).getVehicleNumber());
            Log.e(TAG, "getStartLatitude: " + result.get(i).getStartLatitude());
            Log.e(TAG, "getStartLongitude: " + result.get(i).getStartLongitude());
            Log.e(TAG, "getSendCount: " + result.get(i).getSendCount());
            Log.e(TAG, "getInterval: " + result.get(i).getInterval());
        }
    }

    /**
     * Converts each note into a map of two strings: the interval, turned into text by string
     * concatenation (a numeric interval of 30 becomes "30"), and the note number. An empty result
     * still sends an empty list event.
     */
    private void replyWithIntervals(List<ShippingNoteInfo> result) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0, size = result.size(); i < size; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("interval", "" + result.get(i).getInterval());
            map.put("shippingNote", result.get(i).getShippingNoteNumber());
            list.add(map);
        }
        // The list is built even when no listener exists, and it is discarded in that case.
        if (eventSink != null) {
            eventSink.success(list);
        }
    }

    /**
     * Initialises the SDK with the application context and then starts authorization. Both steps
     * run on every "auth" call, and init always comes before auth.
     */
    private void authorize() {
        LogUtil.log(TAG, "LocationOpenApi auth");
        //初始化SDK
        LocationOpenApi.init(getApplication());
        // The auth outcome reaches Dart the same way as the shipping calls do: a code/msg map on
        // failure and an interval list on success.
        LocationOpenApi.auth(this, "YOUR_APP_ID",
                "YOUR_APP_SECURITY",
                "YOUR_ENTERPRISE_SENDER_CODE","release",
                new OnResultListener() {
                    @Override
                    public void onFailure(String code, String msg) {
                        LogUtil.log("LocationOpenApi","LocationOpenApi onFailure code :" + code + "  msg: "+msg);
                        Map<String, String> map = new HashMap<>();
                        map.put("code", code);
                        map.put("msg", msg);
                        if (eventSink != null) {
                            eventSink.success(map);
                        }
                    }

                    @Override
                    public void onSuccess(List<ShippingNoteInfo> result) {
                        LogUtil.log("LocationOpenApi","LocationOpenApi auth onSuccess: " + result.size());
                        logShippingNotes(result);
                        replyWithIntervals(result);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android throws if an onCreate override does not call super.onCreate, so the call runs
        // before the analytics helper is attached.
        super.onCreate(savedInstanceState);
        AnalyticsHelper.onCreate(this);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        // Only delegates to the parent class; no intent handling happens here.
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below so the analytics agent receives both ends of each
        // visible period of this activity.
        MobclickAgent.onPause(this);
        Log.i("UMLog", "onPause@MainActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Log.i("UMLog", "onResume@MainActivity");
    }
    //configure plugin
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Plugins are registered before the two channels are created. Both channels bind to the
        // engine's Dart executor under names that must match the Dart side.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        setupMethodChannel(flutterEngine);
        setupEventChannel(flutterEngine);
    }
}
