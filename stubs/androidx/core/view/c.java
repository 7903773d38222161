package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

/** Stands for core's ContentInfoCompat.BuilderCompat (package-private) under its R8 name. */
public interface c {
  /** build */
  f f();

  /** setExtras */
  void i(Bundle extras);

  /** setLinkUri */
  void j(Uri linkUri);

  /** setFlags */
  void m(int flags);
}
