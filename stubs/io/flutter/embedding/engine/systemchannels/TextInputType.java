package io.flutter.embedding.engine.systemchannels;

/** Stand-in for the Flutter engine's TextInputChannel.TextInputType. */
public enum TextInputType {
  TEXT("TextInputType.text"),
  NUMBER("TextInputType.number"),
  PHONE("TextInputType.phone"),
  EMAIL_ADDRESS("TextInputType.emailAddress"),
  NONE("TextInputType.none");

  final String encodedName;

  TextInputType(String encodedName) {
    this.encodedName = encodedName;
  }

  /**
   * Knows five names only; Flutter's also parses multiline, url, datetime and more.
   */
  static TextInputType fromValue(String encodedName) throws NoSuchFieldException {
    for (TextInputType type : values()) {
      if (type.encodedName.equals(encodedName)) {
        return type;
      }
    }
    throw new NoSuchFieldException("No such TextInputType: " + encodedName);
  }
}
