package io.flutter.embedding.engine.loader;

import io.flutter.embedding.engine.FlutterJNI;

/** Stand-in for the Flutter engine's FlutterLoader (with its FlutterJNI). */
public final class FlutterLoader {
  public final FlutterJNI flutterJNI;

  public FlutterLoader(FlutterJNI flutterJNI) {
    this.flutterJNI = flutterJNI;
  }
}
