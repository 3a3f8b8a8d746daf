// Stand-in for the vivo push client (a device service, not rebuilt here): one client per
// application; turning push on after initialize makes a random regId once, reports state 0 and
// broadcasts the regId to the app's own receiver.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    /** The state reported when push is turned on before initialize. */
    public static final int STATE_NOT_INITIALIZED = 101;

    private static PushClient instance;

    private final Context application;
    private boolean initialized;
    private String regId;

    private PushClient(Context application) {
        this.application = application;
    }

    public static synchronized PushClient getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new PushClient(application);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(STATE_NOT_INITIALIZED);
            return;
        }
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        listener.onStateChanged(0);
        Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION)
                .setPackage(application.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId);
        application.sendBroadcast(intent);
    }

    public String getRegId() {
        return regId;
    }
}
