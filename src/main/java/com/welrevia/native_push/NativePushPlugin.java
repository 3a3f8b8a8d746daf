package com.welrevia.native_push;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

/**
 * Opens native_push's event channel. The push handlers send the regId map to the sink of the
 * latest Dart listener, kept in eventSink; it stays null until Dart listens.
 */
public class NativePushPlugin implements FlutterPlugin {
    public static final String EVENT_CHANNEL = "com.welrevia.native_push/event";
    public static EventChannel.EventSink eventSink;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        new EventChannel(binding.getBinaryMessenger(), EVENT_CHANNEL).setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object o) {

            }
        });
    }
}
