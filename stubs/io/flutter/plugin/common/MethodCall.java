// Stand-in for Flutter's MethodCall (a host program, not rebuilt here): a method name and its
// arguments as the Dart side sends them, no codec.
package io.flutter.plugin.common;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
