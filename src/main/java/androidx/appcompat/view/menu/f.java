/*
 * Stores a file_picker error reply so it can be posted as a Runnable. run has no branch on kind
 * and always passes code, message and details to error on the target of source.
 */
package androidx.appcompat.view.menu;

/** Runnable chosen by {@link #kind}; 7 = file_picker's main-thread error reply: the wrapped Result gets error(code, message, details). */
public final class f implements Runnable {
  public final Object source;
  public final String code;
  public final String message;
  public final Object details;
  public final int kind;

  public f(Object source, String code, String message, Object details, int kind) {
    this.source = source;
    this.code = code;
    this.message = message;
    this.details = details;
    this.kind = kind;
  }

  @Override
  public void run() {
    ((com.mr.flutter.plugin.filepicker.e) ((com.mr.flutter.plugin.filepicker.e) source).target).error(code, message, details);
  }
}
