package io.flutter.embedding.engine.systemchannels;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Flutter engine's TextInputChannel.TextEditState (a = fromJson). */
public final class u {
  public final String text;
  public final int selectionStart;
  public final int selectionEnd;
  public final int composingStart;
  public final int composingEnd;

  u(String text, int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
    this.text = text;
    this.selectionStart = selectionStart;
    this.selectionEnd = selectionEnd;
    this.composingStart = composingStart;
    this.composingEnd = composingEnd;
  }

  public static u a(JSONObject json) throws JSONException {
    return new u(json.getString("text"), json.getInt("selectionBase"), json.getInt("selectionExtent"),
        json.getInt("composingBase"), json.getInt("composingExtent"));
  }
}
