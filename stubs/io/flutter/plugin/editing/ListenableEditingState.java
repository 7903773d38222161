package io.flutter.plugin.editing;

import java.util.ArrayList;

/** Stand-in for the Flutter engine's ListenableEditingState: the field's text and selection, and its listeners. */
public final class ListenableEditingState {
  public final ArrayList<Object> listeners = new ArrayList<>();
  public String text = "";
  public int selectionStart;
  public int selectionEnd;

  public void removeEditingStateListener(Object listener) {
    listeners.remove(listener);
  }
}
