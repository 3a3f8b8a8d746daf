// Stand-in for the freight-location SDK LocationOpenApi (not served by any registry here): a small
// working replacement. Its state (authorised or not, each note's state) lives in memory and belongs
// to the application given to init; listeners are called at once on the caller's thread.
package com.hdgq.locationlib;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationOpenApi {
    public static final String CODE_EMPTY_CREDENTIAL = "100001";
    public static final String CODE_NOT_AUTHORISED = "100002";
    public static final String CODE_EMPTY_VEHICLE_OR_DRIVER = "100003";
    public static final String CODE_WRONG_STATE = "100004";
    /** The location upload interval, in milliseconds, that each running note gets. */
    public static final long INTERVAL_MILLIS = 60_000L;

    private static final String STOPPED = "stopped";
    private static final String RUNNING = "running";
    private static final String PAUSED = "paused";

    private static Application application;
    private static boolean authorised;
    private static final Map<String, ShippingNoteInfo> notes = new LinkedHashMap<>();
    private static final Map<String, String> states = new HashMap<>();

    public static void init(Application app) {
        if (app != application) {
            application = app;
            authorised = false;
            notes.clear();
            states.clear();
        }
    }

    public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, OnResultListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecurity) || TextUtils.isEmpty(enterpriseSenderCode)) {
            listener.onFailure(CODE_EMPTY_CREDENTIAL, "appId, appSecurity and enterpriseSenderCode are required");
            return;
        }
        authorised = true;
        List<ShippingNoteInfo> running = new ArrayList<>();
        for (Map.Entry<String, ShippingNoteInfo> note : notes.entrySet()) {
            if (RUNNING.equals(states.get(note.getKey()))) {
                running.add(note.getValue());
            }
        }
        listener.onSuccess(running);
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        change(context, vehicleNumber, driverName, infos, RUNNING, listener, STOPPED);
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, OnResultListener listener) {
        change(context, vehicleNumber, driverName, infos, PAUSED, listener, RUNNING);
    }

    public static void restart(Context context, String vehicleNumber, String driverName, String remark,
                               ShippingNoteInfo[] infos, OnResultListener listener) {
        change(context, vehicleNumber, driverName, infos, RUNNING, listener, PAUSED);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnResultListener listener) {
        change(context, vehicleNumber, driverName, infos, STOPPED, listener, RUNNING, PAUSED);
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnSendResultListener listener) {
        String[] failure = check(context, vehicleNumber, driverName, infos, RUNNING);
        if (failure != null) {
            listener.onFailure(failure[0], failure[1], Arrays.asList(infos));
            return;
        }
        List<ShippingNoteInfo> sent = move(vehicleNumber, driverName, infos, RUNNING);
        for (ShippingNoteInfo note : sent) {
            note.setSendCount(note.getSendCount() + 1);
        }
        listener.onSuccess(sent);
    }

    private static void change(Context context, String vehicleNumber, String driverName, ShippingNoteInfo[] infos, String to,
                               OnResultListener listener, String... from) {
        String[] failure = check(context, vehicleNumber, driverName, infos, from);
        if (failure != null) {
            listener.onFailure(failure[0], failure[1]);
        } else {
            listener.onSuccess(move(vehicleNumber, driverName, infos, to));
        }
    }

    /** Returns {code, msg} when the call can't be made, null when it can. */
    private static String[] check(Context context, String vehicleNumber, String driverName, ShippingNoteInfo[] infos,
                                  String... from) {
        if (!authorised || context.getApplicationContext() != application) {
            return new String[]{CODE_NOT_AUTHORISED, "auth has not succeeded"};
        }
        if (TextUtils.isEmpty(vehicleNumber) || TextUtils.isEmpty(driverName)) {
            return new String[]{CODE_EMPTY_VEHICLE_OR_DRIVER, "vehicle number and driver name are required"};
        }
        for (ShippingNoteInfo info : infos) {
            String state = states.getOrDefault(info.getShippingNoteNumber(), STOPPED);
            if (!Arrays.asList(from).contains(state)) {
                return new String[]{CODE_WRONG_STATE, "shipping note " + info.getShippingNoteNumber() + " is " + state};
            }
        }
        return null;
    }

    /** Moves each note to its new state and returns the notes as kept, with interval, driver and vehicle. */
    private static List<ShippingNoteInfo> move(String vehicleNumber, String driverName, ShippingNoteInfo[] infos,
                                               String to) {
        List<ShippingNoteInfo> result = new ArrayList<>();
        for (ShippingNoteInfo info : infos) {
            String number = info.getShippingNoteNumber();
            ShippingNoteInfo note = notes.getOrDefault(number, info);
            note.setInterval(INTERVAL_MILLIS);
            note.setDriverName(driverName);
            note.setVehicleNumber(vehicleNumber);
            if (STOPPED.equals(to)) {
                notes.remove(number);
                states.remove(number);
            } else {
                notes.put(number, note);
                states.put(number, to);
            }
            result.add(note);
        }
        return result;
    }
}
