package jmjou;

import android.graphics.Rect;
import io.flutter.embedding.engine.systemchannels.s;
import io.flutter.embedding.engine.systemchannels.u;
import io.flutter.plugin.editing.ListenableEditingState;
import io.flutter.plugin.editing.i;
import io.flutter.plugin.editing.j;

/**
 * Holder chosen by {@link #kind} with {@link #target} as its object; kind 0 = the text-input plugin's method handler
 * (target = the plugin).
 */
public final class c {
  public final int kind;
  public final Object target;

  public c(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public void setClient(int client, s configuration) {
    j plugin = (j) target;
    plugin.h.e(plugin);
    plugin.e = new androidx.appcompat.app.h(client, i.FRAMEWORK_CLIENT);
    plugin.f = configuration;
    plugin.h = new ListenableEditingState();
    plugin.e(configuration);
    plugin.b.restartInput(plugin.a);
  }

  public void setPlatformViewClient(int platformViewId, boolean usesVirtualDisplay) {
    j plugin = (j) target;
    plugin.e = new androidx.appcompat.app.h(platformViewId,
        usesVirtualDisplay ? i.VIRTUAL_DISPLAY_PLATFORM_VIEW : i.PHYSICAL_DISPLAY_PLATFORM_VIEW);
    plugin.p = usesVirtualDisplay;
  }

  public void setEditingState(u state) {
    ListenableEditingState editing = ((j) target).h;
    editing.text = state.text;
    editing.selectionStart = state.selectionStart;
    editing.selectionEnd = state.selectionEnd;
  }

  /** The client rect is the bounds of the field's corners under the (column-major 4x4) transform. */
  public void setEditableSizeAndTransform(double width, double height, double[] transform) {
    double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
    for (double[] corner : new double[][] {{0, 0}, {width, 0}, {0, height}, {width, height}}) {
      double w = transform[3] * corner[0] + transform[7] * corner[1] + transform[15];
      double x = (transform[0] * corner[0] + transform[4] * corner[1] + transform[12]) / w;
      double y = (transform[1] * corner[0] + transform[5] * corner[1] + transform[13]) / w;
      minX = Math.min(minX, x);
      minY = Math.min(minY, y);
      maxX = Math.max(maxX, x);
      maxY = Math.max(maxY, y);
    }
    ((j) target).m = new Rect((int) minX, (int) minY, (int) Math.ceil(maxX), (int) Math.ceil(maxY));
  }
}
