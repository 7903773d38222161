package io.flutter.embedding.engine;

/** Stand-in for the Flutter engine's FlutterJNI (the native engine): the font-manager prefetch. */
public class FlutterJNI {
  public boolean defaultFontManagerPrefetched;

  public void prefetchDefaultFontManager() {
    // Only sets the flag; Flutter's FlutterJNI asks the native engine to prefetch.
    defaultFontManagerPrefetched = true;
  }
}
