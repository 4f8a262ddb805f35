// Stand-in for the Flutter engine, which is not served here: carries method calls between the host
// side and the channels' handlers, with no encoding in between.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result result);
}
