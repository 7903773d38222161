package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

/**
 * Stands for core's AutoScrollHelper with ListViewAutoScrollHelper merged in, under its R8 name: [c] the target view,
 * [q] the list it scrolls, [a] the scroller; [o] animating, [m] needs reset, [n] needs cancel. The app's
 * TaskRunnable case 7 is its scroll animation runnable.
 */
public class h {
  public final a a = new a();
  public final View c;
  public final ListView q;
  public boolean o;
  public boolean m;
  public boolean n;

  public h(ListView q) {
    this.c = q;
    this.q = q;
  }

  /** shouldAnimate: the list can still scroll the way the scroller is heading. */
  public boolean e() {
    int direction = (int) Math.signum(a.d);
    return direction != 0 && q.canScrollList(direction);
  }
}
