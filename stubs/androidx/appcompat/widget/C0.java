package androidx.appcompat.widget;

import android.view.View;

/**
 * Stands for appcompat's ForwardingListener under its R8 name: [d] is the source view, [g] whether touches are being
 * forwarded; the app's TaskRunnable case 4 is its long-press trigger.
 */
public abstract class C0 {
  public final View d;
  public boolean g;
  public Runnable b;

  public C0(View d) {
    this.d = d;
  }

  /** clearCallbacks: the pending long-press trigger [b] is dropped. */
  public void a() {
    if (b != null) {
      d.removeCallbacks(b);
    }
  }

  /** onForwardingStarted: true when forwarding may begin. */
  public abstract boolean c();
}
