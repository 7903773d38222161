package io.flutter.embedding.engine.systemchannels;

/** Stand-in for the Flutter engine's TextInputChannel.TextInputType. */
public enum v {
  TEXT("TextInputType.text"),
  NUMBER("TextInputType.number"),
  PHONE("TextInputType.phone"),
  EMAIL_ADDRESS("TextInputType.emailAddress"),
  NONE("TextInputType.none");

  final String encodedName;

  v(String encodedName) {
    this.encodedName = encodedName;
  }

  static v fromValue(String encodedName) throws NoSuchFieldException {
    for (v type : values()) {
      if (type.encodedName.equals(encodedName)) {
        return type;
      }
    }
    throw new NoSuchFieldException("No such TextInputType: " + encodedName);
  }
}
