package io.flutter.embedding.engine.loader;

import io.flutter.embedding.engine.FlutterJNI;

/** Stand-in for the Flutter engine's FlutterLoader (e = its FlutterJNI). */
public final class d {
  public final FlutterJNI e;

  public d(FlutterJNI flutterJNI) {
    this.e = flutterJNI;
  }
}
