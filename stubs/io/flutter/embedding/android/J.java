package io.flutter.embedding.android;

/** Stand-in for the Flutter engine's MotionEventTracker.MotionEventId (a = id). */
public final class J {
  public final long a;

  public J(long id) {
    this.a = id;
  }
}
