package io.flutter.plugin.platform;

/** Stand-in for an engine platform-views class whose i(boolean) is posted by androidx.activity.l kind 17; what it does is not determined. */
public class q {
  public void i(boolean enabled) {}
}
