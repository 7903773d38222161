package androidx.core.widget;

/**
 * Stands for core's AutoScrollHelper.ClampedScroller under its R8 name ([stopTime] is -1 while running,
 * [deltaTime] the time of the last delta).
 */
public class a {
  public long startTime = Long.MIN_VALUE;
  public long stopTime = -1L;
  public long deltaTime;
  public float stopValue;
  public int effectiveRampDown;
  public float targetVelocityY;
  public int rampUp = 500;

  /** Ramps up to 0.5 over [rampUp] ms, then from the stop value to 1 over [effectiveRampDown] ms. */
  public float getValueAt(long now) {
    if (now < startTime) {
      return 0f;
    }
    if (stopTime < 0 || now < stopTime) {
      return 0.5f * Math.max(0f, Math.min(1f, (now - startTime) / (float) rampUp));
    }
    return (1 - stopValue) + stopValue * Math.max(0f, Math.min(1f, (now - stopTime) / (float) effectiveRampDown));
  }
}
