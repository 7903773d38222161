/*
 * Both helpers append to the builder they are given, so a builder reused afterwards still holds
 * the added text.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

/** String-building steps that several classes share. */
public final class a {

  /** Appends the value and the suffix, and returns the whole text. */
  public static String appendToString(StringBuilder builder, String value, String suffix) {
    return builder.append(value).append(suffix).toString();
  }

  /** Appends the exception's message to the builder and logs the text under the tag. */
  public static void logError(Exception e, StringBuilder builder, String tag) {
    // A null message is appended as the text "null".
    android.util.Log.e(tag, builder.append(e.getMessage()).toString());
  }
}
