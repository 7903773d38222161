package androidx.core.view;

/**
 * Stands for an R8-merged library class that several libraries share: [a_2] selects what it is. Kinds 2-5 are
 * firebase-common's LibraryVersionComponent version extractors (2 target SDK, 3 min SDK, 4 platform, else the
 * installer), whose reading of the context the app's platforminfo.d does by this kind.
 */
public final class g {
  public final int a_2;
  public final Object b;

  public g(int kind, Object target) {
    this.a_2 = kind;
    this.b = target;
  }
}
