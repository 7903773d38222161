package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

/** Stands for core's ContentInfoCompat.BuilderCompat (package-private) under its R8 name. */
public interface c {
  f build();

  void setExtras(Bundle extras);

  void setLinkUri(Uri linkUri);

  void setFlags(int flags);
}
