package androidx.core.widget;

/**
 * Stands for core's AutoScrollHelper.ClampedScroller under its R8 name: [e] start time, [g] stop time (-1 while
 * running), [f] time of the last delta, [h_2] value at stop, [i] ramp-down ms, [d] target velocity.
 */
public class a {
  public long e = Long.MIN_VALUE;
  public long g = -1L;
  public long f;
  public float h_2;
  public int i;
  public float d;
  public int rampUp = 500;

  /** getValueAt: ramps up to 0.5 over [rampUp] ms, then from the stop value to 1 over [i] ms. */
  public float a(long now) {
    if (now < e) {
      return 0f;
    }
    if (g < 0 || now < g) {
      return 0.5f * Math.max(0f, Math.min(1f, (now - e) / (float) rampUp));
    }
    return (1 - h_2) + h_2 * Math.max(0f, Math.min(1f, (now - g) / (float) i));
  }
}
