package io.flutter.plugin.common;

import android.content.Intent;

/** Stand-in for the Flutter engine's PluginRegistry: only its activity-result listener type. */
public interface PluginRegistry {
  interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
  }
}
