package io.flutter.plugin.editing;

/**
 * Stand-in for the Flutter engine's TextInputPlugin.InputTarget.Type, top-level here: the InputTarget stand-in is
 * androidx.appcompat.app.h.
 */
public enum Type {
  NO_TARGET,
  FRAMEWORK_CLIENT,
  VIRTUAL_DISPLAY_PLATFORM_VIEW,
  PHYSICAL_DISPLAY_PLATFORM_VIEW
}
