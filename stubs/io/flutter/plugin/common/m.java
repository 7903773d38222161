package io.flutter.plugin.common;


/** Stand-in for the Flutter engine's MethodChannel.MethodCallHandler (d = onMethodCall; the Result is filepicker.e). */
public interface m {
  void d(MethodCall call, com.mr.flutter.plugin.filepicker.e result);
}
