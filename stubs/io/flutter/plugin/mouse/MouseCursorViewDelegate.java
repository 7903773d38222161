package io.flutter.plugin.mouse;

import android.view.PointerIcon;

/** Stand-in for the Flutter engine's MouseCursorPlugin.MouseCursorViewDelegate (the view that shows the cursor). */
public interface MouseCursorViewDelegate {
  PointerIcon getSystemPointerIcon(int type);

  void setPointerIcon(PointerIcon icon);
}
