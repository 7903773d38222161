package androidx.appcompat.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Stands for appcompat's ListPopupWindow under its R8 name: popup [y] showing list [c], at most [m_2] items
 * (mListItemExpandMaximum); the app's TaskRunnable case 5 is its resize runnable.
 */
public class K0 {
  public A0 c;
  public int m_2 = Integer.MAX_VALUE;
  public final PopupWindow y;

  public K0(Context context) {
    y = new PopupWindow(context);
  }

  /** show, on a popup already showing: it is laid out again for the list's current size. */
  public void e() {
    y.update();
  }
}
