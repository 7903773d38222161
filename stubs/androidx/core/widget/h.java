package androidx.core.widget;

import android.view.View;
import android.widget.ListView;

/**
 * Stands for core's AutoScrollHelper with ListViewAutoScrollHelper merged in, under its R8 name: the [target] view,
 * the [targetList] it scrolls, its [scroller]. The app's TaskRunnable case 7 is its scroll animation runnable.
 */
public class h {
  public final a scroller = new a();
  public final View target;
  public final ListView targetList;
  public boolean animating;
  public boolean needsReset;
  public boolean needsCancel;

  public h(ListView targetList) {
    this.target = targetList;
    this.targetList = targetList;
  }

  /** The list can still scroll the way the scroller is heading. */
  public boolean shouldAnimate() {
    int direction = (int) Math.signum(scroller.targetVelocityY);
    return direction != 0 && targetList.canScrollList(direction);
  }
}
