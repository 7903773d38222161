package _COROUTINE;

/**
 * Stands for R8-merged library statics: OkHttp's header checks (Headers.Companion.checkName and checkValue,
 * private in OkHttp), which the app's copy of Headers.Builder.set (ListenerAdapter kind 26) calls.
 */
public final class a {

  public static void checkName(String name) {
    if (name.isEmpty()) {
      throw new IllegalArgumentException("name is empty");
    }
    for (int i = 0; i < name.length(); i++) {
      char ch = name.charAt(i);
      if (ch < '\u0021' || ch > '\u007e') {
        throw new IllegalArgumentException(
            String.format("Unexpected char %#04x at %d in header name: %s", (int) ch, i, name));
      }
    }
  }

  public static void checkValue(String value, String name) {
    for (int i = 0; i < value.length(); i++) {
      char ch = value.charAt(i);
      if (ch != '\t' && (ch < '\u0020' || ch > '\u007e')) {
        // Unlike OkHttp, which omits the values of sensitive headers here, this message always
        // includes the value.
        throw new IllegalArgumentException(
            String.format("Unexpected char %#04x at %d in %s value: %s", (int) ch, i, name, value));
      }
    }
  }
}
