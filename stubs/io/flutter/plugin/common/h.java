package io.flutter.plugin.common;

/** Stand-in for the Flutter engine's EventChannel.StreamHandler (a = onListen, k = onCancel). */
public interface h {
  void a(Object arguments, g events);

  void k();
}
