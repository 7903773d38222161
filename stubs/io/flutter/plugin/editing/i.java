package io.flutter.plugin.editing;

/** Stand-in for the Flutter engine's TextInputPlugin.InputTarget.Type. */
public enum i {
  NO_TARGET,
  FRAMEWORK_CLIENT,
  VIRTUAL_DISPLAY_PLATFORM_VIEW,
  PHYSICAL_DISPLAY_PLATFORM_VIEW
}
