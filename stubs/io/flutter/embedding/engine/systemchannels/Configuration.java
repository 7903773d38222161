package io.flutter.embedding.engine.systemchannels;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Flutter engine's TextInputChannel.Configuration: the input type and the autofill, null when the
 * field has no autofill.
 */
public final class Configuration {
  public static final class InputType {
    public final TextInputType type;

    InputType(TextInputType type) {
      this.type = type;
    }
  }

  public static final class Autofill {
    public final String uniqueIdentifier;

    Autofill(String uniqueIdentifier) {
      this.uniqueIdentifier = uniqueIdentifier;
    }
  }

  public final InputType inputType;
  public final Autofill autofill;

  Configuration(InputType inputType, Autofill autofill) {
    this.inputType = inputType;
    this.autofill = autofill;
  }

  /**
   * Reads only the type name and autofill id; the engine's fromJson also reads action, flags and
   * hints.
   */
  public static Configuration fromJson(JSONObject json) throws JSONException, NoSuchFieldException {
    InputType inputType = new InputType(TextInputType.fromValue(json.getJSONObject("inputType").getString("name")));
    JSONObject autofill = json.optJSONObject("autofill");
    return new Configuration(inputType, autofill == null ? null : new Autofill(autofill.getString("uniqueIdentifier")));
  }
}
