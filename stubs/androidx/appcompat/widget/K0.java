package androidx.appcompat.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Stands for appcompat's ListPopupWindow under its R8 name: [popup] showing [dropDownList], at most
 * [listItemExpandMaximum] items; the app's TaskRunnable case 5 is its resize runnable.
 */
public class K0 {
  public A0 dropDownList;
  public int listItemExpandMaximum = Integer.MAX_VALUE;
  public final PopupWindow popup;

  public K0(Context context) {
    popup = new PopupWindow(context);
  }

  /** On a popup already showing: it is laid out again for the list's current size. */
  public void show() {
    // In Appcompat, show also measures the list and positions the popup.
    popup.update();
  }
}
