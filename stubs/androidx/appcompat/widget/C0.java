package androidx.appcompat.widget;

import android.view.View;

/**
 * Stands for appcompat's ForwardingListener under its R8 name: [src] is the source view, [forwarding] whether
 * touches are being forwarded; the app's TaskRunnable case 4 is its long-press trigger.
 */
public abstract class C0 {
  public final View src;
  public boolean forwarding;
  public Runnable triggerLongPress;

  public C0(View src) {
    this.src = src;
  }

  /** The pending long-press trigger is dropped. */
  public void clearCallbacks() {
    // Appcompat also removes its pending disallow-intercept runnable here.
    if (triggerLongPress != null) {
      src.removeCallbacks(triggerLongPress);
    }
  }

  /** True when forwarding may begin. */
  public abstract boolean onForwardingStarted();
}
