/*
 * Applies text-input commands to the TextInputPlugin held in target: choosing a framework or
 * platform-view client, copying editing state, and computing the field's on-screen rect. setClient
 * needs a strict order: detach from the old editable, replace it, then restart input so the IME
 * connects to the new state.
 */
package jmjou;

import android.graphics.Rect;
import io.flutter.embedding.engine.systemchannels.Configuration;
import io.flutter.embedding.engine.systemchannels.TextEditState;
import io.flutter.plugin.editing.ListenableEditingState;
import io.flutter.plugin.editing.TextInputPlugin;
import io.flutter.plugin.editing.Type;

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

  public void setClient(int client, Configuration configuration) {
    TextInputPlugin plugin = (TextInputPlugin) target;
    // Detaches the plugin from the editable about to be replaced, so the old state no longer
    // notifies it.
    plugin.editable.removeEditingStateListener(plugin);
    plugin.inputTarget = new androidx.appcompat.app.h(client, Type.FRAMEWORK_CLIENT);
    plugin.configuration = configuration;
    plugin.editable = new ListenableEditingState();
    plugin.updateAutofillConfigurationIfNeeded(configuration);
    // Runs last, after the configuration and the new editable are in place, so the restarted
    // connection sees them.
    plugin.inputMethodManager.restartInput(plugin.view);
  }

  public void setPlatformViewClient(int platformViewId, boolean usesVirtualDisplay) {
    TextInputPlugin plugin = (TextInputPlugin) target;
    plugin.inputTarget = new androidx.appcompat.app.h(platformViewId,
        usesVirtualDisplay ? Type.VIRTUAL_DISPLAY_PLATFORM_VIEW : Type.PHYSICAL_DISPLAY_PLATFORM_VIEW);
    // The input connection is locked only when the platform view uses a virtual display.
    plugin.inputConnectionLocked = usesVirtualDisplay;
  }

  public void setEditingState(TextEditState state) {
    ListenableEditingState editing = ((TextInputPlugin) target).editable;
    // Copies values into the existing editable instead of replacing it, so its listeners stay
    // attached.
    editing.text = state.text;
    editing.selectionStart = state.selectionStart;
    editing.selectionEnd = state.selectionEnd;
  }

  /** The client rect is the bounds of the field's corners under the (column-major 4x4) transform. */
  public void setEditableSizeAndTransform(double width, double height, double[] transform) {
    // Starting at the extremes lets the first corner set both bounds.
    double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
    for (double[] corner : new double[][] {{0, 0}, {width, 0}, {0, height}, {width, height}}) {
      // The perspective divisor comes from indices 3, 7 and 15; with an identity transform it is
      // 1, so width 100 and height 50 give corners spanning (0,0) to (100,50).
      double w = transform[3] * corner[0] + transform[7] * corner[1] + transform[15];
      double x = (transform[0] * corner[0] + transform[4] * corner[1] + transform[12]) / w;
      double y = (transform[1] * corner[0] + transform[5] * corner[1] + transform[13]) / w;
      minX = Math.min(minX, x);
      minY = Math.min(minY, y);
      maxX = Math.max(maxX, x);
      maxY = Math.max(maxY, y);
    }
    ((TextInputPlugin) target).lastClientRect = new Rect((int) minX, (int) minY, (int) Math.ceil(maxX), (int) Math.ceil(maxY));
  }
}
