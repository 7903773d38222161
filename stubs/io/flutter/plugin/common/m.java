package io.flutter.plugin.common;

import com.payu.ui.viewmodel.MethodInvocation;

/** Stand-in for the Flutter engine's MethodChannel.MethodCallHandler (d = onMethodCall; the Result is filepicker.e). */
public interface m {
  void d(MethodInvocation call, com.mr.flutter.plugin.filepicker.e result);
}
