package io.flutter.embedding.engine.systemchannels;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Flutter engine's TextInputChannel.Configuration (a = fromJson): g = input type (its c = the
 * TextInputType), j = autofill (its a_2 = unique identifier), null when the field has no autofill.
 */
public final class s {
  public static final class InputType {
    public final v c;

    InputType(v type) {
      this.c = type;
    }
  }

  public static final class Autofill {
    public final String a_2;

    Autofill(String uniqueIdentifier) {
      this.a_2 = uniqueIdentifier;
    }
  }

  public final InputType g;
  public final Autofill j;

  s(InputType inputType, Autofill autofill) {
    this.g = inputType;
    this.j = autofill;
  }

  public static s a(JSONObject json) throws JSONException, NoSuchFieldException {
    InputType inputType = new InputType(v.fromValue(json.getJSONObject("inputType").getString("name")));
    JSONObject autofill = json.optJSONObject("autofill");
    return new s(inputType, autofill == null ? null : new Autofill(autofill.getString("uniqueIdentifier")));
  }
}
