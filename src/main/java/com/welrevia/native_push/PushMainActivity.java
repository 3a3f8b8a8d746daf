package com.welrevia.native_push;

import android.os.Bundle;

import com.welrevia.native_push.push.vivo.VivoPushProvider;
import com.welrevia.native_push.service.PushService;

import io.flutter.embedding.android.FlutterActivity;

/**
 * A FlutterActivity that turns vivo push on when it is created.
 */
public class PushMainActivity extends FlutterActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushService pushService = new VivoPushProvider();
        pushService.init(this);
        pushService.register(this);
    }
}
