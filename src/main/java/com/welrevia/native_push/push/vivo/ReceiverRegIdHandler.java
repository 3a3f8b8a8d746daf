/*
 * Delivers a registration id from the push receiver to Flutter, built the same way as
 * ProviderRegIdHandler. Each message that reaches handleMessage, whatever its code, sends a map of
 * the id and a fixed unique-id string to the static event sink.
 */
package com.welrevia.native_push.push.vivo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.welrevia.native_push.NativePushPlugin;
import com.welrevia.native_push.constants.PushConstants;

import java.util.HashMap;
import java.util.Map;

class ReceiverRegIdHandler extends Handler {
    final String regId;
    ReceiverRegIdHandler(VivoPushMessageReceiver receiver, Looper looper, String regId) {
        super(looper);
        this.regId = regId;
    }

    @Override
    public void handleMessage(Message message) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put(PushConstants.KEY_REG_ID, this.regId);
        dataMap.put(PushConstants.KEY_UNIQUE_ID, "unique_id");
        Log.e("MainActivity ", "pushService sent: " + regId);
        // With a null sink nothing is sent and the id is not kept.
        if (NativePushPlugin.eventSink != null){
            NativePushPlugin.eventSink.success(dataMap);
        }
    }
}
