package io.flutter.embedding.android;

/** Stand-in for the Flutter engine's MotionEventTracker.MotionEventId. */
public final class MotionEventId {
  public final long id;

  public MotionEventId(long id) {
    this.id = id;
  }
}
