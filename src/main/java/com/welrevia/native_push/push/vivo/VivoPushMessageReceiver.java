/*
 * Handles Vivo push SDK callbacks. A notification click is only logged with its message id and
 * skip content. A new registration id is given to a ReceiverRegIdHandler bound to the main looper,
 * which forwards it to Flutter after PushConstants.DELAY_MILLIS.
 */
package com.welrevia.native_push.push.vivo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welrevia.native_push.constants.PushConstants;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    /**
     * TAG to adb logcat -s VivoPushMessageReceiver
     */
    public final static String TAG = VivoPushMessageReceiver.class.getSimpleName();

    /**
     * 通知点击的回调。
     *
     * @param context 上下文
     * @param msg     通知消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // The skip content is only logged here and is not sent to Flutter.
        String customContent = msg.getSkipContent();
        String logInfo = "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContent;
        Log.d(TAG, logInfo);
    }

    /**
     * 收到 RegId 后延时交给主线程发送给 Flutter 端。
     *
     * @param context 上下文
     * @param regId   用于推送
     */
   @Override
public void onReceiveRegId(Context context, final String regId) {
    Log.d("推送成功, RegId :", "onReceiveRegId regId = " + regId);
    // The worker thread only creates the handler and posts the delayed message. Because the
    // handler is bound to the main looper, handleMessage runs on the main thread rather than on
    // this worker.
    new Thread(() -> {
        Handler handler = new ReceiverRegIdHandler(VivoPushMessageReceiver.this, Looper.getMainLooper(), regId);
        // The handler never reads the code 1.
        handler.sendEmptyMessageDelayed(1, PushConstants.DELAY_MILLIS);
    }).start();
}

}
