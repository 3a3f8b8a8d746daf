// Stand-in for Flutter's BinaryMessenger (a host program, not rebuilt here): no bytes, no codec;
// a channel hands its handler object over under the channel's name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);
}
