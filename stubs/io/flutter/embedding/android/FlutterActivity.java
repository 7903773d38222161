package io.flutter.embedding.android;

import android.app.Activity;

/** Stand-in for the Flutter engine's FlutterActivity: the host activity the plugins are attached to. */
public class FlutterActivity extends Activity {}
