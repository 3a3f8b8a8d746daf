/*
 * Implements PushService for Vivo devices. init initializes the SDK's PushClient. register turns
 * push on, and when the SDK reports state 0 it reads the registration id and posts it, after
 * PushConstants.DELAY_MILLIS, to a ProviderRegIdHandler bound to the main looper, which forwards
 * it to Flutter.
 */
package com.welrevia.native_push.push.vivo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welrevia.native_push.constants.PushConstants;
import com.welrevia.native_push.service.PushService;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushProvider implements PushService {
    private static final String TAG = VivoPushProvider.class.getSimpleName();

    @Override
    public void register(Context context) {
        PushClient.getInstance(context).turnOnPush(
        new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // Only state 0 counts as success. Any other state is logged, and no id is sent.
                if (state == 0) {
                    // turn on push success
                    String regId = PushClient.getInstance(context).getRegId();
                    Log.e(TAG, " 打开推送成功, getRegId : " + regId);
                    // A null or empty id is skipped, so this call sends no event to Flutter.
                    if (regId != null && !"".equals(regId)) {
                        // The handler sits on the main looper, so handleMessage runs on the main
                        // thread, not on this worker thread.
                        new Thread(() -> {
                            Handler handler = new ProviderRegIdHandler(VivoPushProvider.this,
                                    Looper.getMainLooper(),
                                    regId);
                            handler.sendEmptyMessageDelayed(1, PushConstants.DELAY_MILLIS);
                        }).start();

                    }
                } else {
                    // turn on push failed
                    Log.e(TAG, " 打开推送失败，onStateChanged: " + state);
                }
            }
        });
    }

    @Override
    public int getPushType() {
        // Fixed type code that this provider reports to PushService callers.
        return 3;
    }
@Override
public void init(Context context) {
    PushClient.getInstance(context).initialize();

    }}
