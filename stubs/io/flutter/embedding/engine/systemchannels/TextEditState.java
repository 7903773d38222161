package io.flutter.embedding.engine.systemchannels;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Flutter engine's TextInputChannel.TextEditState. */
public final class TextEditState {
  public final String text;
  public final int selectionStart;
  public final int selectionEnd;
  public final int composingStart;
  public final int composingEnd;

  /**
   * Stores any offsets; Flutter's constructor throws on an invalid selection or composing range.
   */
  TextEditState(String text, int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
    this.text = text;
    this.selectionStart = selectionStart;
    this.selectionEnd = selectionEnd;
    this.composingStart = composingStart;
    this.composingEnd = composingEnd;
  }

  public static TextEditState fromJson(JSONObject json) throws JSONException {
    return new TextEditState(json.getString("text"), json.getInt("selectionBase"), json.getInt("selectionExtent"),
        json.getInt("composingBase"), json.getInt("composingExtent"));
  }
}
