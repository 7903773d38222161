package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * Stands for appcompat's DropDownListView under its R8 name: while a hover is being resolved (the runnable of
 * the app's TaskRunnable case 3) the drawable state is not refreshed.
 */
public class A0 extends ListView {
  public Runnable resolveHoverRunnable;

  public A0(Context context) {
    super(context);
  }

  @Override
  public void drawableStateChanged() {
    if (resolveHoverRunnable != null) {
      return;
    }
    // Appcompat also re-enables and updates its selector here.
    super.drawableStateChanged();
  }
}
